/*
 * Fills an event message layout from an EventMessage. setEvent stores the event, marks bit 0x1
 * dirty and schedules a rebind; executeBindings then copies the title, date range, time range,
 * venue and agenda into text views and hides the date, time and agenda rows whose text is empty.
 * Bit 0x2, set by invalidateAll at construction, also applies OpenSans fonts to the text views.
 * mapBindings returns an 18-slot array: the inherited EventDetailsBinding fields receive eleven of
 * the views, and this class keeps the section containers and header labels.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.util.FontBindings;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventMessageBinding extends EventDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Only eventLayout is found by id, at slot 17; slots 1 to 16 are filled from the views'
     * binding tags.
     */
    private static final android.util.SparseIntArray VIEW_ID_MAP = new SparseIntArray();




    static {
        VIEW_ID_MAP.put(R.id.eventLayout, 17);
    }

    /**
     * Bit 0x1 marks a new event and 0x2 a full rebind that also sets fonts. Bits 0x4 to 0x200 are
     * set inside executeBindings to record which side of each empty-or-not and location choice was
     * taken.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mRoot;

    /**
     * These views are not passed to the base class, so only this binding holds them; each
     * container is shown or hidden as a whole with its header.
     */
    private final android.widget.LinearLayout agendaLayout;
    private final android.widget.TextView agendaHeaderText;
    private final android.widget.LinearLayout dateLayout;
    private final android.widget.TextView dateHeaderText;
    private final android.widget.LinearLayout timeLayout;
    private final android.widget.TextView timeHeaderText;

    public EventMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is one past the highest slot used, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private EventMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
        );
        // Every view at slots 0 to 16 has its tag cleared; eventLayout at slot 17, found by id, is
        // the one view whose tag is left as it is.
        this.agendaText.setTag(null);
        this.footerText.setTag(null);
        this.dateText.setTag(null);
        this.allDayIcon.setTag(null);
        this.detailLabelText.setTag(null);
        this.footerSubText.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.agendaLayout = (LinearLayout) bindings[10];
        this.agendaLayout.setTag(null);
        this.agendaHeaderText = (TextView) bindings[11];
        this.agendaHeaderText.setTag(null);
        this.dateLayout = (LinearLayout) bindings[2];
        this.dateLayout.setTag(null);
        this.dateHeaderText = (TextView) bindings[3];
        this.dateHeaderText.setTag(null);
        this.timeLayout = (LinearLayout) bindings[5];
        this.timeLayout.setTag(null);
        this.timeHeaderText = (TextView) bindings[6];
        this.timeHeaderText.setTag(null);
        this.titleText.setTag(null);
        this.detailValueText.setTag(null);
        this.timeText.setTag(null);
        this.venueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 rather than 0x1 because a full rebind must also reach the font block,
                // and 0x2 falls inside the 0x3 mask, so the event fields are refilled too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any other id returns false, telling the caller that this binding has no such
            // variable.
            if (BR.event == variableId) {
                setEvent((EventMessage) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the event before marking bit 0x1, so a pass that reads the flags afterwards also sees
     * the new value; null is accepted.
     */
    public void setEvent(EventMessage event) {
        this.event = event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one event even if setEvent runs meanwhile.
        EventMessage event = this.event;
        java.lang.String eventDate = null;
        java.lang.String eventTime = null;
        boolean eventIsAllDay = false;
        java.lang.String eventText = null;
        java.lang.String eventAgenda = null;
        java.lang.String eventVenue = null;
        int allDayIconVisibility = 0;
        int dateVisibility = 0;
        int timeVisibility = 0;
        int agendaVisibility = 0;

        // Either a new event (0x1) or a full rebind (0x2) recomputes every value below.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null event leaves every string null and no location, so the date, time and
            // agenda sections and the location icon are all hidden.
            if (event != null) {
                eventDate = event.getDateRangeText();
                eventIsAllDay = event.hasLocation();
                eventTime = event.getTimeRangeText();
                eventVenue = event.getVenue();
                eventText = event.getText();
                eventAgenda = event.getAgenda();
            }
            if (eventIsAllDay) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // TextUtils.isEmpty treats null and "" alike. For example, an event whose
            // getTimeRangeText returns "" gets timeVisibility GONE, while its date row can still
            // show if getDateRangeText has text.
            boolean javaLangStringIsNullOrEmptyEventDate = TextUtils.isEmpty(eventDate);
            // 0 is View.VISIBLE and 8 is View.GONE. The icon is shown only for events with a location.
            int allDayVisibility = eventIsAllDay ? View.VISIBLE : View.GONE;
            boolean javaLangStringIsNullOrEmptyEventTime = TextUtils.isEmpty(eventTime);
            boolean javaLangStringIsNullOrEmptyEventAgenda = TextUtils.isEmpty(eventAgenda);
            if (javaLangStringIsNullOrEmptyEventDate) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            if (javaLangStringIsNullOrEmptyEventTime) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if (javaLangStringIsNullOrEmptyEventAgenda) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            dateVisibility = javaLangStringIsNullOrEmptyEventDate ? View.GONE : View.VISIBLE;
            timeVisibility = javaLangStringIsNullOrEmptyEventTime ? View.GONE : View.VISIBLE;
            agendaVisibility = javaLangStringIsNullOrEmptyEventAgenda ? View.GONE : View.VISIBLE;
            allDayIconVisibility = allDayVisibility;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Texts are written even for rows being hidden; titleText and venueText have no
            // visibility rule here and are never hidden by this binding.
            TextViewBindingAdapter.setText(this.agendaText, eventAgenda);
            TextViewBindingAdapter.setText(this.dateText, eventDate);
            this.allDayIcon.setVisibility(allDayIconVisibility);
            this.agendaLayout.setVisibility(agendaVisibility);
            this.dateLayout.setVisibility(dateVisibility);
            this.timeLayout.setVisibility(timeVisibility);
            TextViewBindingAdapter.setText(this.titleText, eventText);
            TextViewBindingAdapter.setText(this.timeText, eventTime);
            TextViewBindingAdapter.setText(this.venueText, eventVenue);
        }
        // Runs only on full rebinds: titleText and detailValueText get the Semibold face and the
        // other text views Regular; footer and detail views receive fonts but no text from this
        // class.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindings.setFont(this.agendaText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.footerText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.dateText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.detailLabelText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.footerSubText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.agendaHeaderText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.dateHeaderText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.timeHeaderText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.titleText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.detailValueText, "OpenSans-Semibold.ttf");
            FontBindings.setFont(this.timeText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.venueText, "OpenSans-Regular.ttf");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
