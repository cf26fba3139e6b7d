// Stand-in for SublimePicker (not served): only the members this app calls.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {
    private SublimeListenerAdapter mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private Calendar mDate;

    public SublimePicker(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        if (options == null) options = new SublimeOptions();
        mListener = listener;
        mDate = options.getDate();
        removeAllViews();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = null;
        mTimePicker = null;
        if (options.isDatePickerActive()) {
            mDatePicker = new DatePicker(getContext());
            mDatePicker.updateDate(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
            if (options.getMinDate() != Long.MIN_VALUE) mDatePicker.setMinDate(options.getMinDate());
            if (options.getMaxDate() != Long.MIN_VALUE) mDatePicker.setMaxDate(options.getMaxDate());
            root.addView(mDatePicker);
        }
        if (options.isTimePickerActive()) {
            mTimePicker = new TimePicker(getContext());
            mTimePicker.setIs24HourView(options.is24HourView());
            mTimePicker.setHour(options.getHour());
            mTimePicker.setMinute(options.getMinute());
            root.addView(mTimePicker);
        }
        if (mDatePicker != null && mTimePicker != null) {
            boolean timeFirst = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER;
            (timeFirst ? mDatePicker : mTimePicker).setVisibility(View.GONE);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> { if (mListener != null) mListener.onCancelled(); });
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOkClicked());
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        addView(root);
    }

    private void onOkClicked() {
        if (mDatePicker != null && mTimePicker != null && mTimePicker.getVisibility() == View.GONE) {
            mDatePicker.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.VISIBLE);
            return;
        }
        Calendar date = (Calendar) mDate.clone();
        if (mDatePicker != null) date.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        int hour = mTimePicker != null ? mTimePicker.getHour() : date.get(Calendar.HOUR_OF_DAY);
        int minute = mTimePicker != null ? mTimePicker.getMinute() : date.get(Calendar.MINUTE);
        // Recurrence is never offered here: every confirmation reports DOES_NOT_REPEAT with a null
        // rule, while the library can show a recurrence picker and pass the chosen option and
        // rule.
        if (mListener != null) mListener.onDateTimeRecurrenceSet(this, new SelectedDate(date), hour, minute,
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
