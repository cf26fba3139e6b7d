/*
 * Gives typed access to the refresh container, list and empty-state text of the group join
 * requests layout, plus static factories that create the binding. The inflate overloads and bind
 * call DataBindingUtil, which returns the concrete subclass for this layout. The constructor takes
 * the list, text and refresh layout in that order, which differs from the field order here, so a
 * subclass must pass its views in parameter order.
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
 * Binding for the fragment_group_join_requests layout: the views and variables its screen uses.
 */
public abstract class FragmentGroupJoinRequestsBinding extends ViewDataBinding {
    /**
     * Assigned from the constructor's last argument even though it is declared first.
     */
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList;
    public final TextView emptyText;

    /**
     * Parameter order is list, text, refresh layout; swapping two views of different types here
     * would only surface as a ClassCastException in the subclass's casts.
     */
    protected FragmentGroupJoinRequestsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList
            , TextView emptyText
            , android.support.v4.widget.SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.groupList = groupList;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Adds the default binding component and forwards to the four-argument overload.
     */
    public static FragmentGroupJoinRequestsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroupJoinRequestsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGroupJoinRequestsBinding>inflate(inflater, R.layout.fragment_group_join_requests, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent and attachToRoot false, so the caller must attach getRoot() itself.
     */
    public static FragmentGroupJoinRequestsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentGroupJoinRequestsBinding>inflate(inflater, R.layout.fragment_group_join_requests, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static FragmentGroupJoinRequestsBinding bind(View view) {
        return DataBindingUtil.<FragmentGroupJoinRequestsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
