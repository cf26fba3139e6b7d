/*
 * Gives typed access to the list, empty-state text and refresh container of the group invites list
 * layout, with static factories that create the binding. The inflate overloads and bind go through
 * DataBindingUtil, which returns the concrete subclass whose constructor assigns the three final
 * fields. The layout resource used is fragment_group_invites_list, so any renaming must keep that
 * reference and the class in step.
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
 * Binding for the fragment_group_invites_list layout: the views and variables its screen uses.
 */
public abstract class FragmentGroupInvitesBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view under the groupList id.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;

    protected FragmentGroupInvitesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport groupList
            , TextView emptyText
            , SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.groupList = groupList;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Supplies the default binding component and forwards to the four-argument overload.
     */
    public static FragmentGroupInvitesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroupInvitesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGroupInvitesBinding>inflate(inflater, R.layout.fragment_group_invites_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and attachToRoot false; the caller attaches getRoot() where needed.
     */
    public static FragmentGroupInvitesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentGroupInvitesBinding>inflate(inflater, R.layout.fragment_group_invites_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout.
     */
    public static FragmentGroupInvitesBinding bind(View view) {
        return DataBindingUtil.<FragmentGroupInvitesBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
