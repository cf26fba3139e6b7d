/*
 * Concrete binding that turns a message, its sender, an own-message flag and a playing flag into
 * the state of the item's views. Each setter stores its value, sets one bit in mDirtyFlags inside
 * synchronized(this) and requests a rebind; executeBindings later takes and clears those bits,
 * recomputes only the groups whose bits are set, applies them to the views, and finally pushes
 * values into the nested header binding and runs its pending work. invalidateAll sets bit 0x40,
 * which every group's mask contains, so the constructor's call forces one full first pass. A
 * setter that runs after a pass has taken the flags leaves its bit for the next pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.LayoutBindings;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MessageAttachmentFileBindingImpl extends MessageAttachmentContactBinding  {

    /**
     * Describes the included header layout so mapBindings can place its binding in a slot instead
     * of a plain view.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The argument is the size handed to the library's IncludedLayouts; slot 2 (the
        // LinearLayout later kept as mboundView2) holds the include whose binding lands in slot
        // 15.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(2, 
            new String[] {"layout_message_header"},
            new int[] {15},
            new int[] {quaridor.connectlybase.R.layout.layout_message_header});
        // Views that have ids but no binding expressions; mapBindings stores them in slots 16 to
        // 22 so the superclass constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageCount, 16);
        sViewsWithIds.put(R.id.contentContainer, 17);
        sViewsWithIds.put(R.id.infoButton, 18);
        sViewsWithIds.put(R.id.menuButton, 19);
        sViewsWithIds.put(R.id.rootLayout, 20);
        sViewsWithIds.put(R.id.bubbleView, 21);
        sViewsWithIds.put(R.id.contactView, 22);
    }
    // views
    private final android.widget.LinearLayout mboundView2;
    /**
     * Unnamed views that carry bindings are kept here under their slot numbers, since no public
     * field of the base class exposes them.
     */
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView11;
    private final android.widget.ImageView mboundView14;
    // dirty bits: 0x1 header, 0x4 playing, 0x8 ownMessage, 0x10 user, 0x20 message, 0x40 everything
    private long mDirtyFlags = -1L;

    public MessageAttachmentFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array of 23 slots, matching the
        // highest slot index 22 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MessageAttachmentFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means exactly one observed field, the header binding, which
        // onFieldChange handles as local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (MessageHeaderBinding2) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.Button) bindings[18]
                , (android.widget.Button) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[22]);
        // Clearing each tag removes the marker the layout placed so mapBindings could locate the
        // view; the view keeps its binding through these fields instead.
        this.initialsText.setTag(null);
        this.iconImage.setTag(null);
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        this.likeIcon.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.titleText.setTag(null);
        this.audioLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.actionIcon.setTag(null);
        this.likeCountText.setTag(null);
        this.likeIcon.setTag(null);
        // Stores this binding on the root view so the library can later look it up from the view.
        setRootTag(root);
        // Runs last so every field above is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because 0x40 alone enters every group in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        // The header is invalidated too, since its state is bound by its own binding and would
        // otherwise keep stale values.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock the setters use keeps the check consistent with a setter
        // running on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the nested header counts as pending here because executeBindings
        // finishes by running the header's bindings.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (BR.chat == variableId) {
            setChat((quaridor.connectlybase.data.api.model.Chat) variable);
        }
        else if (BR.playing == variableId) {
            // Casting the Object to boolean unboxes it, so passing null or a non-Boolean throws
            // instead of setting a value.
            setPlaying((boolean) variable);
        }
        else if (BR.ownMessage == variableId) {
            setOwnMessage((boolean) variable);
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

    public void setChat(quaridor.connectlybase.data.api.model.Chat Chat) {
        // Only stores the chat; it marks no dirty bit and requests no rebind, and executeBindings
        // reads no value from it.
        this.mChat = Chat;
    }
    @Override
    public void setPlaying(boolean Playing) {
        // The value is stored before the bit is set, so a pass that sees bit 0x4 reads the new
        // value.
        this.mPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own playing property, separate from the view update
        // that requestRebind schedules.
        notifyPropertyChanged(BR.playing);
        super.requestRebind();
    }
    @Override
    public void setOwnMessage(boolean OwnMessage) {
        // Bit 0x8 feeds the own-message group (mask 0x48) and the avatar group (mask 0x4c).
        this.mOwnMessage = OwnMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ownMessage);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser User) {
        // Bit 0x10 drives the user group (mask 0x50): initials text, avatar image URL and the
        // header's user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message Message) {
        // Bit 0x20 drives the message group (mask 0x60): counters, like icon, status, share icon
        // and the header's message.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested header observes the same lifecycle as this binding.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, the only observed field, so any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(MessageHeaderBinding2 Header, int fieldId) {
        // Only a whole-object change of the header marks bit 0x1; a change of a single header
        // property returns false and schedules nothing here.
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
        // Flags are taken and cleared in one locked step, so a setter running during the pass sets
        // a bit that the next pass will see.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals once so every group in this pass uses the same values
        // even if a setter changes a field meanwhile.
        boolean playing = mPlaying;
        boolean ownMessage = mOwnMessage;
        BasicUser user = mUser;
        Message message = mMessage;
        boolean notPlaying;
        float rootLayoutMarginTop;
        float cardViewMarginTop;
        // Playing group; the high bits OR-ed into the local dirtyFlags record which branch was
        // taken, and a few of them (0x20000, 0x400000000) are tested later to choose initials
        // visibility.
        if ((dirtyFlags & 0x4cL) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {
                if (playing) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x40000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (playing) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                // Playing gives a root top margin of zero and a card top margin of minus_two_dp;
                // not playing gives two_dp and zero.
                rootLayoutMarginTop = playing
                        ? this.audioLayout.getResources().getDimension(R.dimen.zero)
                        : this.audioLayout.getResources().getDimension(R.dimen.two_dp);
                cardViewMarginTop = playing
                        ? this.cardView.getResources().getDimension(R.dimen.minus_two_dp)
                        : this.cardView.getResources().getDimension(R.dimen.zero);
            } else {
                // These zeros are never applied, because the step that applies margins uses the
                // same 0x44 mask that skipped this branch.
                rootLayoutMarginTop = 0.0F;
                cardViewMarginTop = 0.0F;
            }
            notPlaying = !playing;
            if ((dirtyFlags & 0x4cL) != 0) {
                if (notPlaying) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            rootLayoutMarginTop = 0.0F;
            cardViewMarginTop = 0.0F;
            notPlaying = false;
        }
        int iconBackgroundColor;
        float rootLayoutPaddingLeft;
        float rootLayoutPaddingRight;
        int cardBackgroundColor;
        int statusIconVisibility;
        // Own-message group: colors, root paddings and the status icon all switch between the
        // "ours" and "others" resources on the one flag.
        if ((dirtyFlags & 0x48L) != 0) {
            if (ownMessage) {
                dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x400000L | 0x10000000L | 0x10000000000L;
            } else {
                dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x200000L | 0x8000000L | 0x8000000000L;
            }
            iconBackgroundColor = ownMessage
                    ? getColorFromResource(this.iconImage, R.color.bg_message_ours_dark)
                    : getColorFromResource(this.iconImage, R.color.bg_message_others_dark);
            rootLayoutPaddingRight = ownMessage
                    ? this.audioLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)
                    : this.audioLayout.getResources().getDimension(R.dimen.messsage_parent_margin_right);
            rootLayoutPaddingLeft = ownMessage
                    ? this.audioLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)
                    : this.audioLayout.getResources().getDimension(R.dimen.messsage_parent_margin_left);
            cardBackgroundColor = ownMessage
                    ? getColorFromResource(this.cardView, R.color.bg_message_ours)
                    : getColorFromResource(this.cardView, R.color.bg_message_others);
            // The status icon shows only on the user's own messages; its image is set in the
            // message group through MessageAdapter.setMessageStatus.
            statusIconVisibility = ownMessage ? View.VISIBLE : View.GONE;
        } else {
            cardBackgroundColor = 0;
            statusIconVisibility = 0;
            iconBackgroundColor = 0;
            rootLayoutPaddingRight = 0.0F;
            rootLayoutPaddingLeft = 0.0F;
        }
        String initials;
        String userImageUrl;
        // A null user or a null or empty display name gives null initials; a name such as "anna"
        // gives substring "a" and then "A".
        if ((dirtyFlags & 0x50L) != 0) {
            String userName;
            if (user != null) {
                userImageUrl = user.getImageUrl();
                userName = user.getDisplayName();
            } else {
                userName = null;
                userImageUrl = null;
            }
            String userNameFirstLetter;
            // The isEmpty check keeps substring(0, 1) from throwing on an empty name.
            if (userName != null && !userName.isEmpty()) {
                userNameFirstLetter = userName.substring(0, 1);
            } else {
                userNameFirstLetter = null;
            }
            initials = userNameFirstLetter != null ? userNameFirstLetter.toUpperCase() : null;
        } else {
            userImageUrl = null;
            initials = null;
        }
        String commentCountString;
        String personalResourceCountString;
        String likeCountString;
        Drawable likeIconDrawable;
        int likeIconTint;
        int messageType;
        int messageStatus;
        boolean typeThree;
        int shareIconVisibility;
        if ((dirtyFlags & 0x60L) != 0) {
            int commentCount;
            boolean liked;
            long personalResourceCount;
            long likeCount;
            long unreadCount;
            boolean likedForTint;
            // A null message yields zero counts, not liked, type 0 and status 0, so the counters
            // still show "0" instead of staying blank.
            if (message != null) {
                commentCount = (int) message.getMessageCount();
                liked = message.isLiked();
                personalResourceCount = message.getPersonalResourceCount();
                likeCount = message.getLikesCount();
                unreadCount = message.getUnreadCount();
                messageType = message.getMessageType();
                messageStatus = message.getStatus();
                likedForTint = message.isLiked();
            } else {
                messageType = 0;
                commentCount = 0;
                liked = false;
                personalResourceCount = 0L;
                likeCount = 0L;
                unreadCount = 0L;
                messageStatus = 0;
                likedForTint = false;
            }
            if (liked) {
                dirtyFlags |= 0x100000000L;
            } else {
                dirtyFlags |= 0x80000000L;
            }
            if (likedForTint) {
                dirtyFlags |= 0x1000000000L;
            } else {
                dirtyFlags |= 0x800000000L;
            }
            // Counts are shown as plain decimal strings, e.g. a like count of 12 becomes "12".
            commentCountString = String.valueOf(commentCount);
            likeIconDrawable = liked
                    ? getDrawableFromResource(this.likeIcon, R.drawable.ic_thumb_up_filled_grey600_24dp)
                    : getDrawableFromResource(this.likeIcon, R.drawable.ic_thumb_up_grey600_24dp);
            personalResourceCountString = String.valueOf(personalResourceCount);
            likeCountString = String.valueOf(likeCount);
            // The share icon shows only for an unread count above zero.
            boolean hasUnread = unreadCount > 0L;
            // Type 3 always shows the counters row; type 2 shows it through the 0x800000 bit
            // checked below.
            typeThree = messageType == 3;
            likeIconTint = likedForTint
                    ? getColorFromResource(this.likeIcon, R.color.md_blue_600)
                    : getColorFromResource(this.likeIcon, R.color.md_grey_600);
            if (hasUnread) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
            if (typeThree) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
            shareIconVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            likeIconDrawable = null;
            personalResourceCountString = null;
            likeCountString = null;
            commentCountString = null;
            messageType = 0;
            typeThree = false;
            likeIconTint = 0;
            shareIconVisibility = 0;
            messageStatus = 0;
        }
        boolean showCounters = (dirtyFlags & 0x800000L) != 0 && messageType == 2;
        boolean showInitials;
        // The mask combines the not-playing bits set in the playing group, so initials can only
        // become true in a pass where that group ran with playing false.
        if ((dirtyFlags & 0x400020000L) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                if (ownMessage) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x400000L | 0x10000000L | 0x10000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x200000L | 0x8000000L | 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x400000000L) != 0) {
                // Initials are shown for other people's messages only, e.g. playing false and
                // ownMessage false gives true.
                showInitials = !ownMessage;
            } else {
                showInitials = false;
            }
        } else {
            showInitials = false;
        }
        int avatarVisibility;
        float bubblePaddingLeft;
        int initialsVisibility;
        if ((dirtyFlags & 0x4cL) != 0) {
            // The avatar hides when playing or when the message is the user's own, so it shows
            // exactly when the initials do.
            boolean hideAvatar = playing || ownMessage;
            // Overrides the earlier result so playing always hides the initials, whatever
            // showInitials was set to above.
            if (!notPlaying) {
                showInitials = false;
            }
            if (hideAvatar) {
                dirtyFlags = dirtyFlags | 0x100L | 0x400L;
            } else {
                dirtyFlags = dirtyFlags | 0x80L | 0x200L;
            }
            if (showInitials) {
                dirtyFlags |= 0x4000000000L;
            } else {
                dirtyFlags |= 0x2000000000L;
            }
            avatarVisibility = hideAvatar ? View.GONE : View.VISIBLE;
            // With the avatar hidden the bubble loses its sixteen_dp left padding, e.g. an own
            // message gets zero padding.
            bubblePaddingLeft = hideAvatar
                    ? this.mboundView2.getResources().getDimension(R.dimen.zero)
                    : this.mboundView2.getResources().getDimension(R.dimen.sixteen_dp);
            initialsVisibility = showInitials ? View.VISIBLE : View.GONE;
        } else {
            initialsVisibility = 0;
            bubblePaddingLeft = 0.0F;
            avatarVisibility = 0;
        }
        int countersVisibility;
        if ((dirtyFlags & 0x60L) != 0) {
            // Raises showCounters for type 3, so the row is visible for types 2 and 3 and gone for
            // every other type.
            if (typeThree) {
                showCounters = true;
            }
            if (showCounters) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            countersVisibility = showCounters ? View.VISIBLE : View.GONE;
        } else {
            countersVisibility = 0;
        }
        // Each apply step below uses the same mask as the group that computed its values, so the
        // zero defaults from skipped groups are never written to views.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.initialsText, initials);
            this.headerLayout.setUser(user);
            ImageBindings.loadImageUrl(this.avatarImage, userImageUrl);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            this.initialsText.setVisibility(initialsVisibility);
            ViewBindingAdapter.setPaddingLeft(this.mboundView2, bubblePaddingLeft);
            this.avatarImage.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ViewBindingAdapter.setBackground(this.iconImage, Converters.convertColorToDrawable(iconBackgroundColor));
            // The alignment and card color follow ownMessage, and the header gets the same flag
            // through setIncoming.
            LayoutBindings.setAlignRight(this.cardView, ownMessage);
            this.cardView.setCardBackgroundColor(cardBackgroundColor);
            this.headerLayout.setIncoming(ownMessage);
            this.mboundView14.setVisibility(statusIconVisibility);
            ViewBindingAdapter.setPaddingLeft(this.audioLayout, rootLayoutPaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.audioLayout, rootLayoutPaddingRight);
        }
        // These values are constants, so they are applied only on a full invalidation, not on
        // every setter change.
        if ((dirtyFlags & 0x40L) != 0) {
            // The SDK check guards the color filter call on old platform levels.
            if (getBuildSdkInt() >= 8) {
                this.iconImage.setColorFilter(getColorFromResource(this.iconImage, android.R.color.black));
            }
            FontBindings.setFont(this.nameText, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.actionIcon, getColorFromResource(this.actionIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            LayoutBindings.setMarginTop(this.cardView, cardViewMarginTop);
            // The header's details follow the playing flag passed here.
            this.headerLayout.setShowDetails(playing);
            LayoutBindings.setMarginTop(this.audioLayout, rootLayoutMarginTop);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.headerLayout.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeIconDrawable);
            TextViewBindingAdapter.setText(this.mboundView11, commentCountString);
            MessageAdapter.setMessageStatus(this.mboundView14, messageStatus);
            this.mboundView5.setVisibility(countersVisibility);
            TextViewBindingAdapter.setText(this.titleText, personalResourceCountString);
            TextViewBindingAdapter.setText(this.likeCountText, likeCountString);
            this.actionIcon.setVisibility(shareIconVisibility);
            // ImageView.setImageTintList exists only from API 21, so older platforms keep the
            // drawable's own color.
            if (getBuildSdkInt() >= 21) {
                this.likeIcon.setImageTintList(Converters.convertColorToColorStateList(likeIconTint));
            }
        }
        // Runs last so the header binds with the user, message and flags pushed into it above in
        // this same pass.
        executeBindingsOn(headerLayout);
    }

    @Override
    public void setSameSender(boolean sameSender) {
        // No dirty bit is set, so the rebind requested here changes views only through bits that
        // were already pending or through the header.
        this.mSameSender = sameSender;
        super.requestRebind();
    }
}
