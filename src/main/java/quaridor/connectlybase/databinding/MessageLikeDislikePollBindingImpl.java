/*
 * Concrete binding that renders a like/dislike poll message card from eight variables. Each
 * variable setter stores its value, ORs its own bit into mDirtyFlags under the object's lock and
 * requests a rebind. The three included child bindings mark their own bits through onFieldChange,
 * and invalidateAll sets the full-rebind bit 0x800. executeBindings snapshots and clears the mask,
 * derives display values only for groups whose bits are set and writes them to the views and
 * children. It then executes the children, so the values passed down take effect in the same pass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaridor.connectlybase.ui.message.MessageAdapter;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;

public class MessageLikeDislikePollBindingImpl extends MessageLikeDislikePollBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2, 3 and 5 are container views whose included layouts land in slots 28, 27 and 26,
        // which the constructor casts to UserTextBinding, ViewBaseBinding and
        // CustomMessageHeaderBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(3, 
            new String[] {"layout_dialog_top_line"},
            new int[] {27},
            new int[] {R.layout.layout_dialog_top_line});
        sIncludes.setIncludes(5, 
            new String[] {"layout_custom_message_header"},
            new int[] {26},
            new int[] {R.layout.layout_custom_message_header});
        sIncludes.setIncludes(2, 
            new String[] {"layout_message_last_response"},
            new int[] {28},
            new int[] {R.layout.layout_message_last_response});
        // Views bound only by id occupy slots 29 to 41; together with slots 0 to 28 this gives the
        // 42 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultLayout, 29);
        sViewsWithIds.put(R.id.layoutResponse, 30);
        sViewsWithIds.put(R.id.layoutMessageCount, 31);
        sViewsWithIds.put(R.id.cardView, 32);
        sViewsWithIds.put(R.id.discussionButton, 33);
        sViewsWithIds.put(R.id.dueLayout, 34);
        sViewsWithIds.put(R.id.imageView, 35);
        sViewsWithIds.put(R.id.menuButton, 36);
        sViewsWithIds.put(R.id.noButton, 37);
        sViewsWithIds.put(R.id.optionsButton, 38);
        sViewsWithIds.put(R.id.profileButton, 39);
        sViewsWithIds.put(R.id.reportButton, 40);
        sViewsWithIds.put(R.id.yesButton, 41);
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark the footer, stats and header children as changed. Bits 0x8
     * through 0x400 mark poll, ownMessage, timestamp, author, message, highlighted, subtitle and
     * viewer, and 0x800 means rebind everything. Starting at -1 leaves every bit set until
     * invalidateAll in the constructor overwrites the mask with 0x800.
     */
    private long mDirtyFlags = -1L;
    /**
     * These views have bound expressions but no public field, and the numeric suffix is their
     * binding slot.
     */
    private final ImageView mboundView11;
    private final ImageView mboundView13;
    private final LinearLayout mboundView2;
    private final TextView mboundView21;
    private final FrameLayout mboundView3;
    private final FrameLayout mboundView5;
    private final TextView mboundView8;
    private final TextView mboundView9;

    public MessageLikeDislikePollBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array from mapBindings, in which slot 0 is the root FrameLayout passed as
     * pollLayout.
     */
    private MessageLikeDislikePollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the three cases of onFieldChange.
        // Each argument is the slot for the matching superclass parameter, so this list must
        // follow the superclass constructor order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (quaridor.connectlybase.databinding.CustomMessageHeaderBinding) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (quaridor.connectlybase.databinding.UserTextBinding) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.support.v7.widget.CardView) bindings[1]
            , (quaridor.connectlybase.databinding.ViewBaseBinding) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            
                , (android.support.v7.widget.CardView) bindings[32]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[34]
                , (android.widget.ImageView) bindings[35]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[38]
                , (android.view.View) bindings[39]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[41]);
        // Clears the tags that mapBindings read to locate each bound view.
        this.initialsView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.checkIcon.setTag(null);
        this.optionIcon.setTag(null);
        this.thumbIcon.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.timeText.setTag(null);
        this.pollLayout.setTag(null);
        this.avatarView.setTag(null);
        this.likeButton.setTag(null);
        this.positiveCount.setTag(null);
        this.dislikeButton.setTag(null);
        this.negativeCount.setTag(null);
        this.avatar.setTag(null);
        this.shareIcon.setTag(null);
        this.bubble.setTag(null);
        this.votesText.setTag(null);
        this.thumbsIcon.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every group, including the fonts and tints guarded by
        // 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: the 0x800 bit alone selects every group,
                // because each group mask below includes it.
                mDirtyFlags = 0x800L;
        }
        // The children are invalidated as well, because their pending work is tracked separately
        // from this mask.
        messageHeader.invalidateAll();
        statsBinding.invalidateAll();
        viewerFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own mask under the lock first and then each child in turn, returning true on
        // the first one with work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (statsBinding.hasPendingBindings()) {
            return true;
        }
        if (viewerFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Casts follow each variable's declared type, so a null for ownMessage, timestamp or
        // highlighted fails on unboxing and a wrong type throws ClassCastException. Unmatched ids
        // return false and change nothing.
        if (BR.poll == variableId) {
            setPoll((LikeDislikePollMessage) variable);
        }
        else if (BR.ownMessage == variableId) {
            setOwnMessage((boolean) variable);
        }
        else if (BR.timestamp == variableId) {
            setTimestamp((long) variable);
        }
        else if (BR.author == variableId) {
            setAuthor((BasicUser) variable);
        }
        else if (BR.message == variableId) {
            setMessage((Message) variable);
        }
        else if (BR.highlighted == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (BR.viewer == variableId) {
            setViewer((BasicUser) variable);
        }
        else if (BR.groupName == variableId) {
            // Both groupName and sender reach setters that set no dirty bit.
            setGroupName((String) variable);
        }
        else if (BR.sender == variableId) {
            setSender((quaridor.connectlybase.data.api.model.BasicUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each of the eight setters below follows the same order: store the field, OR its bit under
     * the lock, announce the change, then request a rebind. The scheduled pass therefore already
     * sees the bit.
     */
    public void setPoll(LikeDislikePollMessage Poll) {
        this.mPoll = Poll;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.poll);
        super.requestRebind();
    }
    public void setOwnMessage(boolean OwnMessage) {
        this.mOwnMessage = OwnMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.ownMessage);
        super.requestRebind();
    }
    public void setTimestamp(long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    public void setAuthor(BasicUser Author) {
        this.mAuthor = Author;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.author);
        super.requestRebind();
    }
    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public void setHighlighted(boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    public void setViewer(BasicUser Viewer) {
        this.mViewer = Viewer;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewer);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded to each child binding so all three share the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        messageHeader.setLifecycleOwner(lifecycleOwner);
        statsBinding.setLifecycleOwner(lifecycleOwner);
        viewerFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 belong to the footer, stats and header children respectively,
        // and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewerFooter((quaridor.connectlybase.databinding.UserTextBinding) object, fieldId);
            case 1 :
                return onChangeStatsBinding((quaridor.connectlybase.databinding.ViewBaseBinding) object, fieldId);
            case 2 :
                return onChangeMessageHeader((quaridor.connectlybase.databinding.CustomMessageHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewerFooter(UserTextBinding ViewerFooter, int fieldId) {
        // Only a whole-object change (BR._all) marks the child dirty; a change to a single
        // property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatsBinding(ViewBaseBinding StatsBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageHeader(CustomMessageHeaderBinding MessageHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter running during this pass sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read outside the lock, and the dirty mask decides which of them are
        // applied.
        LikeDislikePollMessage poll = mPoll;
        boolean ownMessage = mOwnMessage;
        long timestamp = mTimestamp;
        BasicUser author = mAuthor;
        Message message = mMessage;
        boolean highlighted = mHighlighted;
        String subtitle = mSubtitle;
        BasicUser viewer = mViewer;

        // poll content
        long pollDirty = dirtyFlags & 0x808L;
        boolean resultMissing;
        String pollLikeCountText;
        String pollDislikeCountText;
        String pollImage;
        String pollQuestion;
        String dislikeText;
        LikeDislikePollMessage.Result result;
        String likeText;
        if (pollDirty != 0L) {
            // A null poll yields null texts and no result, so both counters show "0" and the
            // responses line is built with 0.
            if (poll != null) {
                likeText = poll.getPositiveText();
                pollImage = poll.getImageUrl();
                pollQuestion = poll.getText();
                dislikeText = poll.getNegativeText();
                result = poll.getResult();
            } else {
                result = null;
                likeText = null;
                pollImage = null;
                pollQuestion = null;
                dislikeText = null;
            }
            // Bits 0x400000 and 0x800000 record whether a result exists; only 0x400000 is read
            // later, to pick the total response count.
            resultMissing = result == null;
            if (pollDirty != 0L) {
                if (resultMissing) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            int likeCount;
            int dislikeCount;
            if (result != null) {
                likeCount = result.getYesCount();
                dislikeCount = result.getNoCount();
            } else {
                likeCount = 0;
                dislikeCount = 0;
            }
            // For example, a result with 3 yes votes and 1 no vote gives "3" and "1" for the two
            // counters.
            pollLikeCountText = String.valueOf(likeCount);
            pollDislikeCountText = String.valueOf(dislikeCount);
        } else {
            // Outside a poll pass these stay null and are not written to any view.
            likeText = null;
            result = null;
            resultMissing = false;
            pollImage = null;
            pollLikeCountText = null;
            pollQuestion = null;
            dislikeText = null;
            pollDislikeCountText = null;
        }

        // bubble color and status icon depend on who sent the message
        long ownMessageDirty = dirtyFlags & 0x810L;
        int bubbleColor;
        int statusVisibility;
        if (ownMessageDirty != 0L) {
            if (ownMessageDirty != 0L) {
                if (ownMessage) {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x8000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x4000000L;
                }
            }
            CardView colorView;
            int colorRes;
            // Own messages get the bg_message_ours card color and a visible status view; other
            // messages get bg_message_others, and the status view is GONE.
            if (ownMessage) {
                colorView = this.bubble;
                colorRes = R.color.bg_message_ours;
            } else {
                colorView = this.bubble;
                colorRes = R.color.bg_message_others;
            }
            // getColorFromResource resolves the color through the bubble view's context.
            bubbleColor = getColorFromResource(colorView, colorRes);
            statusVisibility = ownMessage ? View.VISIBLE : View.GONE;
        } else {
            statusVisibility = 0;
            bubbleColor = 0;
        }

        // author initial and avatar
        String authorInitial;
        String authorAvatar;
        // An empty name gives no initial; "xy" gives the initial "X". A null
        // author or name leaves both the initial and the avatar URL null.
        if ((dirtyFlags & 0x840L) != 0L) {
            String authorName;
            if (author != null) {
                authorName = author.getDisplayName();
                authorAvatar = author.getImageUrl();
            } else {
                authorName = null;
                authorAvatar = null;
            }
            String firstLetter;
            if (!TextUtils.isEmpty(authorName)) {
                firstLetter = authorName.substring(0, 1);
            } else {
                firstLetter = null;
            }
            if (firstLetter != null) {
                authorInitial = firstLetter.toUpperCase();
            } else {
                authorInitial = null;
            }
        } else {
            authorAvatar = null;
            authorInitial = null;
        }

        // message counters, like state and status
        long messageDirty = dirtyFlags & 0x880L;
        int likeTint;
        int unreadVisibility;
        String responseCountText;
        int messageStatus;
        String messageLikesText;
        String viewCountText;
        Drawable thumbDrawable;
        if (messageDirty != 0L) {
            long likes;
            long responses;
            long unread;
            int views;
            boolean liked;
            boolean likedForTint;
            // A null message shows "0" in every counter, an unliked outline thumb in grey and
            // status 0.
            if (message != null) {
                likes = message.getLikesCount();
                responses = message.getMessageCount();
                unread = message.getUnreadCount();
                views = message.getPersonalResourceCount();
                liked = message.isLiked();
                messageStatus = message.getStatus();
                likedForTint = message.isLiked();
            } else {
                views = 0;
                liked = false;
                messageStatus = 0;
                likes = 0L;
                responses = 0L;
                unread = 0L;
                likedForTint = false;
            }
            if (messageDirty != 0L) {
                if (liked) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x880L) != 0L) {
                if (likedForTint) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // Counts are rendered as plain decimal strings; for example, 12 likes become "12" in
            // timeText.
            messageLikesText = String.valueOf(likes);
            responseCountText = String.valueOf(responses);
            // Any positive unread count makes thumbsIcon visible and 0 hides it with GONE; for
            // example, unread 2 gives VISIBLE.
            boolean hasUnread = unread > 0L;
            viewCountText = String.valueOf(views);
            // A liked message gets the filled thumb and the md_blue_600 tint; otherwise it gets
            // the outline thumb and md_grey_600.
            if (liked) {
                thumbDrawable = getDrawableFromResource(this.thumbIcon,
                        R.drawable.ic_thumb_up_filled_grey600_24dp);
            } else {
                thumbDrawable = getDrawableFromResource(this.thumbIcon,
                        R.drawable.ic_thumb_up_grey600_24dp);
            }
            ImageView tintView;
            int tintRes;
            if (likedForTint) {
                tintView = this.thumbIcon;
                tintRes = R.color.md_blue_600;
            } else {
                tintView = this.thumbIcon;
                tintRes = R.color.md_grey_600;
            }
            likeTint = getColorFromResource(tintView, tintRes);
            if ((dirtyFlags & 0x880L) != 0L) {
                if (hasUnread) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            unreadVisibility = hasUnread ? View.VISIBLE : View.GONE;
        } else {
            responseCountText = null;
            thumbDrawable = null;
            viewCountText = null;
            messageStatus = 0;
            messageLikesText = null;
            likeTint = 0;
            unreadVisibility = 0;
        }

        // subtitle visibility and header background
        long subtitleDirty = dirtyFlags & 0xa00L;
        int subtitleVisibility;
        Drawable headerBackground;
        if (subtitleDirty != 0L) {
            // A null subtitle and an empty one are treated alike: the subtitle view is GONE and
            // the header frame gets bg_gradient_white_top. Any other text shows the view and uses
            // bg_gradient_white_top_bottom.
            boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
            if (subtitleDirty != 0L) {
                if (subtitleEmpty) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
                }
            }
            FrameLayout backgroundView;
            int backgroundRes;
            if (subtitleEmpty) {
                backgroundView = this.mboundView5;
                backgroundRes = R.drawable.bg_gradient_white_top;
            } else {
                backgroundView = this.mboundView5;
                backgroundRes = R.drawable.bg_gradient_white_top_bottom;
            }
            headerBackground = getDrawableFromResource(backgroundView, backgroundRes);
            subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
        } else {
            subtitleVisibility = 0;
            headerBackground = null;
        }

        long viewerDirty = dirtyFlags & 0xc00L;
        // The total count is taken only when this pass saw a poll result (bit 0x400000); for
        // example, a result totalling 4 formats text_responses with 4.
        int responseCount = (dirtyFlags & 0x400000L) != 0L && result != null ? result.getTotalCount() : 0;
        long pollTextDirty = dirtyFlags & 0x808L;
        String responsesText;
        if (pollTextDirty != 0L) {
            // Without a result, the responses line is formatted with 0.
            if (resultMissing) {
                responseCount = 0;
            }
            responsesText = this.mboundView9.getResources().getString(R.string.text_responses,
                    Integer.valueOf(responseCount));
        } else {
            responsesText = null;
        }

        if ((dirtyFlags & 0x840L) != 0L) {
            // An author change updates the initials text, the header child's user and the circular
            // avatar image together.
            TextViewBindingAdapter.setText(this.initialsView, authorInitial);
            this.messageHeader.setUser(author);
            ImageBindings.loadImageUrl(this.avatar, authorAvatar);
        }
        // first bind only: fonts and fixed tints
        if ((dirtyFlags & 0x800L) != 0L) {
            // Fonts and fixed tints depend on no variable, so they are applied only when the
            // full-rebind bit 0x800 is set.
            FontBindings.setFont(this.titleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.mboundView8, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.mboundView9, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.likeButton, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.dislikeButton, "OpenSans-Regular.ttf");
            ImageBindings.setTint(this.shareIcon, getColorFromResource(this.shareIcon, R.color.grey_600));
            if (getBuildSdkInt() >= 8) {
                this.checkIcon.setColorFilter(getColorFromResource(this.checkIcon, R.color.md_white));
                this.mboundView11.setColorFilter(getColorFromResource(this.mboundView11, R.color.md_grey_500));
                this.mboundView13.setColorFilter(getColorFromResource(this.mboundView13, R.color.md_grey_500));
            }
        }
        if ((dirtyFlags & 0xa00L) != 0L) {
            // Text, visibility and header background change together, keyed to the subtitle mask
            // 0xa00.
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
            ViewBindingAdapter.setBackground(this.mboundView5, headerBackground);
        }
        if ((dirtyFlags & 0x810L) != 0L) {
            // The header shows the sender name only for messages from others.
            this.messageHeader.setShowName(!(ownMessage));
            this.avatarView.setVisibility(statusVisibility);
            this.bubble.setCardBackgroundColor(bubbleColor);
        }
        // Every message-derived value, including the header child's message, is rewritten when the
        // message bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x880L) != 0L) {
            this.messageHeader.setMessage(message);
            ImageViewBindingAdapter.setImageDrawable(this.thumbIcon, thumbDrawable);
            TextViewBindingAdapter.setText(this.mboundView21, viewCountText);
            TextViewBindingAdapter.setText(this.timeText, messageLikesText);
            // avatarView receives the status value here, after its visibility was set in the
            // ownMessage block above.
            MessageAdapter.setMessageStatus(this.avatarView, messageStatus);
            TextViewBindingAdapter.setText(this.votesText, responseCountText);
            this.thumbsIcon.setVisibility(unreadVisibility);
            // ImageView.setImageTintList exists from API 21, so on older devices no tint is
            // applied to the thumb.
            if (getBuildSdkInt() >= 21) {
                this.thumbIcon.setImageTintList(Converters.convertColorToColorStateList(likeTint));
            }
        }
        if (pollTextDirty != 0L) {
            // The bg_like_dislike_poll_default drawable is passed along with the poll image URL,
            // which may be null.
            ImageBindings.loadImageUrlWithError(this.optionIcon, pollImage,
                    getDrawableFromResource(this.optionIcon, R.drawable.bg_like_dislike_poll_default));
            TextViewBindingAdapter.setText(this.mboundView8, pollQuestion);
            TextViewBindingAdapter.setText(this.mboundView9, responsesText);
            TextViewBindingAdapter.setText(this.likeButton, likeText);
            TextViewBindingAdapter.setText(this.positiveCount, pollLikeCountText);
            TextViewBindingAdapter.setText(this.dislikeButton, dislikeText);
            TextViewBindingAdapter.setText(this.negativeCount, pollDislikeCountText);
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            // The footer child receives highlighted, timestamp and viewer under separate masks, so
            // each value is pushed only when it changed or a full rebind is due.
            this.viewerFooter.setHighlighted(highlighted);
        }
        if ((dirtyFlags & 0x820L) != 0L) {
            this.viewerFooter.setTimestamp(timestamp);
        }
        if (viewerDirty != 0L) {
            this.viewerFooter.setUser(viewer);
        }
        // The children execute last, so the values set on them above are applied in this same
        // pass.
        executeBindingsOn(this.messageHeader);
        executeBindingsOn(this.statsBinding);
        executeBindingsOn(this.viewerFooter);
    }

    @Override
    public void setGroupName(String groupName) {
        // Unlike the eight setters above, this one and the three below only store the value and
        // request a rebind, with no dirty bit and no property notification.
        this.mGroupName = groupName;
        super.requestRebind();
    }

    @Override
    public void setResponseText(String responseText) {
        this.mResponseText = responseText;
        super.requestRebind();
    }

    @Override
    public void setSender(quaridor.connectlybase.data.api.model.BasicUser sender) {
        this.mSender = sender;
        super.requestRebind();
    }

    @Override
    public void setSenderSelf(boolean senderSelf) {
        this.mSenderSelf = senderSelf;
        super.requestRebind();
    }
}
