/*
 * Declares the abstract binding for the list_item_message layout. It holds final references to the
 * layout's views and stores the bindable message, user and display variables that a concrete
 * subclass turns into view updates. Its static inflate methods build the layout through
 * DataBindingUtil, which picks the concrete class bound to that layout.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fixes the set of views and the variable storage; the setters and the binding logic come from the
 * subclass.
 */
public abstract class ListItemMessageBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final LinearLayout bodyLayout;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView titleText;
    /**
     * Binding of an included header layout rather than a plain view, so it carries its own
     * variables and pending state.
     */
    public final MessageHeaderBinding2 headerBinding;
    public final TextView subtitleText;
    public final LinearLayout footerLayout;
    public final TextView countText;
    public final FrameLayout bubbleFrame;
    public final CardView cardView;
    public final View spacerView;
    public final CircleImageView avatarImage;
    public final ImageView playButton;
    public final CardView actionCard;
    public final TextView durationText;
    // variables
    @Bindable
    protected Message message;
    @Bindable
    protected Message replyMessage;
    @Bindable
    protected BasicUser user;
    @Bindable
    protected boolean ownMessage;
    @Bindable
    protected boolean playing;
    @Bindable
    protected String timestamp;
    @Bindable
    protected String senderName;
    @Bindable
    protected String fileName;

    /**
     * Receives views already resolved from the inflated layout by the subclass. _localFieldCount
     * is passed on to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ListItemMessageBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView iconImage, LinearLayout bodyLayout, TextView timeText,
            TextView statusText, TextView titleText, MessageHeaderBinding2 headerBinding,
            TextView subtitleText, LinearLayout footerLayout, TextView countText,
            FrameLayout bubbleFrame, CardView cardView, View spacerView,
            CircleImageView avatarImage, ImageView playButton, CardView actionCard,
            TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.bodyLayout = bodyLayout;
        this.timeText = timeText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.headerBinding = headerBinding;
        // Makes this binding the container of the header binding, so the header's rebind requests
        // are routed through this one.
        setContainedBinding(this.headerBinding);
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.countText = countText;
        this.bubbleFrame = bubbleFrame;
        this.cardView = cardView;
        this.spacerView = spacerView;
        this.avatarImage = avatarImage;
        this.playButton = playButton;
        this.actionCard = actionCard;
        this.durationText = durationText;
    }

    /**
     * Abstract setters for the layout variables; a concrete subclass stores each value and
     * requests a rebind.
     */
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser User);
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);
    public abstract void setSenderName(String username);
    public abstract void setOwnMessage(boolean OwnMessage);
    public abstract void setPlaying(boolean Playing);
    /**
     * Uses the app-wide default DataBindingComponent, which is null when none has been set.
     */
    public static ListItemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil maps R.layout.list_item_message to its concrete binding class. attachToRoot
     * follows LayoutInflater rules: with false, root only supplies layout params.
     */
    public static ListItemMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemMessageBinding>inflate(inflater, R.layout.list_item_message, root, attachToRoot, bindingComponent);
    }
}
