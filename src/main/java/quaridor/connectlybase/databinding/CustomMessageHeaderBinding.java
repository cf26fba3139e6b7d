/*
 * Base binding for a message header. It keeps the name and time TextViews and declares bindable
 * variables for the message, its user or sender, and flags for avatar, name, completion and
 * highlight. Every setter is abstract, so a subclass decides which fields each one writes and how
 * they reach the two views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CustomMessageHeaderBinding extends ViewDataBinding {
    /**
     * The m-prefixed fields sit beside the unprefixed ones. Sender, completed and highlighted have
     * setters here but no unprefixed field of the same name.
     */
    @android.databinding.Bindable
    protected BasicUser mSender;
    @android.databinding.Bindable
    protected boolean mCompleted;
    @android.databinding.Bindable
    protected boolean mHighlighted;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    // variables
    @Bindable
    protected Message message;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected boolean showAvatar;
    @Bindable
    protected boolean showName;

    protected CustomMessageHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            android.widget.TextView nameText,
            android.widget.TextView timeText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
    }
    public abstract void setMessage(Message message);
    public abstract void setUser(BasicUser user);
    public abstract void setShowAvatar(boolean showAvatar);
    public abstract void setShowName(boolean showName);

    public abstract void setCompleted(boolean completed);
    public abstract void setHighlighted(boolean highlighted);

    public abstract void setSender(BasicUser sender);
}
