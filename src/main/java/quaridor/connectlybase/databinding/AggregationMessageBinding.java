/*
 * Declares the binding for the aggregation message list item: final fields expose the views of the
 * list_item_message_aggregation layout, protected fields hold the bindable variables that feed
 * them, and abstract setters let the concrete binding store a value and refresh the views. Callers
 * get an instance through the static inflate methods, which go through DataBindingUtil, and then
 * set variables such as message, sender, own and aggregation. Three fields hold bindings of
 * included layouts rather than views, and the constructor registers them as contained so that they
 * are refreshed together with this binding.
 */
package quaridor.connectlybase.databinding;

import android.databinding.Bindable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AggregationMessageBinding extends android.databinding.ViewDataBinding  {
    /**
     * Holds the text given to setResponseText; the implementation's setVariable has no case for
     * it, so only the typed setter reaches this field.
     */
    @android.databinding.Bindable
    protected String mResponseText;
    public final android.widget.Button button;
    public final android.view.View gradientView;
    public final android.widget.TextView titleText;
    public final android.widget.FrameLayout bubbleView;

    // views
    public final android.widget.TextView headerText;
    public final android.widget.TextView avatarInitial;
    public final android.widget.Button respondButton;
    public final android.widget.TextView dateText;
    /**
     * Binding of an included layout, not a view; the implementation hands it the sender, the own
     * flag and the message, and runs its bindings after its own.
     */
    public final quaridor.connectlybase.databinding.CustomMessageHeaderBinding dialogTopLine;
    public final android.widget.ImageView thumbIcon;
    public final android.widget.ImageView attachmentImage;
    /**
     * Binding of an included layout that receives the selected, timestamp and user variables from
     * this binding.
     */
    public final quaridor.connectlybase.databinding.UserTextBinding customHeader;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.ImageView thumbUpIcon;
    public final android.widget.TextView countLabel;
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView overlay;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView percentLabel;
    public final android.widget.LinearLayout bodyLayout;
    public final android.widget.ImageView iconView;
    public final android.support.v7.widget.CardView cardView;
    /**
     * Binding of an included layout registered as contained like the other two; the implementation
     * sets no variables on it but invalidates and executes it.
     */
    public final quaridor.connectlybase.databinding.ViewBaseBinding lastResponse;
    public final android.widget.TextView summaryText;
    public final android.widget.ImageView header;
    // variables
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected boolean mOwn;
    /**
     * Passed unchanged to the customHeader binding.
     */
    @Bindable
    protected long mTimestamp;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mSender;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.Message mMessage;
    /**
     * Drives both the progress bar value and the percentage label text.
     */
    @Bindable
    protected int mProgress;
    @Bindable
    protected quaridor.connectlybase.data.api.model.BasicUser mUser;
    @Bindable
    protected quaridor.connectlybase.data.api.model.message.AggregationMessage mAggregation;

    /**
     * Stores each view and calls setContainedBinding on the three included bindings, which makes
     * this binding their container so that a rebind they request is scheduled through it. The
     * implementation passes 3 for localFieldCount, one for each included binding it observes.
     */
    protected AggregationMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView headerText, TextView avatarInitial, Button respondButton, TextView dateText
        , CustomMessageHeaderBinding dialogTopLine, ImageView thumbIcon, ImageView attachmentImage, UserTextBinding customHeader
        , LinearLayout footerLayout, ImageView thumbUpIcon, TextView countLabel, FrameLayout container
        , ImageView overlay, CircleImageView avatarImage, ProgressBar progressBar, TextView percentLabel
        , LinearLayout bodyLayout, ImageView iconView, CardView cardView, ViewBaseBinding lastResponse
        , TextView summaryText, ImageView header
            , android.widget.Button button
            , android.view.View gradientView
            , android.widget.TextView titleText
            , android.widget.FrameLayout bubbleView) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.avatarInitial = avatarInitial;
        this.respondButton = respondButton;
        this.dateText = dateText;
        this.dialogTopLine = dialogTopLine;
        setContainedBinding(this.dialogTopLine);
        this.thumbIcon = thumbIcon;
        this.attachmentImage = attachmentImage;
        this.customHeader = customHeader;
        setContainedBinding(this.customHeader);
        this.footerLayout = footerLayout;
        this.thumbUpIcon = thumbUpIcon;
        this.countLabel = countLabel;
        this.container = container;
        this.overlay = overlay;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.percentLabel = percentLabel;
        this.bodyLayout = bodyLayout;
        this.iconView = iconView;
        this.cardView = cardView;
        this.lastResponse = lastResponse;
        setContainedBinding(this.lastResponse);
        this.summaryText = summaryText;
        this.header = header;
        this.button = button;
        this.gradientView = gradientView;
        this.titleText = titleText;
        this.bubbleView = bubbleView;
    }
    /**
     * In the implementation each setter stores the value, sets one dirty bit under the object
     * lock, notifies property listeners and schedules a rebind; the views only change when the
     * pending bindings run.
     */
    public abstract void setSelected(boolean Selected);
    public abstract void setOwn(boolean Own);
    public abstract void setTimestamp(long Timestamp);
    public abstract void setSender(quaridor.connectlybase.data.api.model.BasicUser Sender);
    public abstract void setMessage(quaridor.connectlybase.data.api.model.message.Message Message);
    public abstract void setProgress(int Progress);
    public abstract void setUser(quaridor.connectlybase.data.api.model.BasicUser User);
    public abstract void setAggregation(quaridor.connectlybase.data.api.model.message.AggregationMessage Aggregation);
    /**
     * Inflates with the process-wide default DataBindingComponent.
     */
    public static AggregationMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates list_item_message_aggregation through DataBindingUtil, which builds the concrete
     * binding for that layout; when attachToRoot is false the view is not added to root, which
     * only supplies layout parameters.
     */
    public static AggregationMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AggregationMessageBinding>inflate(inflater, quaridor.connectlybase.R.layout.list_item_message_aggregation, root, attachToRoot, bindingComponent);
    }

    public abstract void setResponseText(String responseText);
}
