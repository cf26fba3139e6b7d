/*
 * Declares the binding for the single-opinion poll list item. It holds final references to the
 * item's views and to three nested bindings, and declares nine bindable variables whose abstract
 * setters a subclass implements. The static inflate methods load
 * list_item_message_single_opinion_poll through DataBindingUtil and cast the result to this type,
 * so that layout must bind to a subclass of it. A caller inflates the layout and then calls the
 * setters, and the subclass turns each stored value into view updates.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;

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

public abstract class SingleOpinionPollItemBinding extends ViewDataBinding {
  public final TextView initials;

  public final Button respondButton;

  public final TextView headerText;

  public final TextView bodyText;

  /**
   * Nested binding for the included header layout. The constructor registers it with
   * setContainedBinding, as it does lastResponseLayout and dialogTopLine.
   */
  public final CustomMessageHeaderBinding customMessageHeader;

  public final ImageView icon;

  public final ImageView pollImage;

  public final UserTextBinding lastResponseLayout;

  public final LinearLayout countLayout;

  public final ImageView thumbIcon;

  public final TextView upVotes;

  public final FrameLayout frame;

  public final ImageView statusIcon;

  public final CircleImageView avatar;

  public final ProgressBar progressBar;

  public final TextView percentText;

  public final LinearLayout footerLayout;

  public final ImageView bulletIcon;

  public final CardView card;

  public final ViewBaseBinding dialogTopLine;

  public final TextView totalVotes;

  public final ImageView thumbDownIcon;

  /**
   * Backing fields for the bindable variables. They are protected so the subclass's setters can
   * store into them and its rebind step can read them back.
   */
  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected String mText;

  @Bindable
  protected boolean mOurs;

  @Bindable
  protected long mTimestamp;

  @Bindable
  protected SingleChoiceMessage mPoll;

  @Bindable
  protected BasicUser mAuthor;

  @Bindable
  protected Message mMessage;

  @Bindable
  protected int mProgress;

  @Bindable
  protected BasicUser mUser;

  /**
   * Takes views that have already been located, in a fixed argument order, and stores each one.
   * localFieldCount passes through to ViewDataBinding unchanged. Each setContainedBinding call
   * comes after its field is assigned, because the call reads the field and would otherwise
   * receive null.
   */
  protected SingleOpinionPollItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView initials, Button respondButton, TextView headerText,
      TextView bodyText, CustomMessageHeaderBinding customMessageHeader, ImageView icon,
      ImageView pollImage, UserTextBinding lastResponseLayout, LinearLayout countLayout,
      ImageView thumbIcon, TextView upVotes, FrameLayout frame, ImageView statusIcon,
      CircleImageView avatar, ProgressBar progressBar, TextView percentText,
      LinearLayout footerLayout, ImageView bulletIcon, CardView card,
      ViewBaseBinding dialogTopLine, TextView totalVotes, ImageView thumbDownIcon) {
    super(bindingComponent, root_, localFieldCount);
    this.initials = initials;
    this.respondButton = respondButton;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.customMessageHeader = customMessageHeader;
    setContainedBinding(this.customMessageHeader);
    this.icon = icon;
    this.pollImage = pollImage;
    this.lastResponseLayout = lastResponseLayout;
    setContainedBinding(this.lastResponseLayout);
    this.countLayout = countLayout;
    this.thumbIcon = thumbIcon;
    this.upVotes = upVotes;
    this.frame = frame;
    this.statusIcon = statusIcon;
    this.avatar = avatar;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.footerLayout = footerLayout;
    this.bulletIcon = bulletIcon;
    this.card = card;
    this.dialogTopLine = dialogTopLine;
    setContainedBinding(this.dialogTopLine);
    this.totalVotes = totalVotes;
    this.thumbDownIcon = thumbDownIcon;
  }

  public abstract void setEnabled(boolean enabled);

  public abstract void setText(String text);

  public abstract void setOurs(boolean ours);

  public abstract void setTimestamp(long timestamp);

  public abstract void setPoll(SingleChoiceMessage poll);

  public abstract void setAuthor(BasicUser author);

  public abstract void setMessage(Message message);

  public abstract void setProgress(int progress);

  public abstract void setUser(BasicUser user);

  /**
   * Uses DataBindingUtil's default DataBindingComponent. The four-argument overload lets a caller
   * supply its own component instead.
   */
  public static SingleOpinionPollItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SingleOpinionPollItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // If the layout's binding is not a SingleOpinionPollItemBinding, the cast throws
    // ClassCastException.
    return (SingleOpinionPollItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_single_opinion_poll, root, attachToRoot, bindingComponent);
  }
}
