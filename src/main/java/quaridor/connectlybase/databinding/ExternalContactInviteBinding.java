/*
 * Declares the binding for an external-contact invite row. It exposes a title TextView and an
 * invite Button, plus two bindable strings, title and subtitle, that a subclass writes into its
 * views on rebind. The protected constructor only stores the mapped views. The static inflate
 * methods inflate R.layout.list_item_external_contact_invite through DataBindingUtil, and the
 * shorter one uses the default binding component.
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
import android.widget.Button;
import android.widget.TextView;

public abstract class ExternalContactInviteBinding extends ViewDataBinding {


    // bound variables
    @Bindable
    protected String title;

    @Bindable
    protected String subtitle;

    // views
    public final TextView titleView;

    public final Button inviteButton;


    // getters and setters
    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);


    // ==============================================================================================
    // databinding Methods
    // ==============================================================================================

    protected ExternalContactInviteBinding(DataBindingComponent bindingComponent, View root,
                                           int localFieldCount,
                                           TextView titleView,

                                           Button inviteButton) {
        // The shown subclass passes 0 here because title and subtitle are plain strings with no
        // observable fields to watch.
        super(bindingComponent, root, localFieldCount);

        this.titleView = titleView;
        this.inviteButton = inviteButton;
    }

    public static ExternalContactInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent() is null unless the app has set a default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExternalContactInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root; otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<ExternalContactInviteBinding>inflate(inflater, R.layout.list_item_external_contact_invite, root, attachToRoot,
                bindingComponent);
    }

}
