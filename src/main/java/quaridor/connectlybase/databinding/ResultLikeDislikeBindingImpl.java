/*
 * Binds a Message and a LikeDislikePollMessage onto the view fields of ResultBinaryBinding. The
 * setters store their value, set one dirty bit under the instance lock and ask for a rebind.
 * executeBindings takes and clears the bits at once and writes only the views that depend on the
 * changed input. The Message supplies the result icon's drawable and tint, three counters and the
 * visibility of errorIcon. The poll supplies the text of expiredMessageText. Fonts and the status
 * icon tint are set only on a full invalidation.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.BR;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class ResultLikeDislikeBindingImpl extends ResultBinaryBinding {

    /**
     * A null sIncludes means there are no included sub-layouts. The id table below lists the views
     * mapBindings must find by id and places them in slots 12 to 24.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chartContainer, 12);
        sViewsWithIds.put(R.id.layoutMessageCount, 13);
        sViewsWithIds.put(R.id.myResponseLayout, 14);
        sViewsWithIds.put(R.id.myResponse, 15);
        sViewsWithIds.put(R.id.name, 16);
        sViewsWithIds.put(R.id.allResponseLayout, 17);
        sViewsWithIds.put(R.id.totalMember, 18);
        sViewsWithIds.put(R.id.topResponseName, 19);
        sViewsWithIds.put(R.id.closePoll, 20);
        sViewsWithIds.put(R.id.expireTime, 21);
        sViewsWithIds.put(R.id.remindResponse, 22);
        sViewsWithIds.put(R.id.resultError, 23);
        sViewsWithIds.put(R.id.progressView, 24);

    }

    private final ScrollView scrollRoot;
    private final TextView responseCountText;
    /**
     * Bit 0x1 is the message, 0x2 the poll and 0x4 a full rebind. Bits from 0x8 up are set only on
     * the local copy inside executeBindings. invalidateAll in the constructor replaces the -1
     * start value with 0x4.
     */
    private long mDirtyFlags = -1;

    public ResultLikeDislikeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 is the bindings array size, covering slot indices 0 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ResultLikeDislikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the ResultBinaryBinding constructor by position, with zero observed local
        // fields. Slot 1 is passed in here while slot 11 is kept privately below, so each index
        // must stay in step with the layout.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[17],
                (android.widget.LinearLayout) bindings[12],
                (android.widget.LinearLayout) bindings[20],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[5],
                (android.widget.LinearLayout) bindings[13],
                (android.widget.ImageView) bindings[8],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[15],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.TextView) bindings[16],
                (android.widget.ProgressBar) bindings[24],
                (android.widget.TextView) bindings[1],
                (android.widget.LinearLayout) bindings[22],
                (android.widget.TextView) bindings[23],
                (android.widget.TextView) bindings[3],
                (android.widget.ImageView) bindings[10],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[9],
                (android.widget.ImageView) bindings[6]);
        // Clears the tags the inflated views carried, once mapBindings has located them. This
        // covers the inherited fields and the two private ones alike.
        this.percentAnswered.setTag(null);
        this.detailText.setTag(null);
        this.questionText.setTag(null);
        this.resultIcon.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // Slot 11 is held in a private field and receives the personal response count.
        this.responseCountText = (android.widget.TextView) bindings[11];
        this.responseCountText.setTag(null);
        this.subtitleText.setTag(null);
        this.expiredMessageText.setTag(null);
        this.dislikeCountText.setTag(null);
        this.statusIcon.setTag(null);
        this.errorText.setTag(null);
        this.errorIcon.setTag(null);
        setRootTag(root);
        // The first full pass writes every view, including the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both the 0x5 and 0x6 masks, so a full pass recomputes both the
            // message values and the poll values.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.poll is the id routed to the LikeDislikePollMessage setter. Other ids return false so
        // a generic caller can tell they are unused here, and a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((Message) variable);
        } else if (BR.poll == variableId) {
            setLikeDislikePollMessage((LikeDislikePollMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(Message Message) {
        this.message = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setLikeDislikePollMessage(LikeDislikePollMessage Poll) {
        // The value is stored in likeDislikePollMessage but announced as BR.poll, the same id
        // setVariable routes to this setter.
        this.likeDislikePollMessage = Poll;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.poll);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock means a setter that runs
            // during this pass starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields to locals keeps the pass on one consistent pair of values, even if a
        // setter runs meanwhile.
        Message message = this.message;
        LikeDislikePollMessage poll = this.likeDislikePollMessage;

        String personalResponseCount = null;
        int messageIsUnreadView = 0;
        Drawable messageIsLikedMessage = null;
        String messageLikesCount = null;
        String messageMessageCount = null;
        int messageIsLikedPollLikedColor = 0;
        String pollTextValue = null;

        // 0x5 means the message changed or a full rebind is pending. The poll bit on its own skips
        // all message-derived work.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean messageIsLiked = false;
            int messagePersonalResponseCount = 0;
            boolean messageIsLikedPollLiked = false;
            long messageMessageCount1 = 0;
            long messageLikesCount1 = 0;
            boolean messageUnreadCountGreaterThan0 = false;
            long messageUnreadCount = 0;
            long unreadVisibility = 0;

            // A null message leaves every count at 0 and isLiked false, which gives "0" texts, the
            // grey outline thumb and a GONE errorIcon.
            if (message != null) {
                // read message.personalResponseCount
                messagePersonalResponseCount = message.getPersonalResourceCount();
                // read message.isLiked
                messageIsLiked = message.isLiked();
                // read message.messageCount
                messageMessageCount1 = message.getMessageCount();
                // read message.likesCount
                messageLikesCount1 = message.getLikesCount();
                // read message.unreadCount
                messageUnreadCount = message.getUnreadCount();
                // read message.isLiked
                messageIsLikedPollLiked = message.isLiked();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // message.isLiked selects the thumb drawable
                if (messageIsLiked) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // message.isLiked selects the thumb tint colour
                if (messageIsLikedPollLiked) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read String.valueOf(message.personalResponseCount)
            personalResponseCount = String.valueOf(messagePersonalResponseCount);
            // read getDrawableFromResource(resultIcon, message.isLiked ? ic_thumb_up_filled_grey600_24dp : ic_thumb_up_grey600_24dp)
            messageIsLikedMessage = getDrawableFromResource(resultIcon, messageIsLiked ? R.drawable.ic_thumb_up_filled_grey600_24dp : R.drawable.ic_thumb_up_grey600_24dp);
            // read String.valueOf(message.messageCount)
            messageMessageCount = String.valueOf(messageMessageCount1);
            // read String.valueOf(message.likesCount)
            messageLikesCount = String.valueOf(messageLikesCount1);
            // read (message.unreadCount) > (0l)
            messageUnreadCountGreaterThan0 = (messageUnreadCount) > (0l);
            // read getColorFromResource(resultIcon, message.isLiked ? md_blue_600 : md_grey_600)
            messageIsLikedPollLikedColor = getColorFromResource(resultIcon, messageIsLikedPollLiked ? R.color.md_blue_600 : R.color.md_grey_600);
            // An unread count of 2 gives VISIBLE; 0 or below gives GONE. The value passes through
            // a long and is cast back to int for setVisibility.
            if ((dirtyFlags & 0x5L) != 0) {
                // unread count selects the visibility
                if (messageUnreadCountGreaterThan0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read (message.unreadCount) > (0l) ? View.VISIBLE : View.GONE
            unreadVisibility = messageUnreadCountGreaterThan0 ? View.VISIBLE : View.GONE;
            messageIsUnreadView = (int) unreadVisibility;
        }
        // 0x6 means the poll changed or a full rebind is pending. A null poll leaves the text
        // null, which clears expiredMessageText.
        if ((dirtyFlags & 0x6L) != 0) {

            if (poll != null) {
                // read poll.text
                pollTextValue = poll.getText();
            }
        }

        // The fonts and the status icon tint depend on no variable, so they are applied only on a
        // full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            FontBindings.setFont(percentAnswered, "OpenSans-Regular.ttf");
            FontBindings.setFont(detailText, "OpenSans-Regular.ttf");
            FontBindings.setFont(questionText, "OpenSans-Regular.ttf");
            FontBindings.setFont(expiredMessageText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(dislikeCountText, "OpenSans-Semibold.ttf");
            ImageBindings.setTint(statusIcon, getColorFromResource(statusIcon, R.color.grey_600));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // resultIcon gets the filled thumb in md_blue_600 when the message is liked, and the
            // outline thumb in md_grey_600 when it is not. responseCountText shows the personal
            // response count, subtitleText the message count and errorText the likes count, each
            // as a decimal string.
            ImageViewBindingAdapter.setImageDrawable(this.resultIcon, messageIsLikedMessage);
            TextViewBindingAdapter.setText(this.responseCountText, personalResponseCount);
            TextViewBindingAdapter.setText(this.subtitleText, messageMessageCount);
            TextViewBindingAdapter.setText(this.errorText, messageLikesCount);
            this.errorIcon.setVisibility(messageIsUnreadView);
            // ImageView.setImageTintList exists only from API 21, so older devices keep the
            // drawable's own colour.
            if (getBuildSdkInt() >= 21) {
                this.resultIcon.setImageTintList(Converters.convertColorToColorStateList(messageIsLikedPollLikedColor));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.expiredMessageText, pollTextValue);
        }
    }

    /**
     * No observable fields are registered, so a field change never causes a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
