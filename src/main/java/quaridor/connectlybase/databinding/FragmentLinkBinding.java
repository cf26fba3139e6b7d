/*
 * Gives typed access to the empty-state text and link list of the link layout, and offers static
 * factories that create the binding. Each inflate overload and bind go through DataBindingUtil,
 * which returns the concrete subclass whose constructor assigns the two final fields, text first,
 * then list.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the fragment_link layout: the views and variables its screen uses.
 */
public abstract class FragmentLinkBinding extends ViewDataBinding {
    public final TextView emptyText;
    /**
     * Assigned once in the constructor from the view under the linksList id.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport linksList;

    protected FragmentLinkBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyText
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport linksList) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.linksList = linksList;
    }

    /**
     * Supplies the default binding component and forwards to the four-argument overload.
     */
    public static FragmentLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentLinkBinding>inflate(inflater, R.layout.fragment_link, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller attaches getRoot().
     */
    public static FragmentLinkBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentLinkBinding>inflate(inflater, R.layout.fragment_link, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout.
     */
    public static FragmentLinkBinding bind(View view) {
        return DataBindingUtil.<FragmentLinkBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
