package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the list_item_resource_folder layout: the views and variables its screen uses.
 */
public abstract class ListItemResourceFolderBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView emptyText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView resourceList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout toolbarRootLayout;
    public final TextView nameText;

    protected ListItemResourceFolderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView emptyText
            , SwipeRefreshLayout swipeRefreshLayout
            , RecyclerView resourceList
            , TextView titleText
            , TextView subtitleText
            , LinearLayout toolbarRootLayout
            , TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.resourceList = resourceList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbarRootLayout = toolbarRootLayout;
        this.nameText = nameText;
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemResourceFolderBinding>inflate(inflater, R.layout.list_item_resource_folder, root, attachToRoot, bindingComponent);
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ListItemResourceFolderBinding>inflate(inflater, R.layout.list_item_resource_folder, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceFolderBinding bind(View view) {
        return DataBindingUtil.<ListItemResourceFolderBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
