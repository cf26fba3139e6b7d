/*
 * Binds one message bubble from seven variables: a post, subtitle, ours and highlighted flags, a
 * user, a message and a chat. Each setter except setChat stores its value, sets one bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings takes and clears those
 * bits, derives texts, colours and visibilities, and writes only the view groups whose masks
 * match. It also feeds the included header binding (content) and finally runs that header's own
 * pending bindings. invalidateAll sets the bit 0x100, which every group mask contains, so it
 * forces a full pass on this binding and the header.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.api.model.Chat;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MessageBubbleBinding extends MessageItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2, the header LinearLayout, holds an included layout_custom_message_header whose
        // binding lands at index 15 of the 19-slot bindings array; the constructor casts that
        // entry to CustomMessageHeaderBinding and passes it up.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(2,
                new String[]{"layout_custom_message_header"},
                new int[]{15},
                new int[]{quaridor.connectlybase.R.layout.layout_custom_message_header});
        // Views that carry an id but no binding expression get fixed slots 16 to 18, so
        // mapBindings still places them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutPost, 16);
        sViewsWithIds.put(quaridor.connectlybase.R.id.layoutMessageCount, 17);
        sViewsWithIds.put(quaridor.connectlybase.R.id.share, 18);
    }

    // views
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final ImageView mboundView14; //status icon
    @NonNull
    private final LinearLayout mboundView2; //header layout

    // Dirty flag for data binding
    private String mSubtitle;
    private boolean mOurs;
    private boolean mHighlighted;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x100. Bits
     * 0x2, 0x8, 0x10, 0x20, 0x40 and 0x80 mark postMessage, subtitle, ours, highlighted, user and
     * message, and 0x1 marks a whole-object change reported by the header binding.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated view tree and fills a 19-slot array using the include and id
     * tables above; the private constructor then unpacks that array.
     */
    public MessageBubbleBinding(DataBindingComponent bindingComponent,
                                View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19,
                sIncludes, sViewsWithIds));
    }

    private MessageBubbleBinding(DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included header binding, which
        // onFieldChange routes to onStateChanged.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (quaridor.connectlybase.databinding.CustomMessageHeaderBinding) bindings[15]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.FrameLayout) bindings[0]
                , (android.support.v7.widget.CardView) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[6]
                , (android.support.v4.view.ViewPager) bindings[5]
        );
        // mapBindings finds bound views through layout tags; clearing the tags afterwards removes
        // those markers, while the id-only views in slots 16 to 18 are left untouched.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.statusIcon.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.timeText.setTag(null);
        this.avatarFrame.setTag(null);
        this.cardView.setTag(null);
        this.avatar.setTag(null);
        this.reactionIcon.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.menuIcon.setTag(null);
        this.pager.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them. The header is invalidated too, because its
     * bindings are run from this binding's pass through executeBindingsOn.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        content.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this binding has any dirty bit or the included header still has
     * bindings to apply.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable by its BR id to the typed setter and returns false for ids this
     * layout does not declare. The casts for ours and highlighted unbox, so those values must be
     * non-null Booleans.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.postMessage == variableId) {
            setPostMessage((PostMessage) variable);
        } else if (BR.chat == variableId) {
            setChat((Chat) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BR.ours == variableId) {
            setOurs((boolean) variable);
        } else if (BR.highlighted == variableId) {
            setHighlighted((boolean) variable);
        } else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        } else if (BR.message == variableId) {
            setMessage((Message) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock, notify
     * observers of the property, then request a rebind. The bit is set before the request so the
     * scheduled pass sees it. Here the bit is 0x2, read through the mask 0x102.
     */
    public void setPostMessage(@Nullable PostMessage PostMessage) {
        this.mPostMessage = PostMessage;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.postMessage);
        super.requestRebind();
    }

    public void setChat(@Nullable Chat Chat) {
        this.mChat = Chat;
    }

    /**
     * Bit 0x8; the subtitle text and its visibility are recomputed under the mask 0x108.
     */
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    /**
     * Bit 0x10 drives the card colour and alignment, mboundView14's visibility and the header's
     * show-name flag.
     */
    public void setOurs(boolean Ours) {
        this.mOurs = Ours;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.ours);
        super.requestRebind();
    }

    /**
     * Bit 0x20 only forwards the value to the header binding.
     */
    public void setHighlighted(boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }

    /**
     * Bit 0x40 drives the title initial, the avatar and the header's user.
     */
    public void setUser(@Nullable BasicUser User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    /**
     * Bit 0x80 drives every count text, the like drawable and tint, the menu icon's visibility and
     * the message status.
     */
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }


    /**
     * Passes the same owner to the included header, so its observers follow this binding's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the header binding, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((quaridor.connectlybase.databinding.CustomMessageHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) on the header marks bit 0x1 and returns true;
     * property-specific changes return false and add no bit.
     */
    private boolean onStateChanged(quaridor.connectlybase.databinding.CustomMessageHeaderBinding contentBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock before reading anything. A setter that runs
     * during this pass therefore marks a fresh pass instead of being lost. Every variable is then
     * read into a local once.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostMessage postMessage = mPostMessage;
        String subtitle = mSubtitle;
        boolean ours = mOurs;
        boolean highlighted = mHighlighted;
        BasicUser user = mUser;
        Message message = mMessage;

        boolean postMessageTextIsNull = false;
        boolean postMessageAttachmentsIsNull = false;
        List<PostMessage.Attachment> postMessageAttachments = null;
        String postMessageText = null;
        // Runs when the post changed or a full pass is due. A null post leaves both text and
        // attachments null, and the later blocks treat null as empty.
        if ((dirtyFlags & 0x102L) != 0) {
            if (postMessage != null) {
                // read PostMessage.text
                postMessageText = postMessage.getText();
                // read PostMessage.attachments
                postMessageAttachments = postMessage.getAttachments();
            }

            postMessageTextIsNull = postMessageText == null;
            postMessageAttachmentsIsNull = postMessageAttachments == null;
            // These inner checks repeat the outer mask and only tag the local flags with the
            // branch taken. Of these tags, only 0x800000 (text non-null) and 0x200 (attachments
            // non-null) are read later.
            if ((dirtyFlags & 0x102L) != 0) {
                if (postMessageTextIsNull) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0) {
                if (postMessageAttachmentsIsNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        int mSubtitlemSubtitleAndroidVISIBLEGON = 0;
        // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle, while "ab" shows
        // it.
        if ((dirtyFlags & 0x108L) != 0) {
            // read TextUtils.isEmpty(mSubtitle)
            boolean mSubtitleIsEmpty = TextUtils.isEmpty(subtitle);
            if ((dirtyFlags & 0x108L) != 0) {
                if (mSubtitleIsEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // read TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE
            mSubtitlemSubtitleAndroidVISIBLEGON = mSubtitleIsEmpty ? View.GONE : View.VISIBLE;
        }

        int accColor = 0;
        int mOursVisibility = 0;
        // When ours is true, the card gets bg_message_ours and mboundView14 is VISIBLE; otherwise
        // it gets bg_message_others and GONE. Both colours are resolved from the card's context.
        if ((dirtyFlags & 0x110L) != 0) {
            if ((dirtyFlags & 0x110L) != 0) {
                if (ours) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000000L;
                }
            }
            accColor = ours ? getColorFromResource(cardView, quaridor.connectlybase.R.color.bg_message_ours) : getColorFromResource(cardView, quaridor.connectlybase.R.color.bg_message_others);
            // read mOurs ? View.VISIBLE : View.GONE
            mOursVisibility = ours ? View.VISIBLE : View.GONE;
        }

        String mUserInitial = null;
        String mUserAvatarUrl = null;
        // The initial is the first character of the display name, upper-cased: "anna" gives "A". A
        // null user, or a null name, leaves the initial null, and a null user also leaves the
        // avatar URL null.
        if ((dirtyFlags & 0x140L) != 0) {
            String mUserName = null;
            if (user != null) {
                mUserAvatarUrl = user.getImageUrl();
                mUserName = user.getDisplayName();
            }

            // read mUser.name.substring(0, 1).toUpperCase()
            String mUserNameSubstring01 = (mUserName) != null ? mUserName.substring(0, 1) : null;
            mUserInitial = (mUserNameSubstring01) != null ? mUserNameSubstring01.toUpperCase() : null;
        }

        String replyCountText = null;
        Drawable likeDrawable = null;
        String numOfLikesText = null;
        String shareCountText = null;
        int likeTint = 0;
        int menuIconVisibility = 0;
        int messageStatus = 0;
        // A null message leaves every count at 0, liked false and status 0. The count texts then
        // read "0", the outline thumb is shown with a grey tint and the menu icon is hidden.
        if ((dirtyFlags & 0x180L) != 0) {
            int messageReplyCount = 0;
            boolean messageLiked = false;
            long messageNumOfLikes = 0L;
            long messageUnreadCount = 0L;
            long messageMessageCount = 0L;
            boolean messageLiked1 = false;
            if (message != null) {
                // The message count is read twice: cast to int for the reply-count text, and kept
                // as a long for the menu-icon test.
                messageReplyCount = (int) message.getMessageCount();
                messageLiked = message.isLiked();
                messageNumOfLikes = message.getLikesCount();
                messageUnreadCount = message.getUnreadCount();
                messageMessageCount = message.getMessageCount();
                messageStatus = message.getStatus();
                messageLiked1 = message.isLiked();
            }

            if ((dirtyFlags & 0x180L) != 0) {
                if (messageLiked) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (messageLiked1) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            replyCountText = String.valueOf(messageReplyCount);
            likeDrawable = messageLiked ?
                    getDrawableFromResource(statusIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_filled_grey600_24dp) : getDrawableFromResource(statusIcon, quaridor.connectlybase.R.drawable.ic_thumb_up_grey600_24dp);
            numOfLikesText = String.valueOf(messageNumOfLikes);
            shareCountText = String.valueOf(messageUnreadCount);
            // read messageCount > 0
            boolean messageMessageCountJavaLangLong0 = messageMessageCount > 0;
            // Liked gives md_blue_600 and unliked md_grey_600; the drawable above switches between
            // the filled and outline thumb on the same flag.
            likeTint = messageLiked1 ? getColorFromResource(statusIcon, quaridor.connectlybase.R.color.md_blue_600) : getColorFromResource(statusIcon, quaridor.connectlybase.R.color.md_grey_600);
            // The menu icon follows the message count: 3 shows it, 0 hides it.
            if ((dirtyFlags & 0x180L) != 0) {
                if (messageMessageCountJavaLangLong0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // read messageCount > 0 ? View.VISIBLE : View.GONE
            menuIconVisibility = messageMessageCountJavaLangLong0 ? View.VISIBLE : View.GONE;
        }

        boolean postMessageTextIsEmpty = false;
        // isEmpty is only asked when the text is non-null (tag 0x800000); a null text is forced to
        // empty in the block below instead.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (postMessageText != null) {
                postMessageTextIsEmpty = postMessageText.isEmpty();
            }
        }
        boolean postMessageAttachmentsIsEmpty = false;
        // Likewise, the list is asked isEmpty only when it is non-null (tag 0x200).
        if ((dirtyFlags & 0x200L) != 0) {
            if (postMessageAttachments != null) {
                postMessageAttachmentsIsEmpty = postMessageAttachments.isEmpty();
            }
        }

        int pagerVisibility = 0;
        int nameTextVisibility = 0;
        // Null text or attachments are forced to empty here, so nameText and the pager each show
        // only for a non-null, non-empty value. For example, text "hi" with an empty list shows
        // the text and hides the pager.
        if ((dirtyFlags & 0x102L) != 0) {
            if (postMessageAttachmentsIsNull) {
                postMessageAttachmentsIsEmpty = true;
            }
            if (postMessageTextIsNull) {
                postMessageTextIsEmpty = true;
            }
            if ((dirtyFlags & 0x102L) != 0) {
                if (postMessageAttachmentsIsEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x102L) != 0) {
                if (postMessageTextIsEmpty) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            pagerVisibility = postMessageAttachmentsIsEmpty ? View.GONE : View.VISIBLE;
            nameTextVisibility = postMessageTextIsEmpty ? View.GONE : View.VISIBLE;
        }

        // Each view group is written under its own mask, so a pass triggered by one setter touches
        // only that setter's views. Here the title gets the initial and the avatar loads from the
        // URL.
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.title, mUserInitial);
            content.setUser(user);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.avatar, mUserAvatarUrl);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
            this.subtitle.setVisibility(mSubtitlemSubtitleAndroidVISIBLEGON);
        }
        // Only a full pass applies these fixed settings: the font on the subtitle and the post
        // text, and a grey tint on the reaction icon.
        if ((dirtyFlags & 0x100L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.subtitle, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.ImageBindings.setTint(reactionIcon, getColorFromResource(reactionIcon, quaridor.connectlybase.R.color.grey_600));
            quaridor.connectlybase.util.FontBindings.setFont(nameText, "OpenSans-Regular.ttf");
        }
        // The header shows the sender's name only when the message is not ours; the card is
        // aligned right and recoloured on the same flag.
        if ((dirtyFlags & 0x110L) != 0) {
            content.setShowName(!(ours));
            mboundView14.setVisibility(mOursVisibility);
            quaridor.connectlybase.util.LayoutBindings.setAlignRight(cardView, ours);
            cardView.setCardBackgroundColor(accColor);
        }
        // mboundView11 gets the reply count, timeText the like count and countText the unread
        // count. statusIcon gets the like drawable, while mboundView14 gets the message status.
        if ((dirtyFlags & 0x180L) != 0) {
            content.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(statusIcon, likeDrawable);
            TextViewBindingAdapter.setText(mboundView11, replyCountText);
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(mboundView14, messageStatus);
            TextViewBindingAdapter.setText(timeText, numOfLikesText);
            TextViewBindingAdapter.setText(countText, shareCountText);
            menuIcon.setVisibility(menuIconVisibility);
            // setImageTintList exists only from API 21, so on older devices the like tint is not
            // applied.
            if (getBuildSdkInt() >= 21) {
                statusIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {
            content.setHighlighted(highlighted);
        }
        // nameText carries the post text, and its visibility and the pager's come from the empty
        // checks above.
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(nameText, postMessageText);
            nameText.setVisibility(nameTextVisibility);
            pager.setVisibility(pagerVisibility);
        }
        // Runs the header's pending bindings last, after the blocks above have fed it the user,
        // message, highlight and show-name values.
        executeBindingsOn(content);
    }
}
