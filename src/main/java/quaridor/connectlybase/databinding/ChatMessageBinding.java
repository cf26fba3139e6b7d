/*
 * Binds a chat message row with a file attachment and an included message header. Setters store
 * six variables (liked, own, user, message, file, chat); every setter except setChat also sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of those bits
 * and clears them, derives values only for the groups whose bit or the initial-bind bit is set,
 * and applies them to the row's views and to the header binding. Invalidation, pending-binding
 * checks, the lifecycle owner and execution are all forwarded to the header so the two stay in
 * step. After construction, mDirtyFlags is only read or written under the instance lock, because
 * setters and the binding pass can run on different threads.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The superclass supplies the inherited view fields such as bubbleContainer and replyContainer,
 * and the value fields mIsDownloading, mShowAvatar, mFile and mSameSender; this class adds the
 * four views whose slots (2, 13, 19, 22) are not handed to the superclass constructor.
 */
public class ChatMessageBinding extends MessageAttachmentFileBinding {

    /**
     * The include table records that layout_message_header is included under binding slot 2, the
     * body layout, and that its binding goes into slot 23.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding tag are found by id and stored in slots 24 to 26.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout bodyLayout;
    private final LinearLayout footerLayout;
    private final ImageView statusIcon;
    private final TextView countText;
    // flag bits: 0x1 header, 0x2 liked, 0x4 own, 0x8 user, 0x10 message, 0x20 file, 0x80 initial bind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(2,
                new String[]{"layout_message_header"},
                new int[]{23},
                new int[]{R.layout.layout_message_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressLayout, 24);
        sViewsWithIds.put(R.id.layoutMessageCount, 25);
        sViewsWithIds.put(R.id.bubbleView, 26);
    }

    /**
     * mapBindings walks the inflated root and fills a 27-slot array: tagged views by their tag
     * index, the ids in sViewsWithIds by id, and the included header's binding at slot 23.
     */
    public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed as localFieldCount reserves one observable local field, id 0, which
     * onFieldChange maps to the header binding. Each slot index must match the view's binding tag
     * in the layout; a cast throws if a slot holds a different view type.
     */
    private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[3]
                , (TextView) bindings[20]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (CardView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (MessageHeaderBinding2) bindings[23]
                , (FrameLayout) bindings[4]
                , (LinearLayout) bindings[25]
                , (ImageView) bindings[16]
                , (TextView) bindings[15]
                , (FrameLayout) bindings[0]
                , (CircleImageView) bindings[21]
                , (ProgressBar) bindings[9]
                , (FrameLayout) bindings[24]
                , (ImageView) bindings[18]
                , (TextView) bindings[17]
                , (ImageView) bindings[14]
                , (android.widget.FrameLayout) bindings[26]);
        // Once the slots are resolved, the layout's binding tags are cleared from each bound view,
        // which frees the view tag for other uses.
        this.bubbleContainer.setTag(null);
        this.initialsText.setTag(null);
        this.thumbnail.setTag(null);
        this.attachmentIcon.setTag(null);
        this.fileView.setTag(null);
        this.downloadIcon.setTag(null);
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.replyContainer.setTag(null);
        this.checkIcon.setTag(null);
        this.footerLayout = (LinearLayout) bindings[13];
        this.footerLayout.setTag(null);
        this.countText = (TextView) bindings[19];
        this.countText.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[2];
        this.bodyLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[22];
        this.statusIcon.setTag(null);
        this.fileNameText.setTag(null);
        this.progressContainer.setTag(null);
        this.avatarImage.setTag(null);
        this.progressBar.setTag(null);
        this.errorIcon.setTag(null);
        this.titleText.setTag(null);
        this.actionIcon.setTag(null);
        // Stores this binding as the root's tag so that DataBindingUtil.getBinding(root) can
        // return it later.
        setRootTag(root);
        // invalidate all pending bindings
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in, which also replaces the all-ones starting value of
     * mDirtyFlags. Every mask tested in executeBindings includes 0x80, so the next pass recomputes
     * every group and reapplies the one-time fonts, tints and color filters. The header is
     * invalidated as well, because its views are part of this row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 128L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists when any local bit is set or the header still has pending bindings; the
     * lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching typed setter; an id not listed here returns false,
     * telling the caller this layout has no such variable. The Boolean casts unbox, so passing
     * null for liked or own throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.liked == variableId) {
            setLiked((Boolean) variable);
        } else if (BR.own == variableId) {
            setOwn((Boolean) variable);
        } else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        } else if (BR.file == variableId) {
            setFile((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        } else if (BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is stored in mIsDownloading, which executeBindings reads back as isLiked. Bit 0x2
     * feeds mask 0x82 (top margins and the header's liked state) and mask 0x86 (avatar, initials
     * and body padding). The bit is set before the rebind is requested so the scheduled pass sees
     * it.
     */
    @Override
    public void setLiked(boolean Liked) {
        this.mIsDownloading = Liked;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.liked);
        super.requestRebind();
    }

    /**
     * The value is stored in mShowAvatar, which is read back as isOwn. Bit 0x4 feeds three masks:
     * 0x84 (colors, alignment, paddings, status icon), 0x86 (avatar and initials) and 0xa4 (reply
     * container, through hasSource(isOwn)).
     */
    @Override
    public void setOwn(boolean Own) {
        this.mShowAvatar = Own;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.own);
        super.requestRebind();
    }

    /**
     * Bit 0x8 appears only in mask 0x88, which recomputes the initials and avatar URL and passes
     * the user to the header.
     */
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    /**
     * Bit 0x10 appears only in mask 0x90, which drives the like icon, the counters, the status
     * icon, the footer and the header's message.
     */
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Bit 0x20 feeds mask 0xa0 (file texts and progress) and mask 0xa4 (reply container
     * visibility).
     */
    @Override
    public void setFile(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File File) {
        this.mFile = File;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(BR.file);
        super.requestRebind();
    }

    /**
     * Only stores the chat: no dirty bit, notification or rebind follows, and executeBindings
     * never reads mChat, so setting a chat changes no view by itself.
     */
    public void setChat(quaridor.connectlybase.data.api.model.Chat Chat) {
        this.mChat = Chat;
    }

    /**
     * Passes the same owner to the header so that both bindings observe under one lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the header binding; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true, which makes
     * ViewDataBinding request a rebind. No mask in executeBindings tests 0x1, so the resulting
     * pass recomputes none of this row's views and only runs the header's pending bindings at the
     * end.
     */
    private boolean onHeaderChanged(MessageHeaderBinding2 Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and clears them under the lock before doing any work, so a setter that runs
     * during this pass sets fresh bits and triggers another pass instead of being lost. The pass
     * then computes a value for each dirty group, setting high bits in the local copy to record
     * which branch was taken, and afterwards applies the values to views under the same masks.
     * Locals for groups whose mask is clear keep defaults that are never applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so that the whole pass works from one set of
        // values.
        boolean isLiked = this.mIsDownloading;
        boolean isOwn = this.mShowAvatar;
        quaridor.connectlybase.data.api.model.BasicUser mUser = this.mUser;
        quaridor.connectlybase.data.api.model.message.Message mMessage = this.mMessage;
        quaridor.connectlybase.data.api.model.message.AttachmentMessage.File mFile = this.mFile;
        boolean isIncoming;
        float progressMarginTop;
        float cardMarginTop;
        // Liked group, also entered for own because 0x86 includes 0x4. With liked true the
        // progress container's top margin is zero and the card's is minus_two_dp; with liked false
        // they are two_dp and zero.
        if ((dirtyFlags & 0x86L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                if (isLiked) {
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (isLiked) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                progressMarginTop = progressContainer.getResources().getDimension(
                        isLiked ? R.dimen.zero : R.dimen.two_dp);
                cardMarginTop = cardView.getResources().getDimension(
                        isLiked ? R.dimen.minus_two_dp : R.dimen.zero);
            } else {
                // Reached when only own changed; the 0x82 apply block is then skipped, so these
                // zeros never reach a view.
                progressMarginTop = 0.0F;
                cardMarginTop = 0.0F;
            }
            isIncoming = !isLiked;
            // Bit 0x200000 records a row that is not liked; the initials step further down reads
            // this bit rather than isIncoming.
            if ((dirtyFlags & 0x86L) != 0) {
                if (isIncoming) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            progressMarginTop = 0.0F;
            cardMarginTop = 0.0F;
            isIncoming = false;
        }
        // For own rows: self_ parent margins as paddings, bg_message_ours card color, the dark
        // variant for the bubble, and a VISIBLE status icon. For other rows: the non-self margins,
        // bg_message_others colors and a GONE status icon.
        long ownFlags = dirtyFlags & 0x84L;
        float paddingRight;
        float paddingLeft;
        int cardColor;
        int bubbleColor;
        int statusIconVisibility;
        if (ownFlags != 0) {
            if (ownFlags != 0) {
                if (isOwn) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x20000L | 0x8000000L | 0x200000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x4000L | 0x10000L | 0x4000000L | 0x100000000000L;
                }
            }
            paddingRight = isOwn
                    ? progressContainer.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)
                    : progressContainer.getResources().getDimension(R.dimen.messsage_parent_margin_right);
            paddingLeft = isOwn
                    ? progressContainer.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)
                    : progressContainer.getResources().getDimension(R.dimen.messsage_parent_margin_left);
            cardColor = isOwn
                    ? getColorFromResource(cardView, R.color.bg_message_ours)
                    : getColorFromResource(cardView, R.color.bg_message_others);
            bubbleColor = getColorFromResource(this.bubbleContainer,
                    isOwn ? R.color.bg_message_ours_dark : R.color.bg_message_others_dark);
            statusIconVisibility = isOwn ? View.VISIBLE : View.GONE;
        } else {
            cardColor = 0;
            bubbleColor = 0;
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            statusIconVisibility = 0;
        }
        String fileUrl = null;
        String initials;
        String avatarUrl;
        // Initials are the upper-cased first character of the first name, so "river" gives "R". A
        // null user or a null first name leaves both initials and avatar URL null, and those nulls
        // are applied to the views.
        if ((dirtyFlags & 0x88L) != 0) {
            String firstName;
            if (mUser != null) {
                firstName = mUser.getFirstName();
                avatarUrl = mUser.getImageUrl();
            } else {
                firstName = null;
                avatarUrl = null;
            }
            String firstLetter = firstName != null ? firstName.substring(0, 1) : null;
            initials = firstLetter != null ? firstLetter.toUpperCase() : null;
        } else {
            initials = null;
            avatarUrl = null;
        }
        // A null message yields zero counts, chatType 0 and status 0, which gives likes text "0",
        // the outline thumb tinted grey and a hidden unread indicator.
        long messageFlags = dirtyFlags & 0x90L;
        int likeTint;
        int unreadVisibility;
        String messageIdText;
        String likesText;
        int status;
        boolean isChatThree;
        int chatType;
        String messageTypeText;
        Drawable likeDrawable;
        if (messageFlags != 0) {
            String messageId;
            long likes;
            long unreadCount;
            int messageType;
            boolean liked;
            boolean likedForTint;
            if (mMessage != null) {
                messageId = mMessage.getId();
                likes = mMessage.getLikesCount();
                unreadCount = mMessage.getUnreadCount();
                chatType = mMessage.getChatType();
                messageType = mMessage.getMessageType();
                liked = mMessage.isLiked();
                status = mMessage.getStatus();
                likedForTint = mMessage.isLiked();
            } else {
                chatType = 0;
                messageType = 0;
                messageId = null;
                likes = 0L;
                unreadCount = 0L;
                liked = false;
                status = 0;
                likedForTint = false;
            }
            if (messageFlags != 0) {
                if (liked) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (likedForTint) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // String.valueOf turns the id, the like count and the message type into display text;
            // for example, 12 likes become "12".
            messageIdText = String.valueOf(messageId);
            likesText = String.valueOf(likes);
            // An unread count of 3 makes actionIcon VISIBLE; a count of 0 or below hides it.
            boolean hasUnread = unreadCount > 0L;
            // chatType 3 is tested here. The chatType == 2 test runs later, only when this one failed
            // (bit 0x400000000), and the two results combine into showFooter.
            isChatThree = chatType == 3;
            messageTypeText = String.valueOf(messageType);
            // liked selects the filled thumb drawable, and likedForTint, which comes from the same
            // isLiked() getter, selects md_blue_600 over md_grey_600.
            likeDrawable = getDrawableFromResource(this.checkIcon, liked
                    ? R.drawable.ic_thumb_up_filled_grey600_24dp
                    : R.drawable.ic_thumb_up_grey600_24dp);
            likeTint = likedForTint
                    ? getColorFromResource(this.checkIcon, R.color.md_blue_600)
                    : getColorFromResource(this.checkIcon, R.color.md_grey_600);
            if ((dirtyFlags & 0x90L) != 0) {
                if (hasUnread) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (isChatThree) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            unreadVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            messageTypeText = null;
            likeDrawable = null;
            likesText = null;
            messageIdText = null;
            chatType = 0;
            isChatThree = false;
            likeTint = 0;
            unreadVisibility = 0;
            status = 0;
        }
        // Entered when file or own changed, but URL, size, type and progress are recomputed only
        // for a file change (0xa0). After an own-only change they stay null or 0 and are not
        // applied, because their apply block also tests 0xa0. offlineExists is recomputed in both
        // cases, since reply visibility depends on it.
        long fileFlags = dirtyFlags & 0xa4L;
        boolean offlineExists;
        String fileSizeLabel;
        String fileType;
        int progress;
        if (fileFlags != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                long fileSize;
                if (mFile != null) {
                    fileSize = mFile.getLength();
                    fileUrl = mFile.getUrl();
                    progress = mFile.getProgress();
                } else {
                    fileUrl = null;
                    fileSize = 0L;
                    progress = 0;
                }
                // A null file formats a size of 0 and passes a null URL to getFileType.
                fileSizeLabel = FileUtils.formatFileSize(fileSize);
                fileType = FileUtils.getFileType(fileUrl);
            } else {
                fileSizeLabel = null;
                fileType = null;
                progress = 0;
            }
            offlineExists = mFile != null && mFile.isOfflineFileExisting();
            if (fileFlags != 0) {
                if (offlineExists) {
                    // Bit 0x4000000000, meaning no offline copy, is the condition that later
                    // allows the download check to call hasSource.
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
        } else {
            fileUrl = null;
            fileType = null;
            fileSizeLabel = null;
            offlineExists = false;
            progress = 0;
        }
        boolean showFooter;
        // The footer shows for chatType 2 or 3. For example, chatType 5, or a null message (chatType 0),
        // hides it.
        if ((dirtyFlags & 0x400000000L) != 0) {
            showFooter = chatType == 2;
        } else {
            showFooter = false;
        }
        boolean showInitials;
        boolean downloading;
        // The mask combines three recorded bits: no offline copy (0x4000000000), not liked from
        // the margin step (0x40000000) and not liked from the incoming step (0x200000). Each
        // result below is then guarded by its own bit.
        if ((dirtyFlags & 0x4040200000L) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                if (isOwn) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x20000L | 0x8000000L | 0x200000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x4000L | 0x10000L | 0x4000000L | 0x100000000000L;
                }
            }
            // file.hasSource(isOwn) is consulted only when no offline copy exists. An offline
            // copy already makes replyContainer visible further down.
            downloading = (dirtyFlags & 0x4000000000L) != 0 && mFile != null && mFile.hasSource(isOwn);
            // Initials show only on rows that are neither liked nor own: liked false with own
            // false gives true, and either one true gives false.
            showInitials = (dirtyFlags & 0x200000L) != 0 && !isOwn;
        } else {
            downloading = false;
            showInitials = false;
        }
        // hideAvatar is liked or own, so the avatar is VISIBLE and the body gets a sixteen_dp left
        // padding only when both are false, which is the same condition under which the initials
        // show; otherwise the avatar is GONE and the padding is zero.
        long headerFlags = dirtyFlags & 0x86L;
        int initialsVisibility;
        int avatarVisibility;
        float bodyPaddingLeft;
        if (headerFlags != 0) {
            if (!isIncoming) {
                showInitials = false;
            }
            boolean hideAvatar = isLiked || isOwn;
            if (headerFlags != 0) {
                if (showInitials) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (hideAvatar) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000000L;
                }
            }
            initialsVisibility = showInitials ? View.VISIBLE : View.GONE;
            bodyPaddingLeft = bodyLayout.getResources().getDimension(
                    hideAvatar ? R.dimen.zero : R.dimen.sixteen_dp);
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
        } else {
            bodyPaddingLeft = 0.0F;
            initialsVisibility = 0;
            avatarVisibility = 0;
        }
        // Trace for chatType 3: bit 0x400000000 is not set, so showFooter is false above,
        // isChatThree then makes it true here, and footerLayout becomes VISIBLE.
        long footerFlags = dirtyFlags & 0x90L;
        int footerVisibility;
        if (footerFlags != 0) {
            if (isChatThree) {
                showFooter = true;
            }
            if (footerFlags != 0) {
                if (showFooter) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            footerVisibility = showFooter ? View.VISIBLE : View.GONE;
        } else {
            footerVisibility = 0;
        }
        // Trace for a file with no offline copy where hasSource(isOwn) returns false: downloading
        // stays false and replyContainer is GONE. Once an offline copy exists, the next file or
        // own change makes it VISIBLE.
        long replyFlags = dirtyFlags & 0xa4L;
        int replyVisibility;
        if (replyFlags != 0) {
            // replyContainer is visible when the file has an offline copy or
            // file.hasSource(isOwn) returns true. A null file hides it.
            if (offlineExists) {
                downloading = true;
            }
            if (replyFlags != 0) {
                if (downloading) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            replyVisibility = downloading ? View.VISIBLE : View.GONE;
        } else {
            replyVisibility = 0;
        }
        // Applies the own group: bubble background color, right alignment and card color, paddings
        // and status icon visibility; the header receives isOwn through its setIncoming.
        if ((dirtyFlags & 0x84L) != 0) {
            ViewBindingAdapter.setBackground(this.bubbleContainer, Converters.convertColorToDrawable(bubbleColor));
            LayoutBindings.setAlignRight(cardView, isOwn);
            cardView.setCardBackgroundColor(cardColor);
            this.headerBinding.setIncoming(isOwn);
            statusIcon.setVisibility(statusIconVisibility);
            ViewBindingAdapter.setPaddingLeft(progressContainer, paddingLeft);
            ViewBindingAdapter.setPaddingRight(progressContainer, paddingRight);
        }
        // The user also goes to the header binding, so the header shows the same user as the row's
        // initials and avatar.
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(initialsText, initials);
            this.headerBinding.setUser(mUser);
            ImageBindings.loadImageUrl(avatarImage, avatarUrl);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            initialsText.setVisibility(initialsVisibility);
            ViewBindingAdapter.setPaddingLeft(bodyLayout, bodyPaddingLeft);
            avatarImage.setVisibility(avatarVisibility);
        }
        // One-time setup, reached only through the 0x80 bit from invalidateAll, since no setter
        // sets 0x80. It applies color filters on SDK 8 and above, the OpenSans fonts and the error
        // icon tint, on the first bind and again after each invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            if (getBuildSdkInt() >= 8) {
                this.thumbnail.setColorFilter(getColorFromResource(this.thumbnail, android.R.color.white));
                this.attachmentIcon.setColorFilter(getColorFromResource(this.attachmentIcon, android.R.color.black));
                this.downloadIcon.setColorFilter(getColorFromResource(this.downloadIcon, android.R.color.black));
            }
            FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusText, "OpenSans-Bold.ttf");
            ImageBindings.setTint(errorIcon, getColorFromResource(errorIcon, R.color.grey_600));
        }
        // nameText shows the file URL, timeText the formatted size, and both fileView and
        // statusText the type derived from the URL.
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(fileView, fileType);
            TextViewBindingAdapter.setText(nameText, fileUrl);
            TextViewBindingAdapter.setText(this.timeText, fileSizeLabel);
            TextViewBindingAdapter.setText(this.statusText, fileType);
            progressBar.setProgress(progress);
        }
        // Applies the liked group: the card and progress container margins computed above, plus
        // the header's liked state.
        if ((dirtyFlags & 0x82L) != 0) {
            LayoutBindings.setMarginTop(cardView, cardMarginTop);
            this.headerBinding.setLiked(isLiked);
            LayoutBindings.setMarginTop(progressContainer, progressMarginTop);
        }
        // Applies the message group: countText gets the message type number, fileNameText the
        // message id and titleText the like count. setImageTintList exists only from API 21, so
        // below that level the like icon is not tinted.
        if ((dirtyFlags & 0x90L) != 0) {
            this.headerBinding.setMessage(mMessage);
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, likeDrawable);
            footerLayout.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(countText, messageTypeText);
            MessageAdapter.setMessageStatus(statusIcon, status);
            TextViewBindingAdapter.setText(fileNameText, messageIdText);
            TextViewBindingAdapter.setText(this.titleText, likesText);
            this.actionIcon.setVisibility(unreadVisibility);
            if (getBuildSdkInt() >= 21) {
                this.checkIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        // Visibility depends on the file and on own (through hasSource(isOwn)), hence the mask
        // 0xa4.
        if ((dirtyFlags & 0xa4L) != 0) {
            this.replyContainer.setVisibility(replyVisibility);
        }
        // The header's pending bindings run last, after every header setter above, so the header
        // renders with this pass's values within the same pass.
        executeBindingsOn(this.headerBinding);
    }

    /**
     * Stores the flag and requests a rebind without setting a dirty bit; executeBindings never
     * reads mSameSender.
     */
    @Override
    public void setSameSender(boolean sameSender) {
        this.mSameSender = sameSender;
        super.requestRebind();
    }
}
