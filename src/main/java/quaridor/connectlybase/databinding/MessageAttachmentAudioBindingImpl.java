/*
 * Binds an audio-attachment message row: it maps the layout's views into fields, stores the
 * variables passed through the setters or setVariable, and in executeBindings turns them into
 * margins, colors, visibilities, texts and icons. Each setter except setChat ORs one bit into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the object
 * lock and reruns only the sections whose mask matches. 0x200 is in every mask, so a full
 * invalidation redoes them all. The included message header binding is fed from the same
 * variables, and it is invalidated, given the lifecycle owner and executed along with this
 * binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.FileUtils;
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
import android.util.SparseIntArray;
import android.view.View;

public class MessageAttachmentAudioBindingImpl extends AudioAttachmentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Layout index 2 holds the included message header, which mapBindings puts in slot 21 of
        // the bindings array.
        sIncludes.setIncludes(2, 
            new String[] {"layout_message_header"},
            new int[] {21},
            new int[] {R.layout.layout_message_header});
        // Views found only by their id go into slots 22 to 31 of the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressLayout, 22);
        sViewsWithIds.put(R.id.audioFileLayout, 23);
        sViewsWithIds.put(R.id.seekBar, 24);
        sViewsWithIds.put(R.id.layoutMessageCount, 25);
        sViewsWithIds.put(R.id.actionButton, 26);
        sViewsWithIds.put(R.id.contentView, 27);
        sViewsWithIds.put(R.id.bubbleView, 28);
        sViewsWithIds.put(R.id.avatarImage, 29);
        sViewsWithIds.put(R.id.messageText, 30);
        sViewsWithIds.put(R.id.statusIcon, 31);
    }
    // views
    private final android.widget.LinearLayout mboundView11;
    /**
     * Views reached only by binding slot: mboundView11 is the row whose visibility follows the
     * count rule, mboundView2 takes the computed left padding, mboundView17 shows the personal
     * resource count, and mboundView20 is visible only for own messages and is passed to
     * MessageAdapter.setMessageStatus.
     */
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.TextView mboundView17;
    private final android.widget.ImageView mboundView20;
    // 0x200 requests a full rebind, lower bits mark changed variables
    private long mDirtyFlags = -1L;

    public MessageAttachmentAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Scans root for 32 binding slots using the include and id tables, then hands the filled
        // array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private MessageAttachmentAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the header binding, and its
        // changes arrive through onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[3]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[19]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[12]
                , (android.widget.Button) bindings[26]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.FrameLayout) bindings[28]
                , (android.widget.ImageView) bindings[29]
                , (android.view.View) bindings[30]
                , (android.widget.ImageView) bindings[31]);
        // The layout marks bound views with tags so mapBindings can find them; once the views are
        // mapped, those tags are cleared.
        this.actionLayout.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.avatarView.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.playButton.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.sizeText.setTag(null);
        this.progressLayout.setTag(null);
        this.shareIcon.setTag(null);
        this.profileImage.setTag(null);
        this.progressBar.setTag(null);
        this.thumbIcon.setTag(null);
        this.countText.setTag(null);
        this.menuIcon.setTag(null);
        // setRootTag links root to this binding. invalidateAll then schedules the first full bind,
        // so the views get values even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x200 alone already selects every section of
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The header keeps its own dirty state, so it has to be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while this binding or the included header still holds unapplied changes.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Routes a value to its typed setter by BR id and returns false for an id this layout does
        // not declare. The boolean and int casts unbox, so a null value for isDownloading, isOwn,
        // isPlaying or progress throws NullPointerException.
        boolean variableSet = true;
        if (BR.isDownloading == variableId) {
            setDownloading((boolean) variable);
        }
        else if (BR.isOwn == variableId) {
            setOwn((boolean) variable);
        }
        else if (BR.sender == variableId) {
            setSender((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        }
        else if (BR.isPlaying == variableId) {
            setPlaying((boolean) variable);
        }
        else if (BR.attachment == variableId) {
            setAttachment((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        }
        else if (BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloading(boolean Downloading) {
        // Setters follow one pattern: store the value, mark the setter's own bit (0x2 here),
        // notify property observers and request a rebind. The views change only later, in
        // executeBindings.
        this.isDownloading = Downloading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDownloading);
        super.requestRebind();
    }
    @Override
    public void setOwn(boolean Own) {
        this.isOwn = Own;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isOwn);
        super.requestRebind();
    }
    @Override
    public void setSender(quaridor.connectlybase.data.api.model.BasicUser Sender) {
        this.sender = Sender;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sender);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setPlaying(boolean Playing) {
        this.isPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    @Override
    public void setAttachment(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File Attachment) {
        this.attachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    public void setChat(quaridor.connectlybase.data.api.model.Chat Chat) {
        // Only stores the chat. It sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads it, so calling this alone changes no view.
        this.chat = Chat;
    }
    @Override
    public void setProgress(int Progress) {
        // Bit 0x100 drives only the progress text shown in timeText.
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Forwarded so that the included header uses the same lifecycle owner.
        super.setLifecycleOwner(owner);
        headerBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((quaridor.connectlybase.databinding.MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(quaridor.connectlybase.databinding.MessageHeaderBinding2 Header, int fieldId) {
        // Only a change to the header's BR.header property marks bit 0x1. Returning true tells the
        // base class that a rebind is needed.
        switch (fieldId) {
            case BR.header: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets its bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The fields are copied to locals once, so every section works from one consistent set of
        // values.
        boolean isDownloading = this.isDownloading;
        boolean isOwn = this.isOwn;
        BasicUser sender = this.sender;
        Message message = this.message;
        boolean isPlaying = this.isPlaying;
        AttachmentMessage.File attachment = this.attachment;
        int progress = this.progress;

        // downloading state: top margins
        boolean notDownloading;
        float rootMarginTop;
        float cardViewMarginTop;
        // Runs when isDownloading, isOwn or a full rebind is pending. The bits above 0x200 that
        // are ORed into dirtyFlags here only record which branch was taken. Of them, 0x80000 (not
        // downloading) and 0x100000000 are tested again when showInitials is worked out.
        if ((dirtyFlags & 0x206L) != 0L) {
            if ((dirtyFlags & 0x202L) != 0L) {
                if (isDownloading) {
                    dirtyFlags = dirtyFlags | 0x80000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40000000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x206L) != 0L) {
                if (isDownloading) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x202L) != 0L) {
                // Margins depend only on isDownloading. When downloading, progressLayout gets a
                // zero top margin and cardView gets minus_two_dp; otherwise they get two_dp and
                // zero.
                rootMarginTop = progressLayout.getResources().getDimension(
                        isDownloading ? R.dimen.zero : R.dimen.two_dp);
                cardViewMarginTop = cardView.getResources().getDimension(
                        isDownloading ? R.dimen.minus_two_dp : R.dimen.zero);
            } else {
                // These zeros are never applied, because the margin block below is guarded by the
                // same 0x202 mask.
                rootMarginTop = 0.0F;
                cardViewMarginTop = 0.0F;
            }
            // Computed whenever this section runs, because showInitials also needs it when only
            // isOwn has changed.
            notDownloading = !isDownloading;
            if ((dirtyFlags & 0x206L) != 0L) {
                if (notDownloading) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            rootMarginTop = 0.0F;
            cardViewMarginTop = 0.0F;
            notDownloading = false;
        }

        // own message: colors and paddings
        long ownFlags = dirtyFlags & 0x204L;
        int darkBackgroundColor;
        int cardBackgroundColor;
        int ownVisibility;
        float paddingRight;
        float paddingLeft;
        // For own messages this picks the "ours" colors, the self paddings and VISIBLE; otherwise
        // it picks the "others" colors, the plain paddings and GONE. The else branch's zeros are
        // never applied, since their block uses the same 0x204 mask.
        if (ownFlags != 0L) {
            if (isOwn) {
                dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x2000000L | 0x20000000L | 0x200000000000L;
            } else {
                dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x1000000L | 0x10000000L | 0x100000000000L;
            }
            paddingRight = progressLayout.getResources().getDimension(isOwn
                    ? R.dimen.self_messsage_parent_margin_right
                    : R.dimen.messsage_parent_margin_right);
            paddingLeft = progressLayout.getResources().getDimension(isOwn
                    ? R.dimen.self_messsage_parent_margin_left
                    : R.dimen.messsage_parent_margin_left);
            darkBackgroundColor = getColorFromResource(actionLayout, isOwn
                    ? R.color.bg_message_ours_dark
                    : R.color.bg_message_others_dark);
            cardBackgroundColor = getColorFromResource(cardView, isOwn
                    ? R.color.bg_message_ours
                    : R.color.bg_message_others);
            ownVisibility = isOwn ? View.VISIBLE : View.GONE;
        } else {
            paddingRight = 0.0F;
            paddingLeft = 0.0F;
            darkBackgroundColor = 0;
            cardBackgroundColor = 0;
            ownVisibility = 0;
        }

        // sender: initials and picture
        int messageType;
        String initials;
        String profilePicture;
        if ((dirtyFlags & 0x208L) != 0L) {
            String name;
            if (sender != null) {
                name = sender.getDisplayName();
                profilePicture = sender.getImageUrl();
            } else {
                name = null;
                profilePicture = null;
            }
            // messageType is reset here and gets its real value only in the message section.
            messageType = 0;
            String firstLetter;
            // Initials are the first character of the display name, upper-cased, so "alice" gives
            // "A". A null sender, a null name or an empty name gives null text.
            if (name != null && !name.isEmpty()) {
                firstLetter = name.substring(0, 1);
            } else {
                firstLetter = null;
            }
            initials = firstLetter != null ? firstLetter.toUpperCase() : null;
        } else {
            messageType = 0;
            initials = null;
            profilePicture = null;
        }

        // message: counts, like state and status
        long messageFlags = dirtyFlags & 0x210L;
        int likeColor;
        int commentIconVisibility;
        String likeCountValue;
        String unreadCountValue;
        int status;
        boolean isTypeThree;
        String personalResourceCountValue;
        Drawable likeDrawable;
        if (messageFlags != 0L) {
            long likeCount;
            long unreadCount;
            long commentCount;
            int personalResourceCount;
            boolean isLiked;
            boolean isLikedTint;
            // A null message shows every count as "0", an unliked grey thumb and status 0.
            if (message != null) {
                likeCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                commentCount = message.getMessageCount();
                messageType = message.getMessageType();
                personalResourceCount = message.getPersonalResourceCount();
                isLiked = message.isLiked();
                status = message.getStatus();
                isLikedTint = message.isLiked();
            } else {
                personalResourceCount = 0;
                likeCount = 0L;
                unreadCount = 0L;
                commentCount = 0L;
                isLiked = false;
                status = 0;
                isLikedTint = false;
            }
            if (isLiked) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            if (isLikedTint) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
            likeCountValue = String.valueOf(likeCount);
            unreadCountValue = String.valueOf(unreadCount);
            // The icon in menuIcon is shown only when the comment count is above zero.
            boolean hasComments = commentCount > 0L;
            isTypeThree = messageType == 3;
            personalResourceCountValue = String.valueOf(personalResourceCount);
            // playButton shows the like state: a filled thumb with blue 600 tint when liked, and
            // an outline thumb with grey 600 tint otherwise.
            likeDrawable = getDrawableFromResource(playButton, isLiked
                    ? R.drawable.ic_thumb_up_filled_grey600_24dp
                    : R.drawable.ic_thumb_up_grey600_24dp);
            likeColor = getColorFromResource(playButton, isLikedTint
                    ? R.color.md_blue_600
                    : R.color.md_grey_600);
            if (hasComments) {
                dirtyFlags |= 0x20000000000L;
            } else {
                dirtyFlags |= 0x10000000000L;
            }
            // 0x4000000000 marks a message that is not type 3. The count-row check below tests it
            // before it checks for type 2.
            if (isTypeThree) {
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x4000000000L;
            }
            commentIconVisibility = hasComments ? View.VISIBLE : View.GONE;
        } else {
            likeDrawable = null;
            personalResourceCountValue = null;
            unreadCountValue = null;
            likeCountValue = null;
            messageType = 0;
            isTypeThree = false;
            likeColor = 0;
            commentIconVisibility = 0;
            status = 0;
        }

        // playing state
        long playingFlags = dirtyFlags & 0x220L;
        Drawable playPauseDrawable;
        if (playingFlags != 0L) {
            if (isPlaying) {
                dirtyFlags |= 0x8000000L;
            } else {
                dirtyFlags |= 0x4000000L;
            }
            // shareIcon shows pause while playing and the play arrow otherwise.
            playPauseDrawable = getDrawableFromResource(shareIcon, isPlaying
                    ? R.drawable.ic_pause_white_24dp
                    : R.drawable.ic_play_arrow_white_24dp);
        } else {
            playPauseDrawable = null;
        }

        // attachment file
        String fileName;
        String formattedFileName;
        int fileProgress;
        if ((dirtyFlags & 0x240L) != 0L) {
            // A null attachment gives null name text and progress 0, and formatFileName still
            // receives the null name.
            if (attachment != null) {
                fileName = attachment.getName();
                fileProgress = attachment.getProgress();
            } else {
                fileName = null;
                fileProgress = 0;
            }
            formattedFileName = FileUtils.formatFileName(fileName);
        } else {
            formattedFileName = null;
            fileName = null;
            fileProgress = 0;
        }
        // Recomputed only when progress changes or on a full rebind; otherwise it is null and not
        // applied.
        String progressText = (dirtyFlags & 0x300L) != 0L ? FileUtils.formatProgress(progress) : null;

        // True only when the message section ran for a message that is not type 3 and whose type
        // is 2. Type 3 is added below, so types 2 and 3 show the count row and type 1, for
        // example, hides it.
        boolean showCountLayout = (dirtyFlags & 0x4000000000L) != 0L && messageType == 2;

        boolean showInitials;
        // Entered when the downloading section found isDownloading false. The own-branch bits are
        // set again with the same values as in the own section, and showInitials ends up true only
        // when the row is neither downloading nor own.
        if ((dirtyFlags & 0x100080000L) != 0L) {
            if ((dirtyFlags & 0x204L) != 0L) {
                if (isOwn) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x2000000L | 0x20000000L | 0x200000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x1000000L | 0x10000000L | 0x100000000000L;
                }
            }
            showInitials = (dirtyFlags & 0x80000L) != 0L && !isOwn;
        } else {
            showInitials = false;
        }

        // avatar and initials visibility
        long layoutFlags = dirtyFlags & 0x206L;
        int initialsVisibility;
        int avatarVisibility;
        float contentPaddingLeft;
        if (layoutFlags != 0L) {
            // A downloading row never shows initials, even if the check above passed.
            if (!notDownloading) {
                showInitials = false;
            }
            // Example: isDownloading false and isOwn false leave titleText and profileImage
            // VISIBLE, with sixteen_dp left padding on mboundView2. Either flag set to true gives
            // GONE for both and zero padding.
            boolean hideAvatar = isDownloading || isOwn;
            if (showInitials) {
                dirtyFlags |= 0x80000000000L;
            } else {
                dirtyFlags |= 0x40000000000L;
            }
            if ((dirtyFlags & 0x206L) != 0L) {
                if (hideAvatar) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x800000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x400000L;
                }
            }
            initialsVisibility = showInitials ? View.VISIBLE : View.GONE;
            contentPaddingLeft = mboundView2.getResources().getDimension(hideAvatar
                    ? R.dimen.zero
                    : R.dimen.sixteen_dp);
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
        } else {
            contentPaddingLeft = 0.0F;
            initialsVisibility = 0;
            avatarVisibility = 0;
        }

        // count layout is shown for message types 2 and 3
        long countFlags = dirtyFlags & 0x210L;
        int countLayoutVisibility;
        if (countFlags != 0L) {
            // Type 3 forces the count row on, whatever the type-2 check gave.
            if (isTypeThree) {
                showCountLayout = true;
            }
            if (showCountLayout) {
                dirtyFlags |= 0x800000000L;
            } else {
                dirtyFlags |= 0x400000000L;
            }
            countLayoutVisibility = showCountLayout ? View.VISIBLE : View.GONE;
        } else {
            countLayoutVisibility = 0;
        }

        // Each apply block writes only the views whose inputs are in its mask, so one setter
        // touches only the views that depend on it.
        if ((dirtyFlags & 0x204L) != 0L) {
            ViewBindingAdapter.setBackground(actionLayout, Converters.convertColorToDrawable(darkBackgroundColor));
            LayoutBindings.setAlignRight(cardView, isOwn);
            cardView.setCardBackgroundColor(cardBackgroundColor);
            // The header receives isOwn itself as its incoming flag, not its negation.
            headerBinding.setIncoming(isOwn);
            mboundView20.setVisibility(ownVisibility);
            ViewBindingAdapter.setPaddingLeft(progressLayout, paddingLeft);
            ViewBindingAdapter.setPaddingRight(progressLayout, paddingRight);
        }
        if ((dirtyFlags & 0x202L) != 0L) {
            LayoutBindings.setMarginTop(cardView, cardViewMarginTop);
            // The header's details are shown according to the downloading state.
            headerBinding.setShowDetails(isDownloading);
            LayoutBindings.setMarginTop(progressLayout, rootMarginTop);
        }
        if ((dirtyFlags & 0x208L) != 0L) {
            TextViewBindingAdapter.setText(titleText, initials);
            headerBinding.setUser(sender);
            ImageBindings.loadImageUrl(profileImage, profilePicture);
        }
        if ((dirtyFlags & 0x206L) != 0L) {
            titleText.setVisibility(initialsVisibility);
            ViewBindingAdapter.setPaddingLeft(mboundView2, contentPaddingLeft);
            profileImage.setVisibility(avatarVisibility);
        }
        // Runs only on a full rebind and sets tints, fonts and filters that depend on no variable.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (getBuildSdkInt() >= 8) {
                iconView.setColorFilter(getColorFromResource(iconView, android.R.color.white));
                avatarView.setColorFilter(getColorFromResource(avatarView, android.R.color.black));
                shareIcon.setColorFilter(getColorFromResource(shareIcon, android.R.color.black));
            }
            FontBindings.setFont(timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
            FontBindings.setFont(dateText, "OpenSans-Bold.ttf");
            ImageBindings.setTint(thumbIcon, getColorFromResource(thumbIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            TextViewBindingAdapter.setText(timeText, progressText);
        }
        // nameText gets the raw file name and dateText gets the value from formatFileName.
        if ((dirtyFlags & 0x240L) != 0L) {
            TextViewBindingAdapter.setText(nameText, fileName);
            TextViewBindingAdapter.setText(dateText, formattedFileName);
            progressBar.setProgress(fileProgress);
        }
        if ((dirtyFlags & 0x210L) != 0L) {
            headerBinding.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(playButton, likeDrawable);
            mboundView11.setVisibility(countLayoutVisibility);
            TextViewBindingAdapter.setText(mboundView17, personalResourceCountValue);
            // status is 0 when message is null.
            MessageAdapter.setMessageStatus(mboundView20, status);
            TextViewBindingAdapter.setText(sizeText, likeCountValue);
            TextViewBindingAdapter.setText(countText, unreadCountValue);
            menuIcon.setVisibility(commentIconVisibility);
            // setImageTintList exists only from API 21 on, so older devices get no tint on
            // playButton.
            if (getBuildSdkInt() >= 21) {
                playButton.setImageTintList(Converters.convertColorToColorStateList(likeColor));
            }
        }
        if ((dirtyFlags & 0x220L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(shareIcon, playPauseDrawable);
        }
        // Runs the header's pending bindings after all of its setters above, so it shows this
        // pass's values.
        executeBindingsOn(headerBinding);
    }
}
