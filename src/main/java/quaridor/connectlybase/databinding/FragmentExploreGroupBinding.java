/*
 * Gives typed access to the refresh container, list and empty-state text of the explore group
 * layout, and offers static factories that create the binding. Every inflate overload and bind
 * route through DataBindingUtil, which returns the concrete subclass whose constructor fills the
 * three final fields. Callers receive views already resolved by id, with no findViewById lookups.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the fragment_explore_group layout: the views and variables its screen uses.
 */
public abstract class FragmentExploreGroupBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor from the view under the refreshLayout id.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList;
    public final TextView emptyText;

    protected FragmentExploreGroupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout refreshLayout
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList
            , TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.groupList = groupList;
        this.emptyText = emptyText;
    }

    /**
     * Supplies the default binding component and delegates to the four-argument overload.
     */
    public static FragmentExploreGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentExploreGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentExploreGroupBinding>inflate(inflater, R.layout.fragment_explore_group, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false; the caller must attach getRoot() to a parent
     * itself.
     */
    public static FragmentExploreGroupBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentExploreGroupBinding>inflate(inflater, R.layout.fragment_explore_group, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout rather than inflating another.
     */
    public static FragmentExploreGroupBinding bind(View view) {
        return DataBindingUtil.<FragmentExploreGroupBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
