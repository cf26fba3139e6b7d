// Stand-in for MaterialDateRangePicker (not served): only the members this app calls.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Two stacked platform DatePickers in an AlertDialog replace the library's tabbed Material
 * calendar; the accent colour only tints the two labels, and the dark flag only picks the platform
 * alert theme.
 */
public class DatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener mCallBack;
    private int[] mStart;
    private int[] mEnd;
    private Integer mAccentColor;
    private boolean mThemeDark;
    private Calendar mMinDate;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
                                               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mStart = new int[]{year, monthOfYear, dayOfMonth};
        dialog.mEnd = new int[]{yearEnd, monthOfYearEnd, dayOfMonthEnd};
        return dialog;
    }

    public void setAccentColor(int color) { mAccentColor = color; }
    public void setThemeDark(boolean themeDark) { mThemeDark = themeDark; }
    public void setMinDate(Calendar calendar) { mMinDate = calendar; }

    private DatePicker addPicker(LinearLayout root, String title, int[] date) {
        TextView label = new TextView(getActivity());
        label.setText(title);
        if (mAccentColor != null) label.setTextColor(mAccentColor);
        DatePicker picker = new DatePicker(getActivity());
        if (mMinDate != null) picker.setMinDate(mMinDate.getTimeInMillis());
        picker.updateDate(date[0], date[1], date[2]);
        root.addView(label);
        root.addView(picker);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker start = addPicker(root, "FROM", mStart);
        final DatePicker end = addPicker(root, "TO", mEnd);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(root);
        return new AlertDialog.Builder(getActivity(), mThemeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mCallBack != null) mCallBack.onDateSet(DatePickerDialog.this, start.getYear(), start.getMonth(),
                            start.getDayOfMonth(), end.getYear(), end.getMonth(), end.getDayOfMonth());
                })
                .create();
    }
}
