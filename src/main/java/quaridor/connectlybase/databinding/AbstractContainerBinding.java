/*
 * Gives typed access to the toolbar and title views of the activity_taluka_module layout. Its
 * static factories create the binding through DataBindingUtil, either by inflating that layout or
 * by attaching to a view already inflated from it. DataBindingUtil returns a concrete subclass,
 * and that subclass passes the two views to the protected constructor.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the activity_taluka_module layout: the views and variables its screen uses.
 */
public abstract class AbstractContainerBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and final after that, so each field stays tied to the one
     * inflated layout instance that this binding was built from.
     */
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. It is the number of observable fields the
     * concrete subclass tracks, so it must match that subclass.
     */
    protected AbstractContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.title = title;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component. That is
     * whatever was last set with setDefaultComponent, and it is null if nothing was set.
     */
    public static AbstractContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AbstractContainerBinding>inflate(inflater, R.layout.activity_taluka_module, root, attachToRoot, bindingComponent);
    }

    public static AbstractContainerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AbstractContainerBinding>inflate(inflater, R.layout.activity_taluka_module, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AbstractContainerBinding bind(View view) {
        return DataBindingUtil.<AbstractContainerBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
