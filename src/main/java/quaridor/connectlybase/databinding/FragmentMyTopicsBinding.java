/*
 * Gives typed access to the two views of the fragment_my_topics layout: a RecyclerViewEmptySupport
 * named groupList and an empty-state text view. All inflate and bind methods pass
 * R.layout.fragment_my_topics to DataBindingUtil, which creates the concrete binding. The
 * constructor stores the views it receives in final fields, and groupList comes before emptyText
 * in the argument list.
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
 * Binding for the fragment_my_topics layout: the views and variables its screen uses.
 */
public abstract class FragmentMyTopicsBinding extends ViewDataBinding {
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList;
    public final TextView emptyText;

    /**
     * Arguments are stored exactly in the order given, so the caller must pass the list first and
     * the text view second.
     */
    protected FragmentMyTopicsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList
            , TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.groupList = groupList;
        this.emptyText = emptyText;
    }

    /**
     * Delegates to the four-argument overload with the default DataBindingComponent.
     */
    public static FragmentMyTopicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated hierarchy is added to root as well as returned
     * through this binding.
     */
    public static FragmentMyTopicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyTopicsBinding>inflate(inflater, R.layout.fragment_my_topics, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and attachToRoot false, so the returned root is not attached anywhere
     * until the caller adds it.
     */
    public static FragmentMyTopicsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentMyTopicsBinding>inflate(inflater, R.layout.fragment_my_topics, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of an inflated fragment_my_topics hierarchy.
     */
    public static FragmentMyTopicsBinding bind(View view) {
        return DataBindingUtil.<FragmentMyTopicsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
