/*
 * Binds a message list item that shows an image attachment. It maps the inflated layout's views
 * into fields and records which bound variables changed as bits in one dirty-flag word. On each
 * rebind it recomputes only the view state whose inputs changed. Each setter stores its value,
 * sets its bit under the object lock and requests a rebind. executeBindings snapshots and clears
 * the bits, derives texts, visibilities, colors, paddings and margins from the header flag, self
 * flag, user, message and attachment, writes them to the views and finally runs the included
 * header binding. invalidateAll sets the one bit that every section tests, which forces a full
 * pass.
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
import android.widget.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The view fields written below, such as cardView, barLayout and headerBinding, and the variable
 * fields mShowHeader, mIsSelf, mUser, mMessage, mAttachment and mChat, are not declared here, so
 * they come from AttachmentGifBinding.
 */
public class MessageAttachmentImageBindingImpl extends AttachmentGifBinding {

    /**
     * Both tables are static and filled once in the static block, so every instance shares them
     * when mapping its views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * These views have binding expressions but no field in the superclass, so they are taken from
     * the bindings array in the constructor.
     */
    private final TextView reactionCountText;
    private final ImageView statusIcon;
    private final LinearLayout headerContainer;
    private final TextView fileSize;
    private final LinearLayout statsLayout;
    // dirty bits: 0x1 header include, 0x2 showHeader, 0x4 isSelf, 0x8 user, 0x10 message, 0x20 attachment, 0x80 all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Declares that the view in slot 2 contains the layout_message_header include, whose
        // binding lands in slot 16; the constructor passes that slot on as MessageHeaderBinding2.
        sIncludes.setIncludes(2, new String[]{"layout_message_header"}, new int[]{16}, new int[]{R.layout.layout_message_header});
        // Views that have ids but no binding expressions get slots 17 to 37, after the tagged
        // slots 0 to 16, so that mapBindings can place them as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 17);
        sViewsWithIds.put(R.id.video, 18);
        sViewsWithIds.put(R.id.image, 19);
        sViewsWithIds.put(R.id.gifIcon, 20);
        sViewsWithIds.put(R.id.progressLayout, 21);
        sViewsWithIds.put(R.id.progress, 22);
        sViewsWithIds.put(R.id.actionLayout, 23);
        sViewsWithIds.put(R.id.layoutMessageCount, 24);
        sViewsWithIds.put(R.id.progressBar, 25);
        sViewsWithIds.put(R.id.bubbleView, 26);
        sViewsWithIds.put(R.id.mediaView, 27);
        sViewsWithIds.put(R.id.loadingView, 28);
        sViewsWithIds.put(R.id.actionButton, 29);
        sViewsWithIds.put(R.id.actionContainer, 30);
        sViewsWithIds.put(R.id.avatar, 31);
        sViewsWithIds.put(R.id.contentLayout, 32);
        sViewsWithIds.put(R.id.imageView, 33);
        sViewsWithIds.put(R.id.playButton, 34);
        sViewsWithIds.put(R.id.progressContainer, 35);
        sViewsWithIds.put(R.id.reactionButton, 36);
        sViewsWithIds.put(R.id.retryButton, 37);
    }

    public MessageAttachmentImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree once and fills a 38-slot array from the layout's
        // binding tags, the include table and the id table. The private constructor reads the
        // slots by index, so every index there must match this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private MessageAttachmentImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves a single observable field, slot 0, which onFieldChange maps
        // to the header binding.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[23]
                , (TextView) bindings[13]
                , (ImageView) bindings[3]
                , (TextView) bindings[20]
                , (CardView) bindings[1]
                , (MessageHeaderBinding2) bindings[16]
                , (pl.droidsonroids.gif.GifImageView) bindings[19]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[24]
                , (ImageView) bindings[9]
                , (TextView) bindings[8]
                , (FrameLayout) bindings[0]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
                , (ProgressBar) bindings[22]
                , (FrameLayout) bindings[21]
                , (FrameLayout) bindings[17]
                , (ImageView) bindings[11]
                , (TextView) bindings[10]
                , (ImageView) bindings[7]
                , (VideoView) bindings[18]
                , (android.widget.ProgressBar) bindings[25]
                , (android.widget.FrameLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[27]
                , (android.widget.ProgressBar) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[31]
                , (android.view.View) bindings[32]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[34]
                , (android.view.View) bindings[35]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[37]);
        this.reactionCountText = (TextView) bindings[12];
        // Clearing the tag removes the binding marker the layout put on the view, which frees the
        // tag once the mapping is done.
        this.reactionCountText.setTag(null);
        this.statusIcon = (ImageView) bindings[15];
        this.statusIcon.setTag(null);
        this.headerContainer = (LinearLayout) bindings[2];
        this.headerContainer.setTag(null);
        this.fileSize = (TextView) bindings[5];
        this.fileSize.setTag(null);
        this.statsLayout = (LinearLayout) bindings[6];
        this.statsLayout.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.cardView.setTag(null);
        this.statusIcon2.setTag(null);
        this.typeIcon.setTag(null);
        this.fileNameText.setTag(null);
        this.barLayout.setTag(null);
        this.profileImage.setTag(null);
        this.checkIcon.setTag(null);
        this.downloadButton.setTag(null);
        this.actionIcon.setTag(null);
        // Associates this binding with the root view, so that a lookup of the binding from the
        // root returns this instance.
        setRootTag(root);
        // Schedules the first full bind. mDirtyFlags starts at -1L, but this call replaces it with
        // 0x80L before any pass reads it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask that executeBindings tests against the incoming flags
            // (0x80, 0x82, 0x84, 0x86, 0x88, 0x90, 0xa0). Setting this one bit therefore makes
            // every section recompute and write. The header is invalidated too, so its views are
            // refreshed as well.
            mDirtyFlags = 0x80L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock the setters use, so a bit set on another
            // thread is seen. The binding counts as pending if either its own bits or the header's
            // are set.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.showHeader == variableId) {
            setShowHeader((boolean) variable);
        } else if (BR.isSelf == variableId) {
            setIsSelf((boolean) variable);
        } else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.attachment == variableId) {
            setAttachment((AttachmentMessage.File) variable);
        } else if (BR.chat == variableId) {
            setChat((Chat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowHeader(boolean mShowHeader) {
        this.mShowHeader = mShowHeader;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showHeader);
        super.requestRebind();
    }

    @Override
    public void setIsSelf(boolean mIsSelf) {
        this.mIsSelf = mIsSelf;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSelf);
        super.requestRebind();
    }

    @Override
    public void setUser(BasicUser mUser) {
        this.mUser = mUser;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setMessage(Message mMessage) {
        this.mMessage = mMessage;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setAttachment(AttachmentMessage.File mAttachment) {
        this.mAttachment = mAttachment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    /**
     * Stores the chat without setting a dirty bit, notifying or requesting a rebind, and
     * executeBindings never reads it.
     */
    public void setChat(Chat mChat) {
        this.mChat = mChat;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderData((MessageHeaderBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderData(MessageHeaderBinding2 HeaderData, int fieldId) {
        // Only a change of all header properties (BR._all) sets bit 0x1 and returns true, which
        // makes the framework request a rebind. A change to a single header field returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setter running during this pass
        // marks its bit for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the variables into locals once lets the whole pass work from one consistent set
        // of values.
        boolean mShowHeader = this.mShowHeader;
        boolean mIsSelf = this.mIsSelf;
        BasicUser mUser = this.mUser;
        Message mMessage = this.mMessage;
        AttachmentMessage.File mAttachment = this.mAttachment;
        float cardMarginTop;
        float rootMarginTop;
        boolean notShowHeader;

        // Header section, run when showHeader or isSelf changed or on a full pass. The extra bits
        // ORed into the local flags record which branch was taken. Of these, only 0x10000000
        // (header hidden) and 0x20000 (notShowHeader true) are read again, by the showInitial
        // check further down.
        if ((dirtyFlags & 0x86L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                if (mShowHeader) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (mShowHeader) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x82L) != 0) {
                // The margins depend only on showHeader. With the header shown, the card gets
                // minus_two_dp and barLayout gets zero; without it, the card gets zero and
                // barLayout gets two_dp. In a pass where only isSelf changed these stay 0f, but
                // they are written only under mask 0x82, so those zeros are never applied.
                cardMarginTop = (mShowHeader) ? (this.cardView.getResources().getDimension(R.dimen.minus_two_dp)) : (this.cardView.getResources().getDimension(R.dimen.zero));
                rootMarginTop = (mShowHeader) ? (this.barLayout.getResources().getDimension(R.dimen.zero)) : (this.barLayout.getResources().getDimension(R.dimen.two_dp));
            } else {
                cardMarginTop = 0f;
                rootMarginTop = 0f;
            }
            notShowHeader = !mShowHeader;
            if ((dirtyFlags & 0x86L) != 0) {
                if (notShowHeader) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            cardMarginTop = 0f;
            rootMarginTop = 0f;
            notShowHeader = false;
        }

        int cardBackgroundColor;
        float rootPaddingRight;
        float rootPaddingLeft;
        int statusVisibility;
        // Own messages get the self_ margin dimensions as the left and right padding of barLayout,
        // the bg_message_ours card color and a visible status icon. Messages from others get the
        // other dimensions, bg_message_others and a gone status icon.
        if ((dirtyFlags & 0x84L) != 0) {
            if (mIsSelf) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x800000L;
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x400000L;
                dirtyFlags |= 0x4000000000L;
            }
            rootPaddingRight = (mIsSelf) ? (this.barLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_right)) : (this.barLayout.getResources().getDimension(R.dimen.messsage_parent_margin_right));
            rootPaddingLeft = (mIsSelf) ? (this.barLayout.getResources().getDimension(R.dimen.self_messsage_parent_margin_left)) : (this.barLayout.getResources().getDimension(R.dimen.messsage_parent_margin_left));
            cardBackgroundColor = (mIsSelf) ? (getColorFromResource(this.cardView, R.color.bg_message_ours)) : (getColorFromResource(this.cardView, R.color.bg_message_others));
            statusVisibility = (mIsSelf) ? View.VISIBLE : View.GONE;
        } else {
            cardBackgroundColor = 0;
            statusVisibility = 0;
            rootPaddingLeft = 0f;
            rootPaddingRight = 0f;
        }

        String userInitial;
        String userImageUrl;
        // A null user, or a null or empty full name, leaves the initial null. A null user also
        // leaves the image URL null. Both values are passed as they are to the text adapter and
        // the image loader.
        if ((dirtyFlags & 0x88L) != 0) {
            String userFullName;
            if (mUser != null) {
                userFullName = mUser.getFullName();
                userImageUrl = mUser.getImageUrl();
            } else {
                userFullName = null;
                userImageUrl = null;
            }
            String userNameFirstLetter;
            if (userFullName != null && !userFullName.isEmpty()) {
                // For example, "xyz" gives the initial "X".
                userNameFirstLetter = userFullName.substring(0, 1);
            } else {
                userNameFirstLetter = null;
            }
            if (userNameFirstLetter != null) {
                userInitial = userNameFirstLetter.toUpperCase();
            } else {
                userInitial = null;
            }
        } else {
            userInitial = null;
            userImageUrl = null;
        }

        int likeTintColor;
        int badgeVisibility;
        String messageCountString;
        String likeCountString;
        int messageStatus;
        int messageType;
        boolean isTypeThree;
        Drawable likeDrawable;
        String personalResourceCountString;
        // A null message yields zero counts, type 0 and status 0, so the count texts read "0" and
        // both the badge and the stats row are hidden.
        if ((dirtyFlags & 0x90L) != 0) {
            long messageCount;
            long likeCount;
            long badgeCount;
            int personalResourceCount;
            boolean liked;
            boolean likedForTint;
            if (mMessage != null) {
                messageCount = mMessage.getMessageCount();
                likeCount = mMessage.getLikesCount();
                badgeCount = mMessage.getUnreadCount();
                messageType = mMessage.getMessageType();
                personalResourceCount = mMessage.getPersonalResourceCount();
                liked = mMessage.isLiked();
                messageStatus = mMessage.getStatus();
                likedForTint = mMessage.isLiked();
            } else {
                messageType = 0;
                personalResourceCount = 0;
                messageCount = 0L;
                likeCount = 0L;
                badgeCount = 0L;
                liked = false;
                messageStatus = 0;
                likedForTint = false;
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (liked) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (likedForTint) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            messageCountString = String.valueOf(messageCount);
            likeCountString = String.valueOf(likeCount);
            // The badge is shown only for an unread count above zero; a count of 0 or below hides
            // it.
            boolean hasBadge = badgeCount > 0L;
            isTypeThree = messageType == 3;
            personalResourceCountString = String.valueOf(personalResourceCount);
            // The liked state selects both the filled or outlined thumb drawable and a blue or
            // grey tint, and both are applied to typeIcon.
            likeDrawable = (liked) ? (getDrawableFromResource(this.typeIcon, R.drawable.ic_thumb_up_filled_grey600_24dp)) : (getDrawableFromResource(this.typeIcon, R.drawable.ic_thumb_up_grey600_24dp));
            likeTintColor = (likedForTint) ? (getColorFromResource(this.typeIcon, R.color.md_blue_600)) : (getColorFromResource(this.typeIcon, R.color.md_grey_600));
            if ((dirtyFlags & 0x90L) != 0) {
                if (hasBadge) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (isTypeThree) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            badgeVisibility = (hasBadge) ? View.VISIBLE : View.GONE;
        } else {
            likeDrawable = null;
            personalResourceCountString = null;
            likeCountString = null;
            messageCountString = null;
            messageType = 0;
            isTypeThree = false;
            likeTintColor = 0;
            badgeVisibility = 0;
            messageStatus = 0;
        }

        // Recomputed only when the attachment changed or on a full pass. A null attachment is
        // formatted as a length of 0L.
        String attachmentSize = ((dirtyFlags & 0xa0L) != 0) ? FileUtils.formatSize((mAttachment != null) ? mAttachment.getLength() : 0L) : null;

        // only evaluated when the message is not of type 3
        boolean showStats = (dirtyFlags & 0x100000000L) != 0 && messageType == 2;

        boolean showInitial;
        // Both bits tested here are set only when the header is hidden. In that case showInitial
        // is true for messages from others and false for own messages. The repeated isSelf
        // flag-setting inside adds only bits that no later check reads.
        if ((dirtyFlags & 0x10020000L) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                if (mIsSelf) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                showInitial = !mIsSelf;
            } else {
                showInitial = false;
            }
        } else {
            showInitial = false;
        }

        int initialVisibility;
        float headerPaddingLeft;
        int userImageVisibility;
        if ((dirtyFlags & 0x86L) != 0) {
            // Whenever the header is shown, the initial is forced off, and the user image is
            // hidden if the header is shown or the message is the user's own. For example: header
            // hidden and another user gives initial and image visible with sixteen_dp header
            // padding; header hidden and own message, or header shown, gives both gone with zero
            // padding.
            if (!notShowHeader) {
                showInitial = false;
            }
            boolean hideUserImage = (mShowHeader) ? true : mIsSelf;
            if ((dirtyFlags & 0x86L) != 0) {
                if (showInitial) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {
                if (hideUserImage) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            initialVisibility = (showInitial) ? View.VISIBLE : View.GONE;
            headerPaddingLeft = (hideUserImage) ? (this.headerContainer.getResources().getDimension(R.dimen.zero)) : (this.headerContainer.getResources().getDimension(R.dimen.sixteen_dp));
            userImageVisibility = (hideUserImage) ? View.GONE : View.VISIBLE;
        } else {
            initialVisibility = 0;
            userImageVisibility = 0;
            headerPaddingLeft = 0f;
        }

        int statsVisibility;
        if ((dirtyFlags & 0x90L) != 0) {
            // Together with the rule above, showStats is true for message type 2 and forced true
            // for type 3, so only those types show statsLayout. For example, type 1 is not type 3,
            // so bit 0x100000000 is set, but type is not 2, so the row is GONE.
            if (isTypeThree) {
                showStats = true;
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (showStats) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            statsVisibility = (showStats) ? View.VISIBLE : View.GONE;
        } else {
            statsVisibility = 0;
        }

        // The writes use the same masks as the computations above, so a view is touched only when
        // one of its inputs changed or on a full pass.
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userInitial);
            this.headerBinding.setUser(mUser);
            ImageBindings.loadImageUrl(this.profileImage, userImageUrl);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            this.nameText.setVisibility(initialVisibility);
            ViewBindingAdapter.setPaddingLeft(this.headerContainer, headerPaddingLeft);
            this.profileImage.setVisibility(userImageVisibility);
        }
        // This styling depends on no variable, so it runs only on a full pass: white color
        // filters, the OpenSans font on fileSize and a grey_600 tint on checkIcon.
        if ((dirtyFlags & 0x80L) != 0) {
            if (getBuildSdkInt() >= 8) {
                this.avatarImage.setColorFilter(getColorFromResource(this.avatarImage, android.R.color.white));
                this.statusIcon2.setColorFilter(getColorFromResource(this.statusIcon2, android.R.color.white));
            }

            FontBindings.setFont(this.fileSize, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.checkIcon, getColorFromResource(this.checkIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x82L) != 0) {
            LayoutBindings.setMarginTop(this.cardView, cardMarginTop);
            // Values forwarded to the header binding take effect when executeBindingsOn runs it at
            // the end of this method.
            this.headerBinding.setShowDetails(mShowHeader);
            LayoutBindings.setMarginTop(this.barLayout, rootMarginTop);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            LayoutBindings.setAlignRight(this.cardView, mIsSelf);
            this.cardView.setCardBackgroundColor(cardBackgroundColor);
            this.headerBinding.setIncoming(mIsSelf);
            this.statusIcon.setVisibility(statusVisibility);
            ViewBindingAdapter.setPaddingLeft(this.barLayout, rootPaddingLeft);
            ViewBindingAdapter.setPaddingRight(this.barLayout, rootPaddingRight);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.headerBinding.setMessage(mMessage);
            ImageViewBindingAdapter.setImageDrawable(this.typeIcon, likeDrawable);
            // Texts go where the code sends them: reactionCountText gets the personal resource
            // count, fileNameText gets the message count and downloadButton gets the like count.
            TextViewBindingAdapter.setText(this.reactionCountText, personalResourceCountString);
            MessageAdapter.setMessageStatus(this.statusIcon, messageStatus);
            this.statsLayout.setVisibility(statsVisibility);
            TextViewBindingAdapter.setText(this.fileNameText, messageCountString);
            TextViewBindingAdapter.setText(this.downloadButton, likeCountString);
            this.actionIcon.setVisibility(badgeVisibility);
            // setImageTintList exists only from API 21, so on older platforms typeIcon keeps its
            // drawable without this tint.
            if (getBuildSdkInt() >= 21) {
                this.typeIcon.setImageTintList(Converters.convertColorToColorStateList(likeTintColor));
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.fileSize, attachmentSize);
        }
        // Runs the header binding last, after all of its setters above were called, so it shows
        // this pass's values.
        executeBindingsOn(headerBinding);
    }
}
