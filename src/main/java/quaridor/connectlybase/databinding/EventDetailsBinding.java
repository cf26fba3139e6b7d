/*
 * Holds the eleven views of the layout_event_message_details layout and the EventMessage bound to
 * them, with static factories that inflate or bind that layout. The event field is the only
 * variable: setEvent is abstract, so the concrete binding decides how a message reaches the views,
 * while getEvent returns whatever the field holds. Views arrive through the protected constructor
 * in a fixed positional order and are kept in final fields.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import quaridor.connectlybase.data.api.model.message.EventMessage;

/**
 * Base of the layout_event_message_details binding: its views and variables; EventMessageBinding does the binding.
 */
public abstract class EventDetailsBinding extends ViewDataBinding {
    public final android.widget.TextView agendaText;
    public final android.widget.TextView footerText;
    public final android.widget.TextView dateText;
    public final android.widget.LinearLayout eventLayout;
    public final android.widget.ImageView allDayIcon;
    public final android.widget.TextView detailLabelText;
    public final android.widget.TextView footerSubText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView detailValueText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView venueText;
    @Bindable
    protected EventMessage event;

    /**
     * All eleven views are positional arguments stored unchanged, so their order must match the
     * caller's; localFieldCount tells ViewDataBinding how many observables to watch.
     */
    protected EventDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView agendaText
            , android.widget.TextView footerText
            , android.widget.TextView dateText
            , android.widget.LinearLayout eventLayout
            , android.widget.ImageView allDayIcon
            , android.widget.TextView detailLabelText
            , android.widget.TextView footerSubText
            , android.widget.TextView titleText
            , android.widget.TextView detailValueText
            , android.widget.TextView timeText
            , android.widget.TextView venueText) {
        super(bindingComponent, root, localFieldCount);
        this.agendaText = agendaText;
        this.footerText = footerText;
        this.dateText = dateText;
        this.eventLayout = eventLayout;
        this.allDayIcon = allDayIcon;
        this.detailLabelText = detailLabelText;
        this.footerSubText = footerSubText;
        this.titleText = titleText;
        this.detailValueText = detailValueText;
        this.timeText = timeText;
        this.venueText = venueText;
    }

    /**
     * Abstract: the concrete binding supplies how the message is stored and applied to the views.
     */
    public abstract void setEvent(EventMessage event);

    public EventMessage getEvent() {
        // Reads the field directly, so it returns null until a message has been stored.
        return event;
    }

    public static EventDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EventDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EventDetailsBinding>inflate(inflater, R.layout.layout_event_message_details, root, attachToRoot, bindingComponent);
    }

    public static EventDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() to a container.
        return DataBindingUtil.<EventDetailsBinding>inflate(inflater, R.layout.layout_event_message_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static EventDetailsBinding bind(View view) {
        // Expects the root of an already inflated layout_event_message_details view, since its
        // layout tag picks the binding class.
        return DataBindingUtil.<EventDetailsBinding>bind(view, DataBindingUtil.getDefaultComponent());
    }
}
