/*
 * Binds one chat list item that shows a multi-image attachment. It sets the sender initial and
 * avatar from the user, the alignment, padding, colours and status icon from ownMessage, the top
 * margins from sent, and the like, count and info views from the message. Each setter records its
 * input as a bit in dirtyFlags and requests a rebind. executeBindings takes and clears those bits
 * under a lock, computes only the values whose inputs changed and writes only those views, then
 * binds the included header last. The header is a contained binding: this class forwards the
 * lifecycle owner, invalidation and pending-state checks to it, and its whole-object changes
 * arrive through onFieldChange.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Adds the dirty-bit bookkeeping and the executeBindings pass to its parent. The views it writes,
 * such as titleText and card, and the inputs mIsSent, mIsOwnMessage, mUser and mMessage all come
 * from MessageAttachmentMultipleImageBinding.
 */
public class ListItemMessageAttachmentImagesBinding extends MessageAttachmentMultipleImageBinding {

  /**
   * Records that slot 2, the attachmentLayout, includes layout_message_header, and that the
   * binding for that include goes into slot 16 of the bindings array.
   */
  @Nullable
  private static final IncludedLayouts INCLUDED_LAYOUTS;

  /**
   * Maps view ids in the layout to slots of the bindings array, for views that are found by id
   * rather than by a binding tag.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDED_LAYOUTS =
        new IncludedLayouts(27);
    INCLUDED_LAYOUTS.setIncludes(2,
        new String[] {"layout_message_header"},
        new int[] {16},
        new int[] {R.layout.layout_message_header});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(quaridor.connectlybase.R.id.viewPager, 17);
    VIEW_IDS.put(quaridor.connectlybase.R.id.gridImages, 18);
    VIEW_IDS.put(quaridor.connectlybase.R.id.multiImages, 19);
    VIEW_IDS.put(quaridor.connectlybase.R.id.image1, 20);
    VIEW_IDS.put(quaridor.connectlybase.R.id.image2, 21);
    VIEW_IDS.put(quaridor.connectlybase.R.id.image3, 22);
    VIEW_IDS.put(quaridor.connectlybase.R.id.layoutMessageCount, 23);
    VIEW_IDS.put(quaridor.connectlybase.R.id.progressLayout, 24);
    VIEW_IDS.put(quaridor.connectlybase.R.id.progress, 25);
    VIEW_IDS.put(quaridor.connectlybase.R.id.actionLayout, 26);
        VIEW_IDS.put(R.id.mediaFrame, 27);
        VIEW_IDS.put(R.id.label, 28);
        VIEW_IDS.put(R.id.textReactionCount, 29);
        VIEW_IDS.put(R.id.iconStar, 30);
    }

  /**
   * Bit 0x1 is the header, 0x2 sent, 0x4 ownMessage, 0x8 user, 0x10 message and 0x80 a full
   * refresh. The starting value of -1 sets every bit until the constructor's invalidateAll
   * replaces it with 0x80. Reads and writes of this field happen inside synchronized(this).
   */
  private long dirtyFlags = -1;

  /**
   * These four views are written only by this class and are not exposed by the parent; they come
   * from slots 15, 2, 3 and 9.
   */
  @NonNull
  private final ImageView messageStatusIcon;

  @NonNull
  private final LinearLayout attachmentLayout;

  @NonNull
  private final LinearLayout infoLayout;

  @NonNull
  private final TextView likeCountText;

  public ListItemMessageAttachmentImagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Finds the tagged views, the id-mapped views and the included header under root, and fills a
    // 31-slot array that the private constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, INCLUDED_LAYOUTS, VIEW_IDS));
  }

  private ListItemMessageAttachmentImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the included header binding, which is
    // the slot that case 0 of onFieldChange handles.
    super(bindingComponent, root, 1
      , (LinearLayout) bindings[26]
      , (TextView) bindings[13]
      , (ImageView) bindings[10]
      , (StaggeredGridView) bindings[18]
      , (MessageHeaderBinding2) bindings[16]
      , (ImageView) bindings[20]
      , (ImageView) bindings[21]
      , (ImageView) bindings[22]
      , (ImageView) bindings[11]
      , (TextView) bindings[12]
      , (LinearLayout) bindings[23]
      , (ImageView) bindings[6]
      , (TextView) bindings[5]
      , (FrameLayout) bindings[0]
      , (LinearLayout) bindings[19]
      , (CircleImageView) bindings[14]
      , (ProgressBar) bindings[25]
      , (FrameLayout) bindings[24]
      , (ImageView) bindings[8]
      , (CardView) bindings[1]
      , (TextView) bindings[7]
      , (ImageView) bindings[4]
      , (ViewPager) bindings[17]
                , (android.widget.FrameLayout) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.ImageView) bindings[30]);
    // The tags that mapBindings used to find these views are cleared, so they do not stay behind
    // as ordinary view tags.
    this.titleText.setTag(null);
    this.avatarImage.setTag(null);
    this.statusImage.setTag(null);
    this.countText.setTag(null);
    this.likeImage.setTag(null);
    this.messageStatusIcon = (ImageView) bindings[15];
    this.messageStatusIcon.setTag(null);
    this.attachmentLayout = (LinearLayout) bindings[2];
    this.attachmentLayout.setTag(null);
    this.infoLayout = (LinearLayout) bindings[3];
    this.infoLayout.setTag(null);
    this.likeCountText = (TextView) bindings[9];
    this.likeCountText.setTag(null);
    this.timeText.setTag(null);
    this.contentFrame.setTag(null);
    this.profileImage.setTag(null);
    this.overlayImage.setTag(null);
    this.card.setTag(null);
    this.captionText.setTag(null);
    this.actionIcon.setTag(null);
    // setRootTag links root back to this binding. invalidateAll then makes the first
    // executeBindings pass write every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x80 alone replaces any earlier bits. Every apply mask in executeBindings
        // includes 0x80, so this single bit reruns all of them, plus the styling group that checks
        // only 0x80.
        dirtyFlags = 0x80L;
    }
    // The header keeps its own flags, so it has to be invalidated separately.
    layoutMessageHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included header counts as pending here, because executeBindings ends by
    // binding the header.
    if (layoutMessageHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any variable id not listed below; in that case no setter is called.
    boolean variableSet = true;
        if (BR.sent == variableId) {
            setSent((Boolean) variable);
        }
        else if (BR.ownMessage == variableId) {
            setOwnMessage((Boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.file == variableId) {
            setFile((AttachmentMessage.File) variable);
        }
        else if (BR.chat == variableId) {
            setChat((Chat) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setSent(boolean sent) {
    // Setters of this shape store the value, set their own bit under the lock, notify property
    // observers and schedule a rebind. Because the bits accumulate, several setter calls made
    // before the rebind runs are handled together in one executeBindings pass.
    this.mIsSent = sent;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.sent);
    super.requestRebind();
  }

  @Override
  public void setOwnMessage(boolean ownMessage) {
    this.mIsOwnMessage = ownMessage;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.ownMessage);
    super.requestRebind();
  }

  @Override
  public void setUser(@Nullable BasicUser user) {
    this.mUser = user;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.user);
    super.requestRebind();
  }

  @Override
  public void setMessage(@Nullable Message message) {
    this.mMessage = message;
    synchronized(this) {
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.message);
    super.requestRebind();
  }

  public void setFile(@Nullable AttachmentMessage.File file) {
    // Only stores the file; it sets no bit and requests no rebind.
    this.mFile = file;
  }

  public void setChat(@Nullable Chat chat) {
    this.mChat = chat;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The included header gets the same lifecycle owner, so the item and its header share one
    // owner.
    super.setLifecycleOwner(lifecycleOwner);
    layoutMessageHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the header. A change in any other slot is ignored and reported as no change.
    switch (localFieldId) {
      case 0 :
        return onHeaderChanged((MessageHeaderBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderChanged(MessageHeaderBinding2 HeaderObj, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
    // property of the header returns false and marks nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A setter called during this pass therefore
    // marks fresh bits for the next pass instead of having them wiped out here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The model fields are read once into locals, so the whole pass works from one consistent set
    // of inputs.
    boolean sent = mIsSent;
    boolean ownMessage = mIsOwnMessage;
    BasicUser user = mUser;
    Message message = mMessage;
    boolean notSent;
    float cardMarginTop;
    float contentFrameMarginTop;

    // The bits OR-ed into the local copy from here on only record which branch of each condition
    // was taken. They stay in this method and never reach the field.
    if ((dirtyFlags & 0x86L) != 0) {
        if ((dirtyFlags & 0x82L) != 0) {
            if (sent) {
                dirtyFlags |= 0x2000000L;
                dirtyFlags |= 0x800000000L;
            }
            else {
                dirtyFlags |= 0x1000000L;
                dirtyFlags |= 0x400000000L;
            }
        }
        if ((dirtyFlags & 0x86L) != 0) {
            if (sent) {
                dirtyFlags |= 0x8000000L;
            }
            else {
                dirtyFlags |= 0x4000000L;
            }
        }
        // Example: sent true gives the content frame a zero top margin and the card the
        // minus_two_dp margin, which pulls the card upward. sent false gives two_dp and zero.
        if ((dirtyFlags & 0x82L) != 0) {
            // read sent ? zero : twoDp
            contentFrameMarginTop = (sent) ? (contentFrame.getResources().getDimension(R.dimen.zero)) : (contentFrame.getResources().getDimension(R.dimen.two_dp));
            // read sent ? minusTwoDp : zero
            cardMarginTop = (sent) ? (card.getResources().getDimension(R.dimen.minus_two_dp)) : (card.getResources().getDimension(R.dimen.zero));
        }
        else {
            // When only ownMessage changed, these zero margins are computed but never applied,
            // because the apply step for margins checks 0x82.
            contentFrameMarginTop = 0f;
            cardMarginTop = 0f;
        }
        // notSent drives the initial-visibility step below, through bit 0x80000.
        notSent = !sent;
        if ((dirtyFlags & 0x86L) != 0) {
            if (notSent) {
                dirtyFlags |= 0x80000L;
            }
            else {
                dirtyFlags |= 0x40000L;
            }
        }
    }
    else {
        contentFrameMarginTop = 0f;
        cardMarginTop = 0f;
        notSent = false;
    }

    float contentFramePaddingRight;
    int cardBackgroundColor;
    float contentFramePaddingLeft;
    int statusVisibility;
    // Example: an own message uses the self_ margin dimensions, the bg_message_ours colour and a
    // visible status icon (0). Another user's message uses the other dimensions and colour and
    // hides the icon (8, GONE).
    if ((dirtyFlags & 0x84L) != 0) {
        if ((dirtyFlags & 0x84L) != 0) {
            if (ownMessage) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x8000000000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x4000000000L;
            }
        }
        // read ownMessage ? selfMesssageParentMarginRight : messsageParentMarginRight
        contentFramePaddingRight = (ownMessage) ? (contentFrame.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)) : (contentFrame.getResources().getDimension(R.dimen.messsage_parent_margin_right));
        // read ownMessage ? bgMessageOurs : bgMessageOthers
        cardBackgroundColor = (ownMessage) ? (getColorFromResource(card, R.color.bg_message_ours)) : (getColorFromResource(card, R.color.bg_message_others));
        // read ownMessage ? selfMesssageParentMarginLeft : messsageParentMarginLeft
        contentFramePaddingLeft = (ownMessage) ? (contentFrame.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)) : (contentFrame.getResources().getDimension(R.dimen.messsage_parent_margin_left));
        // read ownMessage ? 0 : 8
        statusVisibility = (ownMessage) ? (0) : (8);
    }
    else {
        // These fallback values are never written to views, because the matching apply group is
        // also guarded by 0x84.
        contentFramePaddingRight = 0f;
        cardBackgroundColor = 0;
        statusVisibility = 0;
        contentFramePaddingLeft = 0f;
    }

    String userInitial;
    String userAvatarUrl;
    if ((dirtyFlags & 0x88L) != 0) {
        String userName;
        // A null user gives a null name and a null URL, so the initial text is cleared and
        // loadImageUrl receives null.
        if (user != null) {
            userName = user.getDisplayName();
            userAvatarUrl = user.getImageUrl();
        }
        else {
            userName = null;
            userAvatarUrl = null;
        }
        // read userName.substring(0, 1).toUpperCase()
        String userFirstLetter = (userName != null && !userName.isEmpty()) ? (userName.substring(0, 1)) : (null);
        // For example, "anna" gives "A" and a null name gives null. An empty name also gives
        // null.
        userInitial = (userFirstLetter != null) ? (userFirstLetter.toUpperCase()) : (null);
    }
    else {
        userAvatarUrl = null;
        userInitial = null;
    }

    int likeColor;
    int attachmentIconVisibility;
    String commentCountStr;
    String likeCountStr;
    String personalResourceCountStr;
    int messageStatus;
    boolean isTypeThree;
    int messageType;
    Drawable likeDrawable;
    if ((dirtyFlags & 0x90L) != 0) {
        long commentCount;
        long personalResourceCount;
        long unreadCount;
        int likeCount;
        boolean messageLike;
        boolean messageIsLiked;
        // A null message binds zeros and false: the counts show "0", the outline thumb is tinted
        // grey, the status is 0 and the type is 0.
        if (message != null) {
            commentCount = message.getMessageCount();
            personalResourceCount = message.getPersonalResourceCount();
            unreadCount = message.getUnreadCount();
            messageType = message.getMessageType();
            // The likes count is narrowed to int, while the comment, resource and unread counts
            // stay long.
            likeCount = (int) message.getLikesCount();
            messageLike = message.isLiked();
            messageStatus = message.getStatus();
            messageIsLiked = message.isLiked();
        }
        else {
            messageType = 0;
            likeCount = 0;
            messageLike = false;
            commentCount = 0;
            personalResourceCount = 0;
            unreadCount = 0;
            messageStatus = 0;
            messageIsLiked = false;
        }
        if((dirtyFlags & 0x90L) != 0) {
            if(messageLike) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if((dirtyFlags & 0x90L) != 0) {
            if(messageIsLiked) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        // String.valueOf turns each count into text; for example, 12 gives "12". The value of
        // getMessageCount ends up in timeText and the value of getPersonalResourceCount in
        // captionText.
        commentCountStr = String.valueOf(commentCount);
        personalResourceCountStr = String.valueOf(personalResourceCount);
        // Only a count above zero counts as unread, so a negative unread count is handled the same
        // way as zero.
        boolean hasUnread = unreadCount > 0;
        isTypeThree = messageType == 3;
        likeCountStr = String.valueOf(likeCount);
        // read like ? drawableFilledLike : drawableDefaultLike
        likeDrawable = (messageLike) ? (getDrawableFromResource(likeImage, R.drawable.ic_thumb_up_filled_grey600_24dp)) : (getDrawableFromResource(likeImage, R.drawable.ic_thumb_up_grey600_24dp));
        // read isLiked ? blue : grey
        likeColor = (messageIsLiked) ? (getColorFromResource(likeImage, R.color.md_blue_600)) : (getColorFromResource(likeImage, R.color.md_grey_600));
        if((dirtyFlags & 0x90L) != 0) {
            if(hasUnread) {
                    dirtyFlags |= 0x200000000L;
            }
            else {
                    dirtyFlags |= 0x100000000L;
            }
        }
        if((dirtyFlags & 0x90L) != 0) {
            if(isTypeThree) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so an unread count of 0 hides the icon.
        attachmentIconVisibility = (hasUnread) ? (0) : (8);
    }
    else {
        // These fallbacks are also never written to views, because their apply group checks 0x90
        // as well.
        likeDrawable = null;
        personalResourceCountStr = null;
        likeCountStr = null;
        commentCountStr = null;
        messageType = 0;
        isTypeThree = false;
        likeColor = 0;
        attachmentIconVisibility = 0;
        messageStatus = 0;
    }

    // the type 2 check is only read when the message is not of type 3
    boolean isTypeTwo = (dirtyFlags & 0x40000000L) != 0 && messageType == 2;

    // Bits 0x4000000 and 0x80000 are set above only when sent is false, so showInitial can become
    // true only for an unsent message, and then only when it is not the user's own message.
    boolean showInitial;
    if ((dirtyFlags & 0x4080000L) != 0) {
        if ((dirtyFlags & 0x84L) != 0) {
            if (ownMessage) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x8000000000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x4000000000L;
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            showInitial = !ownMessage;
        }
        else {
            showInitial = false;
        }
    }
    else {
        showInitial = false;
    }

    int initialVisibility;
    float attachmentLayoutPaddingLeft;
    int profileImageVisibility;
    // Example: with sent false and ownMessage false, the initial and the profile image are both
    // shown and the left padding is sixteen_dp. If sent or ownMessage is true, both are hidden and
    // the padding is zero.
    if ((dirtyFlags & 0x86L) != 0) {
        // the initial is shown only for received messages that are not sent
        if (!notSent) {
            showInitial = false;
        }
        boolean sentOrOwnMessage = sent || ownMessage;
        if ((dirtyFlags & 0x86L) != 0) {
            if (showInitial) {
                    dirtyFlags |= 0x2000000000L;
            }
            else {
                    dirtyFlags |= 0x1000000000L;
            }
        }
        if ((dirtyFlags & 0x86L) != 0) {
            if (sentOrOwnMessage) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400000L;
            }
        }
        initialVisibility = (showInitial) ? (0) : (8);
        // read sentOrOwnMessage ? zero : sixteenDp
        attachmentLayoutPaddingLeft = (sentOrOwnMessage) ? (attachmentLayout.getResources().getDimension(R.dimen.zero)) : (attachmentLayout.getResources().getDimension(R.dimen.sixteen_dp));
        profileImageVisibility = (sentOrOwnMessage) ? (8) : (0);
    }
    else {
        attachmentLayoutPaddingLeft = 0f;
        profileImageVisibility = 0;
        initialVisibility = 0;
    }

    int infoLayoutVisibility;
    // isTypeTwo depends on bit 0x40000000, which the message block sets only when the type is not
    // 3. A null message reads as type 0 and hides the info layout (8).
    if ((dirtyFlags & 0x90L) != 0) {
        // message types 2 and 3 show the info layout
        boolean showInfoLayout = isTypeThree || isTypeTwo;
        if ((dirtyFlags & 0x90L) != 0) {
            if (showInfoLayout) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
        infoLayoutVisibility = (showInfoLayout) ? (0) : (8);
    }
    else {
        infoLayoutVisibility = 0;
    }

    // From here on, each group writes its views only when one of its input bits or the
    // full-refresh bit is set. A change to sent alone therefore leaves the user and message views
    // untouched.
    if ((dirtyFlags & 0x88L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, userInitial);
        this.layoutMessageHeader.setUser(user);
        ImageBindings.loadImageUrl(this.profileImage, userAvatarUrl);
    }
    if ((dirtyFlags & 0x86L) != 0) {
        this.titleText.setVisibility(initialVisibility);
        ViewBindingAdapter.setPaddingLeft(this.attachmentLayout, attachmentLayoutPaddingLeft);
        this.profileImage.setVisibility(profileImageVisibility);
    }
    // This styling has no model input. The white tints, the count font and the grey overlay tint
    // are applied only on a full refresh.
    if ((dirtyFlags & 0x80L) != 0) {
        // api target 8
        if (getBuildSdkInt() >= 8) {
            this.avatarImage.setColorFilter(getColorFromResource(avatarImage, android.R.color.white));
            this.statusImage.setColorFilter(getColorFromResource(statusImage, android.R.color.white));
        }
        FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
        ImageBindings.setTint(this.overlayImage, getColorFromResource(overlayImage, R.color.grey_600));
    }
    if ((dirtyFlags & 0x84L) != 0) {
        // The header's setIncoming is given ownMessage unchanged, and its setShowDetails below is
        // given sent.
        this.layoutMessageHeader.setIncoming(ownMessage);
        this.messageStatusIcon.setVisibility(statusVisibility);
        ViewBindingAdapter.setPaddingLeft(this.contentFrame, contentFramePaddingLeft);
        ViewBindingAdapter.setPaddingRight(this.contentFrame, contentFramePaddingRight);
        LayoutBindings.setAlignRight(this.card, ownMessage);
        this.card.setCardBackgroundColor(cardBackgroundColor);
    }
    if ((dirtyFlags & 0x82L) != 0) {
        this.layoutMessageHeader.setShowDetails(sent);
        LayoutBindings.setMarginTop(this.contentFrame, contentFrameMarginTop);
        LayoutBindings.setMarginTop(this.card, cardMarginTop);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        this.layoutMessageHeader.setMessage(message);
        ImageViewBindingAdapter.setImageDrawable(this.likeImage, likeDrawable);
        // The raw status code is passed to MessageAdapter.setMessageStatus for messageStatusIcon;
        // it is 0 for a null message.
        MessageAdapter.setMessageStatus(this.messageStatusIcon, messageStatus);
        this.infoLayout.setVisibility(infoLayoutVisibility);
        TextViewBindingAdapter.setText(this.likeCountText, likeCountStr);
        TextViewBindingAdapter.setText(this.timeText, commentCountStr);
        TextViewBindingAdapter.setText(this.captionText, personalResourceCountStr);
        this.actionIcon.setVisibility(attachmentIconVisibility);
        // api target 21
        if (getBuildSdkInt() >= 21) {
            this.likeImage.setImageTintList(Converters.convertColorToColorStateList(likeColor));
        }
    }
    // The header is bound last, after setUser, setMessage, setIncoming and setShowDetails above
    // have given it this pass's values.
    executeBindingsOn(layoutMessageHeader);
  }

    @Override
    public void setCompact(boolean compact) {
        // Stores the compact flag and notifies observers of BR.compact. Unlike the setters above,
        // it sets no dirty bit.
        this.mCompact = compact;
        notifyPropertyChanged(quaridor.connectlybase.BR.compact);
        super.requestRebind();
    }
}
