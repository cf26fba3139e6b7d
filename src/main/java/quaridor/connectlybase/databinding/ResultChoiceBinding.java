/*
 * Declares the typed view handles and three bindable variables for the poll-result screen in
 * fragment_result_choice, and leaves the binding logic to a concrete subclass. The inflate helpers
 * hand the layout to DataBindingUtil, which builds that subclass and returns it as this type. The
 * subclass's constructor fills each final view field once through the protected constructor here.
 * Callers then supply a Message together with a single-choice or multi-choice message through the
 * abstract setters, and ResultChoiceBindingImpl picks which one's text to show.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each public view field is final and is set only in the constructor, so a binding instance always
 * refers to the one view tree it was built from.
 */
public abstract class ResultChoiceBinding extends ViewDataBinding {
    public final
    android.widget.LinearLayout allResponseLayout;
    public final
    android.widget.LinearLayout chartContainer;
    public final
    android.widget.LinearLayout closePollButton;
    public final
    TextView titleText;
    public final
    TextView subtitleText;
    public final
    TextView expireTimeText;
    public final
    TextView memberLabel;
    public final
    android.widget.LinearLayout layoutMessageCount;
    public final
    ImageView thumbIcon;
    public final
    TextView responseCountText;
    public final
    TextView myResponseText;
    public final
    android.widget.LinearLayout myResponseLayout;
    public final
    TextView nameText;
    public final
    ProgressBar progressView;
    public final
    android.widget.LinearLayout votesText;
    public final
    TextView remindResponseText;
    public final
    TextView resultErrorText;
    public final
    ImageView percentIcon;
    public final
    TextView percentText;
    public final
    TextView topResponseNameText;
    public final
    TextView totalMemberText;
    public final
    ImageView totalMemberIcon;
    /**
     * The variables are protected so subclass setters can store into them; they stay null until a
     * setter runs, and ResultChoiceBindingImpl reads null as zero counts and empty text.
     */
    @Bindable
    protected
    Message message;
    @Bindable
    protected
    SingleChoiceMessage singleChoiceMessage;
    @Bindable
    protected
    MultiChoiceMessage multiChoiceMessage;

    /**
     * localFieldCount goes straight to ViewDataBinding, and ResultChoiceBindingImpl passes zero.
     * The view arguments are matched by position and each is stored in the field of the same name,
     * so a caller that swaps two arguments of the same type swaps the fields without any error.
     */
    protected ResultChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               android.widget.LinearLayout allResponseLayout, android.widget.LinearLayout chartContainer, android.widget.LinearLayout closePollButton, TextView titleText, TextView subtitleText, TextView expireTimeText, TextView memberLabel, android.widget.LinearLayout layoutMessageCount, ImageView thumbIcon, TextView responseCountText, TextView myResponseText, android.widget.LinearLayout myResponseLayout, TextView nameText, ProgressBar progressView, android.widget.LinearLayout votesText, TextView remindResponseText, TextView resultErrorText, ImageView percentIcon, TextView percentText, TextView topResponseNameText, TextView totalMemberText, ImageView totalMemberIcon) {
        super(bindingComponent, root, localFieldCount);
        this.allResponseLayout = allResponseLayout;
        this.chartContainer = chartContainer;
        this.closePollButton = closePollButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.expireTimeText = expireTimeText;
        this.memberLabel = memberLabel;
        this.layoutMessageCount = layoutMessageCount;
        this.thumbIcon = thumbIcon;
        this.responseCountText = responseCountText;
        this.myResponseText = myResponseText;
        this.myResponseLayout = myResponseLayout;
        this.nameText = nameText;
        this.progressView = progressView;
        this.votesText = votesText;
        this.remindResponseText = remindResponseText;
        this.percentIcon = percentIcon;
        this.percentText = percentText;
        this.resultErrorText = resultErrorText;
        this.topResponseNameText = topResponseNameText;
        this.totalMemberText = totalMemberText;
        this.totalMemberIcon = totalMemberIcon;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static ResultChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, the root only supplies layout parameters and the new view is not
     * added to it, as with LayoutInflater.inflate.
     */
    public static ResultChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ResultChoiceBinding>inflate(inflater, R.layout.fragment_result_choice, root, attachToRoot, bindingComponent);
    }

    /**
     * The setters are abstract so that the implementation can record its own dirty bit for each
     * variable before it asks for a rebind.
     */
    public abstract void setMessage(Message message);

    public abstract void setSingleChoiceMessage(SingleChoiceMessage singleChoiceMessage);

    public abstract void setMultiChoiceMessage(MultiChoiceMessage multiChoiceMessage);
}
