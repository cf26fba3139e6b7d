/*
 * Shows a boolean custom field as a two-entry spinner and converts between the spinner position
 * and a CustomFieldValue. Position 0 stands for true and position 1 for false, in both setValue
 * and getValue. When no value was set, the first getValue creates the value object. Every later
 * getValue rewrites its boolean from the current selection.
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

class BooleanFieldView implements CustomFieldView {
    private final View view;
    TextView title;
    Spinner spinner;
    private final CustomField field;
    private CustomFieldValue value;
    public BooleanFieldView(Context context, CustomField field) {
        view = LayoutInflater.from(context)
                .inflate(R.layout.layout_custom_field_spinner, null);
        this.field = field;
        title = view.findViewById(R.id.title);
        spinner = view.findViewById(R.id.listSpinner);
        setTitle(field.getCustomFieldName());
        // The order of entries in this array must match the mapping used below, where index 0 is
        // true and index 1 is false.
        spinner.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.custom_field_bool_type_strings)));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // A null value leaves the spinner where it is, which for a fresh view is the first entry,
        // meaning true.
        if (value != null) {
            spinner.setSelection(value.getBooleanValue() ? 0 : 1);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    public CustomFieldValue getValue() {
        // Identity fields are filled only once, and each new value gets a fresh random MD5 string
        // as its unique id.
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }
        value.setBooleanValue(spinner.getSelectedItemPosition() == 0);
        return value;
    }

    @Override
    public boolean isValid() {
        return true;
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
