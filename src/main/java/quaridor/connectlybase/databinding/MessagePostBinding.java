/*
 * Declares the view references and bindable variables for one message-post list item, and leaves
 * the variable setters to a subclass that turns them into view updates. Callers get an instance
 * through inflate, set the variables, and the subclass applies them on its next binding pass. The
 * included header layout is exposed as a binding of its own so that values can be forwarded into
 * it from here.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract so that a concrete subclass supplies the setters and the binding pass; the protected
 * m-fields are the state those setters write and that pass reads.
 */
public abstract class MessagePostBinding extends ViewDataBinding {
    @Bindable
    protected Message mMessage;
    @Bindable
    protected PostMessage mPostMessage;
    @Bindable
    protected BasicUser mUser;
    @Bindable
    protected boolean mOwn;
    @Bindable
    protected String mText;
    @Bindable
    protected boolean mHighlighted;
    /**
     * Has no abstract setter here; the subclass setter only stores it.
     */
    @Bindable
    protected Chat mChat;

    /**
     * Each view field is assigned once in the constructor from the slot array that the subclass
     * maps out of the inflated layout.
     */
    public final TextView avatarInitial;
    public final TextView bodyText;
    /**
     * Holds the binding object of an included layout rather than a View; the subclass forwards the
     * user, the message and display flags into it.
     */
    public final CustomMessageHeaderBinding headerLayout;
    public final LinearLayout layoutMessageCount;
    public final LinearLayout layoutPost;
    public final ImageView thumbUpIcon;
    public final TextView repliesText;
    public final FrameLayout attachmentContainer;
    public final RecyclerView attachmentsList;
    public final CardView bubble;
    public final CircleImageView avatar;
    public final ImageView share;
    public final ImageView replyIcon;
    public final TextView captionText;
    public final TextView sharesText;
    public final ImageView statusIcon;

    /**
     * localFieldCount is the number of observed local fields the subclass tracks; the subclass
     * passes 1, for the header.
     */
    protected MessagePostBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView avatarInitial
        , TextView bodyText
        , CustomMessageHeaderBinding headerLayout
        , LinearLayout layoutMessageCount
        , LinearLayout layoutPost
        , ImageView thumbUpIcon
        , TextView repliesText
        , FrameLayout attachmentContainer
        , RecyclerView attachmentsList
        , CardView bubble
        , CircleImageView avatar
        , ImageView share
        , ImageView replyIcon
        , TextView captionText
        , TextView sharesText
        , ImageView statusIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarInitial = avatarInitial;
        this.bodyText = bodyText;
        this.headerLayout = headerLayout;
        // Ties the included header binding to this one, which lets the subclass rebind it as part
        // of its own pass.
        setContainedBinding(this.headerLayout);
        this.layoutMessageCount = layoutMessageCount;
        this.layoutPost = layoutPost;
        this.thumbUpIcon = thumbUpIcon;
        this.repliesText = repliesText;
        this.attachmentContainer = attachmentContainer;
        this.attachmentsList = attachmentsList;
        this.bubble = bubble;
        this.avatar = avatar;
        this.share = share;
        this.replyIcon = replyIcon;
        this.captionText = captionText;
        this.sharesText = sharesText;
        this.statusIcon = statusIcon;
    }
    /**
     * Each implementation records a dirty bit and requests a rebind, so the views change on the
     * next binding pass rather than inside the call.
     */
    public abstract void setUser(@Nullable BasicUser User);
    public abstract void setMessage(@Nullable Message Message);
    public abstract void setPostMessage(@Nullable PostMessage PostMessage);
    public abstract void setText(@Nullable String Text);
    public abstract void setOwn(boolean Own);
    public abstract void setHighlighted(boolean Highlighted);
    /**
     * Uses the default DataBindingComponent; use the other overload to pass a component
     * explicitly.
     */
    public static MessagePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MessagePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates list_item_message_post and returns its binding typed as MessagePostBinding;
        // root and attachToRoot are passed on to the inflater unchanged.
        return DataBindingUtil.<MessagePostBinding>inflate(inflater, R.layout.list_item_message_post, root, attachToRoot, bindingComponent);
    }

}
