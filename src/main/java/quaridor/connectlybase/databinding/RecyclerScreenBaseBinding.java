/*
 * Exposes the toolbar, recycler view and title text of activity_view_multi_image as final fields.
 * Static factories inflate the layout or bind an existing root through DataBindingUtil using the
 * default component. A subclass finds the views and passes them to the constructor; there are no
 * bindable variables.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the activity_view_multi_image layout: the views and variables its screen uses.
 */
public abstract class RecyclerScreenBaseBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding to size its list of observed fields. The three views
     * are stored without null checks.
     */
    protected RecyclerScreenBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , RecyclerView recyclerView
            , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public static RecyclerScreenBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a custom DataBindingComponent here overrides the default component for this
     * inflation only.
     */
    public static RecyclerScreenBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RecyclerScreenBaseBinding>inflate(inflater, R.layout.activity_view_multi_image, root, attachToRoot, bindingComponent);
    }

    public static RecyclerScreenBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<RecyclerScreenBaseBinding>inflate(inflater, R.layout.activity_view_multi_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an activity_view_multi_image inflation, since DataBindingUtil picks
     * the binding class from that root's layout tag.
     */
    public static RecyclerScreenBaseBinding bind(View view) {
        return DataBindingUtil.<RecyclerScreenBaseBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
