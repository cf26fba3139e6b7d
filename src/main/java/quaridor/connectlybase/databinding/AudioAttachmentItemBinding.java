/*
 * Declares the binding type for the audio attachment list item: it holds public references to the
 * layout's views and to the included header binding, protected bindable state for downloading,
 * own, playing, progress, attachment, chat, message and sender, and abstract setters that a
 * subclass implements. Instances are made through inflate, which inflates
 * list_item_message_attachment_audio through DataBindingUtil and casts the result to this type. A
 * subclass constructor passes in the mapped views; this constructor stores each one and links the
 * header binding as a contained binding.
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
import android.widget.SeekBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AudioAttachmentItemBinding extends ViewDataBinding
{
    /**
     * View references set once in the constructor; subclasses and callers read them directly.
     */
    public final android.widget.ImageView avatarImage;
    public final android.view.View messageText;
    public final android.widget.ImageView statusIcon;
    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout contentView;
    public final android.widget.FrameLayout bubbleView;
    public final FrameLayout actionLayout;
    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView avatarView;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView titleText;
    public final quaridor.connectlybase.databinding.MessageHeaderBinding2 headerBinding;
    public final LinearLayout bodyLayout;
    public final ImageView playButton;
    public final TextView sizeText;
    public final FrameLayout contentLayout;
    public final FrameLayout progressLayout;
    public final ImageView shareIcon;
    public final CircleImageView profileImage;
    public final ProgressBar progressBar;
    public final FrameLayout seekLayout;
    public final SeekBar seekBar;
    public final ImageView thumbIcon;
    public final TextView countText;
    public final ImageView menuIcon;
    @Bindable
    protected boolean isDownloading;
    @Bindable
    protected boolean isOwn;
    @Bindable
    protected boolean isPlaying;
    @Bindable
    protected int progress;
    @Bindable
    protected AttachmentMessage.File attachment;
    @Bindable
    protected Chat chat;
    @Bindable
    protected Message message;
    @Bindable
    protected BasicUser sender;
    
    /**
     * localFieldCount is the count of observed fields and is handed straight to ViewDataBinding. Each view
     * argument is stored unchanged in its field.
     */
    protected AudioAttachmentItemBinding(final DataBindingComponent dataBindingComponent, final View view, final int localFieldCount, final FrameLayout actionLayout, final FrameLayout contentLayout, final CardView cardView, final TextView titleText, final ImageView iconView, final ImageView avatarView, final TextView timeText, final TextView nameText, final TextView dateText, final MessageHeaderBinding2 headerBinding, final LinearLayout bodyLayout, final ImageView playButton, final TextView sizeText, final FrameLayout progressLayout, final ImageView shareIcon, final CircleImageView profileImage, final ProgressBar progressBar, final FrameLayout seekLayout, final SeekBar seekBar, final ImageView thumbIcon, final TextView countText, final ImageView menuIcon
            , android.widget.Button actionButton
            , android.widget.LinearLayout contentView
            , android.widget.FrameLayout bubbleView
            , android.widget.ImageView avatarImage
            , android.view.View messageText
            , android.widget.ImageView statusIcon) {
        super(dataBindingComponent, view, localFieldCount);
        this.actionLayout = actionLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.timeText = timeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.headerBinding = headerBinding;
        // Registers headerBinding as a child of this binding, so its rebind requests go through
        // this binding.
        this.setContainedBinding(this.headerBinding);
        this.bodyLayout = bodyLayout;
        this.playButton = playButton;
        this.sizeText = sizeText;
        this.progressLayout = progressLayout;
        this.shareIcon = shareIcon;
        this.profileImage = profileImage;
        this.progressBar = progressBar;
        this.seekLayout = seekLayout;
        this.seekBar = seekBar;
        this.thumbIcon = thumbIcon;
        this.countText = countText;
        this.menuIcon = menuIcon;
        this.actionButton = actionButton;
        this.contentView = contentView;
        this.bubbleView = bubbleView;
        this.avatarImage = avatarImage;
        this.messageText = messageText;
        this.statusIcon = statusIcon;
    }
    
    public static AudioAttachmentItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil, which is null if none
        // was set.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflates list_item_message_attachment_audio. attachToRoot is passed through as attach-to-parent. The
     * cast holds only if that layout's binding class extends this type.
     */
    public static AudioAttachmentItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final DataBindingComponent dataBindingComponent) {
        return (AudioAttachmentItemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.list_item_message_attachment_audio, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    /**
     * Each setter is implemented by the concrete binding for this layout, which decides how the
     * new value reaches the views.
     */
    public abstract void setAttachment(final AttachmentMessage.File attachment);
    
    public abstract void setDownloading(final boolean downloading);
    
    public abstract void setMessage(final Message message);
    
    public abstract void setOwn(final boolean own);
    
    public abstract void setPlaying(final boolean playing);
    
    public abstract void setProgress(final int progress);
    
    public abstract void setSender(final BasicUser sender);
}
