/*
 * Declares the binding for list_item_personal_resource_folder, with an icon view, a label view and
 * one bindable title string whose setter a subclass provides. The static inflate methods inflate
 * that layout through DataBindingUtil and cast the result to this type. The shorter overload uses
 * the default binding component.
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

public abstract class PersonalResourceFolderBinding extends ViewDataBinding {

    @Bindable
    protected String mTitle;
    public final ImageView icon;
    public final TextView label;


    protected PersonalResourceFolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setTitle(String title);

    public static PersonalResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PersonalResourceFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // If DataBindingUtil returns a binding of another type for this layout, the cast throws
        // ClassCastException.
        return (PersonalResourceFolderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_personal_resource_folder, root, attachToRoot, bindingComponent);
    }

}
