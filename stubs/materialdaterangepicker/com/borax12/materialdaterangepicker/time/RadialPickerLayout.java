// Stand-in for MaterialDateRangePicker (not served): only the members this app calls.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/**
 * Wraps a platform TimePicker instead of drawing the library's radial clock face.
 */
public class RadialPickerLayout extends FrameLayout {
    private final TimePicker mPicker;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicker = new TimePicker(context);
        addView(mPicker);
    }

    void initialize(int hourOfDay, int minute, boolean is24HourMode) {
        mPicker.setIs24HourView(is24HourMode);
        mPicker.setHour(hourOfDay);
        mPicker.setMinute(minute);
    }

    public int getHours() { return mPicker.getHour(); }
    public int getMinutes() { return mPicker.getMinute(); }
}
