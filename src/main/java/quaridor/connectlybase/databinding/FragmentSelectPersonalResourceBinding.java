/*
 * Exposes the single Button of the fragment_select_personal_resource layout as a typed field. All
 * four static methods route through DataBindingUtil with
 * R.layout.fragment_select_personal_resource, which returns the concrete binding. The constructor
 * only keeps the button it is given.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Binding for the fragment_select_personal_resource layout: the views and variables its screen uses.
 */
public abstract class FragmentSelectPersonalResourceBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor from the inflated hierarchy.
     */
    public final Button button;

    protected FragmentSelectPersonalResourceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    /**
     * Uses the default DataBindingComponent and delegates to the four-argument overload.
     */
    public static FragmentSelectPersonalResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot decides whether the inflated view is added to root. In either case the parent's
     * layout parameters are applied.
     */
    public static FragmentSelectPersonalResourceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSelectPersonalResourceBinding>inflate(inflater, R.layout.fragment_select_personal_resource, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with a null parent and no attaching, so the caller adds the view to a container.
     */
    public static FragmentSelectPersonalResourceBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FragmentSelectPersonalResourceBinding>inflate(inflater, R.layout.fragment_select_personal_resource, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a fragment_select_personal_resource hierarchy.
     */
    public static FragmentSelectPersonalResourceBinding bind(View view) {
        return DataBindingUtil.<FragmentSelectPersonalResourceBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
