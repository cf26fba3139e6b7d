/*
 * Holds typed references to every view of one message row, plus the bindable variables that drive
 * them, so callers can reach each view without looking it up by id. The constructor receives all
 * views already located, stores each in a final field and hands the binding component, root and
 * local field count to ViewDataBinding. Callers feed data through the abstract setters, which
 * subclasses implement; only the user value has a getter here.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.etsy.android.grid.StaggeredGridView;

/**
 * Abstract because the setters, and the work of turning variables into view state, belong to
 * subclasses; this class only fixes which views and variables a row has.
 */
public abstract class MessageItemBinding extends ViewDataBinding {

    /**
     * Each protected variable holds a value for subclasses to read, and the Bindable annotation
     * gives it a property id in the BR class so listeners can be told when it changes. The
     * booleans start as false and the object references as null.
     */
    @Bindable
    protected boolean mExpanded;

    @Bindable
    protected AttachmentMessage mAttachmentMessage;

    @Bindable
    protected AttachmentMessage.File mFile;

    @Bindable
    protected LinkMessage mLinkMessage;

    @Bindable
    protected Message mMessage;

    @Bindable
    protected boolean mFailed;

    @Bindable
    protected boolean mUploading;

    /**
     * The user is the only variable with a getter in this class; the others are reachable from
     * outside only through their setters.
     */
    @Bindable
    protected BasicUser mUser;
    /**
     * These four view fields come before the constructor and the rest after the setters; Java
     * ignores declaration order, and all are assigned in the same constructor.
     */
    public final RelativeLayout bottomLayout;
    public final ImageView bottomImage;
    public final ProgressBar bottomLoadingBar;
    public final SeekBar volumeSeekBar;

    /**
     * Views are matched to fields by position, so callers must pass them in exactly this order;
     * swapping two arguments of the same type, such as two TextViews, still compiles but wires the
     * wrong view.
     */
    protected MessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 LinearLayout container, ViewAnimator contentAnimator,
                                 FrameLayout attachmentContainer, ImageView thumbnail, RelativeLayout linkContainer, TextView titleText, ProgressBar loadingBar, LinearLayout footerLayout, TextView timeText, ImageView avatarImage, ImageView statusImage, LinearLayout nameLayout, TextView nameText, TextView subtitleText, ImageView linkImage, TextView linkTitleText, TextView linkDescriptionText, ImageView linkIcon, RelativeLayout linkInfoLayout, TextView fileNameText, ProgressBar fileLoadingBar, LinearLayout fileLayout, TextView fileSizeText, TextView fileTypeText, TextView fileDateText, ImageView fileIcon, TextView errorText, FrameLayout previewContainer, LinkPreviewBaseBinding containedBinding, TextView actionText, TextView captionText, StaggeredGridView gridView, ImageView gridImage, ProgressBar gridLoadingBar, FrameLayout gridContainer, ImageView playIcon, SeekBar progressSeekBar, Space spacer, TextView durationText, ImageView muteIcon, TextView countText, ImageView secondaryPlayIcon, RelativeLayout bottomLayout, ImageView bottomImage, ProgressBar bottomLoadingBar, SeekBar volumeSeekBar) {
        // The superclass is initialised first; localFieldCount tells ViewDataBinding how many
        // observable local fields to track for this row.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.contentAnimator = contentAnimator;
        this.attachmentContainer = attachmentContainer;
        this.thumbnail = thumbnail;
        this.linkContainer = linkContainer;
        this.titleText = titleText;
        this.loadingBar = loadingBar;
        this.footerLayout = footerLayout;
        this.timeText = timeText;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.linkImage = linkImage;
        this.linkTitleText = linkTitleText;
        this.linkDescriptionText = linkDescriptionText;
        this.linkIcon = linkIcon;
        this.linkInfoLayout = linkInfoLayout;
        this.fileNameText = fileNameText;
        this.fileLoadingBar = fileLoadingBar;
        this.fileLayout = fileLayout;
        this.fileSizeText = fileSizeText;
        this.fileTypeText = fileTypeText;
        this.fileDateText = fileDateText;
        this.fileIcon = fileIcon;
        this.errorText = errorText;
        this.previewContainer = previewContainer;
        this.containedBinding = containedBinding;
        // Links the included link preview binding to this one so it takes part in this binding's
        // rebinding; the field is assigned on the line before, so the call receives the parameter
        // rather than a null field.
        setContainedBinding(this.containedBinding);
        this.actionText = actionText;
        this.captionText = captionText;
        this.gridView = gridView;
        this.gridImage = gridImage;
        this.gridLoadingBar = gridLoadingBar;
        this.gridContainer = gridContainer;
        this.playIcon = playIcon;
        this.progressSeekBar = progressSeekBar;
        this.spacer = spacer;
        this.durationText = durationText;
        this.muteIcon = muteIcon;
        this.countText = countText;
        this.secondaryPlayIcon = secondaryPlayIcon;
        this.bottomLayout = bottomLayout;
        this.bottomImage = bottomImage;
        this.bottomLoadingBar = bottomLoadingBar;
        this.volumeSeekBar = volumeSeekBar;
    }
    /**
     * Returns mUser as it currently stands, which is null until something assigns it.
     */
    public BasicUser getUser() {
        return mUser;
    }
    /**
     * Each subclass decides how a new value updates its field and the views; no setter for
     * mExpanded is declared here.
     */
    public abstract void setUser(BasicUser user);
    public abstract void setFile(AttachmentMessage.File file);
    public abstract void setAttachmentMessage(AttachmentMessage attachmentMessage);
    public abstract void setLinkMessage(LinkMessage linkMessage);
    public abstract void setMessage(Message message);
    public abstract void setUploading(boolean uploading);
    public abstract void setFailed(boolean failed);

    /**
     * All view fields are public and final, so callers read them directly but no view can be
     * replaced after construction.
     */
    public final LinearLayout container;
  public final ViewAnimator contentAnimator;
  public final FrameLayout attachmentContainer;
  public final ImageView thumbnail;
  public final RelativeLayout linkContainer;
  public final TextView titleText;
  public final ProgressBar loadingBar;
  public final LinearLayout footerLayout;
  public final TextView timeText;
  public final ImageView avatarImage;
  public final ImageView statusImage;
  public final LinearLayout nameLayout;
  public final TextView nameText;
  public final TextView subtitleText;
  public final ImageView linkImage;
  public final TextView linkTitleText;
  public final TextView linkDescriptionText;
  public final ImageView linkIcon;
  public final RelativeLayout linkInfoLayout;
  public final TextView fileNameText;
  public final ProgressBar fileLoadingBar;
  public final LinearLayout fileLayout;
  public final TextView fileSizeText;
  public final TextView fileTypeText;
  public final TextView fileDateText;
  public final ImageView fileIcon;
  public final TextView errorText;
  public final FrameLayout previewContainer;
  /**
   * Holds the included link preview's own binding rather than a plain view; it is linked to this
   * binding in the constructor.
   */
  public final LinkPreviewBaseBinding containedBinding;
  public final TextView actionText;
  public final TextView captionText;
  /**
   * StaggeredGridView comes from the external etsy grid library, unlike the platform widgets used
   * for the other fields.
   */
  public final StaggeredGridView gridView;
  public final ImageView gridImage;
  public final ProgressBar gridLoadingBar;
  public final FrameLayout gridContainer;
  public final ImageView playIcon;
  public final SeekBar progressSeekBar;
  /**
   * Space here is the support library class from android.support.v4.widget, not
   * android.widget.Space.
   */
  public final Space spacer;
  public final TextView durationText;
  public final ImageView muteIcon;
  public final TextView countText;
  public final ImageView secondaryPlayIcon;
}
