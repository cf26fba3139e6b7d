/*
 * Abstract binding for the event message list item. It holds public references to its views and
 * three included child bindings, and declares twelve bindable variables, each with an abstract
 * setter. The constructor only stores references passed in by a concrete subclass and registers
 * the three child bindings as contained in this one. Dirty tracking and view updates are left to
 * that subclass. Callers obtain an instance through inflate, which goes through DataBindingUtil
 * with list_item_message_event.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.EventMessage;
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

public abstract class ListItemMessageEventBinding extends ViewDataBinding {
    /**
     * Bindable variables with the m prefix, each stored by its matching abstract setter in a
     * subclass.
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
     * Views typed mostly as plain View; the constructor takes them as its last parameters and only
     * assigns them.
     */
    public final android.view.View acceptButton;
    public final android.support.v7.widget.CardView cardView;
    public final android.view.View declineButton;
    public final android.view.View discussionButton;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView locationImage;
    public final android.view.View maybeButton;
    public final android.view.View menuButton;
    public final android.view.View optionsButton;
    public final android.view.View profileButton;
    public final android.view.View replyButton;
    public final android.view.View responseLayout;
    public final android.widget.TextView timeText;

    /**
     * Views and child bindings in the order of the constructor's leading parameters, each supplied
     * by the subclass.
     */
    public final TextView textName;
    public final TextView textTime;
    public final ImageView imageAvatar;
    public final TextView textDate;
    public final TextView textSubtitle;
    /**
     * Included layouts appear as child bindings rather than views, and the constructor registers
     * each with setContainedBinding.
     */
    public final CustomMessageHeaderBinding headerBinding;
    public final ImageView imageThumb;
    public final ImageView imageIcon;
    public final UserTextBinding lastResponseBinding;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutActions;
    public final ImageView imageStatus;
    public final Button buttonMore;
    public final TextView textCount;
    public final FrameLayout layoutFrame;
    public final ImageView imageBackground;
    public final Button buttonRespond;
    public final TextView textResponses;
    public final Button buttonLike;
    public final TextView textLikes;
    public final CircleImageView imageProfile;
    public final LinearLayout layoutFooter;
    public final ImageView imageCheck;
    public final CardView cardMessage;
    public final TextView textLabel;
    public final ViewBaseBinding topLineBinding;
    public final TextView textProgress;
    public final ImageView imageProgress;
    public final TextView textEdited;
    /**
     * Second group of bindable variables, each paired with an abstract setter below.
     */
    @Bindable
    protected Message message;
    @Bindable
    protected EventMessage eventMessage;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected boolean own;
    @Bindable
    protected BasicUser author;
    @Bindable
    protected long likeCount;
    @Bindable
    protected boolean loading;
    @Bindable
    protected String title;

    /**
     * Forwards localFieldCount to ViewDataBinding and stores every reference as given. Parameter
     * order must match the subclass call exactly, since many parameters share a type and a swap
     * would still compile.
     */
    protected ListItemMessageEventBinding(DataBindingComponent dataBindingComponent, View parent, int localFieldCount, TextView textName, TextView textTime, ImageView imageAvatar, TextView textDate, TextView textSubtitle, CustomMessageHeaderBinding headerBinding, ImageView imageThumb, ImageView imageIcon, UserTextBinding lastResponseBinding, LinearLayout layoutContent, LinearLayout layoutActions, ImageView imageStatus, Button buttonMore, TextView textCount, FrameLayout layoutFrame, ImageView imageBackground, Button buttonRespond, TextView textResponses, Button buttonLike, TextView textLikes, CircleImageView imageProfile, LinearLayout layoutFooter, ImageView imageCheck, CardView cardMessage, TextView textLabel, ViewBaseBinding topLineBinding, TextView textProgress, ImageView imageProgress, TextView textEdited
            , android.view.View acceptButton
            , android.support.v7.widget.CardView cardView
            , android.view.View declineButton
            , android.view.View discussionButton
            , android.widget.ImageView imageView
            , android.widget.ImageView locationImage
            , android.view.View maybeButton
            , android.view.View menuButton
            , android.view.View optionsButton
            , android.view.View profileButton
            , android.view.View replyButton
            , android.view.View responseLayout
            , android.widget.TextView timeText) {
        super(dataBindingComponent, parent, localFieldCount);
        this.textName = textName;
        this.textTime = textTime;
        this.imageAvatar = imageAvatar;
        this.textDate = textDate;
        this.textSubtitle = textSubtitle;
        this.headerBinding = headerBinding;
        // Registers the included binding as contained in this one, so its rebind requests are
        // routed through this binding; the two other child bindings below are handled the same
        // way.
        setContainedBinding(this.headerBinding);
        this.imageThumb = imageThumb;
        this.imageIcon = imageIcon;
        this.lastResponseBinding = lastResponseBinding;
        setContainedBinding(this.lastResponseBinding);
        this.layoutContent = layoutContent;
        this.layoutActions = layoutActions;
        this.imageStatus = imageStatus;
        this.buttonMore = buttonMore;
        this.textCount = textCount;
        this.layoutFrame = layoutFrame;
        this.imageBackground = imageBackground;
        this.buttonRespond = buttonRespond;
        this.textResponses = textResponses;
        this.buttonLike = buttonLike;
        this.textLikes = textLikes;
        this.imageProfile = imageProfile;
        this.layoutFooter = layoutFooter;
        this.imageCheck = imageCheck;
        this.cardMessage = cardMessage;
        this.textLabel = textLabel;
        this.topLineBinding = topLineBinding;
        setContainedBinding(this.topLineBinding);
        this.textProgress = textProgress;
        this.imageProgress = imageProgress;
        this.textEdited = textEdited;
        this.acceptButton = acceptButton;
        this.cardView = cardView;
        this.declineButton = declineButton;
        this.discussionButton = discussionButton;
        this.imageView = imageView;
        this.locationImage = locationImage;
        this.maybeButton = maybeButton;
        this.menuButton = menuButton;
        this.optionsButton = optionsButton;
        this.profileButton = profileButton;
        this.replyButton = replyButton;
        this.responseLayout = responseLayout;
        this.timeText = timeText;
    }

    /**
     * Each abstract setter pairs with one bindable field; the implementing subclass decides what
     * it marks and when views update.
     */
    public abstract void setLikeCount(long likeCount);

    public abstract void setUser(BasicUser user);

    public abstract void setEventMessage(EventMessage eventMessage);

    public abstract void setMessage(Message message);

    public abstract void setTitle(String title);

    public abstract void setOwn(boolean own);

    public abstract void setAuthor(BasicUser author);

    public abstract void setLoading(boolean loading);

    /**
     * Inflates with the default DataBindingComponent.
     */
    public static ListItemMessageEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component lets callers supply their own binding adapters; DataBindingUtil creates the
     * binding for list_item_message_event.
     */
    public static ListItemMessageEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_message_event, parent, attachToParent, component);
    }

    /**
     * Setters for the four m-prefixed bindable fields declared at the top.
     */
    public abstract void setGroupName(String groupName);

    public abstract void setResponseText(String responseText);

    public abstract void setSender(quaridor.connectlybase.data.api.model.BasicUser sender);

    public abstract void setSenderSelf(boolean senderSelf);
}
