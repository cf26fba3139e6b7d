/*
 * Declares the binding for a row showing a user blocked from a group. It holds a name TextView, a
 * remove ImageButton and an avatar ImageView, plus one bindable BasicUser that a subclass renders.
 * Views come in through the protected constructor after mapping and stay fixed. The static inflate
 * methods build the binding from R.layout.list_item_group_blocked_user via DataBindingUtil, and
 * the three-argument form uses the default component.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GroupBlockedUserItemBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected BasicUser user;

    // views
    public final TextView nameView;

    public final ImageButton removeButton;

    public final ImageView avatarView;


    // getters and setters
    public abstract void setUser(BasicUser user);


    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected GroupBlockedUserItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   TextView nameView,
                                  ImageButton removeButton,
                                  ImageView avatarView) {
        // The shown subclass passes 0 local fields, since the user is read directly rather than
        // observed.
        super(bindingComponent, root, localFieldCount);

        this.nameView = nameView;
        this.removeButton = removeButton;
        this.avatarView = avatarView;
    }

    public static GroupBlockedUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent() is null unless the app has set a default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GroupBlockedUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               DataBindingComponent bindingComponent) {
        // With attachToRoot false the row is not added to root, which then only supplies layout
        // parameters.
        return DataBindingUtil.<GroupBlockedUserItemBinding>inflate(inflater, R.layout.list_item_group_blocked_user, root, attachToRoot,
                bindingComponent);
    }

}
