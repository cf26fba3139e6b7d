/*
 * Holds the views and bindable inputs of a group subscriber row, and inflates
 * list_item_group_subscriber into its concrete binding. Callers set a user, a role number and two
 * flags through the abstract setters, and GroupSubscriberItemBindingImpl turns them into view
 * updates.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GroupSubscriberItemBinding extends ViewDataBinding {
    /**
     * Mapped by its id alone; executeBindings never updates it, so any change to it comes from
     * callers.
     */
    public final android.widget.ProgressBar progressBar;
    public final TextView nameLabel;
    public final TextView timeLabel;
    public final ImageView avatarImage;
    public final LinearLayout actionsLayout;
    /**
     * Inputs read by the subclass's executeBindings; each setter writes its field and then raises
     * its own dirty bit.
     */
    @Bindable
    protected quaridor.connectlybase.data.api.model.User mUser;
    @Bindable
    protected int mRole;
    @Bindable
    protected boolean mIsCurrentUser;
    @Bindable
    protected boolean mCanEdit;

    /**
     * progressBar is the last parameter even though it is the first field declared; the subclass
     * passes its slots in this parameter order.
     */
    protected GroupSubscriberItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameLabel
        , TextView timeLabel
        , ImageView avatarImage
        , LinearLayout actionsLayout
            , android.widget.ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.nameLabel = nameLabel;
        this.timeLabel = timeLabel;
        this.avatarImage = avatarImage;
        this.actionsLayout = actionsLayout;
        this.progressBar = progressBar;
    }
    public abstract void setUser(quaridor.connectlybase.data.api.model.User user);
    public abstract void setRole(int role);
    public abstract void setIsCurrentUser(boolean isCurrentUser);
    public abstract void setCanEdit(boolean canEdit);
    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static GroupSubscriberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GroupSubscriberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when the binding created for list_item_group_subscriber is a
        // GroupSubscriberItemBinding.
        return (GroupSubscriberItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_group_subscriber, root, attachToRoot, bindingComponent);
    }
}
