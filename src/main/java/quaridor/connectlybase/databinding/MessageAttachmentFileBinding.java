/*
 * Abstract data-binding base for the file-attachment list item, holding the inflated views as
 * public final fields and the bound variables as protected bindable fields, with every setter left
 * to a subclass. The static inflate methods hand list_item_message_attachment_file to
 * DataBindingUtil, which builds the concrete binding whose constructor passes the view references
 * up to this one. The constructor also registers headerBinding as a contained binding, so the
 * nested header layout's rebinds are driven through this binding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class MessageAttachmentFileBinding extends ViewDataBinding {
    /**
     * Written only through setSameSender, which the subclass implements; the annotation lets
     * observers be notified for it by its BR id.
     */
    @android.databinding.Bindable
    protected boolean mSameSender;
    public final android.widget.FrameLayout bubbleView;

    public final android.widget.FrameLayout bubbleContainer;
    public final android.widget.TextView initialsText;
    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageView attachmentIcon;
    public final android.widget.TextView fileView;
    public final android.widget.ImageView downloadIcon;
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView statusText;
    /**
     * Binding of the included header layout rather than a plain view; it carries its own bindable
     * state and pending work.
     */
    public final MessageHeaderBinding2 headerBinding;
    public final android.widget.FrameLayout replyContainer;
    public final android.widget.LinearLayout reactionsContainer;
    public final android.widget.ImageView checkIcon;
    public final android.widget.TextView fileNameText;
    public final android.widget.FrameLayout progressContainer;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout downloadContainer;
    public final android.widget.ImageView errorIcon;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView actionIcon;
    /**
     * These protected variables are the values a subclass reads when it recomputes views, so a
     * setter must store into them before requesting a rebind.
     */
    @Bindable
    protected boolean mShowAvatar;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @Bindable
    protected quaridor.connectlybase.data.api.model.Chat mChat;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AttachmentMessage.File mFile;
    @Bindable
    protected boolean mIsDownloading;
    /**
     * Parameters arrive in the fixed order the concrete subclass passes its mapped views, with
     * bubbleView last; localFieldCount goes to the superclass, which uses it to size its table of
     * observed fields.
     */
    protected MessageAttachmentFileBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout bubbleContainer
        , android.widget.TextView initialsText
        , android.widget.ImageView thumbnail
        , android.widget.ImageView attachmentIcon
        , android.widget.TextView fileView
        , android.widget.ImageView downloadIcon
        , android.support.v7.widget.CardView cardView
        , android.widget.TextView nameText
        , android.widget.TextView timeText
        , android.widget.TextView statusText
        , MessageHeaderBinding2 headerBinding
        , android.widget.FrameLayout replyContainer
        , android.widget.LinearLayout reactionsContainer
        , android.widget.ImageView checkIcon
        , android.widget.TextView fileNameText
        , android.widget.FrameLayout progressContainer
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , android.widget.ProgressBar progressBar
        , android.widget.FrameLayout downloadContainer
        , android.widget.ImageView errorIcon
        , android.widget.TextView titleText
        , android.widget.ImageView actionIcon
            , android.widget.FrameLayout bubbleView) {
        super(bindingComponent, root, localFieldCount);
        this.bubbleContainer = bubbleContainer;
        this.initialsText = initialsText;
        this.thumbnail = thumbnail;
        this.attachmentIcon = attachmentIcon;
        this.fileView = fileView;
        this.downloadIcon = downloadIcon;
        this.cardView = cardView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.headerBinding = headerBinding;
        // Makes this binding the container of the header binding, so the library routes the
        // header's rebind requests through this binding instead of scheduling the header on its
        // own.
        setContainedBinding(this.headerBinding);
        this.replyContainer = replyContainer;
        this.reactionsContainer = reactionsContainer;
        this.checkIcon = checkIcon;
        this.fileNameText = fileNameText;
        this.progressContainer = progressContainer;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.downloadContainer = downloadContainer;
        this.errorIcon = errorIcon;
        this.titleText = titleText;
        this.actionIcon = actionIcon;
        this.bubbleView = bubbleView;
    }
        /**
         * Each setter is abstract so the subclass decides which dirty bit it marks and whether it
         * notifies observers.
         */
        public abstract void setOwn(boolean OwnMessage);
        public abstract void setLiked(boolean Liked);
        public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);
        public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser User);
        public abstract void setFile(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File File);

    /**
     * Uses the library's default binding component, so custom binding adapters supplied by a
     * component are not applied on this path.
     */
    public static MessageAttachmentFileBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout by resource id and returns the binding it created; the
     * type argument casts that result, so the layout must generate a subclass of this class.
     */
    public static MessageAttachmentFileBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MessageAttachmentFileBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_attachment_file, root, attachToRoot, bindingComponent);
    }

    /**
     * Unlike the other setters this one is declared after the inflate helpers but is equally
     * required of every subclass.
     */
    public abstract void setSameSender(boolean sameSender);
}
