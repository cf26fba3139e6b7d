/*
 * Gives typed access to the two views of the fragment_media layout: a text view for the empty
 * state and a RecyclerViewEmptySupport list. Every static inflate and bind method goes through
 * DataBindingUtil with R.layout.fragment_media. DataBindingUtil builds the concrete binding and
 * hands it the views it found. The constructor only stores those references in final fields, so
 * they stay fixed for the life of the binding.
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
 * Binding for the fragment_media layout: the views and variables its screen uses.
 */
public abstract class FragmentMediaBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it always refers to the view found when the
     * binding was created.
     */
    public final TextView emptyText;
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport mediaList;

    protected FragmentMediaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView emptyText
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport mediaList) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.mediaList = mediaList;
    }

    /**
     * Uses the default DataBindingComponent. The root supplies layout parameters for the inflated
     * view, and attachToRoot decides whether that view is also added to the root.
     */
    public static FragmentMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMediaBinding>inflate(inflater, R.layout.fragment_media, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container itself.
     */
    public static FragmentMediaBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentMediaBinding>inflate(inflater, R.layout.fragment_media, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view passed in must be the root of an inflated fragment_media hierarchy, or the lookup
     * of its views does not match this layout.
     */
    public static FragmentMediaBinding bind(View view) {
        return DataBindingUtil.<FragmentMediaBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
