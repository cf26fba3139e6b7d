// Stand-in for MaterialDateRangePicker (not served): only the members this app calls.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Two stacked platform TimePickers in an AlertDialog replace the library's tabbed radial picker;
 * the accent colour only tints the labels, and the dark flag only picks the platform alert theme.
 */
public class TimePickerDialog extends DialogFragment {
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener mCallback;
    private int[] mStart;
    private int[] mEnd;
    private boolean mIs24HourMode;
    private Integer mAccentColor;
    private boolean mThemeDark;

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               int hourOfDayEnd, int minuteEnd, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mCallback = callback;
        dialog.mStart = new int[]{hourOfDay, minute};
        dialog.mEnd = new int[]{hourOfDayEnd, minuteEnd};
        dialog.mIs24HourMode = is24HourMode;
        return dialog;
    }

    public void setAccentColor(int color) { mAccentColor = color; }
    public void setThemeDark(boolean dark) { mThemeDark = dark; }

    private RadialPickerLayout addPicker(LinearLayout root, String title, int[] time) {
        TextView label = new TextView(getActivity());
        label.setText(title);
        if (mAccentColor != null) label.setTextColor(mAccentColor);
        RadialPickerLayout picker = new RadialPickerLayout(getActivity(), null);
        picker.initialize(time[0], time[1], mIs24HourMode);
        root.addView(label);
        root.addView(picker);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final RadialPickerLayout start = addPicker(root, "FROM", mStart);
        final RadialPickerLayout end = addPicker(root, "TO", mEnd);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(root);
        return new AlertDialog.Builder(getActivity(), mThemeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mCallback != null) mCallback.onTimeSet(start, start.getHours(), start.getMinutes(),
                            end.getHours(), end.getMinutes());
                })
                .create();
    }
}
