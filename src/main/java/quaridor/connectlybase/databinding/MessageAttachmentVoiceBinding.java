/*
 * Base binding for the voice-attachment message list item. It keeps one final reference per view
 * of the inflated layout, a set of protected bindable variables, and abstract setters that a
 * concrete subclass implements to store a value and schedule a rebind. Callers get an instance
 * through the static inflate methods, which hand the layout to DataBindingUtil and cast the
 * result. They then push values through the setters before the framework runs the bindings. The
 * header part of the item is a separate nested binding that this one contains.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.ViewAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

abstract public class MessageAttachmentVoiceBinding extends ViewDataBinding {
    public final android.view.View avatarView;
    public final android.view.View profileImage;
    public final android.widget.Button actionButton;
    public final android.widget.FrameLayout bubbleView;
  @NonNull
  public final ViewAnimator animator;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView statusIcon;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final TextView timeText;
  /**
   * Binding of the included header layout; the constructor registers it as a contained binding, so
   * it is driven together with this item.
   */
  @NonNull
  public final MessageHeaderBinding2 headerBinding;
  @NonNull
  public final LinearLayout actionLayout;
  @NonNull
  public final ImageView thumbnailImage;
  @NonNull
  public final TextView sizeText;
  @NonNull
  public final FrameLayout playFrame;
  @NonNull
  public final ImageView playIcon;
  @NonNull
  public final CircleImageView avatar;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final FrameLayout progressFrame;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final ImageView shareIcon;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final ImageView menuIcon;
  @NonNull
  public final FrameLayout contentFrame;
  @NonNull
  public final CardView cardView;
  @Bindable
  protected boolean selected;
  @Bindable
  protected Message message;
  @Bindable
  protected Chat chat;
  @Bindable
  protected BasicUser user;
  @Bindable
  protected AttachmentMessage.File attachment;
  @Bindable
  protected int playbackPosition;
  @Bindable
  protected boolean outgoing;
  @Bindable
  protected boolean self;
  /**
   * The subclass locates every view in the inflated hierarchy and passes it in here;
   * _localFieldCount tells the base class how many observable slots, such as the header binding,
   * it must track.
   */
  protected MessageAttachmentVoiceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ViewAnimator animator, TextView titleText, ImageView statusIcon,
      ImageView avatarImage, TextView timeText, MessageHeaderBinding2 headerBinding,
      LinearLayout actionLayout, ImageView thumbnailImage, TextView sizeText,
      FrameLayout playFrame, ImageView playIcon, CircleImageView avatar, ProgressBar progressBar,
      FrameLayout progressFrame, SeekBar seekBar, ImageView shareIcon, TextView durationText,
      ImageView menuIcon, FrameLayout contentFrame, CardView cardView
            , android.widget.Button actionButton
            , android.widget.FrameLayout bubbleView
            , android.view.View avatarView
            , android.view.View profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animator = animator;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
    this.avatarImage = avatarImage;
    this.timeText = timeText;
    this.headerBinding = headerBinding;
    // Registering the header as contained routes its rebind requests through this binding, so both
    // execute in one pass instead of the header being scheduled on its own.
    setContainedBinding(this.headerBinding);
    this.actionLayout = actionLayout;
    this.thumbnailImage = thumbnailImage;
    this.sizeText = sizeText;
    this.playFrame = playFrame;
    this.playIcon = playIcon;
    this.avatar = avatar;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.seekBar = seekBar;
    this.shareIcon = shareIcon;
    this.durationText = durationText;
    this.menuIcon = menuIcon;
    this.contentFrame = contentFrame;
    this.cardView = cardView;
        this.actionButton = actionButton;
        this.bubbleView = bubbleView;
        this.avatarView = avatarView;
        this.profileImage = profileImage;
  }

  /**
   * Each setter is expected to record the value and mark the affected expressions dirty; applying
   * the value to views happens later, when the subclass runs executeBindings.
   */
  public abstract void setSelected(boolean selected);

  public abstract void setMessage(@Nullable Message message);

  public abstract void setUser(@Nullable BasicUser user);

  public abstract void setAttachment(@Nullable AttachmentMessage.File attachment);

  public abstract void setPlaybackPosition(int playbackPosition);

  public abstract void setOutgoing(boolean outgoing);

  public abstract void setSelf(boolean self);

  /**
   * Convenience overload that uses the default DataBindingComponent set on DataBindingUtil, so any
   * binding adapters registered there take effect.
   */
  @NonNull
  public static MessageAttachmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates list_item_message_attachment_voice; root may be null, and attachToRoot follows
   * LayoutInflater rules, adding the view to root only when true. The object DataBindingUtil
   * creates for that layout is cast to this type.
   */
  @NonNull
  public static MessageAttachmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MessageAttachmentVoiceBinding)DataBindingUtil.inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_attachment_voice, root, attachToRoot, component);
  }
}
