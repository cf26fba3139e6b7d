/*
 * Abstract binding for menu_item_home that exposes a square thumbnail and two text views. It
 * declares a bindable title and a long position, which subclasses set through the abstract
 * setters. Its factories inflate or bind the layout through DataBindingUtil; the app's mapper
 * resolves menu_item_home to IconTextBinding.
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
import android.widget.TextView;
import quaridor.connectlybase.ui.view.SquareImageView;

/**
 * Base of the menu_item_home binding: its views and variables; IconTextBinding does the binding.
 */
public abstract class MenuItemHomeBinding extends ViewDataBinding {
    public final SquareImageView thumbnail;
    public final TextView headerText;
    public final TextView subtitleText;
    /**
     * Unlike the other bindings, these fields have no m prefix. Subclasses assign them in their
     * setters, and the getters return the last value set, or null and 0 before any set.
     */
    @Bindable
    protected String title;
    @Bindable
    protected long position;

    protected MenuItemHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SquareImageView thumbnail
            , TextView headerText
            , TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
    }

    public abstract void setTitle(String Title);

    public abstract void setPosition(long Position);

    public String getTitle() {
        return title;
    }

    /**
     * position is a long, so an int position passed to the setter widens automatically.
     */
    public long getPosition() {
        return position;
    }

    public static MenuItemHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MenuItemHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MenuItemHomeBinding>inflate(inflater, R.layout.menu_item_home, root, attachToRoot, bindingComponent);
    }

    public static MenuItemHomeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<MenuItemHomeBinding>inflate(inflater, R.layout.menu_item_home, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil chooses the class from the view's tag through the mapper, so the returned
     * object is whatever the mapper builds for menu_item_home.
     */
    public static MenuItemHomeBinding bind(View view) {
        return DataBindingUtil.<MenuItemHomeBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
