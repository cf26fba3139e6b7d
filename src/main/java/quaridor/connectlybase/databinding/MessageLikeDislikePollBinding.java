/*
 * Abstract binding for the list_item_message_like_dislike_poll layout, holding final references to
 * its views, three included child bindings and the bindable variables a subclass renders. The
 * constructor takes every view in a fixed order that the implementation must match when it passes
 * its mapped slots, and it registers each child binding as contained. Callers inflate through
 * either static overload and then push data through the abstract setters, most of which the
 * implementation turns into a dirty bit and a scheduled rebind.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageLikeDislikePollBinding extends ViewDataBinding {
    /**
     * The implementation's setters for groupName, responseText, sender and senderSelf store the
     * value and request a rebind but set no dirty bit.
     */
    @android.databinding.Bindable
    protected String mGroupName;
    @android.databinding.Bindable
    protected String mResponseText;
    @android.databinding.Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mSender;
    @android.databinding.Bindable
    protected boolean mSenderSelf;
    /**
     * cardView through yesButton are views located only by id; the implementation fills them from
     * binding slots 32 to 41 and binds no values to them.
     */
    public final android.support.v7.widget.CardView cardView;
    public final android.view.View discussionButton;
    public final android.view.View dueLayout;
    public final android.widget.ImageView imageView;
    public final android.view.View menuButton;
    public final android.view.View noButton;
    public final android.view.View optionsButton;
    public final android.view.View profileButton;
    public final android.view.View reportButton;
    public final android.view.View yesButton;
    /**
     * The implementation fills these from numbered slots, and several carry values their names do
     * not suggest: timeText shows the message like count, votesText the response count, avatarView
     * the message status, and thumbsIcon appears only when unread messages exist.
     */
    public final TextView initialsView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Child binding for the included custom message header; the implementation feeds it the
     * author, the message and a show-name flag.
     */
    public final CustomMessageHeaderBinding messageHeader;
    public final ImageView checkIcon;
    public final ImageView optionIcon;
    /**
     * Child binding for the included last-response layout; it receives the viewer, the timestamp
     * and the highlighted state.
     */
    public final UserTextBinding viewerFooter;
    /**
     * actionRow and responseRow come from the views with ids layoutMessageCount and
     * layoutResponse, and no values are bound to them.
     */
    public final LinearLayout actionRow;
    public final LinearLayout responseRow;
    public final ImageView thumbIcon;
    public final TextView timeText;
    public final FrameLayout pollLayout;
    public final ImageView avatarView;
    public final Button likeButton;
    public final TextView positiveCount;
    public final Button dislikeButton;
    public final TextView negativeCount;
    public final CircleImageView avatar;
    /**
     * Taken from the view with id resultLayout; nothing is bound to it.
     */
    public final LinearLayout pollOptions;
    public final ImageView shareIcon;
    public final CardView bubble;
    /**
     * Child binding for the included dialog top-line layout; the implementation only invalidates,
     * tracks and executes it.
     */
    public final ViewBaseBinding statsBinding;
    public final TextView votesText;
    public final ImageView thumbsIcon;
    /**
     * These eight variables drive the implementation's executeBindings, and each one has its own
     * dirty bit there.
     */
    @Bindable
    protected LikeDislikePollMessage mPoll;
    @Bindable
    protected boolean mOwnMessage;
    @Bindable
    protected long mTimestamp;
    @Bindable
    protected BasicUser mAuthor;
    @Bindable
    protected Message mMessage;
    @Bindable
    protected boolean mHighlighted;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected BasicUser mViewer;

    /**
     * Parameters are positional: the implementation passes cast binding slots in exactly this
     * sequence, so reordering one side and not the other fails to compile or silently swaps views
     * of the same type.
     */
    protected MessageLikeDislikePollBinding(DataBindingComponent _bindingComponent, View _root,
                                            int _localFieldCount, TextView initialsView, TextView titleView,
                                            TextView subtitleView, CustomMessageHeaderBinding messageHeader,
                                            ImageView checkIcon, ImageView optionIcon, UserTextBinding viewerFooter,
                                            LinearLayout actionRow, LinearLayout responseRow, ImageView thumbIcon,
                                            TextView timeText, FrameLayout pollLayout, ImageView avatarView,
                                            Button likeButton, TextView positiveCount, Button dislikeButton,
                                            TextView negativeCount, CircleImageView avatar, LinearLayout pollOptions,
                                            ImageView shareIcon, CardView bubble, ViewBaseBinding statsBinding,
                                            TextView votesText, ImageView thumbsIcon
            , android.support.v7.widget.CardView cardView
            , android.view.View discussionButton
            , android.view.View dueLayout
            , android.widget.ImageView imageView
            , android.view.View menuButton
            , android.view.View noButton
            , android.view.View optionsButton
            , android.view.View profileButton
            , android.view.View reportButton
            , android.view.View yesButton) {
        // _localFieldCount is the number of observed fields; the implementation passes 3, one for
        // each child binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.initialsView = initialsView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageHeader = messageHeader;
        // Registers the child with this binding as its container, so the child's rebind requests
        // are handled through this parent. The same is done for the other two children below.
        setContainedBinding(this.messageHeader);
        this.checkIcon = checkIcon;
        this.optionIcon = optionIcon;
        this.viewerFooter = viewerFooter;
        setContainedBinding(this.viewerFooter);
        this.actionRow = actionRow;
        this.responseRow = responseRow;
        this.thumbIcon = thumbIcon;
        this.timeText = timeText;
        this.pollLayout = pollLayout;
        this.avatarView = avatarView;
        this.likeButton = likeButton;
        this.positiveCount = positiveCount;
        this.dislikeButton = dislikeButton;
        this.negativeCount = negativeCount;
        this.avatar = avatar;
        this.pollOptions = pollOptions;
        this.shareIcon = shareIcon;
        this.bubble = bubble;
        this.statsBinding = statsBinding;
        setContainedBinding(this.statsBinding);
        this.votesText = votesText;
        this.thumbsIcon = thumbsIcon;
        this.cardView = cardView;
        this.discussionButton = discussionButton;
        this.dueLayout = dueLayout;
        this.imageView = imageView;
        this.menuButton = menuButton;
        this.noButton = noButton;
        this.optionsButton = optionsButton;
        this.profileButton = profileButton;
        this.reportButton = reportButton;
        this.yesButton = yesButton;
    }

    /**
     * The subclass implements these setters, and its setVariable routes BR ids to most of them.
     */
    public abstract void setAuthor(BasicUser author);

    public abstract void setOwnMessage(boolean ownMessage);

    public abstract void setTimestamp(long timestamp);

    public abstract void setHighlighted(boolean highlighted);

    public static MessageLikeDislikePollBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewer(BasicUser viewer);

    public abstract void setPoll(LikeDislikePollMessage poll);

    public static MessageLikeDislikePollBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot,
                                                        DataBindingComponent component) {
        // The cast requires the layout to be bound by a subclass of this type.
        return (MessageLikeDislikePollBinding) DataBindingUtil
                .inflate(inflater, R.layout.list_item_message_like_dislike_poll, root, attachToRoot, component);
    }

    public abstract void setMessage(Message message);

    public abstract void setSubtitle(String subtitle);

    public abstract void setGroupName(String groupName);

    public abstract void setResponseText(String responseText);

    public abstract void setSender(quaridor.connectlybase.data.api.model.BasicUser sender);

    public abstract void setSenderSelf(boolean senderSelf);
}
