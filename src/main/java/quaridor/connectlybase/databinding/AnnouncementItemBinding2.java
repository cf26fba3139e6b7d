/*
 * Declares the view handles and bindable inputs for an announcement row: four model variables
 * (message, announcement, user, group) and four views handed in once by a subclass constructor.
 * Callers supply models through the abstract setters. AnnouncementItemBindingImpl stores each
 * model, marks it dirty and schedules a rebind, so the views reflect a model only after the next
 * binding pass.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AnnouncementItemBinding2 extends ViewDataBinding {
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message message;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AnnouncementMessage announcement;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser user;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicGroup group;
    public final android.widget.TextView headerText;
    public final android.widget.LinearLayout announcementLayout;
    public final android.widget.ImageView ackButton;
    public final android.widget.ImageView backgroundImage;
    /**
     * Calling a setter does not touch any view directly. The subclass sets one dirty bit per
     * variable and updates the views in its next pass.
     */
    public abstract void setGroup(quaridor.connectlybase.data.api.model.BasicGroup group);
    public abstract void setAnnouncement(quaridor.connectlybase.data.api.model.message.AnnouncementMessage announcement);
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser user);
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message message);
    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the subclass passes 0. The four views
     * are final, so they stay fixed for the life of the binding.
     */
    protected AnnouncementItemBinding2(DataBindingComponent bindingComponent, View root,
                int localFieldCount, android.widget.TextView headerText
                , android.widget.LinearLayout announcementLayout
                , android.widget.ImageView ackButton
                , android.widget.ImageView backgroundImage
            ) {
            super(bindingComponent, root, localFieldCount);
            this.headerText = headerText;
            this.announcementLayout = announcementLayout;
            this.ackButton = ackButton;
            this.backgroundImage = backgroundImage;
    }
}
