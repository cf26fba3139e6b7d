/*
 * Shows a boolean custom field as a title line and a text value in the shared text layout, all
 * built in the constructor. The stored boolean picks one of two string resources, and a missing
 * value object shows the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class BooleanFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public BooleanFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        // Inflated with no parent, so whoever takes getView() must attach it to its own container.
        view = activity.getLayoutInflater().inflate(R.layout.layout_custom_field_view_text, null);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.textValue);
        bind();
    }

    private void bind() {
        titleView.setText(field.getCustomFieldName());
        if (value != null) {
            // The ternary yields a string resource id, so setText looks up localized text rather
            // than printing true or false.
            valueView.setText(value.getBooleanValue()?R.string.bool_type_true:R.string.bool_type_false);
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
