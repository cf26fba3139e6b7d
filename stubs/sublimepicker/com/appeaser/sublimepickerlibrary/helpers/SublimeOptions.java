// Stand-in for SublimePicker (not served): only the members this app calls.
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;

public class SublimeOptions {
    public enum Picker { DATE_PICKER, TIME_PICKER }

    private int mDisplayOptions = 3;
    private Picker mPickerToShow = Picker.DATE_PICKER;
    private Calendar mDate = Calendar.getInstance();
    private long mMinDate = Long.MIN_VALUE;
    private long mMaxDate = Long.MIN_VALUE;
    private int mHour = -1;
    private int mMinute = -1;
    private boolean mIs24Hour;

    public SublimeOptions setPickerToShow(Picker picker) { mPickerToShow = picker; return this; }
    public SublimeOptions setDisplayOptions(int displayOptions) { mDisplayOptions = displayOptions; return this; }
    public SublimeOptions setDateParams(Calendar calendar) { mDate = (Calendar) calendar.clone(); return this; }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        mHour = hourOfDay;
        mMinute = minute;
        mIs24Hour = is24HourView;
        return this;
    }

    /**
     * Only the date and time bits are read in this stub, unlike the library, which also has a flag
     * that shows its recurrence picker.
     */
    public boolean isDatePickerActive() { return (mDisplayOptions & 1) != 0; }
    public boolean isTimePickerActive() { return (mDisplayOptions & 2) != 0; }
    public Picker getPickerToShow() { return mPickerToShow; }
    public Calendar getDate() { return (Calendar) mDate.clone(); }
    public long getMinDate() { return mMinDate; }
    public long getMaxDate() { return mMaxDate; }
    public int getHour() { return mHour >= 0 ? mHour : mDate.get(Calendar.HOUR_OF_DAY); }
    public int getMinute() { return mMinute >= 0 ? mMinute : mDate.get(Calendar.MINUTE); }
    public boolean is24HourView() { return mIs24Hour; }
}
