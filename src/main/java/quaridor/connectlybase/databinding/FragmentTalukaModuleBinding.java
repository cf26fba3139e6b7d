/*
 * Gives typed access to three views of the fragment_taluka_module layout: a
 * RecyclerViewEmptySupport, a title text view and a SwipeRefreshLayout. All inflate and bind
 * methods call DataBindingUtil with R.layout.fragment_taluka_module to get the concrete binding.
 * That binding passes the views into the constructor, which stores them in final fields in the
 * order recyclerView, titleView, refreshLayout.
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
 * Binding for the fragment_taluka_module layout: the views and variables its screen uses.
 */
public abstract class FragmentTalukaModuleBinding extends ViewDataBinding {
    /**
     * Each of the three fields is assigned once in the constructor and never reassigned.
     */
    public final quaridor.connectlybase.ui.view.RecyclerViewEmptySupport recyclerView;
    public final TextView titleView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The three view arguments have different types, so passing them in the wrong order fails the
     * subclass's casts rather than silently swapping fields.
     */
    protected FragmentTalukaModuleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , quaridor.connectlybase.ui.view.RecyclerViewEmptySupport recyclerView
            , TextView titleView
            , SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Supplies the default DataBindingComponent and delegates to the full overload.
     */
    public static FragmentTalukaModuleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root provides layout parameters, and attachToRoot decides whether the hierarchy is added
     * to it as well.
     */
    public static FragmentTalukaModuleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTalukaModuleBinding>inflate(inflater, R.layout.fragment_taluka_module, root, attachToRoot, bindingComponent);
    }

    /**
     * A null parent and attachToRoot false leave the returned view detached until the caller adds
     * it.
     */
    public static FragmentTalukaModuleBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentTalukaModuleBinding>inflate(inflater, R.layout.fragment_taluka_module, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of an inflated fragment_taluka_module hierarchy.
     */
    public static FragmentTalukaModuleBinding bind(View view) {
        return DataBindingUtil.<FragmentTalukaModuleBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
