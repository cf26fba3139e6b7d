/*
 * Binds a voice-attachment message row. Each setter stores a variable, sets its dirty bit and
 * requests a rebind. executeBindings later takes a snapshot of those bits and derives
 * visibilities, colours, margins, drawables and texts. It then writes only the view groups whose
 * inputs changed. The included header layout is a child binding: it receives the user, message,
 * selection and self values and is flushed at the end of each pass. Bit 0x200 marks a full rebind
 * and is in every group mask, so invalidateAll refreshes every view, including the fixed font and
 * tints.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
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
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageItemBindingImpl2 extends MessageAttachmentVoiceBinding {

    /**
     * Include table for the header layout: it sits inside the view at binding slot 2, and its
     * binding is stored in slot 19.
     */
    private static final IncludedLayouts INCLUDES;
    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     * No expressions target them; they are only handed to the superclass.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new IncludedLayouts(24);
        INCLUDES.setIncludes(2, new String[]{"layout_message_header"},
        new int[]{19}, new int[]{R.layout.layout_message_header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.progressLayout, 20);
        VIEW_IDS.put(R.id.animatorView, 21);
        VIEW_IDS.put(R.id.seekBar, 22);
        VIEW_IDS.put(R.id.layoutMessageCount, 23);
        VIEW_IDS.put(R.id.actionButton, 24);
        VIEW_IDS.put(R.id.bubbleView, 25);
        VIEW_IDS.put(R.id.avatarView, 26);
        VIEW_IDS.put(R.id.profileImage, 27);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
    // views
    private final ImageView ownIcon;
    /**
     * These containers and texts, like ownIcon, are held only by this class and come from binding
     * slots 2, 9, 15 and 18.
     */
    private final LinearLayout replyContainer;
    private final LinearLayout countContainer;
    private final TextView likeCountText;

    /**
     * mapBindings walks the inflated tree and fills a 28-slot array (indices 0 to 27) from view
     * tags, the include table and VIEW_IDS. The private constructor then unpacks that array.
     */
    public MessageItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDES, VIEW_IDS));
    }

    private MessageItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the header binding, watched as local field
        // 0 in onFieldChange. Each slot index must match the layout's tag numbering, or the casts
        // throw ClassCastException.
        super(bindingComponent, root, 1
                , (android.widget.ViewAnimator) bindings[21]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (quaridor.connectlybase.databinding.MessageHeaderBinding2) bindings[19]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.SeekBar) bindings[22]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.FrameLayout) bindings[3]
                , (android.support.v7.widget.CardView) bindings[1]
                , (android.widget.Button) bindings[24]
                , (android.widget.FrameLayout) bindings[25]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[27]);
        // Clears the tags mapBindings used to find these views; views located by id were never
        // tagged and are not touched.
        this.titleText.setTag(null);
        this.statusIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.timeText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.likeCountText = (android.widget.TextView) bindings[15];
        this.likeCountText.setTag(null);
        this.ownIcon = (android.widget.ImageView) bindings[18];
        this.ownIcon.setTag(null);
        this.replyContainer = (android.widget.LinearLayout) bindings[2];
        this.replyContainer.setTag(null);
        this.countContainer = (android.widget.LinearLayout) bindings[9];
        this.countContainer.setTag(null);
        this.sizeText.setTag(null);
        this.playFrame.setTag(null);
        this.playIcon.setTag(null);
        this.avatar.setTag(null);
        this.progressBar.setTag(null);
        this.shareIcon.setTag(null);
        this.durationText.setTag(null);
        this.menuIcon.setTag(null);
        this.contentFrame.setTag(null);
        this.cardView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it again.
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, the views show only what
        // inflation put there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs the flags: 0x200 is in every group mask in
                // executeBindings, so this bit alone makes every group run.
                mDirtyFlags = 0x200L;
        }
        // The header keeps its own dirty state, so it must be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock first, then the header, whose pending work is
            // flushed from executeBindings here.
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
        // Routes a BR id to its typed setter. An unknown id returns false so the caller knows this
        // layout lacks that variable. A value of the wrong type throws ClassCastException, and
        // null for a boolean or int variable throws NullPointerException on unboxing.
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((boolean) variable);
        } else if (BR.self == variableId) {
            setSelf((boolean) variable);
        } else if (BR.user == variableId) {
            setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
        } else if (BR.outgoing == variableId) {
            setOutgoing((boolean) variable);
        } else if (BR.attachment == variableId) {
            setAttachment((quaridor.connectlybase.data.api.model.message.AttachmentMessage.File) variable);
        } else if (BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        } else if (BR.playbackPosition == variableId) {
            setPlaybackPosition((int) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        // Every setter follows one order: store the value, set its bit under the lock, notify
        // observers, then request a rebind. Selected uses bit 0x2.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setSelf(boolean Self) {
        // Self uses bit 0x4.
        this.self = Self;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        // User uses bit 0x8.
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        // Message uses bit 0x10.
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setOutgoing(boolean Outgoing) {
        // Outgoing uses bit 0x20.
        this.outgoing = Outgoing;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.outgoing);
        super.requestRebind();
    }
    @Override
    public void setAttachment(quaridor.connectlybase.data.api.model.message.AttachmentMessage.File Attachment) {
        // Attachment uses bit 0x40.
        this.attachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }
    public void setChat(quaridor.connectlybase.data.api.model.Chat Chat) {
        // Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
        // does not read chat, so no view changes.
        chat = Chat;
    }
    @Override
    public void setPlaybackPosition(int PlaybackPosition) {
        // Position uses bit 0x100, which shares the time-text group with a full rebind through
        // mask 0x300.
        this.playbackPosition = PlaybackPosition;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.playbackPosition);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to the header too, so both bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding; any other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((quaridor.connectlybase.databinding.MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(quaridor.connectlybase.databinding.MessageHeaderBinding2 Header, int fieldId) {
        switch (fieldId) {
            // Records bit 0x1, and true tells the framework the change was handled; other header
            // property ids are ignored.
            case BR.header : {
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
        // Snapshots and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals once, so every group below sees the same values even if a
        // setter runs meanwhile.
        boolean selected = this.selected;
        boolean self = this.self;
        BasicUser user = this.user;
        Message message = this.message;
        boolean outgoing = this.outgoing;
        AttachmentMessage.File attachment = this.attachment;
        int playbackPosition = this.playbackPosition;
        boolean selectedNotSelected;
        float cardViewMarginTop;
        float playFrameMarginTop;
        // Selection group, mask 0x206 (selected, self or full rebind). Bits above 0x200 set in
        // this method live only in the local dirtyFlags and record which branch each condition
        // took, for the checks further down.
        if ((dirtyFlags & 0x206L) != 0) {
                if ((dirtyFlags & 0x202L) != 0) {
                    if (selected) {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0x206L) != 0) {
                    if (selected) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // Margins are resolved only when selected or a full rebind changed. Example:
                // selected=true gives cardView minus_two_dp and playFrame zero; false gives
                // cardView zero and playFrame two_dp. A self-only change leaves both at 0f, and
                // they are not applied then.
                if ((dirtyFlags & 0x202L) != 0) {
                    if(selected) {
                        cardViewMarginTop = cardView.getResources().getDimension(R.dimen.minus_two_dp);
                    } else {
                        cardViewMarginTop = cardView.getResources().getDimension(R.dimen.zero);
                    }
                    if(selected) {
                        playFrameMarginTop = playFrame.getResources().getDimension(R.dimen.zero);
                    } else {
                        playFrameMarginTop = playFrame.getResources().getDimension(R.dimen.two_dp);
                    }
                } else {
                    cardViewMarginTop = 0f;
                    playFrameMarginTop = 0f;
                }
                // Not-selected sets bit 0x200000, which the title step below reads.
                selectedNotSelected = !selected;
                if ((dirtyFlags & 0x206L) != 0) {
                    if (selectedNotSelected) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
        } else {
            cardViewMarginTop = 0f;
            playFrameMarginTop = 0f;
            selectedNotSelected = false;
        }
        int ownIconVisibility;
        int cardViewColor;
        int contentFrameColor;
        float playFramePaddingRight;
        float playFramePaddingLeft;
        // Self group, mask 0x204. True picks the self padding dimensions and the "ours" colours
        // for contentFrame and cardView; false picks the plain padding dimensions and the "others"
        // colours.
        if ((dirtyFlags & 0x204L) != 0) {
            if ((dirtyFlags & 0x204L) != 0) {
                if (self) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if(self) {
                playFramePaddingRight = playFrame.getResources().getDimension(R.dimen.self_messsage_parent_margin_right);
            } else {
                playFramePaddingRight = playFrame.getResources().getDimension(R.dimen.messsage_parent_margin_right);
            }
            if(self) {
                playFramePaddingLeft = playFrame.getResources().getDimension(R.dimen.self_messsage_parent_margin_left);
            } else {
                playFramePaddingLeft = playFrame.getResources().getDimension(R.dimen.messsage_parent_margin_left);
            }
            if(self) {
                contentFrameColor = getColorFromResource(contentFrame, R.color.bg_message_ours_dark);
            } else {
                contentFrameColor = getColorFromResource(contentFrame, R.color.bg_message_others_dark);
            }
            if(self) {
                cardViewColor = getColorFromResource(cardView, R.color.bg_message_ours);
            } else {
                cardViewColor = getColorFromResource(cardView, R.color.bg_message_others);
            }
            // The own icon shows only for own messages; GONE also removes it from layout.
            ownIconVisibility = self ? View.VISIBLE : View.GONE;
        } else {
            playFramePaddingRight = 0f;
            playFramePaddingLeft = 0f;
            contentFrameColor = 0;
            cardViewColor = 0;
            ownIconVisibility = 0;
        }
        java.lang.String userInitial;
        java.lang.String avatarUrl;
        // User group, mask 0x208. Example: display name "alice" gives the initial "A". A null user
        // gives a null initial and a null avatar url; a null or empty name gives a null initial.
        if ((dirtyFlags & 0x208L) != 0) {
            java.lang.String userName;
            if (user != null) {
                userName = user.getDisplayName();
                avatarUrl = user.getImageUrl();
            } else {
                userName = null;
                avatarUrl = null;
            }
            java.lang.String userNameFirstLetter;
            // The empty check guards substring(0, 1), which would throw on an empty string.
            if (userName != null && !userName.isEmpty()) {
                userNameFirstLetter = userName.substring(0, 1);
            } else {
                userNameFirstLetter = null;
            }
            userInitial = userNameFirstLetter != null ? userNameFirstLetter.toUpperCase() : null;
        } else {
            userInitial = null;
            avatarUrl = null;
        }
        int likeTint;
        int menuIconVisibility;
        java.lang.String replyCountString;
        java.lang.String likeCountString;
        java.lang.String personalResourceCountString;
        int messageStatus;
        int messageType;
        boolean isType3;
        Drawable likeDrawable;
        // Message group, mask 0x210. A null message yields zero counts, not liked, type 0 and
        // status 0, so the texts show "0" rather than being skipped.
        if ((dirtyFlags & 0x210L) != 0) {
            long replyCount;
            long personalResourceCount;
            long unreadReplyCount;
            int likeCount;
            boolean liked;
            boolean likedForTint;
            if(message != null) {
                replyCount = message.getMessageCount();
                personalResourceCount = message.getPersonalResourceCount();
                unreadReplyCount = message.getUnreadCount();
                messageType = message.getMessageType();
                likeCount = (int) message.getLikesCount();
                liked = message.isLiked();
                messageStatus = message.getStatus();
                likedForTint = message.isLiked();
            } else {
                messageType = 0;
                likeCount = 0;
                replyCount = 0L;
                personalResourceCount = 0L;
                unreadReplyCount = 0L;
                liked = false;
                messageStatus = 0;
                likedForTint = false;
            }
            if ((dirtyFlags & 0x210L) != 0) {
                if (liked) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x210L) != 0) {
                if (likedForTint) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Counts become decimal strings; for example, a reply count of 12 puts "12" into
            // sizeText.
            replyCountString = String.valueOf(replyCount);
            personalResourceCountString = String.valueOf(personalResourceCount);
            boolean hasUnreadReplies = unreadReplyCount > 0L;
            isType3 = messageType == 3;
            likeCountString = String.valueOf(likeCount);
            // Liked picks the filled thumb icon with a blue tint; not liked picks the outline icon
            // with a grey tint.
            if (liked) {
                likeDrawable = getDrawableFromResource(thumbnailImage, R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                likeDrawable = getDrawableFromResource(thumbnailImage, R.drawable.ic_thumb_up_grey600_24dp);
            }
            if (likedForTint) {
                likeTint = getColorFromResource(thumbnailImage, R.color.md_blue_600);
            } else {
                likeTint = getColorFromResource(thumbnailImage, R.color.md_grey_600);
            }
            if ((dirtyFlags & 0x210L) != 0) {
                if (hasUnreadReplies) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x210L) != 0) {
                if (isType3) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
            // menuIcon is visible only when the unread count is above zero.
            menuIconVisibility = hasUnreadReplies ? View.VISIBLE : View.GONE;
        } else {
            likeDrawable = null;
            likeCountString = null;
            personalResourceCountString = null;
            replyCountString = null;
            messageType = 0;
            isType3 = false;
            likeTint = 0;
            menuIconVisibility = 0;
            messageStatus = 0;
        }
        Drawable playDrawable;
        // Outgoing group, mask 0x220: true puts the pause drawable on playIcon, false the play
        // arrow.
        if ((dirtyFlags & 0x220L) != 0) {
            if ((dirtyFlags & 0x220L) != 0) {
                if (outgoing) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if (outgoing) {
                playDrawable = getDrawableFromResource(playIcon, R.drawable.ic_pause_white_24dp);
            } else {
                playDrawable = getDrawableFromResource(playIcon, R.drawable.ic_play_arrow_white_24dp);
            }
        } else {
            playDrawable = null;
        }
        int attachmentProgress;
        // When the attachment changed but is null, 0 is written to the progress bar.
        if ((dirtyFlags & 0x240L) != 0 && attachment != null) {
            attachmentProgress = attachment.getProgress();
        } else {
            attachmentProgress = 0;
        }
        java.lang.String playbackPositionFormattedString = null;
        // The position is formatted by FileUtils.formatTime for timeText whenever it or a full
        // rebind changed.
        if ((dirtyFlags & 0x300L) != 0) {
            playbackPositionFormattedString = FileUtils.formatTime(playbackPosition);
        }
        // showCounts starts true only when the message group ran with a type other than 3 and the
        // type is 2; type 3 forces it true below. Example: type 2 or 3 shows countContainer, type
        // 0 or 1 hides it.
        boolean showCounts = (dirtyFlags & 0x4000000000L) != 0 && messageType == 2;
        boolean showTitle;
        // Bits 0x200000 and 0x400000000 are set only when the selection group ran with selected
        // false. showTitle then becomes !self, so only an unselected row from someone else can
        // show the initial.
        if ((dirtyFlags & 0x400200000L) != 0) {
            if ((dirtyFlags & 0x204L) != 0) {
                if (self) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                showTitle = !self;
            } else {
                showTitle = false;
            }
        } else {
            showTitle = false;
        }
        int titleVisibility;
        float replyContainerPaddingLeft;
        int avatarVisibility;
        if ((dirtyFlags & 0x206L) != 0) {
            // A selected row forces the title off even if the step above allowed it.
            if (!selectedNotSelected) {
                showTitle = false;
            }
            boolean selectedOrSelf;
            // A selected row or an own message hides the avatar and drops the reply container's
            // left padding to zero. Otherwise the avatar shows with sixteen_dp padding.
            if (selected) {
                selectedOrSelf = true;
            } else {
                selectedOrSelf = self;
            }
            if ((dirtyFlags & 0x206L) != 0) {
                if (showTitle) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x206L) != 0) {
                if (selectedOrSelf) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            titleVisibility = showTitle ? View.VISIBLE : View.GONE;
            if (selectedOrSelf) {
                replyContainerPaddingLeft = replyContainer.getResources().getDimension(R.dimen.zero);
            } else {
                replyContainerPaddingLeft = replyContainer.getResources().getDimension(R.dimen.sixteen_dp);
            }
            avatarVisibility = selectedOrSelf ? View.GONE : View.VISIBLE;
        } else {
            replyContainerPaddingLeft = 0f;
            avatarVisibility = 0;
            titleVisibility = 0;
        }
        int countContainerVisibility;
        if ((dirtyFlags & 0x210L) != 0) {
            if (isType3) {
                showCounts = true;
            }
            if ((dirtyFlags & 0x210L) != 0) {
                if (showCounts) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            // GONE removes the count container from layout, so the row shrinks rather than leaving
            // a gap.
            countContainerVisibility = showCounts ? View.VISIBLE : View.GONE;
        } else {
            countContainerVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x208L) != 0) {
            // From here each view group is written only when its mask matched, so unchanged inputs
            // cost no view calls.
            TextViewBindingAdapter.setText(this.titleText, userInitial);
            // The header receives the same user as the row; message, self and selected follow in
            // their own groups.
            this.headerBinding.setUser(user);
            ImageBindings.loadImageUrl(this.avatar, avatarUrl);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            this.titleText.setVisibility(titleVisibility);
            ViewBindingAdapter.setPaddingLeft(this.replyContainer, replyContainerPaddingLeft);
            this.avatar.setVisibility(avatarVisibility);
        }
        // Only a full rebind applies these fixed colour filters, font and share tint, since no
        // variable feeds them.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 8
            if (getBuildSdkInt() >= 8) {
                // Colour filters are applied only when the build SDK level is 8 or higher.
                this.statusIcon.setColorFilter(getColorFromResource(this.statusIcon, android.R.color.white));
                this.avatarImage.setColorFilter(getColorFromResource(this.avatarImage, android.R.color.black));
                this.playIcon.setColorFilter(getColorFromResource(this.playIcon, android.R.color.black));
            }
            // The font file name is handed to FontBindings, which loads and applies it to the
            // playback time text.
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.shareIcon, getColorFromResource(this.shareIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, playbackPositionFormattedString);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // The header gets the self value as its incoming flag.
            this.headerBinding.setIncoming(self);
            this.ownIcon.setVisibility(ownIconVisibility);
            ViewBindingAdapter.setPaddingLeft(this.playFrame, playFramePaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.playFrame, playFramePaddingRight);
            ViewBindingAdapter.setBackground(this.contentFrame, Converters.convertColorToDrawable(contentFrameColor));
            LayoutBindings.setAlignRight(this.cardView, self);
            this.cardView.setCardBackgroundColor(cardViewColor);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.headerBinding.setSelected(selected);
            LayoutBindings.setMarginTop(this.playFrame, playFrameMarginTop);
            LayoutBindings.setMarginTop(this.cardView, cardViewMarginTop);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.headerBinding.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.thumbnailImage, likeDrawable);
            TextViewBindingAdapter.setText(this.likeCountText, likeCountString);
            // The status is drawn on ownIcon through MessageAdapter.setMessageStatus, while
            // ownIcon's visibility comes from the self group.
            MessageAdapter.setMessageStatus(this.ownIcon, messageStatus);
            this.countContainer.setVisibility(countContainerVisibility);
            TextViewBindingAdapter.setText(this.sizeText, replyCountString);
            TextViewBindingAdapter.setText(this.durationText, personalResourceCountString);
            this.menuIcon.setVisibility(menuIconVisibility);
            // api target 21
            if (getBuildSdkInt() >= 21) {
                // setImageTintList exists only from API 21, so on older devices the like icon
                // keeps its drawable's own colours.
                this.thumbnailImage.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if ((dirtyFlags & 0x220L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.playIcon, playDrawable);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // The value is written as given; ProgressBar clamps it to its own range.
            this.progressBar.setProgress(attachmentProgress);
        }
        // Flushes the header's pending bindings after its variables were set above, so header and
        // row update in the same pass.
        executeBindingsOn(headerBinding);
    }
}
