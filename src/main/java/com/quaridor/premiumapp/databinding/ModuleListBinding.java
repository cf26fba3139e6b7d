/*
 * Exposes the two views of the activity_main layout that carry ids, a RecyclerView and a
 * TouchInterceptorLayout, as public final fields. Its static inflate and bind methods go through
 * DataBindingUtil with that layout's resource id. A subclass fills the fields by passing the views
 * it looked up to the protected constructor.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;

/**
 * Binding for the activity_main layout: the views and variables its screen uses.
 */
public abstract class ModuleListBinding extends ViewDataBinding {
    public final RecyclerView moduleItems;
    public final TouchInterceptorLayout touchInterceptorView;

    /**
     * localFieldCount is the number of observable fields the subclass watches. The view arguments
     * arrive already cast to their widget types.
     */
    protected ModuleListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView moduleItems
            , TouchInterceptorLayout touchInterceptorView) {
        super(bindingComponent, root, localFieldCount);
        this.moduleItems = moduleItems;
        this.touchInterceptorView = touchInterceptorView;
    }

    public static ModuleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The four-argument overload takes one from the
        // caller instead.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ModuleListBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ModuleListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout params from a
        // container; the caller adds the root view itself.
        return DataBindingUtil.<ModuleListBinding>inflate(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleListBinding bind(View view) {
        return DataBindingUtil.<ModuleListBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
