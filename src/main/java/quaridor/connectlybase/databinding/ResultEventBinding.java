/*
 * Declares the typed view handles and two bindable variables, an EventMessage and a Message, for
 * the event-result screen in fragment_result_event. The static inflate helpers let DataBindingUtil
 * build the concrete binding for that layout and return it as this type. That binding's
 * constructor fills every final view field once through the protected constructor here. Storing
 * the values passed to the abstract setters and updating the views are left to the concrete
 * subclass.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.Message;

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
 * The public final view fields let callers reach the buttons, text views and progress bar
 * directly, without findViewById lookups.
 */
public abstract class ResultEventBinding extends ViewDataBinding {
    public final
    TextView closeEventButton;
    public final
    android.widget.LinearLayout headerLayout;
    public final
    android.widget.LinearLayout detailLayout;
    public final
    android.widget.LinearLayout dateLayout;
    public final
    TextView createdByText;
    public final
    TextView responseCountText;
    public final
    TextView topResponseText;
    public final
    TextView remindButton;
    public final
    TextView discussionButton;
    public final
    android.widget.LinearLayout myResponseLayout;
    public final
    ImageView addressIcon;
    public final
    TextView myResponseText;
    public final
    TextView mapText;
    public final
    android.widget.LinearLayout mapLayout;
    public final
    TextView imageText;
    public final
    ProgressBar progressBar;
    public final
    android.widget.LinearLayout contentLayout;
    public final
    TextView sentToText;
    public final
    TextView resultsButton;
    public final
    TextView agendaLabel;
    public final
    ImageView imageView;
    public final
    TextView likeButton;
    public final
    TextView closeEventExpiryText;
    public final
    TextView eventStatusText;
    public final
    TextView sentOnText;
    public final
    ImageView iconView;
    public final
    TextView noNetworkView;
    /**
     * Both variables are protected so that subclass setters can store them; they are null until a
     * setter is called.
     */
    @Bindable
    protected
    EventMessage eventMessage;
    @Bindable
    protected
    Message message;

    /**
     * A subclass must pass the views in exactly this parameter order. Each argument is stored in
     * the field of the same name and is never reassigned, and localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ResultEventBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 TextView closeEventButton, android.widget.LinearLayout headerLayout, android.widget.LinearLayout detailLayout, android.widget.LinearLayout dateLayout, TextView createdByText, TextView responseCountText, TextView topResponseText, TextView remindButton, TextView discussionButton, android.widget.LinearLayout myResponseLayout, ImageView addressIcon, TextView myResponseText, TextView mapText, android.widget.LinearLayout mapLayout, TextView imageText, ProgressBar progressBar, android.widget.LinearLayout contentLayout, TextView sentToText, TextView resultsButton, TextView agendaLabel, ImageView imageView, TextView likeButton, TextView closeEventExpiryText, TextView eventStatusText, TextView sentOnText, ImageView iconView, TextView noNetworkView) {
        super(bindingComponent, root, localFieldCount);
        this.closeEventButton = closeEventButton;
        this.headerLayout = headerLayout;
        this.detailLayout = detailLayout;
        this.dateLayout = dateLayout;
        this.createdByText = createdByText;
        this.responseCountText = responseCountText;
        this.topResponseText = topResponseText;
        this.remindButton = remindButton;
        this.discussionButton = discussionButton;
        this.myResponseLayout = myResponseLayout;
        this.addressIcon = addressIcon;
        this.myResponseText = myResponseText;
        this.mapText = mapText;
        this.mapLayout = mapLayout;
        this.imageText = imageText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.sentToText = sentToText;
        this.resultsButton = resultsButton;
        this.agendaLabel = agendaLabel;
        this.imageView = imageView;
        this.likeButton = likeButton;
        this.closeEventExpiryText = closeEventExpiryText;
        this.eventStatusText = eventStatusText;
        this.sentOnText = sentOnText;
        this.iconView = iconView;
        this.noNetworkView = noNetworkView;
    }

    /**
     * Uses DataBindingUtil's default component; the overload below takes an explicit one.
     */
    public static ResultEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The type argument only fixes the return type. The layout resource decides which concrete
     * binding DataBindingUtil creates, and with attachToRoot false the root only supplies layout
     * parameters.
     */
    public static ResultEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ResultEventBinding>inflate(inflater, R.layout.fragment_result_event, root, attachToRoot, bindingComponent);
    }

    /**
     * The setters are abstract so that each implementation records its own dirty bit before
     * rebinding.
     */
    public abstract void setEventMessage(EventMessage eventMessage);

    public abstract void setMessage(Message message);
}
