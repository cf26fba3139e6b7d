/*
 * Abstract data-binding base for the home header menu layout, exposing its header TextView to
 * callers. The static inflate methods inflate that layout through DataBindingUtil and cast the
 * result to this type, using the default binding component unless one is passed in.
 */
package com.quaridor.premiumapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.bizbrain.monarchcare.R;

public abstract class MenuItemHomeHeaderBinding extends ViewDataBinding {

    /**
     * Set once by the subclass constructor from the mapped views, and read by subclasses when they
     * apply bindings.
     */
    public final TextView headerText;

    protected MenuItemHomeHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView headerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
    }

    public static MenuItemHomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which DataBindingUtil returns.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MenuItemHomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast succeeds only when the layout's generated binding class extends this one.
        return (MenuItemHomeHeaderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.menu_item_home_header, root, attachToRoot, bindingComponent);
    }

}
