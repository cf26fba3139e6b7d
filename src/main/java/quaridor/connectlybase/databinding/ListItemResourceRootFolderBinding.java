/*
 * Declares the root folder list item binding with one exposed layout view and a bindable root
 * folder name. A concrete subclass passes the view to the protected constructor and implements
 * setRootFolderName. The getter reads back the stored name. Static inflate and bind methods create
 * the binding through DataBindingUtil.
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
import android.widget.LinearLayout;

/**
 * Binding for the list_item_resource_root_folder layout: the views and variables its screen uses.
 */
public abstract class ListItemResourceRootFolderBinding extends ViewDataBinding {
    /**
     * Exposed layout, assigned once in the constructor so screen code can reach it directly.
     */
    public final LinearLayout rootLayout;
    /**
     * Bindable, which gives it a BR id for change notifications. It is null until set.
     */
    @Bindable
    protected String mRootFolderName;

    /**
     * The subclass supplies the rootLayout view looked up from this layout.
     */
    protected ListItemResourceRootFolderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * The concrete subclass stores the name and schedules the view update.
     */
    public abstract void setRootFolderName(String rootFolderName);

    /**
     * Returns whatever was last stored, or null before any call to the setter.
     */
    public String getRootFolderName() {
        return mRootFolderName;
    }

    public static ListItemResourceRootFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceRootFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root is used only for layout parameters.
        return DataBindingUtil.<ListItemResourceRootFolderBinding>inflate(inflater, R.layout.list_item_resource_root_folder, root, attachToRoot, bindingComponent);
    }

    public static ListItemResourceRootFolderBinding inflate(LayoutInflater inflater) {
        // Produces a detached view with no parent layout parameters.
        return DataBindingUtil.<ListItemResourceRootFolderBinding>inflate(inflater, R.layout.list_item_resource_root_folder, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemResourceRootFolderBinding bind(View view) {
        // The view must come from this layout for the binding to match.
        return DataBindingUtil.<ListItemResourceRootFolderBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
