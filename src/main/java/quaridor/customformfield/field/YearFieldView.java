/*
 * Presents a custom field as a titled year input, prefilled with the current year, and stores the
 * year under the key "year" in the CustomFieldValue's map. setValue reads that key back into the
 * input, and isValid checks only the text length for required fields. getValue replaces the
 * value's map with a fresh one on every call.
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
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class YearFieldView implements CustomFieldView {

    private final View rootView;
    private final CustomField field;
    private CustomFieldValue value;
    TextView titleView;
    EditText yearEdit;

    public YearFieldView(Context context, CustomField field) {

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_year, null);
        this.field = field;
        titleView = rootView.findViewById(R.id.title);
        yearEdit = rootView.findViewById(R.id.yearValue);

        setTitle(field.getCustomFieldName());
        // Because of this prefill, a new required field passes isValid without any typing.
        yearEdit.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;

        // A missing map or missing key keeps the prefilled current year.
        if (value != null && value.getHashMap() != null) {
            Integer val = value.getHashMap().get("year");
            if (val != null) {
                yearEdit.setText(String.valueOf(val));
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // Only the untrimmed length is measured, so "199" fails but any four characters pass. The
        // context comes from the root view because this class keeps no context field.
        if (field.isRequired() && yearEdit.getText().length() < 4) {
            Utils.showToast(rootView.getContext(), rootView.getContext().getString(R.string.select_year));
            return false;
        }

        return true;
    }

    @Override
    public CustomFieldValue getValue() {

        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        // A new map is built on each call, so any other keys in the value's previous map are
        // dropped when it is replaced.
        Map<String, Integer> hashMap = new HashMap<>();
        int year = 0;

        try {
            // Empty or unparsable text leaves year at 0, so "abc" is stored as 0.
            year = Integer.parseInt(yearEdit.getText().toString().trim());
        } catch (Exception e) {

        }
        hashMap.put("year", year);

        value.setHashMap(hashMap);

        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        yearEdit.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
