/*
 * Declares the view fields and two bindable variables, a Message and a LikeDislikePollMessage, for
 * the fragment_result_binary layout, and inflates that layout as a binding of this type. A
 * concrete subclass passes every view into the protected constructor in parameter order and
 * implements both setters. The static inflate methods return whatever DataBindingUtil builds for
 * the layout id, cast to this class.
 */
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

public abstract class ResultBinaryBinding extends ViewDataBinding {
    @Bindable
    protected Message message;
    @Bindable
    protected LikeDislikePollMessage likeDislikePollMessage;

    /**
     * Assigns each view to its same-named final field. Many parameters share TextView or
     * LinearLayout, so a caller passing them out of order compiles but binds the wrong view.
     */
    protected ResultBinaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout likeLayout
        , LinearLayout resultLayout
        , LinearLayout footerLayout
        , TextView percentAnswered
        , TextView detailText
        , TextView titleText
        , TextView totalCountText
        , LinearLayout questionLayout
        , ImageView resultIcon
        , TextView subtitleText
        , TextView invalidPercent
        , LinearLayout pollLayout
        , TextView questionText
        , ProgressBar progressBar
        , TextView expiredMessageText
        , LinearLayout dislikeLayout
        , TextView messageUnreadCount
        , TextView dislikeCountText
        , ImageView statusIcon
        , TextView likeCountText
        , TextView voteText
        , TextView errorText
        , ImageView errorIcon) {
        // Passes localFieldCount through so the base binding can size its tracking of observable
        // fields for the subclass.
        super(bindingComponent, root, localFieldCount);
        this.likeLayout = likeLayout;
        this.resultLayout = resultLayout;
        this.footerLayout = footerLayout;
        this.percentAnswered = percentAnswered;
        this.detailText = detailText;
        this.titleText = titleText;
        this.totalCountText = totalCountText;
        this.questionLayout = questionLayout;
        this.resultIcon = resultIcon;
        this.subtitleText = subtitleText;
        this.invalidPercent = invalidPercent;
        this.pollLayout = pollLayout;
        this.questionText = questionText;
        this.progressBar = progressBar;
        this.expiredMessageText = expiredMessageText;
        this.dislikeLayout = dislikeLayout;
        this.messageUnreadCount = messageUnreadCount;
        this.dislikeCountText = dislikeCountText;
        this.statusIcon = statusIcon;
        this.likeCountText = likeCountText;
        this.voteText = voteText;
        this.errorText = errorText;
        this.errorIcon = errorIcon;
    }
    /**
     * Abstract, like setMessage, so the concrete binding decides how a new value marks its views
     * for rebinding.
     */
    public abstract void setLikeDislikePollMessage(LikeDislikePollMessage likeDislikePollMessage);

    public abstract void setMessage(Message message);
    public final LinearLayout likeLayout;
    public final LinearLayout resultLayout;
    public final LinearLayout footerLayout;
    public final TextView percentAnswered;
    public final TextView detailText;
    public final TextView titleText;
    public final TextView totalCountText;
    public final LinearLayout questionLayout;
    public final ImageView resultIcon;
    public final TextView subtitleText;
    public final TextView invalidPercent;
    public final LinearLayout pollLayout;
    public final TextView questionText;
    public final ProgressBar progressBar;
    public final TextView expiredMessageText;
    public final LinearLayout dislikeLayout;
    public final TextView messageUnreadCount;
    public final TextView dislikeCountText;
    public final ImageView statusIcon;
    public final TextView likeCountText;
    public final TextView voteText;
    public final TextView errorText;
    public final ImageView errorIcon;

    /**
     * Falls back to the default component registered with DataBindingUtil, which may be null when
     * none was set.
     */
    public static ResultBinaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the binding created for fragment_result_binary extends this class; another
     * layout id here would fail with ClassCastException.
     */
    public static ResultBinaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ResultBinaryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_result_binary, root, attachToRoot, bindingComponent);
    }
}
