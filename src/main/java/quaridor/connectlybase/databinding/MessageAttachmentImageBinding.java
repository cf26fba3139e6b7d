/*
 * Defines the abstract data-binding type for a message-attachment list item. It holds one final
 * reference per view of the inflated layout, the bindable variables that drive those views, and
 * abstract setters that a concrete subclass implements. Callers get an instance through the static
 * inflate methods, which pass the layout to DataBindingUtil and receive the concrete binding. They
 * then call the setters, and the subclass turns the stored variables into view state on its next
 * rebind. The included message header is kept as a nested binding so that it is rebound together
 * with this one.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view reference is supplied through the constructor and stored in a final field, so the set
 * of views is fixed once the binding exists.
 */
public abstract class MessageAttachmentImageBinding extends ViewDataBinding {
    public final android.view.View imageAvatar;
    public final android.view.View textTimestamp;
    public final LinearLayout actionLayout;
    public final TextView avatarInitial;
    public final ImageView avatarIcon;
    public final TextView bubbleView;
    @Bindable
    protected Message message;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected AttachmentMessage.File attachment;
    @Bindable
    protected boolean selfMessage;
    @Bindable
    protected boolean compact;
    @Bindable
    protected Chat chat;
    public final de.hdodenhof.circleimageview.CircleImageView imageView;
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;
    public final FrameLayout layoutProgressContainer;
    public final ImageView iconVideo;
    public final TextView textLikeCount;
    public final ImageView iconLike;
    public final android.support.v7.widget.CardView cardMessage;
    /**
     * The included header is held as its own binding rather than a plain view, so its variables
     * can be set from this binding.
     */
    public final MessageHeaderBinding2 messageHeader;
    public final ImageView iconImage;
    public final ImageView iconAvatar;
    public final LinearLayout layoutReactions;
    public final ImageView iconThumb;
    public final TextView textReactionCount;
    public final LinearLayout layoutProgress;

    /**
     * localFieldCount goes to ViewDataBinding and fixes how many observable fields this binding
     * can track.
     */
    protected MessageAttachmentImageBinding(DataBindingComponent bindingComponent, View root,
                                            int localFieldCount, LinearLayout actionLayout, TextView avatarInitial, ImageView avatarIcon, TextView bubbleView,
                                            MessageHeaderBinding2 messageHeader, ImageView iconImage, ImageView iconAvatar,
                                            LinearLayout layoutReactions, LinearLayout layoutProgress, ImageView iconThumb, TextView textReactionCount,
                                            FrameLayout rootLayout, de.hdodenhof.circleimageview.CircleImageView imageView, ProgressBar progressBar,
                                            FrameLayout layoutProgressContainer, ImageView iconVideo, android.support.v7.widget.CardView cardMessage,
                                            TextView textLikeCount, ImageView iconLike
            , android.view.View imageAvatar
            , android.view.View textTimestamp) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.avatarInitial = avatarInitial;
        this.avatarIcon = avatarIcon;
        this.bubbleView = bubbleView;
        this.messageHeader = messageHeader;
        // Registering the header as a contained binding makes any rebind the header requests
        // delegate to this binding instead of being scheduled on its own.
        setContainedBinding(this.messageHeader);
        this.iconAvatar = iconAvatar;
        this.iconImage = iconImage;
        this.layoutReactions = layoutReactions;
        this.layoutProgress = layoutProgress;
        this.iconThumb = iconThumb;
        this.textLikeCount = textLikeCount;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.layoutProgressContainer = layoutProgressContainer;
        this.iconVideo = iconVideo;
        this.cardMessage = cardMessage;
        this.textReactionCount = textReactionCount;
        this.iconLike = iconLike;
        this.imageAvatar = imageAvatar;
        this.textTimestamp = textTimestamp;
    }

    /**
     * Uses the default DataBindingComponent, so binding adapters registered there apply to this
     * layout.
     */
    public static MessageAttachmentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates list_item_message_attachment_image and builds the binding class
     * registered for it. With attachToRoot false, the caller must add the returned root view
     * itself.
     */
    public static MessageAttachmentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageAttachmentImageBinding>inflate(inflater, R.layout.list_item_message_attachment_image, root, attachToRoot, bindingComponent);
    }

    /**
     * Nothing changes on screen when a setter is called; the implementation stores the value and
     * marks it dirty, and the views are only updated by the rebind it schedules.
     */
    public abstract void setUser(BasicUser user);

    public abstract void setAttachment(AttachmentMessage.File attachment);

    public abstract void setMessage(Message message);

    public abstract void setSelfMessage(boolean selfMessage);

    public abstract void setCompact(boolean compact);
}
