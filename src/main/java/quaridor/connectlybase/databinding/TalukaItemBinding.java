/*
 * Abstract base for the list_item_taluka binding. It stores one TextView, label, which a subclass
 * constructor hands in, and it offers static factories. inflate and bind go through
 * DataBindingUtil with R.layout.list_item_taluka. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the list_item_taluka layout: the views and variables its screen uses.
 */
public abstract class TalukaItemBinding extends ViewDataBinding {
    /**
     * Final and set once by the constructor; callers write its text directly, since the binding
     * defines no variables that would fill it.
     */
    public final TextView label;

    protected TalukaItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public static TalukaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TalukaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TalukaItemBinding>inflate(inflater, R.layout.list_item_taluka, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and attachToRoot false, so the caller must add the returned root view
     * to a container itself.
     */
    public static TalukaItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TalukaItemBinding>inflate(inflater, R.layout.list_item_taluka, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TalukaItemBinding bind(View view) {
        return DataBindingUtil.<TalukaItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
