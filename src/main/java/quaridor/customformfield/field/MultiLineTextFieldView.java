/*
 * Presents a custom field as a titled multi-line text input and converts between it and a
 * CustomFieldValue's string slot. setValue fills the input, isValid enforces the field's required
 * flag, and getValue writes the trimmed text into the held value. When no value was supplied,
 * getValue creates one on first use.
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

class MultiLineTextFieldView implements CustomFieldView {
    private final Context context;
    private final View rootView;
    private final CustomField field;
    private CustomFieldValue value;
    EditText editText;
    TextView titleView;

    public MultiLineTextFieldView(Context context, CustomField field) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_input, null);
        this.field = field;
        titleView = rootView.findViewById(R.id.inputTitle);
        editText = rootView.findViewById(R.id.inputValue);

        setTitle(field.getCustomFieldName());

        // Setting at least four lines makes the shared single input layout, also used by the
        // number and URL fields, look like a text area.
        editText.setMinLines(4);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // A null value or null string keeps whatever text is already in the input; otherwise the
        // cursor is moved to the end of the loaded text.
        if (value != null && value.getStringValue() != null) {
            editText.setText(value.getStringValue());
            editText.setSelection(value.getStringValue().length());
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // Whitespace-only input counts as empty, so three spaces fail when the field is required;
        // optional fields always pass.
        if (field.isRequired() && Utils.getTrimmedText(editText).isEmpty()) {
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
        // Trimming here matches the check in isValid, so the text that was validated is the text
        // that gets stored.
        value.setStringValue(Utils.getTrimmedText(editText));

        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
