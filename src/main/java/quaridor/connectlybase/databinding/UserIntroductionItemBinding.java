/*
 * Holds the view references and bound variables for the user introduction list row, and declares
 * the setters a concrete binding must supply. inflate loads R.layout.list_item_user_introduction
 * through DataBindingUtil and casts the result; the concrete class then calls this constructor
 * once with every view it found, so all view fields are final. The protected @Bindable fields are
 * the variables the layout reads: a current user id, two users, a message, an introduction and a
 * title. Each abstract setter is the way callers change one of them.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class UserIntroductionItemBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected String mCurrentUserId;
    public final android.widget.Button primaryButton;
    public final android.widget.Button infoButton;
    public final android.widget.Button menuButton;
    public final android.widget.Button reactionButton;
    public final android.widget.TextView nameText;
    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.ImageView avatarImage;
    public final android.widget.TextView dateText;
    public final android.widget.FrameLayout cardFrame;
    @Bindable
    protected BasicUser mUser;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @Bindable
    protected Message mMessage;
    public final android.widget.TextView messageText;
    public final android.widget.Button secondaryButton;
    public final android.widget.ImageView iconImage;
    @Bindable
    protected UserIntroductionMessage mIntroduction;
    public final android.support.v7.widget.CardView cardView;
    @Bindable
    protected BasicUser mOtherUser;
    /**
     * Binding of an included layout, kept as its own object rather than flattened into these
     * fields; its views are reached through it.
     */
    public final quaridor.connectlybase.databinding.ViewBaseBinding includedBinding;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView badgeImage;
    @Bindable
    protected String mTitle;
    public final android.widget.LinearLayout footerLayout;

    /**
     * Parameters come in the order the concrete class casts its mapped views, which differs from
     * the field order, and the four buttons come last. Swapping two arguments of the same type
     * would compile and silently wire the wrong view.
     */
    protected UserIntroductionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameText
        , android.widget.Button actionButton
        , android.widget.LinearLayout contentContainer
        , android.widget.ImageView avatarImage
        , android.widget.TextView dateText
        , android.widget.FrameLayout cardFrame
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.TextView messageText
        , android.widget.Button secondaryButton
        , android.widget.ImageView iconImage
        , android.support.v7.widget.CardView cardView
        , quaridor.connectlybase.databinding.ViewBaseBinding includedBinding
        , android.widget.TextView timeText
        , android.widget.ImageView badgeImage
        , android.widget.LinearLayout footerLayout
            , android.widget.Button primaryButton
            , android.widget.Button infoButton
            , android.widget.Button menuButton
            , android.widget.Button reactionButton) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.cardFrame = cardFrame;
        this.profileImage = profileImage;
        this.messageText = messageText;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.includedBinding = includedBinding;
        // Makes this binding the container of the included one, so the included binding's rebinds
        // are scheduled through this binding instead of on their own.
        setContainedBinding(this.includedBinding);
        this.timeText = timeText;
        this.badgeImage = badgeImage;
        this.footerLayout = footerLayout;
        this.primaryButton = primaryButton;
        this.infoButton = infoButton;
        this.menuButton = menuButton;
        this.reactionButton = reactionButton;
    }
    /**
     * Each setter is abstract here; the concrete binding decides what happens with the value.
     */
    public abstract void setUser(BasicUser user);
    public abstract void setMessage(Message message);
    public abstract void setIntroduction(UserIntroductionMessage introduction);
    public abstract void setTitle(String title);
    public abstract void setOtherUser(BasicUser otherUser);
    //noinspection deprecation
    public static UserIntroductionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserIntroductionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the binding created for this layout is a
        // UserIntroductionItemBinding; with attachToRoot true the row is also added to root.
        return (UserIntroductionItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.list_item_user_introduction, root, attachToRoot, bindingComponent);
    }

    public abstract void setCurrentUserId(String currentUserId);
}
