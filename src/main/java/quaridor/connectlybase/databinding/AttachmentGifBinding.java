/*
 * Inflates list_item_message_attachment_gif and holds typed references to its views for a GIF
 * attachment message row, including a nested MessageHeaderBinding2, along with the bindable
 * variables message, chat, user, attachment, showHeader and isSelf. Callers get an instance from
 * one of the inflate methods and then pass data through the abstract setters, which a subclass
 * implements to turn the variables into view state. The subclass constructor supplies every view
 * reference in the order the constructor declares them.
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
import android.widget.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract because this type only caches views and variables; the work of pushing variable values
 * into views belongs to the subclass that implements the setters.
 */
public abstract class AttachmentGifBinding extends ViewDataBinding {
    public final android.widget.TextView actionButton;
    public final android.view.View actionContainer;
    public final android.view.View avatar;
    public final android.view.View contentLayout;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView playButton;
    public final android.view.View progressContainer;
    public final android.view.View reactionButton;
    public final android.view.View retryButton;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout bubbleView;
    public final android.widget.FrameLayout mediaView;
    public final android.widget.ProgressBar loadingView;
    @Bindable
    protected Message mMessage;
    @Bindable
    protected Chat mChat;
    @Bindable
    protected BasicUser mUser;
    @Bindable
    protected AttachmentMessage.File mAttachment;
    @Bindable
    protected boolean mShowHeader;
    @Bindable
    protected boolean mIsSelf;
    public final LinearLayout overlay;
    public final TextView nameText;
    public final ImageView avatarImage;
    public final TextView timeText;
    public final CardView cardView;
    public final MessageHeaderBinding2 headerBinding;
    public final GifImageView gifImage;
    public final ImageView statusIcon2;
    public final LinearLayout sizeText;
    public final ImageView typeIcon;
    public final TextView fileNameText;
    public final FrameLayout barLayout;
    public final CircleImageView profileImage;
    public final ProgressBar loadingSpinner;
    public final FrameLayout thumbLayout;
    public final FrameLayout bubbleLayout;
    public final ImageView checkIcon;
    public final TextView downloadButton;
    public final ImageView actionIcon;
    public final VideoView videoView;

    /**
     * Passes the binding component, the root view and the count of observed local fields to
     * ViewDataBinding, then every view reference; the parameter order differs from the field
     * declaration order, so a subclass must follow this signature rather than the field list.
     */
    protected AttachmentGifBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout overlay, TextView nameText, ImageView avatarImage, TextView timeText
            , CardView cardView, MessageHeaderBinding2 headerBinding, GifImageView gifImage
            , ImageView statusIcon2, LinearLayout sizeText, ImageView typeIcon
            , TextView fileNameText, FrameLayout barLayout, CircleImageView profileImage, ProgressBar loadingSpinner
            , FrameLayout thumbLayout, FrameLayout bubbleLayout
            , ImageView checkIcon, TextView downloadButton, ImageView actionIcon, VideoView videoView
            , android.widget.ProgressBar progressBar
            , android.widget.FrameLayout bubbleView
            , android.widget.FrameLayout mediaView
            , android.widget.ProgressBar loadingView
            , android.widget.TextView actionButton
            , android.view.View actionContainer
            , android.view.View avatar
            , android.view.View contentLayout
            , android.widget.ImageView imageView
            , android.widget.ImageView playButton
            , android.view.View progressContainer
            , android.view.View reactionButton
            , android.view.View retryButton) {
        super(bindingComponent, root, localFieldCount);
        this.overlay = overlay;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.timeText = timeText;
        this.cardView = cardView;
        this.headerBinding = headerBinding;
        // Makes this binding the header's container, so rebind requests raised inside the header
        // are forwarded to this binding instead of being scheduled on their own.
        setContainedBinding(this.headerBinding);
        this.gifImage = gifImage;
        this.statusIcon2 = statusIcon2;
        this.sizeText = sizeText;
        this.typeIcon = typeIcon;
        this.fileNameText = fileNameText;
        this.barLayout = barLayout;
        this.profileImage = profileImage;
        this.loadingSpinner = loadingSpinner;
        this.thumbLayout = thumbLayout;
        this.bubbleLayout = bubbleLayout;
        this.checkIcon = checkIcon;
        this.downloadButton = downloadButton;
        this.actionIcon = actionIcon;
        this.videoView = videoView;
        this.progressBar = progressBar;
        this.bubbleView = bubbleView;
        this.mediaView = mediaView;
        this.loadingView = loadingView;
        this.actionButton = actionButton;
        this.actionContainer = actionContainer;
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.playButton = playButton;
        this.progressContainer = progressContainer;
        this.reactionButton = reactionButton;
        this.retryButton = retryButton;
    }

    /**
     * Five variables have setters declared here; mChat has none at this level, so it can only be
     * written from within the class hierarchy.
     */
    public abstract void setUser(BasicUser user);

    public abstract void setAttachment(AttachmentMessage.File attachment);

    public abstract void setMessage(Message message);

    public abstract void setIsSelf(boolean isSelf);

    public abstract void setShowHeader(boolean showHeader);

    /**
     * Uses the application-wide default DataBindingComponent, which is null unless one was
     * registered with DataBindingUtil.setDefaultComponent.
     */
    public static AttachmentGifBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil creates the binding registered for this layout, and generic inference casts
     * it to this type, so the layout must be bound to an AttachmentGifBinding subclass or the call
     * fails with a ClassCastException; viewGroup receives the row only when attachToParent is
     * true.
     */
    public static AttachmentGifBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.list_item_message_attachment_gif, viewGroup, attachToParent, bindingComponent);
    }
}
