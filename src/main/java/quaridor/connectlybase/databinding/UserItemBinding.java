/*
 * Declares the views and variables of a user list row, plus static inflate methods that load
 * R.layout.list_item_user through DataBindingUtil. The concrete binding passes four views to the
 * constructor and implements the setters. mShowIcon has no abstract setter on this type, so code
 * holding only a UserItemBinding changes it through setVariable.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class UserItemBinding extends android.databinding.ViewDataBinding {
    public final android.widget.TextView initialText;
    public final android.widget.ImageView iconView;
    @Bindable
    protected boolean mShowIcon;
    @Bindable
    protected BasicUser mUser;
    public final android.widget.ImageView badgeView;
    @Bindable
    protected boolean mShowBadge;
    public final android.widget.ImageView avatarView;

    protected UserItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView initialText
        , android.widget.ImageView iconView
        , android.widget.ImageView badgeView
        , android.widget.ImageView avatarView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.initialText = initialText;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.avatarView = avatarView;
    }
    /**
     * setUser and setShowBadge are abstract here; no setShowIcon is declared on this type.
     */
    public abstract void setUser(BasicUser user);
    public abstract void setShowBadge(boolean showBadge);
    //noinspection deprecation
    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the binding created for list_item_user is a UserItemBinding; with
        // attachToRoot true the row is also added to root.
        return (UserItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_user, root, attachToRoot, bindingComponent);
    }

}
