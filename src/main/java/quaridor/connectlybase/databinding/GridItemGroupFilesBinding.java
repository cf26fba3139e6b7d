/*
 * Abstract binding for the grid_item_group_files layout that exposes an icon and three text views
 * as final fields and holds one bindable boolean, selected. Subclasses implement setSelected;
 * getSelected reads the protected field, which stays false until something assigns it. The static
 * inflate and bind overloads reach DataBindingUtil with R.layout.grid_item_group_files, using the
 * default DataBindingComponent when none is given.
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

/**
 * Base of the grid_item_group_files binding: its views and variables; SelectableItemBindingImpl does the binding.
 */
public abstract class GridItemGroupFilesBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView countText;
    public final TextView dateText;
    @Bindable
    protected boolean selected;

    protected GridItemGroupFilesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView iconView
            , TextView nameText
            , TextView countText
            , TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.nameText = nameText;
        this.countText = countText;
        this.dateText = dateText;
    }

    public abstract void setSelected(boolean selected);

    public boolean getSelected() {
        return selected;
    }

    public static GridItemGroupFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GridItemGroupFilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<GridItemGroupFilesBinding>inflate(inflater, R.layout.grid_item_group_files, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container, and without
     * attaching.
     */
    public static GridItemGroupFilesBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.<GridItemGroupFilesBinding>inflate(inflater, R.layout.grid_item_group_files, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view from this layout rather than inflating one.
     */
    public static GridItemGroupFilesBinding bind(View view) {
        return DataBindingUtil.<GridItemGroupFilesBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
