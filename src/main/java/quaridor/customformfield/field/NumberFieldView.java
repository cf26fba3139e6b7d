/*
 * Presents a custom field as a titled numeric text input bound to a CustomFieldValue's number
 * slot. The constructor limits input to numbers of at most eleven characters, and setValue shows a
 * stored number. isValid only checks that a required field is not blank, and getValue parses the
 * text into a long on every call.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class NumberFieldView implements CustomFieldView {
    private final Context context;
    private final View rootView;
    private final CustomField field;
    private CustomFieldValue value;
    EditText valueEdit;
    TextView titleView;

    public NumberFieldView(Context context, CustomField field) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_input, null);
        this.field = field;
        titleView = rootView.findViewById(R.id.inputTitle);
        valueEdit = rootView.findViewById(R.id.inputValue);
        valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the view. The largest eleven-digit entry,
        // 99999999999, is far below Long.MAX_VALUE, so a digit string this long parses into a
        // long.
        valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        titleView.setText(field.getCustomFieldName());
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        if (value != null && value.getNumberValue() != null) {
            // The number is formatted with String.valueOf and the cursor is placed after it.
            String valueVal = String.valueOf(value.getNumberValue());
            valueEdit.setText(valueVal);
            valueEdit.setSelection(valueVal.length());
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // Blank or whitespace-only text fails only when the field is required; digits are not
        // checked here, since getValue handles parse failures.
        if (field.isRequired() && Utils.getTrimmedText(valueEdit).isEmpty()) {
            Utils.showToast(context, context.getString(R.string.toast_enter_custom_field_value, field.getCustomFieldName()));
            return false;
        }
        return true;
    }

    @Override
    public CustomFieldValue getValue() {

        // Reuses the value given to setValue so its ids survive; otherwise a new value is built
        // once with a random unique id.
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        // The trimmed text is parsed, so "  0042 " is stored as 42.
        try {
            // On empty or unparsable text, the held number is cleared.
            long val = Long.parseLong(valueEdit.getText().toString().trim());
            value.setNumberValue(val);
        } catch (Exception e) {
            value.setNumberValue(null);
        }
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        valueEdit.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
