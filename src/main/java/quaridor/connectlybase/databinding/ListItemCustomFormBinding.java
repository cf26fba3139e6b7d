/*
 * Declares the abstract data-binding base for a custom-form message list item. It holds final
 * references to the item's views and to three included bindings, and declares bindable variables
 * whose abstract setters a concrete subclass implements. Callers get an instance through
 * `inflate`, which inflates the `list_item_message_custom_form` layout and casts the resulting
 * binding. They then push values through the setters, and the subclass turns those values into
 * view updates.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemCustomFormBinding extends ViewDataBinding {
    /**
     * Backing field for `setBodyText`, declared at the end of the class and implemented by the
     * subclass.
     */
    @android.databinding.Bindable
    protected String mBodyText;
  public final TextView bodyText;

  public final Button actionButton;

  public final TextView nameText;

  public abstract void setMessage(Message message);

  public abstract void setPosition(int position);

  public abstract void setCustomFormMessage(CustomFormMessage customFormMessage);

  /**
   * This field, `formActions` and `imageGrid` hold bindings of included layouts rather than plain
   * views; each one is registered with `setContainedBinding` in the constructor.
   */
  public final CustomMessageHeaderBinding formFields;

  public final UserTextBinding formActions;

  public final LinearLayout contentLayout;

  public final ImageView thumbnail;

  public final TextView timeText;

  public final FrameLayout attachmentFrame;

  public final ImageView replyImage;

  public abstract void setUser(BasicUser user);

  public abstract void setSelf(boolean self);

  public abstract void setSender(BasicUser sender);

  public abstract void setMessageId(long messageId);

  public abstract void setCompact(boolean compact);

  public final CircleImageView userAvatar;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final LinearLayout headerLayout;

  public final ImageView statusIcon;

  public final CardView cardView;

  public final ViewBaseBinding imageGrid;

  public final TextView countText;

  public final ImageView closeIcon;

  @Bindable
  protected Message message;

  @Bindable
  protected int position;

  @Bindable
  protected CustomFormMessage customFormMessage;

  @Bindable
  protected BasicUser user;

  @Bindable
  protected boolean self;

  @Bindable
  protected BasicUser sender;

  @Bindable
  protected long messageId;

  @Bindable
  protected boolean compact;

  /**
   * `_localFieldCount` goes straight to `ViewDataBinding` and sets how many observable local
   * fields that class tracks for this binding; the view arguments arrive already resolved from the
   * inflated layout.
   */
  protected ListItemCustomFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView bodyText, Button actionButton, TextView nameText, CustomMessageHeaderBinding formFields,
      UserTextBinding formActions, LinearLayout contentLayout, ImageView thumbnail,
      TextView timeText, FrameLayout attachmentFrame, ImageView replyImage,
      CircleImageView userAvatar, ProgressBar progressBar, TextView statusText,
      LinearLayout headerLayout, ImageView statusIcon, CardView cardView, ViewBaseBinding imageGrid,
      TextView countText, ImageView closeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.actionButton = actionButton;
    this.nameText = nameText;
    this.formFields = formFields;
    // Links the included binding to this one so its rebind requests go through this binding; the
    // same is done right after each of the other two included bindings is stored.
    setContainedBinding(this.formFields);
    this.formActions = formActions;
    setContainedBinding(this.formActions);
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.timeText = timeText;
    this.attachmentFrame = attachmentFrame;
    this.replyImage = replyImage;
    this.userAvatar = userAvatar;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.headerLayout = headerLayout;
    this.statusIcon = statusIcon;
    this.cardView = cardView;
    this.imageGrid = imageGrid;
    setContainedBinding(this.imageGrid);
    this.countText = countText;
    this.closeIcon = closeIcon;
  }

  public static ListItemCustomFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component, so callers that install none get
    // `DataBindingUtil`'s default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemCustomFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // The cast holds only if the binding generated for this layout is a subclass of this class;
    // `attachToRoot` follows the usual `LayoutInflater` rule for whether the view is added to
    // `root`.
    return (ListItemCustomFormBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_custom_form, root, attachToRoot, component);
  }

    public abstract void setBodyText(String bodyText);
}
