/*
 * Declares the resource folder list item binding, which exposes a bindable folder name and no view
 * fields. A concrete subclass implements setFolderName, and getFolderName returns the stored
 * value. Static inflate and bind methods produce instances through DataBindingUtil.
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

/**
 * Binding for the list_item_resource_folder layout: the views and variables its screen uses.
 */
public abstract class ListItemResourceFolderBinding extends ViewDataBinding {
    /**
     * Bindable, so it gets a generated BR id for change notifications. It stays null until the
     * setter runs.
     */
    @Bindable
    protected String mFolderName;

    /**
     * Takes no view arguments, since no view is exposed as a field.
     */
    protected ListItemResourceFolderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The concrete subclass stores the name and arranges for the layout to update.
     */
    public abstract void setFolderName(String folderName);

    /**
     * Returns the last stored name, or null if none was set.
     */
    public String getFolderName() {
        return mFolderName;
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id selects the binding that DataBindingUtil builds.
        return DataBindingUtil.<ListItemResourceFolderBinding>inflate(inflater, R.layout.list_item_resource_folder, root, attachToRoot, bindingComponent);
    }

    public static ListItemResourceFolderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return DataBindingUtil.<ListItemResourceFolderBinding>inflate(inflater, R.layout.list_item_resource_folder, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceFolderBinding bind(View view) {
        // Binds a view that is already inflated from this layout.
        return DataBindingUtil.<ListItemResourceFolderBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
