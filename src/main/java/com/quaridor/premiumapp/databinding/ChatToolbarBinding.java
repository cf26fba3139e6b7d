/*
 * Abstract binding for activity_feed that exposes ten views of the layout as final fields and
 * declares no variables, so it only saves findViewById calls. The static factories go through
 * DataBindingUtil, which returns the ChatToolbarBindingImpl that the app's mapper builds. The
 * subclass fills the fields through this constructor.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the activity_feed layout: the views and variables its screen uses.
 */
public abstract class ChatToolbarBinding extends ViewDataBinding {
    /**
     * Declared first here but passed last to the constructor. Field order and parameter order
     * differ, so match them by name when editing.
     */
    public final android.widget.TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView titleContainer;
    public final LinearLayout toolbarContainer;
    public final Toolbar searchToolbar;
    public final EditText searchInput;
    /**
     * Both are typed as plain View, so the layout may use any view class for these two ids.
     */
    public final View searchBackward;
    public final View searchForward;
    public final android.widget.ImageView chatBackground;
    public final TextView titleText;

    /**
     * The subclass passes each view from its bindings array, slots 1 to 10 in parameter order.
     * localFieldCount arrives as 0.
     */
    protected ChatToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , TextView titleContainer
            , LinearLayout toolbarContainer
            , Toolbar searchToolbar
            , EditText searchInput
            , View searchBackward
            , View searchForward
            , android.widget.ImageView chatBackground
            , TextView titleText
            , android.widget.TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleContainer = titleContainer;
        this.toolbarContainer = toolbarContainer;
        this.searchToolbar = searchToolbar;
        this.searchInput = searchInput;
        this.searchBackward = searchBackward;
        this.searchForward = searchForward;
        this.chatBackground = chatBackground;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ChatToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. The binding is returned either
     * way.
     */
    public static ChatToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatToolbarBinding>inflate(inflater, R.layout.activity_feed, root, attachToRoot, bindingComponent);
    }

    public static ChatToolbarBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<ChatToolbarBinding>inflate(inflater, R.layout.activity_feed, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil resolves the layout from the view's tag through the mapper's getLayoutId, so
     * a view without a known binding tag is rejected.
     */
    public static ChatToolbarBinding bind(View view) {
        return DataBindingUtil.<ChatToolbarBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
