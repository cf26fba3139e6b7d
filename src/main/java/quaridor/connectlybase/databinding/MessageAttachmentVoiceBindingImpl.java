/*
 * Concrete binding for the voice attachment message row. The constructor maps the inflated view
 * tree into a 37-slot array, keeps the views it needs and schedules a full bind. Each setter
 * stores a variable, sets one dirty bit and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, derives display values only for groups whose bits are set, and
 * writes them to views and to the nested header binding. Bit 0x80 means everything is stale; bits
 * above it are set only inside executeBindings to record which branch of a conditional was chosen.
 */
package quaridor.connectlybase.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class MessageAttachmentVoiceBindingImpl extends ListItemMessageAttachmentVideoBinding  {

    
    
    /**
     * Both tables are built once per class and reused by every instance when mapBindings walks a
     * new row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The view in slot 2 holds an include of layout_message_header whose binding is placed in
        // slot 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(2, new String[] {"layout_message_header"}, new int[] {16}, new int[] {quaridor.connectlybase.R.layout.layout_message_header});
        // Views that carry only an id and no binding expression are placed in slots 17 to 36.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.rootLayout, 17);
        sViewsWithIds.put(quaridor.connectlybase.R.id.image, 18);
        sViewsWithIds.put(quaridor.connectlybase.R.id.image_icon, 19);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressLayout, 20);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progress, 21);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionLayout, 22);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageCount, 23);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressBar, 24);
        sViewsWithIds.put(quaridor.connectlybase.R.id.bubbleView, 25);
        sViewsWithIds.put(quaridor.connectlybase.R.id.videoView, 26);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionButton, 27);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionContainer, 28);
        sViewsWithIds.put(quaridor.connectlybase.R.id.actionIcon, 29);
        sViewsWithIds.put(quaridor.connectlybase.R.id.cardView, 30);
        sViewsWithIds.put(quaridor.connectlybase.R.id.contentLayout, 31);
        sViewsWithIds.put(quaridor.connectlybase.R.id.playIcon, 32);
        sViewsWithIds.put(quaridor.connectlybase.R.id.progressContainer, 33);
        sViewsWithIds.put(quaridor.connectlybase.R.id.reactionButton, 34);
        sViewsWithIds.put(quaridor.connectlybase.R.id.retryButton, 35);
        sViewsWithIds.put(quaridor.connectlybase.R.id.thumbnail, 36);
    }
    // views
    private final android.widget.TextView commentCountTextView;
    /**
     * These views have binding expressions but are not exposed by the base class; each is read
     * from its tagged slot in the constructor.
     */
    private final android.widget.ImageView voiceIcon;
    private final android.widget.LinearLayout contentLayout;
    private final android.widget.TextView durationText;
    private final android.widget.LinearLayout actionLayout3;

    /**
     * Entry point for the data-binding framework: mapBindings walks root once and returns 37
     * entries, with tagged views at 0 to 15, the header binding at 16 and id-only views from 17.
     */
    public MessageAttachmentVoiceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are passed to the superclass in the order its constructor declares; the local field
     * count of 1 is the header binding, observed as field 0 in onFieldChange.
     */
    private MessageAttachmentVoiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.support.v7.widget.CardView) bindings[1]
                , (android.widget.ProgressBar) bindings[24]
                , (android.widget.FrameLayout) bindings[25]
                , (android.widget.VideoView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.view.View) bindings[28]
                , (android.widget.ImageView) bindings[29]
                , (android.support.v7.widget.CardView) bindings[30]
                , (android.view.View) bindings[31]
                , (android.widget.ImageView) bindings[32]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[34]
                , (android.view.View) bindings[35]
                , (android.widget.ImageView) bindings[36]);
        // The tags were needed only to locate views during mapBindings, so each is cleared once
        // its view has been taken.
        this.avatarInitial.setTag(null);
        this.avatar.setTag(null);
        this.image2.setTag(null);
        this.statusIcon.setTag(null);
        this.commentCountTextView = (android.widget.TextView) bindings[12];
        this.commentCountTextView.setTag(null);
        this.voiceIcon = (android.widget.ImageView) bindings[15];
        this.voiceIcon.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.durationText = (android.widget.TextView) bindings[5];
        this.durationText.setTag(null);
        this.actionLayout3 = (android.widget.LinearLayout) bindings[6];
        this.actionLayout3.setTag(null);
        this.timeText.setTag(null);
        this.rootFrame.setTag(null);
        this.userAvatar.setTag(null);
        this.attachmentImage.setTag(null);
        this.nameText.setTag(null);
        this.menuIcon.setTag(null);
        this.messageCard.setTag(null);
        // setRootTag stores this binding on root so DataBindingUtil can find it again;
        // invalidateAll then schedules the first full bind, since no view has values yet. The
        // field's initial all-ones value is replaced there by 0x80.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting rather than OR-ing is enough: every group mask in executeBindings includes
        // 0x80, so this single bit makes all groups run.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The header is invalidated as well so that it also rebinds completely.
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if any dirty bit remains here or the header binding still has bindings
     * to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching setter and returns false for ids this layout does not
     * declare. The boolean cases unbox the argument, so leftAligned and selfMessage require a
     * non-null Boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (quaridor.connectlybase.BR.leftAligned == variableId) {
            setIsLeftAligned((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.selfMessage == variableId) {
            setIsSelfMessage((boolean) variable);
        }
        else if (quaridor.connectlybase.BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (quaridor.connectlybase.BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (quaridor.connectlybase.BR.file == variableId) {
            setFile((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        }
        else if (quaridor.connectlybase.BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the field, OR in its own bit (leftAligned 0x2,
     * selfMessage 0x4, user 0x8, message 0x10, file 0x20), notify observers of the BR property,
     * then request a rebind that runs executeBindings later.
     */
    @Override
    public void setIsLeftAligned(boolean LeftAligned) {
        this.mIsLeftAligned = LeftAligned;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.leftAligned);
        super.requestRebind();
    }
    @Override
    public void setIsSelfMessage(boolean SelfMessage) {
        this.mIsSelfMessage = SelfMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.selfMessage);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.message);
        super.requestRebind();
    }
    @Override
    public void setFile(@Nullable quaridor.connectlybase.data.api.model.message.AttachmentMessage.File File) {
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.file);
        super.requestRebind();
    }
    // Chat is not read by any binding expression, so no rebind is requested
    public void setChat(@Nullable quaridor.connectlybase.data.api.model.Chat Chat) {
        this.mChat = Chat;
    }


    /**
     * Forwards the owner to the header binding so both observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the header binding; any other id is not tracked and yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((quaridor.connectlybase.databinding.MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the header (BR._all) sets bit 0x1 and reports true;
     * single-property changes return false and are left to the header binding.
     */
    private boolean onHeaderChanged(quaridor.connectlybase.databinding.MessageHeaderBinding2 Header, int fieldId) {
        if (fieldId == quaridor.connectlybase.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter called while bindings
        // run sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        boolean leftAligned = mIsLeftAligned;
        boolean selfMessage = mIsSelfMessage;
        quaridor.connectlybase.data.api.model.BasicUser user = mUser;
        quaridor.connectlybase.data.api.model.message.Message message = mMessage;
        quaridor.connectlybase.data.api.model.message.AttachmentMessage.File file = mFile;
        boolean notLeftAligned = false;
        float rootFrameMarginTop = 0;
        float messageCardMarginTop = 0;
        float rootFramePaddingRight = 0;
        float rootFramePaddingLeft = 0;
        int voiceIconVisibility = 0;
        int messageBgColor = 0;
        java.lang.String avatarInitialText = null;
        java.lang.String userAvatarUrl = null;
        int messageType = 0;
        int likeIconTint = 0;
        int menuIconVisibility = 0;
        java.lang.String unreadCountText = null;
        java.lang.String likeCountText = null;
        int deliveryStatus = 0;
        boolean messageTypeInt3 = false;
        Drawable likeIconDrawable = null;
        java.lang.String commentCountText = null;
        java.lang.String fileSizeText = null;
        boolean messageTypeInt2 = false;
        boolean notSelfMessage = false;
        int avatarInitialVisibility = 0;
        float contentLayoutPaddingLeft = 0;
        int userAvatarVisibility = 0;
        int actionLayoutVisibility = 0;

        // Masks pair 0x80 with variable bits: 0x82 leftAligned, 0x84 selfMessage, 0x86 either,
        // 0x88 user, 0x90 message, 0xa0 file. Later checks such as 0x40000000 and 0x20000 rely on
        // the branch bits ORed in here.
        if ((dirtyFlags & 0x86L) != 0) {
            if((dirtyFlags & 0x82L) != 0) {
                if(leftAligned) {
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x86L) != 0) {
                if(leftAligned) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // When leftAligned is true, rootFrame gets a zero top margin and the card is pulled up
            // by minus_two_dp; when false, rootFrame gets two_dp and the card gets zero.
            if((dirtyFlags & 0x82L) != 0) {
                // read leftAligned ? R.dimen.zero : R.dimen.two_dp
                rootFrameMarginTop = rootFrame.getResources().getDimension(((leftAligned) ? (quaridor.connectlybase.R.dimen.zero) : (quaridor.connectlybase.R.dimen.two_dp)));
                // read leftAligned ? R.dimen.minus_two_dp : R.dimen.zero
                messageCardMarginTop = messageCard.getResources().getDimension(((leftAligned) ? (quaridor.connectlybase.R.dimen.minus_two_dp) : (quaridor.connectlybase.R.dimen.zero)));
            }
            // read !leftAligned
            notLeftAligned = !leftAligned;
            if((dirtyFlags & 0x86L) != 0) {
                if(notLeftAligned) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        if((dirtyFlags & 0x84L) != 0) {
            if(selfMessage) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x2000000000L;
                dirtyFlags |= 0x8000000000L;
            }
            else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x1000000000L;
                dirtyFlags |= 0x4000000000L;
            }
            // Self messages use the self_messsage_parent_margin dimensions on both sides, others
            // use messsage_parent_margin. voiceIcon is visible only for self, and the card takes
            // bg_message_ours or bg_message_others.
            rootFramePaddingRight = ((selfMessage) ? (rootFrame.getResources().getDimension(quaridor.connectlybase.R.dimen.self_messsage_parent_margin_right)) : (rootFrame.getResources().getDimension(quaridor.connectlybase.R.dimen.messsage_parent_margin_right)));
            rootFramePaddingLeft = ((selfMessage) ? (rootFrame.getResources().getDimension(quaridor.connectlybase.R.dimen.self_messsage_parent_margin_left)) : (rootFrame.getResources().getDimension(quaridor.connectlybase.R.dimen.messsage_parent_margin_left)));
            voiceIconVisibility = ((selfMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            messageBgColor = getColorFromResource(messageCard, ((selfMessage) ? (quaridor.connectlybase.R.color.bg_message_ours) : (quaridor.connectlybase.R.color.bg_message_others)));
        }
        if((dirtyFlags & 0x88L) != 0) {
            java.lang.String userName = null;
            java.lang.String userNameSubstring0 = null;

                // A null user leaves both name and URL null, so the initial text stays null and
                // loadImageUrl receives null.
                if((user) != (null)) {
                    // read user.getName()
                    userName = user.getDisplayName();
                    // read user.getAvatarUrl()
                    userAvatarUrl = user.getImageUrl();
                }
                // Example: display name "abc" gives "a", then "A". An empty or null name leaves
                // the text null rather than calling substring on it.
                if(userName != null && !userName.isEmpty()) {
                    userNameSubstring0 = userName.substring(0, 1);
                }
                if(userNameSubstring0 != null) {
                    avatarInitialText = userNameSubstring0.toUpperCase();
                }
        }
        if((dirtyFlags & 0x90L) != 0) {
            long unreadCount = 0;
            long likeCount = 0;
            long replyCount = 0;
            int commentCount = 0;
            boolean liked = false;
            boolean liked1 = false;
            boolean hasReplies = false;

                // A null message keeps all counts, type and status at 0 and both liked flags
                // false. That yields "0" texts, the grey outlined thumb, and hidden menu and
                // action views.
                if((message) != (null)) {
                    unreadCount = message.getUnreadCount();
                    likeCount = message.getLikesCount();
                    replyCount = message.getMessageCount();
                    messageType = message.getMessageType();
                    commentCount = (int) message.getMessageCount();
                    liked = message.isLiked();
                    deliveryStatus = message.getStatus();
                    liked1 = message.isLiked();
                }
            if((dirtyFlags & 0x90L) != 0) {
                    if(liked) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x90L) != 0) {
                    if(liked1) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
                unreadCountText = java.lang.String.valueOf(unreadCount);
                likeCountText = java.lang.String.valueOf(likeCount);
                // replyCount and commentCount both come from getMessageCount. Example: a count of
                // 4 gives hasReplies true, menuIcon VISIBLE and comment text "4"; a count of 0
                // gives GONE and "0".
                hasReplies = (replyCount) > (0);
                messageTypeInt3 = (messageType) == (3);
                commentCountText = java.lang.String.valueOf(commentCount);
                // liked chooses the filled or outlined thumb drawable for statusIcon; liked1
                // chooses a blue_600 or grey_600 tint, which is applied only on API 21 and above.
                likeIconDrawable = ((liked) ? (getDrawableFromResource(statusIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_filled_grey600_24dp)) : (getDrawableFromResource(statusIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_grey600_24dp)));
                likeIconTint = ((liked1) ? (getColorFromResource(statusIcon, quaridor.connectlybase.R.color.md_blue_600)) : (getColorFromResource(statusIcon, quaridor.connectlybase.R.color.md_grey_600)));
            if((dirtyFlags & 0x90L) != 0) {
                    if(hasReplies) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
            }
            if((dirtyFlags & 0x90L) != 0) {
                    if(messageTypeInt3) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
            }
                menuIconVisibility = ((hasReplies) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if((dirtyFlags & 0xa0L) != 0) {
            long fileSize = 0;

                // A null file leaves the size at 0, which is still passed to
                // humanReadableByteCount for formatting.
                if((file) != (null)) {
                    // read file.getSize()
                    fileSize = file.getLength();
                }
                fileSizeText = quaridor.connectlybase.util.FileUtils.humanReadableByteCount(fileSize);
        }

        // Bit 0x40000000 is set only when messageType is not 3, so the type-2 test runs only when
        // type 3 has not already decided the result.
        if ((dirtyFlags & 0x40000000L) != 0) {
                messageTypeInt2 = (messageType) == (2);
        }
        // Bits 0x1000000 and 0x20000 are set only when leftAligned is false. notSelfMessage is
        // computed only then, because the conditional below reads it only when notLeftAligned is
        // true.
        if ((dirtyFlags & 0x1020000L) != 0) {
                if((dirtyFlags & 0x84L) != 0) {
                    if(selfMessage) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            if ((dirtyFlags & 0x20000L) != 0) {
                    notSelfMessage = !selfMessage;
            }
        }
        if ((dirtyFlags & 0x86L) != 0) {
            // With leftAligned false and selfMessage false, avatarInitial and userAvatar are both
            // VISIBLE and contentLayout gets sixteen_dp left padding; if either flag is true, both
            // are GONE and the padding is zero.
            boolean notLeftAlignedAndNotSelfMessage = ((notLeftAligned) ? (notSelfMessage) : (false));
            boolean leftAlignedOrSelfMessage = ((leftAligned) ? (true) : (selfMessage));

            if((dirtyFlags & 0x86L) != 0) {
                    if(notLeftAlignedAndNotSelfMessage) {
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
            }
            if((dirtyFlags & 0x86L) != 0) {
                    if(leftAlignedOrSelfMessage) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                    }
            }
                avatarInitialVisibility = ((notLeftAlignedAndNotSelfMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                contentLayoutPaddingLeft = contentLayout.getResources().getDimension(((leftAlignedOrSelfMessage) ? (quaridor.connectlybase.R.dimen.zero) : (quaridor.connectlybase.R.dimen.sixteen_dp)));
                userAvatarVisibility = ((leftAlignedOrSelfMessage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Example: message type 2 or 3 shows actionLayout3; any other type, including 0 from a
            // null message, hides it.
            boolean messageTypeInt3OrInt2 = ((messageTypeInt3) ? (true) : (messageTypeInt2));

            if((dirtyFlags & 0x90L) != 0) {
                    if(messageTypeInt3OrInt2) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
            }
                actionLayoutVisibility = ((messageTypeInt3OrInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x88L) != 0) {
            // A user change sets the uppercase initial, forwards the user to the header and loads
            // the avatar URL into userAvatar.
            TextViewBindingAdapter.setText(this.avatarInitial, avatarInitialText);
            this.header.setUser(user);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.userAvatar, userAvatarUrl);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            // Visibility and left padding come from the combined leftAligned and selfMessage
            // values computed above.
            this.avatarInitial.setVisibility(avatarInitialVisibility);
            ViewBindingAdapter.setPaddingLeft(this.contentLayout, contentLayoutPaddingLeft);
            this.userAvatar.setVisibility(userAvatarVisibility);
        }
        // Runs only on full invalidation: the white color filters, the durationText font and the
        // attachmentImage tint use no variables, so they never need reapplying.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 8
            if(getBuildSdkInt() >= 8) {
                this.avatar.setColorFilter(getColorFromResource(avatar, android.R.color.white));
                this.image2.setColorFilter(getColorFromResource(image2, android.R.color.white));
            }
            quaridor.connectlybase.util.FontBindings.setFont(this.durationText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.ImageBindings.setTint(this.attachmentImage, getColorFromResource(attachmentImage, quaridor.connectlybase.R.color.grey_600));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // selfMessage is passed to the header as its incoming flag and also drives voiceIcon
            // visibility, rootFrame side padding, card right alignment and card color.
            this.header.setIncoming(selfMessage);
            this.voiceIcon.setVisibility(voiceIconVisibility);
            ViewBindingAdapter.setPaddingLeft(this.rootFrame, rootFramePaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.rootFrame, rootFramePaddingRight);
            quaridor.connectlybase.util.LayoutBindings.setAlignRight(this.messageCard, selfMessage);
            this.messageCard.setCardBackgroundColor(messageBgColor);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // leftAligned also decides whether the header shows details, in addition to setting
            // the two top margins.
            this.header.setShowDetails(leftAligned);
            quaridor.connectlybase.util.LayoutBindings.setMarginTop(this.rootFrame, rootFrameMarginTop);
            quaridor.connectlybase.util.LayoutBindings.setMarginTop(this.messageCard, messageCardMarginTop);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The header receives the message, and voiceIcon also gets the delivery status through
            // MessageAdapter.setMessageStatus. timeText shows the unread count and nameText the
            // like count.
            this.header.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, likeIconDrawable);
            TextViewBindingAdapter.setText(this.commentCountTextView, commentCountText);
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(this.voiceIcon, deliveryStatus);
            this.actionLayout3.setVisibility(actionLayoutVisibility);
            TextViewBindingAdapter.setText(this.timeText, unreadCountText);
            TextViewBindingAdapter.setText(this.nameText, likeCountText);
            this.menuIcon.setVisibility(menuIconVisibility);
            // api target 21
            if(getBuildSdkInt() >= 21) {
                // setImageTintList exists only from API 21, so older devices keep the untinted
                // drawable.
                this.statusIcon.setImageTintList(Converters.convertColorToColorStateList(likeIconTint));
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // durationText is filled with the formatted file size whenever the file or a full
            // invalidation is dirty.
            TextViewBindingAdapter.setText(this.durationText, fileSizeText);
        }
        // Runs the header's own pending bindings after this pass has handed it the user, message
        // and flags, so its views update in the same frame.
        executeBindingsOn(header);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
