/*
 * Declares the binding for a group-invite summary row. It holds avatar, name, date, icon, status,
 * badge and action views, plus one bindable GroupInvite that a subclass renders through setInvite.
 * The protected constructor stores the seven mapped views, which stay fixed for the binding's
 * life.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.GroupInvite;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class GroupInviteSummaryBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected GroupInvite invite;

    // views
    public final ImageView avatarView;

    public final TextView nameView;

    public final TextView dateView;

    public final ImageView iconView;

    public final TextView statusView;

    public final ImageView badgeView;

    public final TextView actionView;

    // getters and setters
    public abstract void setInvite(GroupInvite invite);

    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected GroupInviteSummaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        ImageView avatarView,
                                        TextView nameView,
                                        TextView dateView,
                                        ImageView iconView,
                                        TextView statusView,
                                        ImageView badgeView,
                                        TextView actionView) {
        // localFieldCount is the number of observable fields the subclass tracks, passed straight
        // to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);

        // Views are stored in the constructor's parameter order, so a subclass must pass them from
        // its mapped array in that same order.
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.dateView = dateView;
        this.iconView = iconView;
        this.statusView = statusView;
        this.badgeView = badgeView;
        this.actionView = actionView;
    }

}
