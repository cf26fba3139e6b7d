/*
 * Exposes the single TextView label of the list_item_setting layout as a public final field. Its
 * static inflate and bind methods use DataBindingUtil with that layout's resource id, and a
 * subclass passes the looked-up label view to the protected constructor.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding for the list_item_setting layout: the views and variables its screen uses.
 */
public abstract class SettingItemBinding extends ViewDataBinding {
    public final TextView label;

    protected SettingItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    public static SettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing the parent with attachToRoot false gives the item layout params from that parent
        // without adding it, and the default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SettingItemBinding>inflate(inflater, R.layout.list_item_setting, root, attachToRoot, bindingComponent);
    }

    public static SettingItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return DataBindingUtil.<SettingItemBinding>inflate(inflater, R.layout.list_item_setting, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static SettingItemBinding bind(View view) {
        // Binds a view already inflated from list_item_setting.
        return DataBindingUtil.<SettingItemBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
