/*
 * Holds the eight views of the activity_fill_group_join_form layout as final fields: cancel and
 * positive buttons, a field container, a group name text, a hint layout, a root layout, the
 * toolbar and a title text. The static factories inflate or bind that layout through
 * DataBindingUtil, which chooses the concrete binding; that binding passes the views positionally
 * into the protected constructor, and the fields never change afterwards.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the activity_fill_group_join_form binding: its views and variables; FormDialogBinding does the binding.
 */
public abstract class FormDialogBindingBase extends ViewDataBinding {
    public final android.widget.Button cancelButton;
    public final android.widget.LinearLayout fieldViewContainer;
    public final android.widget.TextView groupName;
    public final android.widget.LinearLayout hintFillForm;
    public final android.widget.Button positiveButton;
    /**
     * rootLayout is a named view in the layout, apart from getRoot(), which returns the layout's
     * top view.
     */
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleText;

    /**
     * The eight views are stored as passed, so the argument order must match the field meanings;
     * localFieldCount goes to ViewDataBinding as the count of observables to track.
     */
    protected FormDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.Button cancelButton
            , android.widget.LinearLayout fieldViewContainer
            , android.widget.TextView groupName
            , android.widget.LinearLayout hintFillForm
            , android.widget.Button positiveButton
            , android.widget.LinearLayout rootLayout
            , android.support.v7.widget.Toolbar toolbar
            , android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.fieldViewContainer = fieldViewContainer;
        this.groupName = groupName;
        this.hintFillForm = hintFillForm;
        this.positiveButton = positiveButton;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public static FormDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FormDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Parent and attachToRoot go straight to the inflater, so a non-null parent supplies
        // layout params even when attachToRoot is false.
        return DataBindingUtil.<FormDialogBindingBase>inflate(inflater, R.layout.activity_fill_group_join_form, root, attachToRoot, bindingComponent);
    }

    public static FormDialogBindingBase inflate(LayoutInflater inflater) {
        // Inflates detached, so the caller must add getRoot() to a container.
        return DataBindingUtil.<FormDialogBindingBase>inflate(inflater, R.layout.activity_fill_group_join_form, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FormDialogBindingBase bind(View view) {
        // Expects the root of an already inflated activity_fill_group_join_form view.
        return DataBindingUtil.<FormDialogBindingBase>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
