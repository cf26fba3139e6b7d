/*
 * Gives typed access to the two image views of the grid_item_add_image layout. All inflate and
 * bind methods go through DataBindingUtil with R.layout.grid_item_add_image, which creates the
 * concrete binding. The constructor stores imageView and then addImage in final fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Binding for the grid_item_add_image layout: the views and variables its screen uses.
 */
public abstract class GridItemAddImageBinding extends ViewDataBinding {
    /**
     * Both fields are ImageView, so only their order in the constructor call tells them apart.
     */
    public final ImageView imageView;
    public final ImageView addImage;

    /**
     * Because both arguments share a type, swapping them still compiles but leaves each field
     * pointing at the other view.
     */
    protected GridItemAddImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , ImageView addImage) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.addImage = addImage;
    }

    /**
     * Fills in the default DataBindingComponent and delegates to the full overload.
     */
    public static GridItemAddImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root supplies layout parameters, and attachToRoot decides whether the inflated view is
     * added to it.
     */
    public static GridItemAddImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemAddImageBinding>inflate(inflater, R.layout.grid_item_add_image, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent or attaching. The caller places the returned view, for example as a
     * grid cell.
     */
    public static GridItemAddImageBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemAddImageBinding>inflate(inflater, R.layout.grid_item_add_image, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of an inflated grid_item_add_image hierarchy.
     */
    public static GridItemAddImageBinding bind(View view) {
        return DataBindingUtil.<GridItemAddImageBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
