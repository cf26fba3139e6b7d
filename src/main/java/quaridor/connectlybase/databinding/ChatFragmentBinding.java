/*
 * Holds typed references to the views and nested bindings of the R.layout.fragment_chat layout.
 * The concrete binding for that layout is created by the data binding library and reached through
 * the static inflate methods. Its constructor receives every view and included binding, stores
 * each one in a final field, and registers each nested binding with this one as it goes. Callers
 * then read the public fields directly instead of looking views up by id. The fields are final, so
 * one instance stays tied to one inflated view tree for its whole life.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.message.ChatBottomLayout;
import quaridor.connectlybase.ui.view.RecyclerViewEmptySupport;
import quaridor.connectlybase.ui.view.TopAlignedImageView;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

/**
 * Abstract because the data binding library supplies the concrete subclass that actually finds the
 * views in the inflated tree and passes them up through the protected constructor.
 */
public abstract class ChatFragmentBinding extends ViewDataBinding {
    /**
     * Declared ahead of the other fields but taken as the last two constructor arguments, so a
     * subclass must pass them after footerLayout.
     */
    public final android.widget.LinearLayout bottomPanel;
    public final android.widget.LinearLayout messageContainer;
  /**
   * Fields typed as another binding class wrap an included sub-layout; the constructor registers
   * every one of them as a contained binding, while plain view fields are only stored.
   */
  public final AttachmentLayoutBinding bindingRoot;

  public final AttachmentLayoutBinding toolbarBinding;

  public final AnnouncementDetailsBinding bottomBarBinding;

  public final ImageButton sendButton;

  public final LinearLayout attachmentLayout;

  public final LinearLayout emojiLayout;

  public final LinearLayout composerLayout;

  public final AttachmentLayoutBinding replyBinding;

  public final TopAlignedImageView avatarImage;

  public final LinearLayout headerLayout;

  public final ChatBottomLayout bottomLayout;

  public final AttachmentLayoutBinding listBinding;

  public final TouchInterceptorLayout touchInterceptor;

  public final AttachmentLayoutBinding emptyStateBinding;

  public final AttachmentLayoutBinding footerBinding;

  public final RecyclerViewEmptySupport messageList;

  public final ListItemMessageDatePanelBinding progressBinding;

  public final TextView titleText;

  public final AttachmentLayoutBinding dialogBinding;

  public final EventDetailsBinding menuBinding;

  public final AttachmentLayoutBinding quoteBinding;

  public final AttachmentLayoutBinding attachBinding;

  public final LinkPreviewBaseBinding recordBinding;

  public final MessageItemBinding3 stickerBinding;

  public final AttachmentLayoutBinding pickerBinding;

  public final LinearLayout rootLayout;

  public final LinearLayout contentLayout;

  public final RecyclerViewEmptySupport conversationList;

  public final LinearLayout typingLayout;

  public final EditText messageInput;

  public final ImageView cameraButton;

  public final ImageView micButton;

  public final LinearLayout recordLayout;

  public final LinearLayout replyLayout;

  public final PollAggregationBinding previewBinding;

  public final AttachmentLayoutBinding linkBinding;

  public final AttachmentLayoutBinding gifBinding;

  public final ImageView emojiButton;

  public final ViewAnimator switcher;

  public final TextView counterText;

  public final AttachmentLayoutBinding mediaBinding;

  public final AttachmentLayoutBinding locationBinding;

  public final LinearLayout selectionLayout;

  public final ImageView selectionIcon;

  public final ImageView attachButton;

  public final TextView statusText;

  public final LinearLayout footerLayout;

  /**
   * Argument order must match the subclass call exactly, since many neighbouring parameters share
   * a type, such as AttachmentLayoutBinding, LinearLayout or ImageView. Swapping two of them would
   * still compile but put views in the wrong fields. All fields are assigned once here and never
   * change afterwards.
   */
  protected ChatFragmentBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, AttachmentLayoutBinding bindingRoot,
      AttachmentLayoutBinding toolbarBinding,
      AnnouncementDetailsBinding bottomBarBinding, ImageButton sendButton,
      LinearLayout attachmentLayout, LinearLayout emojiLayout, LinearLayout composerLayout,
      AttachmentLayoutBinding replyBinding, TopAlignedImageView avatarImage,
      LinearLayout headerLayout, ChatBottomLayout bottomLayout, AttachmentLayoutBinding listBinding,
      TouchInterceptorLayout touchInterceptor, AttachmentLayoutBinding emptyStateBinding,
      AttachmentLayoutBinding footerBinding, RecyclerViewEmptySupport messageList,
      ListItemMessageDatePanelBinding progressBinding, TextView titleText,
      AttachmentLayoutBinding dialogBinding, EventDetailsBinding menuBinding,
      AttachmentLayoutBinding quoteBinding, AttachmentLayoutBinding attachBinding,
      LinkPreviewBaseBinding recordBinding, MessageItemBinding3 stickerBinding,
      AttachmentLayoutBinding pickerBinding, LinearLayout rootLayout, LinearLayout contentLayout,
      RecyclerViewEmptySupport conversationList, LinearLayout typingLayout, EditText messageInput,
      ImageView cameraButton, ImageView micButton, LinearLayout recordLayout,
      LinearLayout replyLayout, PollAggregationBinding previewBinding,
      AttachmentLayoutBinding linkBinding, AttachmentLayoutBinding gifBinding,
      ImageView emojiButton, ViewAnimator switcher, TextView counterText,
      AttachmentLayoutBinding mediaBinding, AttachmentLayoutBinding locationBinding,
      LinearLayout selectionLayout, ImageView selectionIcon, ImageView attachButton,
      TextView statusText, LinearLayout footerLayout
            , android.widget.LinearLayout bottomPanel
            , android.widget.LinearLayout messageContainer) {
    // The superclass is given the root view and localFieldCount, the number of observable values
    // this binding watches. It must run before any field assignment because Java requires the
    // super call first.
    super(bindingComponent, root, localFieldCount);
    this.bindingRoot = bindingRoot;
    // Each included binding is marked as contained in this one right after it is stored, so the
    // library handles it as part of this binding rather than as an independent one. The same
    // store-then-register pair is repeated for all twenty binding-typed fields below.
    setContainedBinding(this.bindingRoot);
    this.toolbarBinding = toolbarBinding;
    setContainedBinding(this.toolbarBinding);
    this.bottomBarBinding = bottomBarBinding;
    setContainedBinding(this.bottomBarBinding);
    this.sendButton = sendButton;
    this.attachmentLayout = attachmentLayout;
    this.emojiLayout = emojiLayout;
    this.composerLayout = composerLayout;
    this.replyBinding = replyBinding;
    setContainedBinding(this.replyBinding);
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.listBinding = listBinding;
    setContainedBinding(this.listBinding);
    this.touchInterceptor = touchInterceptor;
    this.emptyStateBinding = emptyStateBinding;
    setContainedBinding(this.emptyStateBinding);
    this.footerBinding = footerBinding;
    setContainedBinding(this.footerBinding);
    this.messageList = messageList;
    this.progressBinding = progressBinding;
    setContainedBinding(this.progressBinding);
    this.titleText = titleText;
    this.dialogBinding = dialogBinding;
    setContainedBinding(this.dialogBinding);
    this.menuBinding = menuBinding;
    setContainedBinding(this.menuBinding);
    this.quoteBinding = quoteBinding;
    setContainedBinding(this.quoteBinding);
    this.attachBinding = attachBinding;
    setContainedBinding(this.attachBinding);
    this.recordBinding = recordBinding;
    setContainedBinding(this.recordBinding);
    this.stickerBinding = stickerBinding;
    setContainedBinding(this.stickerBinding);
    this.pickerBinding = pickerBinding;
    setContainedBinding(this.pickerBinding);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.conversationList = conversationList;
    this.typingLayout = typingLayout;
    this.messageInput = messageInput;
    this.cameraButton = cameraButton;
    this.micButton = micButton;
    this.recordLayout = recordLayout;
    this.replyLayout = replyLayout;
    this.previewBinding = previewBinding;
    setContainedBinding(this.previewBinding);
    this.linkBinding = linkBinding;
    setContainedBinding(this.linkBinding);
    this.gifBinding = gifBinding;
    setContainedBinding(this.gifBinding);
    this.emojiButton = emojiButton;
    this.switcher = switcher;
    this.counterText = counterText;
    this.mediaBinding = mediaBinding;
    setContainedBinding(this.mediaBinding);
    this.locationBinding = locationBinding;
    setContainedBinding(this.locationBinding);
    this.selectionLayout = selectionLayout;
    this.selectionIcon = selectionIcon;
    this.attachButton = attachButton;
    this.statusText = statusText;
    this.footerLayout = footerLayout;
        // These two layouts are plain views, so unlike the binding-typed fields they are stored
        // without any registration step.
        this.bottomPanel = bottomPanel;
        this.messageContainer = messageContainer;
  }

  /**
   * Convenience overload that uses the application-wide default DataBindingComponent from
   * DataBindingUtil, the usual choice when no custom binding adapters are injected.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so there is one code path that does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater semantics: when true the new tree is added to root, and
   * when false root is only used for layout parameters.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // DataBindingUtil.inflate inflates fragment_chat and returns the binding generated for that
    // layout. The cast only succeeds if that generated binding extends this class, and it throws
    // ClassCastException otherwise.
    return (ChatFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }
}
