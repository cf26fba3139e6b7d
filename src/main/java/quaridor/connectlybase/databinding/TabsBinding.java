/*
 * Abstract base for the fragment_groups binding, exposing no views of its own and four static
 * factories. The three inflate overloads all end in DataBindingUtil.inflate with
 * R.layout.fragment_groups. The shorter overloads fill in the default binding component, and the
 * single-argument form also passes a null parent with attachToRoot false. bind wraps a view that
 * was already inflated.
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
 * Binding for the fragment_groups layout: the views and variables its screen uses.
 */
public abstract class TabsBinding extends ViewDataBinding {

    protected TabsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static TabsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TabsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TabsBinding>inflate(inflater, R.layout.fragment_groups, root, attachToRoot, bindingComponent);
    }

    public static TabsBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout params are not resolved against any container, and
        // the returned view stays detached until the caller adds it.
        return DataBindingUtil.<TabsBinding>inflate(inflater, R.layout.fragment_groups, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TabsBinding bind(View view) {
        return DataBindingUtil.<TabsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
