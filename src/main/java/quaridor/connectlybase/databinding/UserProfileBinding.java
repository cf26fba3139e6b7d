/*
 * Declares the profile layout's views and a bindable User, and leaves setUser to a subclass. The
 * static inflate methods build such a binding from layout_user_profile through DataBindingUtil.
 * They use the default binding component unless one is passed, and cast the result to this type.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public abstract class UserProfileBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView avatarView;
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.TextView actionView;
    public final android.widget.LinearLayout infoLayout;
    public final android.widget.TextView infoView;
    public final android.widget.LinearLayout nameLayout;
    public final android.widget.TextView nameView;
    public final android.widget.LinearLayout statusLayout;
    public final android.widget.TextView statusView;
    // variables
    @Bindable
    protected quaridor.connectlybase.data.api.model.User mUser;

    /**
     * Views arrive in the order avatar, then action, info, name and status, each LinearLayout
     * followed by its TextView, and are stored as given.
     */
    protected UserProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatarView
        , android.widget.LinearLayout actionLayout
        , android.widget.TextView actionView
        , android.widget.LinearLayout infoLayout
        , android.widget.TextView infoView
        , android.widget.LinearLayout nameLayout
        , android.widget.TextView nameView
        , android.widget.LinearLayout statusLayout
        , android.widget.TextView statusView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.actionLayout = actionLayout;
        this.actionView = actionView;
        this.infoLayout = infoLayout;
        this.infoView = infoView;
        this.nameLayout = nameLayout;
        this.nameView = nameView;
        this.statusLayout = statusLayout;
        this.statusView = statusView;
    }
    public abstract void setUser(quaridor.connectlybase.data.api.model.User User);

    public static UserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static UserProfileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller adds the root view to a
        // container. The cast throws ClassCastException if the returned binding is not a
        // UserProfileBinding.
        return (UserProfileBinding)DataBindingUtil.inflate(inflater, R.layout.layout_user_profile, null, false, bindingComponent);
    }

}
