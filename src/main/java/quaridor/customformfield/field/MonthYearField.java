/*
 * Form field for a month and a year: a spinner picks the month and a text box holds the year. The
 * value is stored as a map with "month" set to the spinner position and "year" set to the parsed
 * year.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class MonthYearField implements CustomFieldView {
    private final View view;
    private final CustomField customField;
    TextView title;
    Spinner monthSpinner;
    EditText yearInput;
    private CustomFieldValue value;

    public MonthYearField(Context context, CustomField customField) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_month_year, null);
        this.customField = customField;
        title = (TextView) view.findViewById(R.id.title);
        monthSpinner = (Spinner) view.findViewById(R.id.monthSpinner);
        yearInput = (EditText) view.findViewById(R.id.yearValue);

        setTitle(customField.getCustomFieldName());

        // The year box starts at the current calendar year, so a required field passes isValid
        // unless the user shortens it.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearInput.setText(String.valueOf(year));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        if (value != null && value.getHashMap() != null) {
            // Both values are read as Integer; a map holding another type throws
            // ClassCastException.
            Integer month = value.getHashMap().get("month");
            Integer year = value.getHashMap().get("year");
            // The stored month is used directly as the spinner position.
            if (month != null)
                monthSpinner.setSelection(month);
            if (year != null)
                yearInput.setText(String.valueOf(year));
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isValid() {
        // An optional field always passes. A required one passes when the year text has at least
        // four characters; for example, "123" fails and shows a toast.
        if (!customField.isRequired() || yearInput.getText().length() >= 4)
            return true;

        Utils.showToast(view.getContext(), view.getContext().getString(R.string.select_year));
        return false;
    }

    @Override
    public CustomFieldValue getValue() {
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(customField.getCustomFieldId());
            value.setCustomFieldType(customField.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        Map<String, Integer> hashMap = new HashMap<>();
        // Stored as the spinner position, counted from 0.
        hashMap.put("month", monthSpinner.getSelectedItemPosition());
        int year;
        try {
            // Text is trimmed before parsing; empty or non-numeric text falls through to 0 below.
            year = Integer.parseInt(yearInput.getText().toString().trim());
        } catch (Exception ignored) {
            year = 0;
        }
        hashMap.put("year", year);
        // A new map is built on each call and replaces the previous one.
        value.setHashMap(hashMap);

        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        monthSpinner.setEnabled(enabled);
        yearInput.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
