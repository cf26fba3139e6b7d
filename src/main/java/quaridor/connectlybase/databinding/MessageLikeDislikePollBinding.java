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

/**
 * Binding for the list_item_message_like_dislike_poll layout. Views are exposed as final fields.
 * messageHeader, viewerFooter and statsBinding are the bindings of included layouts.
 */
public abstract class MessageLikeDislikePollBinding extends ViewDataBinding {
    public final TextView initialsView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CustomMessageHeaderBinding messageHeader;
    public final ImageView checkIcon;
    public final ImageView optionIcon;
    public final UserTextBinding viewerFooter;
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
    public final LinearLayout pollOptions;
    public final ImageView shareIcon;
    public final CardView bubble;
    public final ViewBaseBinding statsBinding;
    public final TextView votesText;
    public final ImageView thumbsIcon;
    /**
     * Bindable state is meant to change only through the setters below. The implementation's
     * setters mark a dirty bit and schedule a rebind, so assigning these fields directly refreshes
     * no view.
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
     * _localFieldCount is the number of observed objects the subclass tracks. The implementation
     * passes 3, one for each included binding.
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
                                            TextView votesText, ImageView thumbsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.initialsView = initialsView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageHeader = messageHeader;
        // Each included binding is registered as contained, so its rebind requests go through this
        // binding and the whole item rebinds together.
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
    }

    /**
     * The setters are abstract so callers work against this type, while the implementation decides
     * which views each value reaches.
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

    /**
     * The cast holds only while R.layout.list_item_message_like_dislike_poll is bound by this
     * type.
     */
    public static MessageLikeDislikePollBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot,
                                                        DataBindingComponent component) {
        return (MessageLikeDislikePollBinding) DataBindingUtil
                .inflate(inflater, R.layout.list_item_message_like_dislike_poll, root, attachToRoot, component);
    }

    public abstract void setMessage(Message message);

    public abstract void setSubtitle(String subtitle);
}
