/*
 * Abstract binding for layout_sub_menu_popup that holds the FlowLayout container and a bindable
 * label string. Its DataBindingUtil factories return the FlowTagsBindingImpl that the app's mapper
 * builds.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the layout_sub_menu_popup layout: the views and variables its screen uses.
 */
public abstract class FlowTagsBinding extends ViewDataBinding {
    /**
     * No binding expression touches this view; the binding only hands out the reference.
     */
    public final org.apmem.tools.layouts.FlowLayout tagLayout;
    /**
     * Set only through setLabel, which also raises a property change for BR.label.
     */
    @Bindable
    protected String mLabel;

    protected FlowTagsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , org.apmem.tools.layouts.FlowLayout tagLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tagLayout = tagLayout;
    }

    public abstract void setLabel(String label);

    public String getLabel() {
        return mLabel;
    }

    /**
     * The default component is null unless one was installed with
     * DataBindingUtil.setDefaultComponent.
     */
    public static FlowTagsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FlowTagsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FlowTagsBinding>inflate(inflater, R.layout.layout_sub_menu_popup, root, attachToRoot, bindingComponent);
    }

    public static FlowTagsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<FlowTagsBinding>inflate(inflater, R.layout.layout_sub_menu_popup, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated layout_sub_menu_popup with its tag intact, or
     * DataBindingUtil rejects it.
     */
    public static FlowTagsBinding bind(View view) {
        return DataBindingUtil.<FlowTagsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
