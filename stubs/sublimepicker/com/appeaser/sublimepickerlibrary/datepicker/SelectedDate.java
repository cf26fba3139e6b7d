// Stand-in for SublimePicker (not served): only the members this app calls.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar mFirstDate;

    public SelectedDate(Calendar date) { mFirstDate = date; }
    public Calendar getFirstDate() { return mFirstDate; }
}
