/*
 * Abstract binding for the list_item_mention_user layout that exposes its name text view and
 * avatar image view and holds the bound BasicUser, which a subclass stores through setUser. The
 * inflate method passes the parent and attach flag unchanged to inflateWithComponent, which
 * inflates through DataBindingUtil with the given component and casts the result.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ListItemMentionUserBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView avatar;
    /**
     * ListItemMentionUserBindingImpl writes this in setUser and reads it once at the start of
     * executeBindings.
     */
    @Bindable
    protected BasicUser mUser;

    protected ListItemMentionUserBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView name,
        ImageView avatar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.avatar = avatar;
    }

    @NonNull
    public static ListItemMentionUserBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil
            .getDefaultComponent());
    }

    @NonNull
    public static ListItemMentionUserBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component
    ) {
        return (ListItemMentionUserBinding)DataBindingUtil.inflate(
            inflater, R.layout.list_item_mention_user, root, attachToRoot, component);
    }

    /**
     * ListItemMentionUserBindingImpl's version accepts null, which leaves the name, title and
     * avatar URL null on the next rebind.
     */
    public abstract void setUser(BasicUser user);
}
