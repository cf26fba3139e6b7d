/*
 * Typed binding for the fragment_favourites layout with no fields of its own. The static helpers
 * inflate or bind that layout through DataBindingUtil and cast the result to this type. Overloads
 * without a component pass DataBindingUtil's default one.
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
 * Binding for the fragment_favourites layout: the views and variables its screen uses.
 */
public abstract class TabbedLayoutBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding, and a subclass supplies the number of observed fields.
     */
    protected TabbedLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static TabbedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TabbedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TabbedLayoutBinding>inflate(inflater, R.layout.fragment_favourites, root, attachToRoot, bindingComponent);
    }

    /**
     * Builds the layout with no parent and no attach, so the caller places the root view.
     */
    public static TabbedLayoutBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<TabbedLayoutBinding>inflate(inflater, R.layout.fragment_favourites, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static TabbedLayoutBinding bind(View view) {
        return DataBindingUtil.<TabbedLayoutBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
