/*
 * Gives typed access to the views and bindable variables of the
 * list_item_message_attachment_multiple_image layout, and declares setters that a concrete binding
 * must implement. The two static inflate methods inflate that layout through DataBindingUtil,
 * using the default component unless one is passed, and cast the result to this type. A subclass
 * finds the views and hands each one to the protected constructor, which stores it in a public
 * final field. The constructor also registers the nested header binding as contained in this one.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageAttachmentMultipleImageBinding extends ViewDataBinding {
    /**
     * Marked Bindable so a BR id exists for it; it is written only through the abstract
     * setCompact.
     */
    @android.databinding.Bindable
    protected boolean mCompact;
    /**
     * These four views are the last constructor arguments, so a subclass must pass them after the
     * pager.
     */
    public final android.widget.FrameLayout mediaFrame;
    public final android.widget.TextView label;
    public final android.widget.TextView textReactionCount;
    public final android.widget.ImageView iconStar;
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final StaggeredGridView imageGrid;

  /**
   * Binding of an included header layout rather than a plain view; it is registered as contained
   * in the constructor.
   */
  @NonNull
  public final MessageHeaderBinding2 layoutMessageHeader;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ViewPager pager;

  /**
   * Bindable variables read by the subclass's executeBindings; each is assigned only by its
   * setter, and the setter also schedules a rebind.
   */
  @Bindable
  protected BasicUser mUser;

  @Bindable
  protected Message mMessage;

  @Bindable
  protected boolean mIsOwnMessage;

  @Bindable
  protected boolean mIsSent;

  @Bindable
  protected AttachmentMessage.File mFile;

  @Bindable
  protected Chat mChat;

  /**
   * The parameter order must match the order in which the subclass casts views out of its bindings
   * array, because a mismatch would put a view in the wrong field or fail the cast.
   * _localFieldCount is the number of observed local fields that ViewDataBinding reserves for
   * listeners.
   */
  protected MessageAttachmentMultipleImageBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout container, TextView titleText,
      ImageView avatarImage, StaggeredGridView imageGrid,
      MessageHeaderBinding2 layoutMessageHeader, ImageView thumbnailImage, ImageView previewImage,
      ImageView iconImage, ImageView statusImage, TextView countText, LinearLayout bodyLayout,
      ImageView likeImage, TextView timeText, FrameLayout contentFrame, LinearLayout footerLayout,
      CircleImageView profileImage, ProgressBar progressBar, FrameLayout progressContainer,
      ImageView overlayImage, CardView card, TextView captionText, ImageView actionIcon,
      ViewPager pager
            , android.widget.FrameLayout mediaFrame
            , android.widget.TextView label
            , android.widget.TextView textReactionCount
            , android.widget.ImageView iconStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.imageGrid = imageGrid;
    this.layoutMessageHeader = layoutMessageHeader;
    // Makes this binding the header binding's container, so the header's rebinds are driven
    // through this binding.
    setContainedBinding(this.layoutMessageHeader);
    this.thumbnailImage = thumbnailImage;
    this.previewImage = previewImage;
    this.iconImage = iconImage;
    this.statusImage = statusImage;
    this.countText = countText;
    this.bodyLayout = bodyLayout;
    this.likeImage = likeImage;
    this.timeText = timeText;
    this.contentFrame = contentFrame;
    this.footerLayout = footerLayout;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.overlayImage = overlayImage;
    this.card = card;
    this.captionText = captionText;
    this.actionIcon = actionIcon;
    this.pager = pager;
        this.mediaFrame = mediaFrame;
        this.label = label;
        this.textReactionCount = textReactionCount;
        this.iconStar = iconStar;
  }

  /**
   * Implementations store the value and request a rebind; a null user or message is accepted and
   * yields empty or default view values.
   */
  public abstract void setUser(@Nullable BasicUser User);

  public abstract void setMessage(@Nullable Message Message);

  public abstract void setOwnMessage(boolean OwnMessage);

  public abstract void setSent(boolean Sent);

  /**
   * Inflates with the default DataBindingComponent from DataBindingUtil, which may be null when
   * none was set.
   */
  @NonNull
  public static MessageAttachmentMultipleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil returns the binding generated for this layout id, and the cast narrows it to
   * this type.
   */
  @NonNull
  public static MessageAttachmentMultipleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (MessageAttachmentMultipleImageBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_message_attachment_multiple_image, root, attachToRoot, bindingComponent);
  }

    /**
     * Only declared here; nothing in this class reads mCompact.
     */
    public abstract void setCompact(boolean compact);
}
