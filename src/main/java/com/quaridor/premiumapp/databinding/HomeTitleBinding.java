/*
 * Abstract binding for layout_home_title that exposes its title TextView and logout ImageView and
 * has no variables. Its factories build it through DataBindingUtil, which returns the
 * HomeTitleBindingImpl that the app's mapper builds.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for the layout_home_title layout: the views and variables its screen uses.
 */
public abstract class HomeTitleBinding extends ViewDataBinding {
    /**
     * Both fields are filled from the subclass's binding slots 1 and 2 and never change after
     * construction.
     */
    public final TextView titleContainer;
    public final ImageView logoutIcon;

    protected HomeTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView titleContainer
            , ImageView logoutIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleContainer = titleContainer;
        this.logoutIcon = logoutIcon;
    }

    public static HomeTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeTitleBinding>inflate(inflater, R.layout.layout_home_title, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent, the root's layout params are dropped and the view is not attached anywhere.
     */
    public static HomeTitleBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<HomeTitleBinding>inflate(inflater, R.layout.layout_home_title, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Succeeds only for a root inflated from layout_home_title with its tag intact. Other tags
     * make DataBindingUtil throw.
     */
    public static HomeTitleBinding bind(View view) {
        return DataBindingUtil.<HomeTitleBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
