/*
 * A Spinner whose shown labels and stored values come from two separate string array resources
 * that are matched by position. setEntries puts the labels into an adapter, setEntryValues loads
 * the values, and getSelectedValue and setSelection(String) translate between the selected
 * position and its value. The lookups assume that the same index means the same item in both
 * arrays, so the two resources must list their items in the same order.
 */
package quaridor.connectlybase.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {
    String[] entryValues;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);
    }

    /**
     * Uses Android's built-in simple_spinner_item layout for the closed spinner and
     * simple_spinner_dropdown_item for the open list.
     */
    public void setEntries(int arrayResource) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), arrayResource, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setEntryValues(int arrayResource) {
        entryValues = getResources().getStringArray(arrayResource);
    }

    /**
     * Returns null when no values are loaded, when nothing is selected (position -1), or when the
     * position is past the end of the values; for example, position 2 with two values gives null.
     */
    public String getSelectedValue() {
        int selectedItemPosition = getSelectedItemPosition();
        if (entryValues != null && (selectedItemPosition >= 0) && selectedItemPosition < entryValues.length) {
            return entryValues[selectedItemPosition];
        } else {
            return null;
        }
    }

    /**
     * Selects the first index whose value equals the argument. A null argument, a value that is
     * not in the array, or a call before setEntryValues leaves the selection unchanged.
     */
    public void setSelection(String value) {
        if (entryValues == null) {
            return;
        }
        int size = entryValues.length;
        for (int i = 0; i < size; i++) {
            String entryValue = entryValues[i];
            if (entryValue.equals(value)) {
                setSelection(i);
                break;
            }
        }
    }
}
