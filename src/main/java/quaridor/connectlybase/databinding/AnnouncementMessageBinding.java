/*
 * Declares the binding for the announcement message list item: final fields expose the views of
 * the list_item_message_announcement layout, protected fields hold the bindable variables, and
 * abstract setters let a concrete binding store a value and refresh the views. Callers get an
 * instance through the static inflate methods, which go through DataBindingUtil, and then set
 * message, announcement, sender, own, position and title. Two fields hold bindings of included
 * layouts, which the constructor registers as contained so that they are refreshed together with
 * this binding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AnnouncementMessageBinding extends android.databinding.ViewDataBinding  {
    /**
     * Bindable like the variables below, but set only through setGroupName and setProgress, which
     * are declared at the end of the class.
     */
    @android.databinding.Bindable
    protected String mGroupName;
    @android.databinding.Bindable
    protected int mProgress;
    public final android.view.View discussionButton;
    public final android.widget.ImageView imageView;
    public final android.view.View menuButton;
    public final android.view.View pollButton;
    public final android.view.View profileAvatar;
    public final android.view.View replyButton;
    public final android.widget.FrameLayout bubbleView;
    public final android.widget.LinearLayout contentView;

    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView bodyText;
    public final android.widget.TextView infoText;
    /**
     * Binding of an included layout, not a view; the constructor registers it as contained.
     */
    public final quaridor.connectlybase.databinding.CustomMessageHeaderBinding customHeader;
    public final android.widget.ImageView thumbIcon;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.LinearLayout announcementLayout;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView ackButton;
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView attachmentImage;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView dateText;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.ImageView chevron;
    public final android.support.v7.widget.CardView cardView;
    /**
     * Second included binding, registered the same way as customHeader.
     */
    public final quaridor.connectlybase.databinding.ViewBaseBinding topLineBinding;
    public final android.widget.TextView summaryText;
    public final android.widget.ImageView overlay;
    // variables
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AnnouncementMessage.Attachment mAttachment;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AnnouncementMessage mAnnouncement;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mSender;
    @Bindable
    protected boolean mOwn;
    @Bindable
    protected int mPosition;
    @Bindable
    protected java.lang.String mTitle;

    /**
     * Stores each view as given and calls setContainedBinding on customHeader and topLineBinding,
     * which makes this binding their container so that a rebind they request is scheduled through
     * it.
     */
    protected AnnouncementMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText, TextView bodyText, TextView infoText, CustomMessageHeaderBinding customHeader
        , ImageView thumbIcon, ImageView backgroundImage, LinearLayout announcementLayout
        , ImageView iconView, TextView ackButton, FrameLayout container, ImageView attachmentImage
        , CircleImageView avatarImage, ProgressBar progressBar, TextView dateText, LinearLayout bodyLayout
        , ImageView chevron, CardView cardView, ViewBaseBinding topLineBinding, TextView summaryText
        , ImageView overlay
            , android.widget.FrameLayout bubbleView
            , android.widget.LinearLayout contentView
            , android.view.View discussionButton
            , android.widget.ImageView imageView
            , android.view.View menuButton
            , android.view.View pollButton
            , android.view.View profileAvatar
            , android.view.View replyButton) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.infoText = infoText;
        this.customHeader = customHeader;
        setContainedBinding(this.customHeader);
        this.thumbIcon = thumbIcon;
        this.backgroundImage = backgroundImage;
        this.announcementLayout = announcementLayout;
        this.iconView = iconView;
        this.ackButton = ackButton;
        this.container = container;
        this.attachmentImage = attachmentImage;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.dateText = dateText;
        this.bodyLayout = bodyLayout;
        this.chevron = chevron;
        this.cardView = cardView;
        this.topLineBinding = topLineBinding;
        setContainedBinding(this.topLineBinding);
        this.summaryText = summaryText;
        this.overlay = overlay;
        this.bubbleView = bubbleView;
        this.contentView = contentView;
        this.discussionButton = discussionButton;
        this.imageView = imageView;
        this.menuButton = menuButton;
        this.pollButton = pollButton;
        this.profileAvatar = profileAvatar;
        this.replyButton = replyButton;
    }
    /**
     * Setters for the bindable variables; the concrete subclass decides which views each one
     * refreshes.
     */
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);
    public abstract void setAnnouncement(quaridor.connectlybase.data.api.model.message.AnnouncementMessage Announcement);
    public abstract void setSender(quaridor.connectlybase.data.api.model.BasicUser Sender);
    public abstract void setOwn(boolean Own);
    public abstract void setPosition(int Position);
    public abstract void setTitle(java.lang.String Title);
    /**
     * Inflates with the process-wide default DataBindingComponent.
     */
    public static AnnouncementMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates list_item_message_announcement through DataBindingUtil, which creates the concrete
     * binding for that layout; when attachToRoot is false the view is not added to root, which
     * only supplies layout parameters.
     */
    public static AnnouncementMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AnnouncementMessageBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_announcement, root, attachToRoot, bindingComponent);
    }

    /**
     * Part of the same contract as the setters above; the matching fields are mGroupName and
     * mProgress.
     */
    public abstract void setGroupName(String groupName);

    public abstract void setProgress(int progress);
}
