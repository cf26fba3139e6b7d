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
 * Binding for the list_item_taluka layout: the views and variables its screen uses.
 */
public abstract class TalukaItemBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleView;

    protected TalukaItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , SwipeRefreshLayout refreshLayout
            , TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    public static TalukaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TalukaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TalukaItemBinding>inflate(inflater, R.layout.list_item_taluka, root, attachToRoot, bindingComponent);
    }

    public static TalukaItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TalukaItemBinding>inflate(inflater, R.layout.list_item_taluka, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TalukaItemBinding bind(View view) {
        return DataBindingUtil.<TalukaItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
