package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base for bindings of fragment_result_binary, with two bindable variables: the general message
 * and a LikeDislikePollMessage. How each is bound is left to the subclass.
 */
public abstract class ResultBinaryBinding extends ViewDataBinding {
    @Bindable
    protected Message message;
    @Bindable
    protected LikeDislikePollMessage likeDislikePollMessage;

    protected ResultBinaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout accessLayout
        , LinearLayout resultLayout
        , LinearLayout footerLayout
        , TextView percentAnswered
        , TextView expiryText
        , TextView invalidText
        , TextView accessText
        , LinearLayout questionLayout
        , ImageView resultImage
        , TextView messageText
        , TextView invalidPercent
        , LinearLayout countLayout
        , TextView questionText
        , ProgressBar progressBar
        , TextView expiredMessageText
        , LinearLayout contentLayout
        , TextView messageUnreadCount
        , TextView progressCount
        , ImageView statusIcon
        , TextView expiredContentText
        , TextView footerText
        , TextView headerText
        , ImageView footerIcon) {
        // The views are final and assigned only here. A subclass must pass them in this exact
        // parameter order, because the types alone do not catch a swap between two TextViews or
        // two LinearLayouts.
        super(bindingComponent, root, localFieldCount);
        this.accessLayout = accessLayout;
        this.resultLayout = resultLayout;
        this.footerLayout = footerLayout;
        this.percentAnswered = percentAnswered;
        this.expiryText = expiryText;
        this.invalidText = invalidText;
        this.accessText = accessText;
        this.questionLayout = questionLayout;
        this.resultImage = resultImage;
        this.messageText = messageText;
        this.invalidPercent = invalidPercent;
        this.countLayout = countLayout;
        this.questionText = questionText;
        this.progressBar = progressBar;
        this.expiredMessageText = expiredMessageText;
        this.contentLayout = contentLayout;
        this.messageUnreadCount = messageUnreadCount;
        this.progressCount = progressCount;
        this.statusIcon = statusIcon;
        this.expiredContentText = expiredContentText;
        this.footerText = footerText;
        this.headerText = headerText;
        this.footerIcon = footerIcon;
    }
    public abstract void setLikeDislikePollMessage(LikeDislikePollMessage likeDislikePollMessage);

    public abstract void setMessage(Message message);
    public final LinearLayout accessLayout;
    public final LinearLayout resultLayout;
    public final LinearLayout footerLayout;
    public final TextView percentAnswered;
    public final TextView expiryText;
    public final TextView invalidText;
    public final TextView accessText;
    public final LinearLayout questionLayout;
    public final ImageView resultImage;
    public final TextView messageText;
    public final TextView invalidPercent;
    public final LinearLayout countLayout;
    public final TextView questionText;
    public final ProgressBar progressBar;
    public final TextView expiredMessageText;
    public final LinearLayout contentLayout;
    public final TextView messageUnreadCount;
    public final TextView progressCount;
    public final ImageView statusIcon;
    public final TextView expiredContentText;
    public final TextView footerText;
    public final TextView headerText;
    public final ImageView footerIcon;

    public static ResultBinaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ResultBinaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast succeeds only when fragment_result_binary resolves to a subclass of this type.
        // With attachToRoot false, root supplies layout params only.
        return (ResultBinaryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_result_binary, root, attachToRoot, bindingComponent);
    }
}
