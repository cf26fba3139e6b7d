/*
 * Declares the views and bindable variables for the contact-attachment message row that is
 * inflated from list_item_message_attachment_contact, and leaves the setters to a subclass. The
 * constructor only stores the view references it is handed and registers the header binding as
 * contained. The static inflate methods go through DataBindingUtil, which builds the concrete
 * binding for that layout.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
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
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageAttachmentContactBinding extends ViewDataBinding {
    @android.databinding.Bindable
    protected boolean mSameSender;
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.Button infoButton;
    public final android.widget.Button menuButton;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.FrameLayout bubbleView;
    public final android.widget.LinearLayout contactView;
  public final TextView titleText;
  public final ImageView iconImage;
  public final CardView cardView;
  public final TextView initialsText;
  public final MessageHeaderBinding2 headerLayout;
  public final LinearLayout contentLayout;
  public final ImageView reactionButton;
  public final TextView nameText;
  public final FrameLayout audioLayout;
  public final CircleImageView avatarImage;
  public final ImageView actionIcon;
  public final TextView likeCountText;
  public final ImageView likeIcon;
  @Bindable
  protected Message mMessage;
  @Bindable
  protected Chat mChat;
  @Bindable
  protected BasicUser mUser;
  @Bindable
  protected boolean mShowHeader;
  @Bindable
  protected boolean mOwnMessage;
  @Bindable
  protected boolean mPlaying;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields. The view parameters
   * come in a different order from the field declarations, so callers must pass them in the order
   * listed here.
   */
  protected MessageAttachmentContactBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView iconImage, CardView cardView,
      TextView initialsText, MessageHeaderBinding2 headerLayout, LinearLayout contentLayout,
      ImageView reactionButton, TextView nameText, FrameLayout audioLayout,
      CircleImageView avatarImage, ImageView actionIcon, TextView likeCountText,
      ImageView likeIcon
            , android.widget.LinearLayout contentContainer
            , android.widget.Button infoButton
            , android.widget.Button menuButton
            , android.widget.LinearLayout rootLayout
            , android.widget.FrameLayout bubbleView
            , android.widget.LinearLayout contactView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.initialsText = initialsText;
    this.headerLayout = headerLayout;
    // Registering the header as a contained binding routes its rebind requests through this
    // binding.
    setContainedBinding(this.headerLayout);
    this.contentLayout = contentLayout;
    this.reactionButton = reactionButton;
    this.nameText = nameText;
    this.audioLayout = audioLayout;
    this.avatarImage = avatarImage;
    this.actionIcon = actionIcon;
    this.likeCountText = likeCountText;
    this.likeIcon = likeIcon;
        this.contentContainer = contentContainer;
        this.infoButton = infoButton;
        this.menuButton = menuButton;
        this.rootLayout = rootLayout;
        this.bubbleView = bubbleView;
        this.contactView = contactView;
  }

  public abstract void setMessage(Message message);

  public abstract void setUser(BasicUser user);

  public abstract void setOwnMessage(boolean ownMessage);

  public abstract void setPlaying(boolean Playing);

  /**
   * Uses the app-wide default DataBindingComponent.
   */
  public static MessageAttachmentContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MessageAttachmentContactBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; root may also only supply
    // layout parameters.
    return DataBindingUtil.<MessageAttachmentContactBinding>inflate(inflater, R.layout.list_item_message_attachment_contact, root, attachToRoot, component);
  }

    public abstract void setSameSender(boolean sameSender);
}
