/*
 * Abstract data-binding base for a message header with name and time text views and a spacer. It
 * declares bindable fields for a message, its sender, incoming and show-details flags, and reply,
 * selected, playing and liked flags, each with an abstract setter. MessageHeaderBindingImpl
 * supplies the setters and derives the header from four of these fields.
 */
package quaridor.connectlybase.databinding;

import android.view.View;

public abstract class MessageHeaderBinding2 extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected boolean mReply;
    @android.databinding.Bindable
    protected boolean mSelected;
    @android.databinding.Bindable
    protected boolean mPlaying;
    @android.databinding.Bindable
    protected boolean mLiked;
    public final android.widget.TextView nameText;
    public final android.support.v4.widget.Space spacer;
    public final android.widget.TextView timeText;
    @android.databinding.Bindable
    protected boolean mIncoming;
    @android.databinding.Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @android.databinding.Bindable
    protected boolean mShowDetails;
    @android.databinding.Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;

    /**
     * The view parameters come in the order time, name, spacer, which differs from the field
     * declaration order; subclasses must pass them in this order.
     */
    protected MessageHeaderBinding2(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView timeText
        , android.widget.TextView nameText
        , android.support.v4.widget.Space spacer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.spacer = spacer;
        this.timeText = timeText;
    }
    public abstract void setIncoming(boolean incoming);
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message message);
    public abstract void setShowDetails(boolean showDetails);
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser user);

    public abstract void setReply(boolean reply);
    public abstract void setSelected(boolean selected);
    public abstract void setPlaying(boolean playing);
    public abstract void setLiked(boolean liked);
}
