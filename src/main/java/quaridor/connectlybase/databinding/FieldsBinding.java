/*
 * Exposes the toolbar, add button, field container and empty-state text of the
 * activity_add_group_join_form layout as final fields, with static factories that inflate or bind
 * that layout. FieldsBindingImpl extends this class, finds the four views by id and hands them to
 * the protected constructor in this order.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for the activity_add_group_join_form layout: the views and variables its screen uses.
 */
public abstract class FieldsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final Button addButton;
    public final LinearLayout fieldContainer;
    public final TextView emptyText;

    /**
     * The four views are stored as given; localFieldCount reaches ViewDataBinding, and
     * FieldsBindingImpl passes 0 since nothing is observed.
     */
    protected FieldsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar
            , Button addButton
            , LinearLayout fieldContainer
            , TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.addButton = addButton;
        this.fieldContainer = fieldContainer;
        this.emptyText = emptyText;
    }

    public static FieldsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FieldsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FieldsBinding>inflate(inflater, R.layout.activity_add_group_join_form, root, attachToRoot, bindingComponent);
    }

    public static FieldsBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root detached; the caller must attach it.
        return DataBindingUtil.<FieldsBinding>inflate(inflater, R.layout.activity_add_group_join_form, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FieldsBinding bind(View view) {
        // Expects the root of an already inflated activity_add_group_join_form view.
        return DataBindingUtil.<FieldsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
