/*
 * Declares the binding for the location-attachment message row. It holds one final reference per
 * view of the list_item_message_attachment_location layout, the Bindable variables the layout
 * reads, and abstract setters for those variables that a concrete subclass implements. Callers get
 * an instance through either inflate overload, which inflates that layout through DataBindingUtil
 * and casts the result. They then push the user, the message and the flags through the setters.
 * The constructor also links the included header binding so its updates run through this one.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Chat;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageAttachmentLocationBinding extends ViewDataBinding {
    /**
     * Set through setSameSender. Like the other Bindable fields, it is protected so the
     * implementing subclass can read it while binding.
     */
    @android.databinding.Bindable
    protected boolean mSameSender;
    /**
     * Each view field is final and assigned exactly once in the constructor, so a binding instance
     * stays tied to the one view tree it was created with.
     */
    public final android.widget.ImageView mapImage;
    public final android.widget.LinearLayout addressLayout;
    public final android.widget.Button infoButton;
    public final android.widget.Button menuButton;
    public final android.widget.Button reactionButton;
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.FrameLayout bubbleView;
    public final android.widget.LinearLayout locationView;

    public final TextView titleText;
    /**
     * Holds the binding of an included layout rather than a plain view; the constructor registers
     * it as a contained binding.
     */
    public final MessageHeaderBinding2 headerBinding;
    public final LinearLayout contentContainer;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView statusIcon;
    public final LinearLayout bubbleContainer;
    public final CardView bubbleCard;
    public final TextView timeText;
    public final TextView captionText;
    public final FrameLayout progressContainer;
    public final CircleImageView profileImage;
    public final ImageView thumbnailImage;
    public final TextView sizeText;
    public final TextView addressText; // the place's address, inside addressLayout
    public final ImageView actionIcon;
    // variables
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;
    /**
     * These hold the message, chat, self and first variables; setters for all of them except mChat
     * are declared below.
     */
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @Bindable
    protected Chat mChat;
    @Bindable
    protected boolean mSelf;
    @Bindable
    protected boolean mFirst;

    /**
     * Receives the views that the subclass has already located in the inflated tree.
     * localFieldCount is the number of observable fields the subclass tracks and is handed
     * straight to ViewDataBinding.
     */
    protected MessageAttachmentLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               TextView titleText, MessageHeaderBinding2 headerBinding,
                                               LinearLayout contentContainer, ImageView avatarImage, TextView nameText,
                                               ImageView statusIcon, LinearLayout bubbleContainer, CardView bubbleCard,
                                               TextView timeText, TextView captionText, FrameLayout progressContainer,
                                               CircleImageView profileImage, ImageView thumbnailImage,
                                               TextView sizeText, ImageView actionIcon
            , android.widget.ImageView mapImage
            , android.widget.LinearLayout addressLayout
            , android.widget.Button infoButton
            , android.widget.Button menuButton
            , android.widget.Button reactionButton
            , android.support.v7.widget.CardView cardView
            , android.widget.FrameLayout bubbleView
            , android.widget.LinearLayout locationView
            , TextView addressText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.headerBinding = headerBinding;
        // Makes this binding the container of the header binding, so the header's rebind requests
        // go through this parent instead of being scheduled separately. headerBinding must be
        // assigned first because the call reads the field.
        setContainedBinding(this.headerBinding);
        this.contentContainer = contentContainer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.bubbleContainer = bubbleContainer;
        this.bubbleCard = bubbleCard;
        this.timeText = timeText;
        this.captionText = captionText;
        this.progressContainer = progressContainer;
        this.profileImage = profileImage;
        this.thumbnailImage = thumbnailImage;
        this.sizeText = sizeText;
        this.actionIcon = actionIcon;
        this.mapImage = mapImage;
        this.addressLayout = addressLayout;
        this.infoButton = infoButton;
        this.menuButton = menuButton;
        this.reactionButton = reactionButton;
        this.cardView = cardView;
        this.bubbleView = bubbleView;
        this.locationView = locationView;
        this.addressText = addressText;
    }

    /**
     * Uses the application-wide default DataBindingComponent, which is whatever was registered
     * with DataBindingUtil.setDefaultComponent and may be null.
     */
    public static MessageAttachmentLocationBinding inflate(android.view.LayoutInflater inflater,
                                                           android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageAttachmentLocationBinding inflate(android.view.LayoutInflater inflater,
                                                           android.view.ViewGroup root, boolean attachToRoot,
                                                           android.databinding.DataBindingComponent component) {
        // DataBindingUtil creates the binding class generated for this layout. The cast relies on
        // that class extending this one and throws ClassCastException otherwise.
        return (MessageAttachmentLocationBinding) android.databinding.DataBindingUtil.
                inflate(inflater, R.layout.list_item_message_attachment_location, root, attachToRoot, component);
    }

    /**
     * Each setter is left to the concrete subclass, which decides how the value reaches the views.
     */
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser User);

    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);

    public abstract void setSelf(boolean Self);

    public abstract void setFirst(boolean First);

    public abstract void setSameSender(boolean sameSender);
}
