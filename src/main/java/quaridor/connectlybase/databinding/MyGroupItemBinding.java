/*
 * Declares the binding for the list_item_my_group layout. It exposes the avatar, arrow, name and
 * title views as public final fields, plus a bindable BasicGroup and group name whose setters a
 * subclass supplies. The static inflate methods inflate that layout through DataBindingUtil and
 * cast the result. The three-argument form uses the default DataBindingComponent.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MyGroupItemBinding extends ViewDataBinding {

    @Bindable
    protected BasicGroup mGroup;
    @Bindable
    protected String mGroupName;
    public final ImageView avatarImage;
    public final ImageView arrowImage;
    public final TextView nameText;
    public final TextView titleText;


    protected MyGroupItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView nameText, ImageView avatarImage, TextView titleText, ImageView arrowImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.arrowImage = arrowImage;
        this.nameText = nameText;
        this.titleText = titleText;
    }

    public abstract void setGroup(BasicGroup group);

    public abstract void setGroupName(String groupName);

    public static MyGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyGroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil returns a binding of this type for
        // list_item_my_group; otherwise it throws ClassCastException. attachToRoot decides whether
        // the inflated view is added to root.
        return (MyGroupItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_my_group, root, attachToRoot, bindingComponent);
    }

}
