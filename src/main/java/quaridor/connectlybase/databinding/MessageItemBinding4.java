/*
 * Abstract binding for a message row. It keeps public final references to the row's views,
 * including the binding of the included header, and protected bindable fields that a subclass's
 * setters fill and its executeBindings reads. The constructor only stores the views that the
 * subclass casts out of its mapped-binding array, and it registers the header as a contained
 * binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout replyContainer;
    @NonNull
    public final TextView replySender;
    @NonNull
    public final TextView senderName;
    @NonNull
    public final TextView replyBody;
    /**
     * Binding of the included header layout; it holds its own views, and the subclass keeps it in
     * step with this row.
     */
    @NonNull
    public final MessageHeaderBinding2 header;
    @NonNull
    public final LinearLayout messageRow;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final FrameLayout parentContainer;
    @NonNull
    public final CardView bubble;
    @NonNull
    public final View divider;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView replyImage;
    @NonNull
    public final CardView bubbleOuter;
    @NonNull
    public final TextView messageText;
    /**
     * MessageItemBindingImpl reads this in executeBindings to get the delivery status and the
     * message it replies to.
     */
    @Bindable
    protected Message mMessage;
    @Bindable
    protected Message mParentMessage;
    @Bindable
    protected BasicUser mUser;
    /**
     * In MessageItemBindingImpl these two booleans drive alignment, colours, margins and whether
     * the avatar and the sender initial appear.
     */
    @Bindable
    protected boolean mIsSelf;
    @Bindable
    protected boolean mIsReply;
    @Bindable
    protected String mTime;
    @Bindable
    protected String mText;
    @Bindable
    protected String mName;

    protected MessageItemBinding4(
        DataBindingComponent _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView icon,
        LinearLayout replyContainer,
        TextView replySender,
        TextView senderName,
        TextView replyBody,
        MessageHeaderBinding2 header,
        LinearLayout messageRow,
        TextView timeText,
        FrameLayout parentContainer,
        CardView bubble,
        View divider,
        CircleImageView avatar,
        ImageView replyImage,
        CardView bubbleOuter,
        TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.replyContainer = replyContainer;
        this.replySender = replySender;
        this.senderName = senderName;
        this.replyBody = replyBody;
        this.header = header;
        // Registering the header makes this binding its container, so the header's rebind requests
        // are routed through this binding instead of running on their own.
        setContainedBinding(this.header);
        this.messageRow = messageRow;
        this.timeText = timeText;
        this.parentContainer = parentContainer;
        this.bubble = bubble;
        this.divider = divider;
        this.avatar = avatar;
        this.replyImage = replyImage;
        this.bubbleOuter = bubbleOuter;
        this.messageText = messageText;
    }
}
