// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary, not served), for this app's build; only the members the app calls.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT }
}
