/*
 * Declares the binding for a row used to pick group members to invite. It holds a name TextView, a
 * CheckBox and one bindable BasicUser that a subclass writes into the row. The protected
 * constructor only stores the mapped views. The static inflate methods create the binding from
 * R.layout.list_item_group_member_invite through DataBindingUtil, and the shorter form uses the
 * default binding component.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

public abstract class GroupMemberInviteItemBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected BasicUser user;

    // views
    public final TextView nameView;

    public final CheckBox checkBox;


    // getters and setters
    public abstract void setUser(BasicUser user);


    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected GroupMemberInviteItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                           TextView nameView,
                                           CheckBox checkBox) {
        // The shown subclass passes 0 local fields, since the user is read directly rather than
        // observed.
        super(bindingComponent, root, localFieldCount);

        this.nameView = nameView;
        this.checkBox = checkBox;
    }

    public static GroupMemberInviteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent() is null unless the app has set a default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GroupMemberInviteItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                    DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root; otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<GroupMemberInviteItemBinding>inflate(inflater, R.layout.list_item_group_member_invite, root, attachToRoot,
                bindingComponent);
    }

}
