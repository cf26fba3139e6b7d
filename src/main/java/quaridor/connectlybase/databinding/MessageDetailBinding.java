/*
 * Abstract data-binding holder for the message detail screen. It holds final references to the
 * link preview, tag, attachment, resource, media and header views, and to an included link-preview
 * binding. It declares six bindable values (link message, text, timestamp, attachment, count and
 * resource) whose setters a subclass implements to push them into these views. The subclass maps
 * the views and passes them in constructor order.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;

public abstract class MessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinkPreviewBaseBinding includedBinding;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final FrameLayout previewFrame;

  /**
   * Fields are declared in a different order from the constructor parameters; the constructor
   * assigns each one by name, so field order does not matter.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout resourceContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final FlowLayout tagsLayout;

  @NonNull
  public final TextView commentsText;

  @NonNull
  public final TextView linkUrl;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView resourceIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final FrameLayout resourceFrame;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView linkTitle;

  /**
   * Reference values stay null until assigned, and every setter below except the timestamp one
   * accepts null.
   */
  @Bindable
  protected LinkMessage mLinkMessage;

  @Bindable
  protected String mText;

  /**
   * A primitive long, so the timestamp has no null state and reads 0 until assigned.
   */
  @Bindable
  protected long mTs;

  @Bindable
  protected PostMessage.Attachment mAttachment;

  /**
   * A boxed Integer, so unlike mTs a count can be absent (null) as well as zero.
   */
  @Bindable
  protected Integer mCount;

  @Bindable
  protected Resource mResource;

  /**
   * The views and the included binding arrive in the order the subclass's super call lists them;
   * several parameters share a type (ImageView, FrameLayout, TextView, LinearLayout), so a
   * reordering would still compile but wire the wrong widget.
   */
  protected MessageDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linkContainer, TextView linkTitle, ImageView linkImage,
      FlowLayout tagsLayout, TextView linkUrl, ImageView attachmentIcon,
      LinearLayout attachmentLayout, TextView attachmentName, LinearLayout resourceContainer,
      ImageView resourceIcon, FrameLayout resourceFrame, ImageView fileIcon, ImageView playIcon,
      ImageView videoIcon, LinkPreviewBaseBinding includedBinding, ScrollView scrollView,
      TextView dateText, TextView authorText, FrameLayout imageFrame, TextView bodyText,
      TextView likesText, ProgressBar loadingIndicator, FrameLayout mediaFrame, Space spacer,
      Toolbar toolbar, TextView commentsText, TextView titleText, ImageView closeIcon,
      FrameLayout previewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkContainer = linkContainer;
    this.linkTitle = linkTitle;
    this.linkImage = linkImage;
    this.tagsLayout = tagsLayout;
    this.linkUrl = linkUrl;
    this.attachmentIcon = attachmentIcon;
    this.attachmentLayout = attachmentLayout;
    this.attachmentName = attachmentName;
    this.resourceContainer = resourceContainer;
    this.resourceIcon = resourceIcon;
    this.resourceFrame = resourceFrame;
    this.fileIcon = fileIcon;
    this.playIcon = playIcon;
    this.videoIcon = videoIcon;
    this.includedBinding = includedBinding;
    // setContainedBinding makes this binding the parent of the included one, so the included
    // binding's pending work runs as part of this binding's pass rather than on its own.
    setContainedBinding(this.includedBinding);
    this.scrollView = scrollView;
    this.dateText = dateText;
    this.authorText = authorText;
    this.imageFrame = imageFrame;
    this.bodyText = bodyText;
    this.likesText = likesText;
    this.loadingIndicator = loadingIndicator;
    this.mediaFrame = mediaFrame;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.commentsText = commentsText;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.previewFrame = previewFrame;
  }

  /**
   * The setters are abstract; a subclass supplies how each value reaches the views and must cope
   * with null for every value except the timestamp.
   */
  public abstract void setLinkMessage(@Nullable LinkMessage LinkMessage);

  public abstract void setText(@Nullable String Text);

  public abstract void setTimestamp(long Timestamp);

  public abstract void setAttachment(@Nullable PostMessage.Attachment Attachment);

  public abstract void setCount(@Nullable Integer Count);

  public abstract void setResource(@Nullable Resource Resource);
}
