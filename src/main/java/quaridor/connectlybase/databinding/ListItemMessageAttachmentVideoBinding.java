/*
 * Declares the views and bindable inputs of the video attachment message item and leaves the
 * setters to a concrete subclass. The constructor stores each view it is given and registers the
 * header as a contained binding. The two inflate methods inflate
 * R.layout.list_item_message_attachment_video through DataBindingUtil and cast the result; the
 * short form uses the default binding component.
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
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemMessageAttachmentVideoBinding extends ViewDataBinding {
    /**
     * These thirteen views come from the constructor's trailing parameters. Those parameters are
     * listed in a different order from these declarations, so a caller must pass them by position
     * as the constructor lists them, starting with progressBar.
     */
    public final android.widget.TextView actionButton;
    public final android.view.View actionContainer;
    public final android.widget.ImageView actionIcon;
    public final android.support.v7.widget.CardView cardView;
    public final android.view.View contentLayout;
    public final android.widget.ImageView playIcon;
    public final android.view.View progressContainer;
    public final android.view.View reactionButton;
    public final android.view.View retryButton;
    public final android.widget.ImageView thumbnail;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout bubbleView;
    public final android.widget.VideoView videoView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView avatarInitial;

  @NonNull
  public final ImageView avatar;

  /**
   * The included header binding. The constructor registers it as contained in this binding.
   */
  @NonNull
  public final MessageHeaderBinding2 header;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout layoutMessageCount;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView attachmentImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final CardView messageCard;

  /**
   * These inputs are protected so the concrete subclass can read them in its own binding pass.
   * mChat has no abstract setter here.
   */
  @Bindable
  protected Message mMessage;

  @Bindable
  protected Chat mChat;

  @Bindable
  protected BasicUser mUser;

  @Bindable
  protected AttachmentMessage.File mFile;

  @Bindable
  protected boolean mIsSelfMessage;

  @Bindable
  protected boolean mIsLeftAligned;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observed fields the subclass
   * tracks.
   */
  protected ListItemMessageAttachmentVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionLayout, TextView avatarInitial, ImageView avatar,
      MessageHeaderBinding2 header, ImageView image1, ImageView image2, ImageView image3,
      LinearLayout layoutMessageCount, ImageView statusIcon, TextView timeText,
      FrameLayout rootFrame, CircleImageView userAvatar, ProgressBar progress,
      FrameLayout mainFrame, FrameLayout frameContainer, ImageView attachmentImage,
      TextView nameText, ImageView menuIcon, CardView messageCard
            , android.widget.ProgressBar progressBar
            , android.widget.FrameLayout bubbleView
            , android.widget.VideoView videoView
            , android.widget.TextView actionButton
            , android.view.View actionContainer
            , android.widget.ImageView actionIcon
            , android.support.v7.widget.CardView cardView
            , android.view.View contentLayout
            , android.widget.ImageView playIcon
            , android.view.View progressContainer
            , android.view.View reactionButton
            , android.view.View retryButton
            , android.widget.ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.avatarInitial = avatarInitial;
    this.avatar = avatar;
    this.header = header;
    // Registering the header as a contained binding links it to this binding, so rebinds of the
    // header are coordinated with this item.
    setContainedBinding(this.header);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.layoutMessageCount = layoutMessageCount;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.rootFrame = rootFrame;
    this.userAvatar = userAvatar;
    this.progress = progress;
    this.mainFrame = mainFrame;
    this.frameContainer = frameContainer;
    this.attachmentImage = attachmentImage;
    this.nameText = nameText;
    this.menuIcon = menuIcon;
    this.messageCard = messageCard;
        this.progressBar = progressBar;
        this.bubbleView = bubbleView;
        this.videoView = videoView;
        this.actionButton = actionButton;
        this.actionContainer = actionContainer;
        this.actionIcon = actionIcon;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.playIcon = playIcon;
        this.progressContainer = progressContainer;
        this.reactionButton = reactionButton;
        this.retryButton = retryButton;
        this.thumbnail = thumbnail;
  }

  /**
   * Implemented by the concrete subclass, which decides how each input marks work and updates the
   * views.
   */
  public abstract void setMessage(@Nullable Message message);

  public abstract void setUser(@Nullable BasicUser user);

  public abstract void setFile(@Nullable AttachmentMessage.File file);

  public abstract void setIsSelfMessage(boolean isSelfMessage);

  public abstract void setIsLeftAligned(boolean isLeftAligned);

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the binding component.
   */
  @NonNull
  public static ListItemMessageAttachmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemMessageAttachmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast holds only if the layout's binding class is a subclass of this type;
    // DataBindingUtil picks that class from the layout id.
    return (ListItemMessageAttachmentVideoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_message_attachment_video, root, attachToRoot, bindingComponent);
  }
}
