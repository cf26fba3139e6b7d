/*
 * Base binding for the activity_message_forward layout. It has no view fields and no bindable
 * variables, so it only passes the binding component, root and field count to ViewDataBinding. Its
 * static factories inflate that layout or bind an existing root through DataBindingUtil, and the
 * shorter overloads fall back to the default component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the activity_message_forward layout: the views and variables its screen uses.
 */
public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    protected RecyclerToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RecyclerToolbarBinding>inflate(inflater, R.layout.activity_message_forward, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses a null parent and no attachment, so the root's layout_ attributes are not applied until
     * the caller adds it to a container.
     */
    public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<RecyclerToolbarBinding>inflate(inflater, R.layout.activity_message_forward, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerToolbarBinding bind(View view) {
        return DataBindingUtil.<RecyclerToolbarBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
