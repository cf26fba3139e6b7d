/*
 * Declares the view references and bindable state for a message list item layout, and leaves the
 * binding logic to a subclass. The constructor receives views that have already been located and
 * stores them in public final fields. The protected @Bindable fields hold the message, post, user,
 * chat, date text and the selection and avatar flags, which a subclass reads when binding.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MessageItemBinding2 extends ViewDataBinding {
    public final TextView title;
    public final TextView subtitle;
    public final CustomMessageHeaderBinding content;
    public final LinearLayout body;
    public final LinearLayout footerLayout;
    public final ImageView statusIcon;
    public final TextView timeText;
    public final FrameLayout avatarFrame;
    public final CardView cardView;
    public final CircleImageView avatar;
    public final ImageView attachmentIcon;
    public final ImageView reactionIcon;
    public final TextView nameText;
    public final TextView countText;
    public final ImageView menuIcon;
    public final ViewPager pager;
    @Bindable
    protected PostMessage mPostMessage;
    @Bindable
    protected Message mMessage;
    @Bindable
    protected BasicUser mUser;
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected String mDateText;
    @Bindable
    protected boolean mShowAvatar;
    @Bindable
    protected Chat mChat;

    /**
     * localFieldCount is passed straight to the base class, and the views must arrive in the
     * parameter order shown. Several parameters share a type, such as the TextViews title,
     * subtitle, timeText, nameText and countText, so swapping two of them still compiles but binds
     * data to the wrong view.
     */
    protected MessageItemBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView title, TextView subtitle, CustomMessageHeaderBinding content, LinearLayout body, LinearLayout footerLayout, ImageView statusIcon, TextView timeText, FrameLayout avatarFrame, CardView cardView, CircleImageView avatar, ImageView attachmentIcon, ImageView reactionIcon, TextView nameText, TextView countText, ImageView menuIcon, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        // Registers the included header binding as a child, so that it is rebound together with
        // this binding rather than left holding its own stale state.
        setContainedBinding(this.content);
        this.body = body;
        this.footerLayout = footerLayout;
        this.statusIcon = statusIcon;
        this.timeText = timeText;
        this.avatarFrame = avatarFrame;
        this.cardView = cardView;
        this.avatar = avatar;
        this.attachmentIcon = attachmentIcon;
        this.reactionIcon = reactionIcon;
        this.nameText = nameText;
        this.countText = countText;
        this.menuIcon = menuIcon;
        this.pager = pager;
    }
}
