/*
 * Presents a custom field as a titled single-line text input and stores its trimmed text as the
 * CustomFieldValue's string. isValid first enforces the required flag and then, for URL-typed
 * fields, checks the text against Android's web URL pattern. On the first failure it shows a toast
 * and returns false. getValue writes the trimmed text whether or not it passed.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class UrlFieldView implements CustomFieldView {
    private final Context context;
    private final View rootView;
    private final CustomField field;
    private CustomFieldValue value;

    EditText editText;
    TextView titleView;

    public UrlFieldView(Context context, CustomField field) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_input, null);
        this.field = field;
        titleView = rootView.findViewById(R.id.inputTitle);
        editText = rootView.findViewById(R.id.inputValue);
        editText.setSingleLine(true);
        // The input type is plain text with sentence capitalisation; no URL-specific keyboard is
        // requested.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        setTitle(field.getCustomFieldName());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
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
        // The blank check runs first, so an empty required field gets the enter-value toast rather
        // than the URL message.
        if (field.isRequired() && Utils.getTrimmedText(editText).isEmpty()) {
            Utils.showToast(context, context.getString(R.string.toast_enter_custom_field_value, field.getCustomFieldName()));
            return false;
        }
        // field type 24 is checked against the web URL pattern when it is not empty
        if (field.getCustomFieldType() == CustomField.Type.URL && !Utils.getTrimmedText(editText).isEmpty()) {

            // matches() requires the whole trimmed text to fit the pattern, so text with an inner
            // space fails.
            if (!Patterns.WEB_URL.matcher(Utils.getTrimmedText(editText)).matches()) {
                Toast.makeText(context, "Please Enter Valid Url", Toast.LENGTH_SHORT).show();
                return false;
            }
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
        // The text is stored even if isValid would reject it; callers decide whether to check
        // first.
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
