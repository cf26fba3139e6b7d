/*
 * Declares the binding for the task message list item: final references to the item's views, two
 * nested bindings for included layouts, and seven bindable variables whose abstract setters a
 * subclass must implement. The inflate methods load list_item_message_task through DataBindingUtil
 * and cast the result to this type. A caller inflates the layout, then sets message, task, author,
 * completed, priority, self and progress, and the subclass moves those values into the views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;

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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class TaskMessageItemBinding extends ViewDataBinding {
    /**
     * Bindable backing fields, like the ones further down. Their abstract setters, setSelf and
     * setProgress, are declared at the end of the class.
     */
    @android.databinding.Bindable
    protected boolean mSelf;
    @android.databinding.Bindable
    protected int mProgress;
    /**
     * These five view fields are passed as the last five constructor arguments, after arrowIcon.
     * discussionButton, menuButton and optionsButton are typed as plain View, so a caller must
     * cast them before using any subclass method.
     */
    public final android.widget.TextView actionButton;
    public final android.view.View discussionButton;
    public final android.view.View menuButton;
    public final android.view.View optionsButton;
    public final android.widget.ImageView thumbnail;
  public final TextView titleText;

  public final TextView dueText;

  public final TextView subtitleText;

  /**
   * Nested binding for the included header. The constructor registers it, and dialogTopLine, with
   * setContainedBinding.
   */
  public final CustomMessageHeaderBinding customMessageHeader;

  public final ImageView checkIcon;

  public final ImageView flagIcon;

  public final LinearLayout detailsLayout;

  public final ImageView dueIcon;

  public final TextView dueDateText;

  public final FrameLayout frame;

  public final ImageView statusIcon;

  public final CircleImageView avatar;

  public final ProgressBar progressBar;

  public final TextView countText;

  public final LinearLayout footerLayout;

  public final ImageView priorityIcon;

  public final CardView card;

  public final ViewBaseBinding dialogTopLine;

  public final TextView dateText;

  public final ImageView arrowIcon;

  /**
   * Backing fields that the subclass's setters store into. mMessage and mTask are separate
   * variables, so the layout can read generic message data and task data independently.
   */
  @Bindable
  protected Message mMessage;

  @Bindable
  protected TaskMessage mTask;

  @Bindable
  protected BasicUser mAuthor;

  @Bindable
  protected boolean mCompleted;

  @Bindable
  protected int mPriority;

  /**
   * Stores each view in argument order. localFieldCount is passed straight to ViewDataBinding.
   * Each setContainedBinding call follows its field assignment, because the call reads the field
   * and would otherwise receive null.
   */
  protected TaskMessageItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView titleText, TextView dueText, TextView subtitleText,
      CustomMessageHeaderBinding customMessageHeader, ImageView checkIcon, ImageView flagIcon,
      LinearLayout detailsLayout, ImageView dueIcon, TextView dueDateText, FrameLayout frame,
      ImageView statusIcon, CircleImageView avatar, ProgressBar progressBar, TextView countText,
      LinearLayout footerLayout, ImageView priorityIcon, CardView card,
      ViewBaseBinding dialogTopLine, TextView dateText, ImageView arrowIcon
            , android.widget.TextView actionButton
            , android.view.View discussionButton
            , android.view.View menuButton
            , android.view.View optionsButton
            , android.widget.ImageView thumbnail) {
    super(bindingComponent, root_, localFieldCount);
    this.titleText = titleText;
    this.dueText = dueText;
    this.subtitleText = subtitleText;
    this.customMessageHeader = customMessageHeader;
    setContainedBinding(this.customMessageHeader);
    this.checkIcon = checkIcon;
    this.flagIcon = flagIcon;
    this.detailsLayout = detailsLayout;
    this.dueIcon = dueIcon;
    this.dueDateText = dueDateText;
    this.frame = frame;
    this.statusIcon = statusIcon;
    this.avatar = avatar;
    this.progressBar = progressBar;
    this.countText = countText;
    this.footerLayout = footerLayout;
    this.priorityIcon = priorityIcon;
    this.card = card;
    this.dialogTopLine = dialogTopLine;
    setContainedBinding(this.dialogTopLine);
    this.dateText = dateText;
    this.arrowIcon = arrowIcon;
        this.actionButton = actionButton;
        this.discussionButton = discussionButton;
        this.menuButton = menuButton;
        this.optionsButton = optionsButton;
        this.thumbnail = thumbnail;
  }

  /**
   * Abstract setters for the bindable variables. They store nothing until a subclass supplies
   * them.
   */
  public abstract void setMessage(Message message);

  public abstract void setTask(TaskMessage task);

  public abstract void setAuthor(BasicUser author);

  public abstract void setCompleted(boolean completed);

  public abstract void setPriority(int priority);

  /**
   * Uses DataBindingUtil's default DataBindingComponent. The four-argument overload lets a caller
   * supply its own component.
   */
  public static TaskMessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TaskMessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    // If the layout's binding is not a TaskMessageItemBinding, the cast throws ClassCastException.
    return (TaskMessageItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_task, root, attachToRoot, bindingComponent);
  }

    /**
     * Setters for mSelf and mProgress, declared apart from the other setters. Like them, they are
     * abstract and have no behavior until a subclass supplies it.
     */
    public abstract void setSelf(boolean self);

    public abstract void setProgress(int progress);
}
