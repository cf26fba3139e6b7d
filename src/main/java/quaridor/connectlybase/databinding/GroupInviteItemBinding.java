/*
 * Declares the binding for a group-invite row, holding avatar, name, icon, date and status-icon
 * views plus one bindable GroupInvite. Unlike the other row bindings here, it declares no abstract
 * setter and no inflate method; the shown subclass adds setInvite and fills the views from the
 * invite. The protected constructor only stores the mapped views, which stay fixed afterwards.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.GroupInvite;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GroupInviteItemBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected GroupInvite invite;

    // views
    public final ImageView avatarView;

    public final TextView nameView;

    public final ImageView iconView;

    public final TextView dateView;

    public final ImageView statusIcon;


    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected GroupInviteItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     ImageView avatarView,
                                     TextView nameView,
                                     ImageView iconView,
                                     TextView dateView,
                                     ImageView statusIcon) {
        // localFieldCount goes to ViewDataBinding as the count of observable fields tracked; the
        // shown subclass passes 0.
        super(bindingComponent, root, localFieldCount);

        this.avatarView = avatarView;
        this.nameView = nameView;
        this.iconView = iconView;
        this.dateView = dateView;
        this.statusIcon = statusIcon;
    }

}
