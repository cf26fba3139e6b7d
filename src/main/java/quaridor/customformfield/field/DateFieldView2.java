/*
 * Shows a custom field's title and a tappable label holding a time, and converts it to and from a
 * CustomFieldValue's number slot. The label's tag holds the chosen time as epoch milliseconds in a
 * Long. The constructor, setValue and the picker listener write the tag, refreshLabel formats it
 * into the label, and getValue copies it into the value. Tapping the label opens a
 * DateTimePickerDialog seeded with the tag's hour and minute, and the dialog's listener writes the
 * result back.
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

class DateFieldView2 implements CustomFieldView {
    TextView titleView;
    TextView dateView;
    private final View rootView;
    private final CustomField field;
    private CustomFieldValue value;
    /**
     * The new time comes from a calendar set to the present moment with only the picked hour and
     * minute applied, so the day is today's and the seconds are those of now. The selected date
     * and recurrence arguments are not read, and cancelling leaves the tag untouched.
     */
    DateTimePickerDialog.Listener pickerCallback = new DateTimePickerDialog.Listener() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay
                , int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption
                , String recurrenceRule) {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            // The tag must be written before refreshLabel, which reads it back to format the
            // label.
            dateView.setTag(cal.getTimeInMillis());
            refreshLabel();
        }
    };

    public DateFieldView2(final AppCompatActivity activity, CustomField customField) {

        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_date, null);
        field = customField;
        titleView = (TextView) rootView.findViewById(R.id.dateTitle);
        dateView = (TextView) rootView.findViewById(R.id.dateValue);
        setTitle(customField.getCustomFieldName());
        // The tag is seeded before refreshLabel runs, because refreshLabel casts the tag to Long
        // and unboxing a null tag would throw.
        dateView.setTag(Utils.now());
        refreshLabel();

        dateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // Reads the current tag so the dialog opens on the hour and minute already shown.
                cal.setTimeInMillis((Long) dateView.getTag());
                DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(false, true);
                dialog.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
                dialog.setListener(pickerCallback);
                // The activity is captured for its support fragment manager, which hosts the
                // dialog.
                dialog.show(activity.getSupportFragmentManager(), null);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // A null or zero number leaves the tag as it was, such as the time set in the constructor.
        // A stored 0 therefore reads back from getValue as that time, not 0.
        if (value != null && value.getNumberValue() != null && value.getNumberValue().longValue() != 0) {
            dateView.setTag(value.getNumberValue().longValue());
            refreshLabel();
        }
    }

    @Override
    public boolean isValid() {
        // No check is made; this field never reports an error.
        return true;
    }

    private void refreshLabel() {
        long time = (Long) dateView.getTag();
        dateView.setText(Utils.formatTime(time));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public CustomFieldValue getValue() {

        // A value passed to setValue is reused and updated in place, so its ids are kept. Only
        // when none was given is a new one made with a random unique id, and that one is kept for
        // later calls.
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }
        value.setNumberValue((Long) dateView.getTag());

        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        dateView.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
