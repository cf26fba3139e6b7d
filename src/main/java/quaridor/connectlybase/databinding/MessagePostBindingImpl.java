/*
 * Turns the bindable variables of a message-post item (all except chat) into view state, and
 * tracks which inputs changed in a bit mask so that each binding pass touches only the views that
 * depend on them. Each setter stores a value, ORs in its own bit and requests a rebind.
 * executeBindings later snapshots and clears the mask under the object's lock, works out derived
 * values such as visibilities, colours, count strings and the avatar initial, writes them to the
 * views, and finally runs the included header binding. Bit 0x100, set by invalidateAll, is part of
 * every mask that writes views, so it forces a full rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessagePostBindingImpl extends MessagePostBinding  {

    /**
     * Describes 19 view slots; slot 2 (contentLayout) holds the included header layout, whose
     * binding mapBindings puts in slot 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(2, 
            new String[] {"layout_custom_message_header"},
            new int[] {15},
            new int[] {R.layout.layout_custom_message_header});
        // Views that have an id but no binding expression still get slots, 16 to 18, so that the
        // base class can expose them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPost, 16);
        sViewsWithIds.put(R.id.layoutMessageCount, 17);
        sViewsWithIds.put(R.id.share, 18);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces that with 0x100
     * alone. Bits are 0x1 header, 0x2 postMessage, 0x8 text, 0x10 own, 0x20 highlighted, 0x40 user
     * and 0x80 message. Higher bits are set only on the local copy inside executeBindings, to
     * record which branch a condition took.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView likesCountText;
    /**
     * Hides the base class's public statusIcon: this field is slot 14 while the inherited one is
     * slot 6, and every use of statusIcon in this class means this field.
     */
    @NonNull
    private final ImageView statusIcon;
    /**
     * Slot 2, the view that contains the included header layout.
     */
    @NonNull
    private final LinearLayout contentLayout;

    public MessagePostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 19-slot array using sIncludes and
        // sViewsWithIds; the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MessagePostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume each slot holds the view type given here, so a change to the layout's
        // structure needs this list updated, or a ClassCastException follows. The 1 is the count
        // of observed local fields, the header at id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (CustomMessageHeaderBinding) bindings[15]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[8]
            , (TextView) bindings[7]
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (CardView) bindings[1]
            , (CircleImageView) bindings[13]
            , (ImageView) bindings[18]
            , (ImageView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (ImageView) bindings[6]
            );
        // Clears the tags that mapBindings used to find each bound view; the id-only views in
        // sViewsWithIds are not touched.
        this.avatarInitial.setTag(null);
        this.bodyText.setTag(null);
        this.thumbUpIcon.setTag(null);
        this.likesCountText = (TextView) bindings[11];
        this.likesCountText.setTag(null);
        this.statusIcon = (ImageView) bindings[14];
        this.statusIcon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.repliesText.setTag(null);
        this.attachmentContainer.setTag(null);
        this.attachmentsList.setTag(null);
        this.bubble.setTag(null);
        this.avatar.setTag(null);
        this.replyIcon.setTag(null);
        this.captionText.setTag(null);
        this.sharesText.setTag(null);
        this.statusIcon.setTag(null);
        // Links this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of ORing into it, because 0x100 alone already selects every
        // block in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The header keeps its own dirty state, so it is invalidated separately.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts as pending here, which matches
        // executeBindingsOn at the end of each pass.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.postMessage == variableId) {
            setPostMessage((PostMessage) variable);
        }
        else if (BR.chat == variableId) {
            setChat((Chat) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.own == variableId) {
            setOwn((boolean) variable);
        }
        else if (BR.highlighted == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPostMessage(@Nullable PostMessage PostMessage) {
        this.mPostMessage = PostMessage;
        // The bit is set under the same lock that executeBindings uses to take and clear its
        // snapshot, so a change made during a pass stays in the mask for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.postMessage);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no property notification and requests no
     * rebind, and executeBindings never reads mChat.
     */
    public void setChat(@Nullable Chat Chat) {
        this.mChat = Chat;
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setOwn(boolean Own) {
        this.mOwn = Own;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.own);
        super.requestRebind();
    }
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable BasicUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header binding is a separate object, so it is given the lifecycle owner
        // directly.
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((CustomMessageHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(CustomMessageHeaderBinding HeaderLayout, int fieldId) {
        // Only a whole-object change (BR._all) is recorded. Bit 0x1 is in none of the masks that
        // executeBindings tests, so this marks the binding as pending without running any block
        // here; the header is still rebound by executeBindingsOn.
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
        // Taking the snapshot and clearing the mask under the lock means a setter called while the
        // views are being updated marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every block below works from the same set of
        // values.
        PostMessage postMessage = mPostMessage;
        java.lang.String text = mText;
        boolean own = mOwn;
        boolean highlighted = mHighlighted;
        BasicUser user = mUser;
        Message message = mMessage;
        java.lang.String postMessageText = null;
        List<PostMessage.Attachment> postMessageAttachments = null;
        boolean postMessageTextNull = false;
        boolean postMessageAttachmentsNull = false;
        int bodyTextVisibility = 0;
        int bubbleColor = 0;
        int statusIconVisibility = 0;
        java.lang.String userImageUrl = null;
        java.lang.String userInitial = null;
        java.lang.String likesCountString = null;
        java.lang.String messageCountString = null;
        java.lang.String personalResourceCountString = null;
        Drawable thumbUpDrawable = null;
        int thumbUpTint = 0;
        int repliesIconVisibility = 0;
        int messageStatus = 0;

        if ((dirtyFlags & 0x102L) != 0) {

                // Example: setPostMessage(null) leaves the text and the attachments null, so both
                // null flags are true and both views are hidden further down.
                if (postMessage != null) {
                    // read postMessage.text
                    postMessageText = postMessage.getText();
                    // read postMessage.attachments
                    postMessageAttachments = postMessage.getAttachments();
                }

                // read (postMessage.text) == (null)
                postMessageTextNull = (postMessageText) == (null);
                // read (postMessage.attachments) == (null)
                postMessageAttachmentsNull = (postMessageAttachments) == (null);
            // These branch bits go only into the local copy. Below, 0x800000 (text not null) and
            // 0x200 (attachments not null) gate the isEmpty calls so that neither runs on null.
            if ((dirtyFlags & 0x102L) != 0) {
                if(postMessageTextNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                if ((dirtyFlags & 0x102L) != 0) {
                    if(postMessageAttachmentsNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        if ((dirtyFlags & 0x108L) != 0) {

                // read TextUtils.isEmpty(text)
                boolean textEmpty = TextUtils.isEmpty(text);
                // TextUtils.isEmpty treats null and "" alike, so either one hides bodyText.
                if ((dirtyFlags & 0x108L) != 0) {
                    if(textEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                bodyTextVisibility = textEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x110L) != 0) {

                if ((dirtyFlags & 0x110L) != 0) {
                    if(own) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Example: own=true picks the ours colour, shows statusIcon, aligns the bubble
                // right and hides the header name; own=false does the reverse of each.
                if(own) {
                        bubbleColor = getColorFromResource(bubble, R.color.bg_message_ours);
                }
                else {
                        bubbleColor = getColorFromResource(bubble, R.color.bg_message_others);
                }

                if(!own) {
                        statusIconVisibility = View.GONE;
                }
                else {
                        statusIconVisibility = View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x140L) != 0) {

                java.lang.String userDisplayName = null;
                // Example: a display name "xyz" gives the initial "X". A null user, a null name or
                // an empty name gives null, and substring is never reached in those cases; a null
                // user also leaves the image URL null.
                if (user != null) {
                    // read user.imageUrl
                    userImageUrl = user.getImageUrl();
                    // read user.displayName
                    userDisplayName = user.getDisplayName();
                }

                // read user.displayName.substring(0, 1)
                java.lang.String userDisplayNameFirst = ((userDisplayName != null && !userDisplayName.isEmpty()) ? (userDisplayName.substring(0, 1)) : (null));

                // read (user.displayName.substring(0, 1)).toUpperCase()
                userInitial = ((userDisplayNameFirst != null) ? ((userDisplayNameFirst).toUpperCase()) : (null));
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // With message null every count stays 0, so the texts read "0", the thumb is the
                // unfilled grey drawable tinted md_grey_600, replyIcon is hidden and status 0 is
                // passed on.
                int messageLikesCount = 0;
                boolean messageLiked = false;
                long messageMessageCount = 0;
                long messagePersonalResourceCount = 0;
                long messageUnreadCount = 0;
                boolean messageLikedForTint = false;
                if (message != null) {
                    // The likes count is cast to int before it becomes text, while the other
                    // counts go through long locals.
                    messageLikesCount = (int) message.getLikesCount();
                    messageLiked = message.isLiked();
                    messageMessageCount = message.getMessageCount();
                    messagePersonalResourceCount = message.getPersonalResourceCount();
                    messageUnreadCount = message.getUnreadCount();
                    messageStatus = message.getStatus();
                    messageLikedForTint = message.isLiked();
                }

                if ((dirtyFlags & 0x180L) != 0) {
                    if(messageLiked) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if(messageLikedForTint) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read String.valueOf(message.likesCount)
                likesCountString = java.lang.String.valueOf(messageLikesCount);

                if(messageLiked) {
                        thumbUpDrawable = getDrawableFromResource(thumbUpIcon, R.drawable.ic_thumb_up_filled_grey600_24dp);
                }
                else {
                        thumbUpDrawable = getDrawableFromResource(thumbUpIcon, R.drawable.ic_thumb_up_grey600_24dp);
                }
                // read String.valueOf(message.messageCount)
                messageCountString = java.lang.String.valueOf(messageMessageCount);
                // read String.valueOf(message.personalResourceCount)
                personalResourceCountString = java.lang.String.valueOf(messagePersonalResourceCount);
                // read (message.unreadCount) > (0)
                boolean messageHasUnread = (messageUnreadCount) > (0);

                if(messageLikedForTint) {
                        thumbUpTint = getColorFromResource(thumbUpIcon, R.color.md_blue_600);
                }
                else {
                        thumbUpTint = getColorFromResource(thumbUpIcon, R.color.md_grey_600);
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if(messageHasUnread) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // Example: unreadCount 3 shows replyIcon and 0 hides it; repliesText shows
                // messageCount in both cases.
                if(messageHasUnread) {
                        repliesIconVisibility = View.VISIBLE;
                }
                else {
                        repliesIconVisibility = View.GONE;
                }
        }
        // the isEmpty() reads only run on the branches where the value was not null
        boolean postMessageTextEmpty = false;
        // The text and the attachments are assigned only inside the 0x102 block, so outside it
        // they stay null, both empty flags stay false and no later block reads them.
        if ((dirtyFlags & 0x800000L) != 0 && postMessageText != null) {
                postMessageTextEmpty = postMessageText.isEmpty();
        }
        boolean postMessageAttachmentsEmpty = false;
        if ((dirtyFlags & 0x200L) != 0 && postMessageAttachments != null) {
                postMessageAttachmentsEmpty = postMessageAttachments.isEmpty();
        }
        int attachmentsListVisibility = 0;
        int captionTextVisibility = 0;
        if ((dirtyFlags & 0x102L) != 0) {

                // Null counts as empty, so attachmentsList and captionText are hidden for null as
                // well as for an empty list or string. Example: text "" with two attachments hides
                // the caption and shows the list.
                if(postMessageAttachmentsNull) {
                        postMessageAttachmentsEmpty = true;
                }
                if(postMessageTextNull) {
                        postMessageTextEmpty = true;
                }
                if ((dirtyFlags & 0x102L) != 0) {
                    if(postMessageAttachmentsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x102L) != 0) {
                    if(postMessageTextEmpty) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                attachmentsListVisibility = postMessageAttachmentsEmpty ? View.GONE : View.VISIBLE;
                captionTextVisibility = postMessageTextEmpty ? View.GONE : View.VISIBLE;
        }

        // The view writes follow, each guarded by the mask of the variables it depends on.
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.avatarInitial, userInitial);
            this.headerLayout.setUser(user);
            quaridor.connectlybase.util.ImageBindings.loadImageUrl(this.avatar, userImageUrl);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, text);
            this.bodyText.setVisibility(bodyTextVisibility);
        }
        // These calls take only constant arguments, so they run only on a full invalidation.
        if ((dirtyFlags & 0x100L) != 0) {
            quaridor.connectlybase.util.FontBindings.setFont(this.bodyText, "OpenSans-Regular.ttf");
            quaridor.connectlybase.util.ImageBindings.setTint(this.replyIcon, getColorFromResource(replyIcon, R.color.grey_600));
            quaridor.connectlybase.util.FontBindings.setFont(this.captionText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.headerLayout.setShowName(!(own));
            this.statusIcon.setVisibility(statusIconVisibility);
            quaridor.connectlybase.util.LayoutBindings.setAlignRight(this.bubble, own);
            this.bubble.setCardBackgroundColor(bubbleColor);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.headerLayout.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.thumbUpIcon, thumbUpDrawable);
            TextViewBindingAdapter.setText(this.likesCountText, likesCountString);
            // The status goes to the slot-14 statusIcon unchanged, and is 0 when message is null.
            quaridor.connectlybase.ui.message.MessageAdapter.setMessageStatus(this.statusIcon, messageStatus);
            TextViewBindingAdapter.setText(this.repliesText, messageCountString);
            TextViewBindingAdapter.setText(this.sharesText, personalResourceCountString);
            this.replyIcon.setVisibility(repliesIconVisibility);
            // ImageView.setImageTintList exists from API 21, so on older devices the thumb tint is
            // skipped.
            if(getBuildSdkInt() >= 21) {
                    this.thumbUpIcon.setImageTintList(Converters.convertColorToColorStateList(thumbUpTint));
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // highlighted is used only by the header, which receives it here.
            this.headerLayout.setHighlighted(highlighted);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.attachmentsList.setVisibility(attachmentsListVisibility);
            // captionText receives the raw text even while hidden, so a null text also clears any
            // caption left by an earlier bind.
            TextViewBindingAdapter.setText(this.captionText, postMessageText);
            this.captionText.setVisibility(captionTextVisibility);
        }
        // Runs last, so the header binds with the user, message, showName and highlighted values
        // pushed into it above.
        executeBindingsOn(headerLayout);
    }
}
