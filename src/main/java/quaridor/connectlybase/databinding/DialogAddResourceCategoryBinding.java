/*
 * Holds typed references to the category image, name input, image button text and progress bar of
 * the dialog_add_resource_category layout. It gives static inflate and bind helpers that go
 * through DataBindingUtil. DataBindingUtil creates the concrete subclass, which maps these four
 * views and passes them to the constructor. The fields are final and set only there.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding for the dialog_add_resource_category layout: the views and variables its screen uses.
 */
public abstract class DialogAddResourceCategoryBinding extends ViewDataBinding {
    public final ImageView categoryImage;
    public final EditText nameInput;
    public final TextView categoryImageButton;
    public final ProgressBar progressBar;

    /**
     * A subclass passes the views in slot order 1 to 4. localFieldCount sizes the observable-field
     * tracking in ViewDataBinding.
     */
    protected DialogAddResourceCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView categoryImage
            , EditText nameInput
            , TextView categoryImageButton
            , ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.categoryImage = categoryImage;
        this.nameInput = nameInput;
        this.categoryImageButton = categoryImageButton;
        this.progressBar = progressBar;
    }

    /**
     * Shorthand using the default DataBindingComponent.
     */
    public static DialogAddResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAddResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id is fixed, so every overload yields a dialog_add_resource_category binding.
        return DataBindingUtil.<DialogAddResourceCategoryBinding>inflate(inflater, R.layout.dialog_add_resource_category, root, attachToRoot, bindingComponent);
    }

    public static DialogAddResourceCategoryBinding inflate(LayoutInflater inflater) {
        // The result is not attached to any parent, so the caller adds the root view, for example
        // to a dialog.
        return DataBindingUtil.<DialogAddResourceCategoryBinding>inflate(inflater, R.layout.dialog_add_resource_category, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAddResourceCategoryBinding bind(View view) {
        // Expects the root view of an inflated dialog_add_resource_category layout.
        return DataBindingUtil.<DialogAddResourceCategoryBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
