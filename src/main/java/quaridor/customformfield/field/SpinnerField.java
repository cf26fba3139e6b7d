/*
 * Form field showing a spinner of the strings in R.array.months; the value stored is the selected
 * position, as a number.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

class SpinnerField implements CustomFieldView {
    private final View view;
    private final CustomField customField;
    TextView title;
    Spinner spinner;
    private CustomFieldValue value;

    public SpinnerField(Context context, CustomField customField) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_spinner, null);
        this.customField = customField;
        title = (TextView) view.findViewById(R.id.title);
        spinner = (Spinner) view.findViewById(R.id.listSpinner);

        setTitle(customField.getCustomFieldName());

        String[] monthNames = context.getResources().getStringArray(R.array.months);
        // The spinner's entries come from this string array, so the stored position indexes into
        // it.
        spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, monthNames));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        if (value != null && value.getNumberValue() != null) {
            // The stored number is cut to an int and used as the spinner position.
            spinner.setSelection(value.getNumberValue().intValue());
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isValid() {
        // No check here: every position is accepted, whether or not the field is required.
        return true;
    }

    @Override
    public CustomFieldValue getValue() {
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(customField.getCustomFieldId());
            value.setCustomFieldType(customField.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        // Written on every call, with the first entry stored as 0.
        value.setNumberValue(spinner.getSelectedItemPosition());
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
