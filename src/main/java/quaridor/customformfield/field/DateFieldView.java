/*
 * Shows a date or date-time custom field as clickable text and lets the user change it through
 * DateTimePickerDialog. The chosen moment lives as epoch milliseconds in the value view's tag. The
 * constructor seeds the tag with the current time, the picker callback and setValue overwrite it,
 * updateDisplay formats it, and getValue copies it into the CustomFieldValue. withTime decides
 * both whether the picker asks for a time and whether the text includes it.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

class DateFieldView implements CustomFieldView {
    private final boolean withTime;
    private final View view;
    TextView titleView;
    TextView valueView;
    private final CustomField field;
    private CustomFieldValue value;

    public DateFieldView(final AppCompatActivity activity, CustomField field) {
        view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_custom_field_date, null);
        this.field = field;
        // type 14 is a date with time, the other date type shows the date only
        withTime = field.getCustomFieldType() == CustomField.Type.DATE_TIME;
        titleView = view.findViewById(R.id.dateTitle);
        valueView = view.findViewById(R.id.dateValue);
        setTitle(field.getCustomFieldName());
        // The tag must hold a millisecond value before updateDisplay runs, because updateDisplay
        // casts the tag to long.
        valueView.setTag(Utils.now());
        updateDisplay();
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long) valueView.getTag());
                // The date page is always requested, and the time page only when withTime is true.
                DateTimePickerDialog picker = DateTimePickerDialog.newInstance(true, withTime);
                picker.setDate(calendar);
                // The picker is seeded in 12-hour mode with the hour and minute of the stored
                // moment.
                picker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                picker.setListener(pickerListener);
                picker.show(activity.getSupportFragmentManager(), null);
            }
        });
    }

    DateTimePickerDialog.Listener pickerListener = new DateTimePickerDialog.Listener() {

        // Cancelling keeps the previous moment, so there is nothing to update.
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            // Only the first date of the selection is used. For a date-only field the hour and
            // minute arguments are ignored, so the time of day is whatever the returned calendar
            // carries.
            Calendar calendar = selectedDate.getFirstDate();
            if (withTime) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
            }
            valueView.setTag(calendar.getTimeInMillis());
            updateDisplay();
        }
    };

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // Null, missing or zero number values are ignored and the field keeps its current tag, so
        // a stored 0 leaves the view on the time taken at construction.
        if (value != null && value.getNumberValue() != null && value.getNumberValue().longValue() != 0) {
            valueView.setTag(value.getNumberValue().longValue());
            updateDisplay();
        }
    }

    private void updateDisplay() {
        long timeMs = (long) valueView.getTag();
        String display = withTime ? Utils.formatDateTime(timeMs) : Utils.formatDate(timeMs);
        valueView.setText(display);
    }

    @Override
    public View getView() {
        return view;
    }

    public CustomFieldValue getValue() {
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }
        // Reads the tag back as a Long, so the stored number is the moment last picked or set.
        value.setNumberValue((Long) valueView.getTag());
        return value;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        valueView.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
