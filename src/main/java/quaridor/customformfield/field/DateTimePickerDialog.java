/*
 * Wraps a SublimePicker in a dialog fragment and forwards its result to a simpler Listener.
 * Callers create it with newInstance, then configure the shared SublimeOptions with setDate,
 * setTime or setMinDate before the dialog is shown, because onCreateView hands those options to
 * initializePicker. Confirm and cancel both notify the listener, if one is set, and then dismiss
 * the dialog.
 */
package quaridor.customformfield.field;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import quaridor.customformfield.R;

public class DateTimePickerDialog extends DialogFragment {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    SublimePicker picker;
    SublimeOptions options;

    /**
     * The options are created here so that newInstance and the setters can fill them before the
     * view exists.
     */
    public DateTimePickerDialog() {
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        if (options == null) {
            options = new SublimeOptions();
        }
    }

    /**
     * Builds the display flag sum from the two switches. Date and time gives 3 and opens on the
     * date page, time only gives 2 and opens on the time page, and date only gives 1. With both
     * switches false the flags stay 0 and no start page is chosen.
     */
    public static DateTimePickerDialog newInstance(boolean showDate, boolean showTime) {
        DateTimePickerDialog dialog = new DateTimePickerDialog();
        // bit flags: 1 activates the date picker, 2 the time picker
        int displayOptions = 0;

        if (showDate) {
            displayOptions = 1;
            dialog.options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        }

        if (showTime) {
            displayOptions |= 2;
            if (!showDate) {
                dialog.options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
            }
        }
        dialog.options.setDisplayOptions(displayOptions);
        return dialog;
    }

    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDate(Calendar calendar) {
        options.setDateParams(calendar);
    }

    public void setMinDate(long minDate) {
        options.setDateRange(minDate, Long.MIN_VALUE);
    }

    public void setTime(int hour, int minute, boolean is24Hour) {
        options.setTimeParams(hour, minute, is24Hour);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a dark dialog style without a title before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.alertDialogStyleDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of the sublime_picker layout to be a SublimePicker.
        picker = (SublimePicker) getActivity().getLayoutInflater().inflate(R.layout.sublime_picker, container);
        picker.initializePicker(options, pickerListener);
        return picker;
    }

    /**
     * Adapter that turns picker callbacks into Listener calls and drops the SublimePicker
     * argument.
     */
    SublimeListenerAdapter pickerListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            if (listener != null) {
                listener.onCancelled();
            }
            dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate, int hourOfDay,
                                            int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            if (listener != null) {
                listener.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismiss();
        }
    };

    public interface Listener {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                      SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
