/*
 * Declares the resource category list item's image and label views together with a bindable
 * ResourceCategory variable. A concrete subclass supplies the views through the protected
 * constructor and implements setCategory. getCategory returns the last stored value. Static
 * inflate and bind methods create the binding through DataBindingUtil from the layout id.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import quaridor.connectlybase.data.api.model.ResourceCategory;

/**
 * Binding for the list_item_resource_category layout: the views and variables its screen uses.
 */
public abstract class ListItemResourceCategoryBinding extends ViewDataBinding {
    /**
     * View references, assigned once in the constructor.
     */
    public final ImageView imageView;
    public final TextView label;
    /**
     * Marked bindable so the category gets a generated BR id that property-change notifications
     * can use. It is null until setCategory stores a value.
     */
    @Bindable
    protected ResourceCategory mCategory;

    /**
     * The subclass passes the image view first, then the label.
     */
    protected ListItemResourceCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.label = label;
    }

    /**
     * Implemented by the concrete subclass, which stores the value in mCategory and schedules the
     * view update.
     */
    public abstract void setCategory(ResourceCategory category);

    /**
     * Returns the stored field, or null before any category has been set.
     */
    public ResourceCategory getCategory() {
        return mCategory;
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to its concrete binding.
        return DataBindingUtil.<ListItemResourceCategoryBinding>inflate(inflater, R.layout.list_item_resource_category, root, attachToRoot, bindingComponent);
    }

    public static ListItemResourceCategoryBinding inflate(LayoutInflater inflater) {
        // Detached inflate with no parent.
        return DataBindingUtil.<ListItemResourceCategoryBinding>inflate(inflater, R.layout.list_item_resource_category, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceCategoryBinding bind(View view) {
        // The view must belong to this layout.
        return DataBindingUtil.<ListItemResourceCategoryBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
