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
 * Binding for the list_item_resource_category layout: the views and variables its screen uses.
 */
public abstract class ListItemResourceCategoryBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView categoriesList;
    public final TextView titleText;

    protected ListItemResourceCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeRefreshLayout swipeRefreshLayout
            , RecyclerView categoriesList
            , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.categoriesList = categoriesList;
        this.titleText = titleText;
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemResourceCategoryBinding>inflate(inflater, R.layout.list_item_resource_category, root, attachToRoot, bindingComponent);
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ListItemResourceCategoryBinding>inflate(inflater, R.layout.list_item_resource_category, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceCategoryBinding bind(View view) {
        return DataBindingUtil.<ListItemResourceCategoryBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
