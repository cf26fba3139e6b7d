/*
 * Abstract binding for the grid_item_group_category layout, with no view fields and no variables,
 * only the root. Its static factories delegate to DataBindingUtil with
 * R.layout.grid_item_group_category, filling in the default DataBindingComponent, a null parent or
 * attachToRoot false where the caller omits them.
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
 * Binding for the grid_item_group_category layout: the views and variables its screen uses.
 */
public abstract class GridItemGroupCategoryBinding extends ViewDataBinding {

    protected GridItemGroupCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static GridItemGroupCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, the parent only supplies layout parameters; the inflated view is
     * not added to it.
     */
    public static GridItemGroupCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemGroupCategoryBinding>inflate(inflater, R.layout.grid_item_group_category, root, attachToRoot, bindingComponent);
    }

    public static GridItemGroupCategoryBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemGroupCategoryBinding>inflate(inflater, R.layout.grid_item_group_category, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout.
     */
    public static GridItemGroupCategoryBinding bind(View view) {
        return DataBindingUtil.<GridItemGroupCategoryBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
