/*
 * Abstract binding for layout_app_version that holds the itemBinding view and the version string.
 * Its static factories inflate or bind the layout through DataBindingUtil, which hands back the
 * AppVersionBindingImpl that the app's mapper builds.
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
 * Binding for the layout_app_version layout: the views and variables its screen uses.
 */
public abstract class AppVersionBinding extends ViewDataBinding {
    public final View itemBinding;
    /**
     * Written only by the subclass's setVersion. getVersion returns the last value set, or null
     * before any call.
     */
    @Bindable
    protected String mVersion;

    protected AppVersionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View itemBinding) {
        super(bindingComponent, root, localFieldCount);
        this.itemBinding = itemBinding;
    }

    public abstract void setVersion(String version);

    public String getVersion() {
        return mVersion;
    }

    /**
     * Uses the default component, which is null unless one was installed with
     * DataBindingUtil.setDefaultComponent.
     */
    public static AppVersionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AppVersionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AppVersionBinding>inflate(inflater, R.layout.layout_app_version, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the root's layout params are not resolved against any
     * container.
     */
    public static AppVersionBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<AppVersionBinding>inflate(inflater, R.layout.layout_app_version, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AppVersionBinding bind(View view) {
        return DataBindingUtil.<AppVersionBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
