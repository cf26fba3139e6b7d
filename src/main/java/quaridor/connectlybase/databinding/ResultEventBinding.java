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
 * Base binding for R.layout.fragment_result_event. It holds one final field per exposed view and
 * two bindable variables, eventMessage and message, whose setters a subclass supplies.
 */
public abstract class ResultEventBinding extends ViewDataBinding {
    public final
    TextView titleText;
    public final
    android.widget.LinearLayout headerLayout;
    public final
    android.widget.LinearLayout detailLayout;
    public final
    android.widget.LinearLayout dateLayout;
    public final
    TextView dateText;
    public final
    TextView rangeText;
    public final
    TextView venueText;
    public final
    TextView agendaText;
    public final
    TextView timeText;
    public final
    android.widget.LinearLayout addressLayout;
    public final
    ImageView addressIcon;
    public final
    TextView addressText;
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
    TextView contentText;
    public final
    TextView subtitleText;
    public final
    TextView agendaLabel;
    public final
    ImageView imageView;
    public final
    TextView lineText;
    public final
    TextView footerText;
    public final
    TextView statusText;
    public final
    TextView extraText;
    public final
    ImageView iconView;
    public final
    TextView noteText;
    @Bindable
    protected
    EventMessage eventMessage;
    @Bindable
    protected
    Message message;

    /**
     * The 27 view parameters are positional, so a subclass must pass its bindings slots in exactly
     * this order. Most are TextView, so a swap would compile yet bind the wrong view.
     */
    protected ResultEventBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 TextView titleText, android.widget.LinearLayout headerLayout, android.widget.LinearLayout detailLayout, android.widget.LinearLayout dateLayout, TextView dateText, TextView rangeText, TextView venueText, TextView agendaText, TextView timeText, android.widget.LinearLayout addressLayout, ImageView addressIcon, TextView addressText, TextView mapText, android.widget.LinearLayout mapLayout, TextView imageText, ProgressBar progressBar, android.widget.LinearLayout contentLayout, TextView contentText, TextView subtitleText, TextView agendaLabel, ImageView imageView, TextView lineText, TextView footerText, TextView statusText, TextView extraText, ImageView iconView, TextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.detailLayout = detailLayout;
        this.dateLayout = dateLayout;
        this.dateText = dateText;
        this.rangeText = rangeText;
        this.venueText = venueText;
        this.agendaText = agendaText;
        this.timeText = timeText;
        this.addressLayout = addressLayout;
        this.addressIcon = addressIcon;
        this.addressText = addressText;
        this.mapText = mapText;
        this.mapLayout = mapLayout;
        this.imageText = imageText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.subtitleText = subtitleText;
        this.agendaLabel = agendaLabel;
        this.imageView = imageView;
        this.lineText = lineText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.extraText = extraText;
        this.iconView = iconView;
        this.noteText = noteText;
    }

    /**
     * Uses the component set with DataBindingUtil.setDefaultComponent.
     */
    public static ResultEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ResultEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only while fragment_result_event maps to this binding class. Passing
        // attachToRoot as true also adds the inflated view to root.
        return DataBindingUtil.<ResultEventBinding>inflate(inflater, R.layout.fragment_result_event, root, attachToRoot, bindingComponent);
    }

    public abstract void setEventMessage(EventMessage eventMessage);

    public abstract void setMessage(Message message);
}
