/*
 * Exposes the four views of activity_premium_group_load that carry ids as public final fields: the
 * TextViews actionButton and messageText, the Button startOverButton and the ProgressBar progress.
 * Its static inflate and bind methods go through DataBindingUtil with that layout's resource id. A
 * subclass supplies the views, already cast, through the protected constructor.
 */
package com.quaridor.premiumapp.databinding;

import in.bizbrain.monarchcare.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the activity_premium_group_load layout: the views and variables its screen uses.
 */
public abstract class RequestJoinBinding extends ViewDataBinding {
    public final TextView actionButton;
    public final Button startOverButton;
    public final TextView messageText;
    public final ProgressBar progress;

    /**
     * The view parameters follow the order of slots 1 to 4 in the mapped array. localFieldCount
     * tells the base class how many observable fields to track.
     */
    protected RequestJoinBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView actionButton
            , Button startOverButton
            , TextView messageText
            , ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.startOverButton = startOverButton;
        this.messageText = messageText;
        this.progress = progress;
    }

    public static RequestJoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so a custom component is used only
        // through the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RequestJoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RequestJoinBinding>inflate(inflater, R.layout.activity_premium_group_load, root, attachToRoot, bindingComponent);
    }

    public static RequestJoinBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached and without container
        // layout params.
        return DataBindingUtil.<RequestJoinBinding>inflate(inflater, R.layout.activity_premium_group_load, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static RequestJoinBinding bind(View view) {
        // Binds a view already inflated from this layout, using the default component.
        return DataBindingUtil.<RequestJoinBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
