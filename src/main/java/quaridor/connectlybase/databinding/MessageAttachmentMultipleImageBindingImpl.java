/*
 * Binds a chat message row from four variables (first, self, user and message), using a bit set of
 * dirty flags so that only changed view groups are rewritten. Each setter stores its value, ORs
 * its bit into mDirtyFlags under the object lock and requests a rebind. executeBindings later
 * copies and clears the flags, then derives margins, paddings, visibilities, texts, colours and
 * the like icon. It writes a group of views only when that group's mask matches. The included
 * header binding is fed the user, message and flags, and is executed at the end of each pass. The
 * constructor calls invalidateAll, which sets bit 0x40; 0x40 is contained in every view group
 * mask, so the first pass binds everything.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

/**
 * headerBinding, bubbleCard, sizeText and the mFirst, mSelf, mSameSender, mUser, mMessage and
 * mChat fields are not declared here, so they come from MessageAttachmentLocationBinding or its
 * supertypes.
 */
public class MessageAttachmentMultipleImageBindingImpl extends MessageAttachmentLocationBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(19);
        // Binding slot 2 includes layout_message_header, whose binding ends up in slot 15 and is
        // passed up as the header binding.
        sIncludes.setIncludes(2, 
            new String[] {"layout_message_header"},
            new int[] {15},
            new int[] {R.layout.layout_message_header});
        // Views that are looked up by id rather than by binding tag go to slots 16 to 27, which
        // mapBindings fills along with the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.locationImage, 16);
        sViewsWithIds.put(R.id.locationInfo, 17);
        sViewsWithIds.put(R.id.layoutMessageCount, 18);
        sViewsWithIds.put(R.id.mapImage, 19);
        sViewsWithIds.put(R.id.addressLayout, 20);
        sViewsWithIds.put(R.id.infoButton, 21);
        sViewsWithIds.put(R.id.menuButton, 22);
        sViewsWithIds.put(R.id.reactionButton, 23);
        sViewsWithIds.put(R.id.cardView, 24);
        sViewsWithIds.put(R.id.bubbleView, 25);
        sViewsWithIds.put(R.id.locationView, 26);
        sViewsWithIds.put(R.id.locationAddress, 27);
    }
    // views
    @NonNull
    private final android.widget.TextView commentCountText;
    /**
     * The views kept in private fields are the comment count text (slot 11), this status image
     * (slot 14), the message layout (slot 2) and the actions layout (slot 5); only executeBindings
     * writes them.
     */
    @NonNull
    private final android.widget.ImageView statusImage;
    @NonNull
    private final android.widget.LinearLayout messageLayout;
    @NonNull
    private final android.widget.LinearLayout actionsLayout;

    public MessageAttachmentMultipleImageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns an array of 28 slots, one for each index
        // used in the include and id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private MessageAttachmentMultipleImageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, and the header binding uses it as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.Button) bindings[21]
                , (android.widget.Button) bindings[22]
                , (android.widget.Button) bindings[23]
                , (android.support.v7.widget.CardView) bindings[24]
                , (android.widget.FrameLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[27]);
        // The binding tags that mapBindings used to locate these views are cleared so they do not
        // linger on the views.
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.captionText.setTag(null);
        this.bubbleCard.setTag(null);
        this.timeText.setTag(null);
        this.commentCountText = (android.widget.TextView) bindings[11];
        this.commentCountText.setTag(null);
        this.statusImage = (android.widget.ImageView) bindings[14];
        this.statusImage.setTag(null);
        this.messageLayout = (android.widget.LinearLayout) bindings[2];
        this.messageLayout.setTag(null);
        this.actionsLayout = (android.widget.LinearLayout) bindings[5];
        this.actionsLayout.setTag(null);
        this.captionText.setTag(null);
        this.progressContainer.setTag(null);
        this.profileImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.sizeText.setTag(null);
        this.actionIcon.setTag(null);
        // setRootTag attaches this binding to the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        }
        else if (BR.first == variableId) {
            setFirst((java.lang.Boolean) variable);
        }
        else if (BR.self == variableId) {
            setSelf((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the chat; no dirty bit is set and no rebind is requested, and executeBindings
     * never reads mChat.
     */
    public void setChat(@Nullable quaridor.connectlybase.data.api.model.Chat Chat) {
        this.mChat = Chat;
    }
    @Override
    public void setFirst(boolean First) {
        this.mFirst = First;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.first);
        super.requestRebind();
    }
    @Override
    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageHeader((quaridor.connectlybase.databinding.MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageHeader(quaridor.connectlybase.databinding.MessageHeaderBinding2 MessageHeader, int fieldId) {
        // Only a change to all of the header's properties is accepted. Bit 0x1 is tested by none
        // of the masks in executeBindings, so in that pass it only leads to the header being
        // executed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit for the next pass instead of having it wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once gives every derived value in this pass the same snapshot.
        boolean FirstValue = mFirst;
        boolean SelfValue = mSelf;
        BasicUser UserValue = mUser;
        Message MessageValue = mMessage;
        boolean notFirst;
        float contentFrameMarginTop;
        float bubbleCardMarginTop;

        // 0x4c is set when first, self or invalidateAll is dirty. The higher bits ORed in below
        // exist only in the local copy and record which branch was taken for later checks. 0x20000
        // and 0x40000000, both set when first is false, are the ones that the showInitial step
        // tests.
        if ((dirtyFlags & 0x4cL) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {
                if (FirstValue) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (FirstValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                Resources frameResources;
                int frameMarginRes;
                // When first is true, the content frame's top margin is R.dimen.zero and the
                // card's top margin is R.dimen.minus_two_dp. When first is false they are
                // R.dimen.two_dp and R.dimen.zero.
                if (FirstValue) {
                    frameResources = progressContainer.getResources();
                    frameMarginRes = R.dimen.zero;
                }
                else {
                    frameResources = progressContainer.getResources();
                    frameMarginRes = R.dimen.two_dp;
                }
                contentFrameMarginTop = frameResources.getDimension(frameMarginRes);
                Resources cardResources;
                int cardMarginRes;
                if (FirstValue) {
                    cardResources = bubbleCard.getResources();
                    cardMarginRes = R.dimen.minus_two_dp;
                }
                else {
                    cardResources = bubbleCard.getResources();
                    cardMarginRes = R.dimen.zero;
                }
                bubbleCardMarginTop = cardResources.getDimension(cardMarginRes);
            }
            else {
                // Reached when only self is dirty; these zeros are never written, because the
                // margin write requires 0x44.
                contentFrameMarginTop = 0.0F;
                bubbleCardMarginTop = 0.0F;
            }
            notFirst = !FirstValue;
            if ((dirtyFlags & 0x4cL) != 0) {
                if(notFirst) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }
        else {
            contentFrameMarginTop = 0.0F;
            bubbleCardMarginTop = 0.0F;
            notFirst = false;
        }

        // 0x48 means self is dirty or invalidateAll ran; the values below depend only on
        // SelfValue.
        long selfFlags = dirtyFlags & 0x48L;
        float contentFramePaddingRight;
        float contentFramePaddingLeft;
        int statusVisibility;
        int bubbleColor;
        if (selfFlags != 0) {
            if (selfFlags != 0) {
                if(SelfValue) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
            }
            // For your own messages (self true), both horizontal paddings use the self_
            // dimensions; for others they use the plain ones.
            contentFramePaddingRight = SelfValue ? progressContainer.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)
                    : progressContainer.getResources().getDimension(R.dimen.messsage_parent_margin_right);
            Resources paddingResources;
            int paddingLeftRes;
            if (SelfValue) {
                paddingResources = progressContainer.getResources();
                paddingLeftRes = R.dimen.self_messsage_parent_margin_left;
            }
            else {
                paddingResources = progressContainer.getResources();
                paddingLeftRes = R.dimen.messsage_parent_margin_left;
            }
            contentFramePaddingLeft = paddingResources.getDimension(paddingLeftRes);
            // With self true, the status image is shown and the card gets bg_message_ours; with
            // self false, the status image is GONE and the card gets bg_message_others.
            statusVisibility = SelfValue ? View.VISIBLE : View.GONE;
            bubbleColor = SelfValue ? getColorFromResource(bubbleCard, R.color.bg_message_ours)
                    : getColorFromResource(bubbleCard, R.color.bg_message_others);
        }
        else {
            // These placeholders are never applied, because every write of these values requires
            // 0x48.
            contentFramePaddingRight = 0.0F;
            contentFramePaddingLeft = 0.0F;
            statusVisibility = 0;
            bubbleColor = 0;
        }

        String userInitial;
        String userProfileImage;
        int messageType = 0;
        // User or invalidateAll dirty. For example, the display name "alice" becomes the initial
        // "A". A null user gives a null initial and a null image URL, which are then passed to the
        // views as is.
        if ((dirtyFlags & 0x50L) != 0) {
            String userName;
            if (UserValue != null) {
                userProfileImage = UserValue.getImageUrl();
                userName = UserValue.getDisplayName();
            }
            else {
                userName = null;
                userProfileImage = null;
            }
            String firstLetter;
            if (userName != null) {
                // substring(0, 1) needs a name with at least one character.
                firstLetter = userName.substring(0, 1);
            }
            else {
                firstLetter = null;
            }
            if (firstLetter != null) {
                userInitial = firstLetter.toUpperCase();
            }
            else {
                userInitial = null;
            }
        }
        else {
            userInitial = null;
            userProfileImage = null;
        }

        long messageFlags = dirtyFlags & 0x60L;
        int readImageVisibility;
        String commentCountString;
        String likeCountString;
        int messageStatus;
        String unreadCountString;
        boolean isTypeThree;
        int likeTint;
        Drawable likeDrawable;
        // 0x60 means message or invalidateAll is dirty; every count and status shown in the row is
        // taken from the message here.
        if (messageFlags != 0) {
            int commentCount;
            boolean liked;
            long unreadCount;
            long likeCount;
            boolean likedForTint;
            // With a null message, every count is 0, so the texts read "0". The message is treated
            // as not liked, the status is 0 and messageType stays 0, which hides the actions.
            if (MessageValue != null) {
                // The comment count comes from getMessageCount and is narrowed to int before it is
                // formatted.
                commentCount = (int) MessageValue.getMessageCount();
                liked = MessageValue.isLiked();
                unreadCount = MessageValue.getUnreadCount();
                likeCount = MessageValue.getLikesCount();
                messageType = MessageValue.getMessageType();
                messageStatus = MessageValue.getStatus();
                likedForTint = MessageValue.isLiked();
            }
            else {
                commentCount = 0;
                liked = false;
                unreadCount = 0L;
                likeCount = 0L;
                messageStatus = 0;
                likedForTint = false;
            }
            if (messageFlags != 0) {
                if(liked) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(likedForTint) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            commentCountString = String.valueOf(commentCount);
            ImageView drawableTarget;
            int likeDrawableRes;
            // A liked message gets the filled thumb icon and an unliked one the outline icon; the
            // drawable is resolved through avatarImage's context.
            if (liked) {
                drawableTarget = this.avatarImage;
                likeDrawableRes = R.drawable.ic_thumb_up_filled_grey600_24dp;
            }
            else {
                drawableTarget = this.avatarImage;
                likeDrawableRes = R.drawable.ic_thumb_up_grey600_24dp;
            }
            likeDrawable = getDrawableFromResource(drawableTarget, likeDrawableRes);
            unreadCountString = String.valueOf(unreadCount);
            likeCountString = String.valueOf(likeCount);
            // The share icon is shown only for a share count above 0, as in the other message rows.
            boolean hasUnread = unreadCount > 0L;
            isTypeThree = messageType == 3;
            ImageView tintTarget;
            int likeTintRes;
            // The tint follows the same liked test: md_blue_600 when liked and md_grey_600 when
            // not.
            if (likedForTint) {
                tintTarget = this.avatarImage;
                likeTintRes = R.color.md_blue_600;
            }
            else {
                tintTarget = this.avatarImage;
                likeTintRes = R.color.md_grey_600;
            }
            likeTint = getColorFromResource(tintTarget, likeTintRes);
            if((dirtyFlags & 0x60L) != 0) {
                if(hasUnread) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(isTypeThree) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // The action icon is visible only when the unread count is above zero, for example
            // VISIBLE for 1 and GONE for 0.
            readImageVisibility = hasUnread ? View.VISIBLE : View.GONE;
        }
        else {
            // These are placeholders for passes that leave the message untouched, and the message
            // write block is skipped in those passes.
            likeDrawable = null;
            isTypeThree = false;
            likeTint = 0;
            readImageVisibility = 0;
            unreadCountString = null;
            messageStatus = 0;
            likeCountString = null;
            commentCountString = null;
        }

        // the type 2 check is only evaluated when the type is not 3
        boolean showActions = (dirtyFlags & 0x800000L) != 0 && messageType == 2;

        boolean showInitial;
        // Entered only when first was dirty and false. Then the initial is shown exactly when self
        // is false, so it requires both not first and not self.
        if ((dirtyFlags & 0x40020000L) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                if(SelfValue) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                showInitial = !SelfValue;
            }
            else {
                showInitial = false;
            }
        }
        else {
            showInitial = false;
        }

        long firstSelfFlags = dirtyFlags & 0x4cL;
        int profileVisibility;
        float messageLayoutPaddingLeft;
        int initialVisibility;
        if (firstSelfFlags != 0) {
            // For example, first=false and self=false makes the profile image and the initial
            // VISIBLE and gives the message layout a sixteen_dp left padding. first=true, or
            // self=true, hides both and uses a zero padding.
            boolean firstOrSelf;
            if (FirstValue) {
                firstOrSelf = true;
            }
            else {
                firstOrSelf = SelfValue;
            }
            // A first message never shows the initial, whatever the value of self.
            if (!notFirst) {
                showInitial = false;
            }
            if (firstSelfFlags != 0) {
                if(firstOrSelf) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if(showInitial) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            profileVisibility = firstOrSelf ? View.GONE : View.VISIBLE;
            Resources layoutResources;
            int layoutPaddingRes;
            if (firstOrSelf) {
                layoutResources = messageLayout.getResources();
                layoutPaddingRes = R.dimen.zero;
            }
            else {
                layoutResources = messageLayout.getResources();
                layoutPaddingRes = R.dimen.sixteen_dp;
            }
            messageLayoutPaddingLeft = layoutResources.getDimension(layoutPaddingRes);
            initialVisibility = showInitial ? View.VISIBLE : View.GONE;
        }
        else {
            messageLayoutPaddingLeft = 0.0F;
            initialVisibility = 0;
            profileVisibility = 0;
        }

        // The actions layout is shown for message type 3, or for type 2 through showActions. Any
        // other type, including 0 from a null message, gives GONE.
        long actionsFlags = dirtyFlags & 0x60L;
        int actionsVisibility;
        if (actionsFlags != 0) {
            if (isTypeThree) {
                showActions = true;
            }
            if (actionsFlags != 0) {
                dirtyFlags = showActions ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
            }
            actionsVisibility = showActions ? View.VISIBLE : View.GONE;
        }
        else {
            actionsVisibility = 0;
        }

        // The initial goes into titleText and the image URL into profileImage, and the header
        // receives the same user object.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, userInitial);
            this.headerBinding.setUser(UserValue);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.profileImage, userProfileImage);
        }
        // These three writes depend on both first and self, so they run when either of them
        // changes.
        if ((dirtyFlags & 0x4cL) != 0) {
            this.titleText.setVisibility(initialVisibility);
            ViewBindingAdapter.setPaddingLeft(this.messageLayout, messageLayoutPaddingLeft);
            this.profileImage.setVisibility(profileVisibility);
        }
        // The self flag drives the header's incoming flag, the card's right alignment and colour,
        // the status visibility and the horizontal paddings.
        if ((dirtyFlags & 0x48L) != 0) {
            this.headerBinding.setIncoming(SelfValue);
            quaridor.connectlybase.util.LayoutBindings.setAlignRight(this.bubbleCard, SelfValue);
            this.bubbleCard.setCardBackgroundColor(bubbleColor);
            this.statusImage.setVisibility(statusVisibility);
            ViewBindingAdapter.setPaddingLeft(this.progressContainer, contentFramePaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.progressContainer, contentFramePaddingRight);
        }
        // first selects whether the header shows details, and sets both top margins computed
        // above.
        if ((dirtyFlags & 0x44L) != 0) {
            this.headerBinding.setShowDetails(FirstValue);
            quaridor.connectlybase.util.LayoutBindings.setMarginTop(this.bubbleCard, bubbleCardMarginTop);
            quaridor.connectlybase.util.LayoutBindings.setMarginTop(this.progressContainer, contentFrameMarginTop);
        }
        // The message fields are spread across several views: comments go to commentCountText,
        // unread to captionText, likes to sizeText, and the status to statusImage through
        // MessageAdapter.
        if ((dirtyFlags & 0x60L) != 0) {
            this.headerBinding.setMessage(MessageValue);
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage, likeDrawable);
            TextViewBindingAdapter.setText(this.commentCountText, commentCountString);
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(this.statusImage, messageStatus);
            this.actionsLayout.setVisibility(actionsVisibility);
            TextViewBindingAdapter.setText(this.captionText, unreadCountString);
            TextViewBindingAdapter.setText(this.sizeText, likeCountString);
            this.actionIcon.setVisibility(readImageVisibility);
            // setImageTintList is only available from API 21, so on older devices the like icon
            // keeps the drawable's own colours.
            if (getBuildSdkInt() >= 21) {
                this.avatarImage.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        // Only bit 0x40 triggers this, so fonts and the thumbnail tint are applied on the first
        // pass and after each invalidateAll, not on ordinary variable changes.
        if ((dirtyFlags & 0x40L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.captionText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.FontBindings.setFont(this.timeText, "OpenSans-Semibold.ttf");
            quaridor.connectlybase.util.ImageBindings.setTint(this.thumbnailImage, getColorFromResource(this.thumbnailImage, R.color.grey_600));
        }
        // The header runs last, so it sees every value that was pushed into it earlier in this
        // pass.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public void setSameSender(boolean sameSender) {
        this.mSameSender = sameSender;
        super.requestRebind();
    }
}
