/*
 * Shows a numeric field's value as text under its title, or the default empty text when there is
 * no value or no number in it. bind() runs once from the constructor and relies on isEmpty() for
 * that choice.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class NumberFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public NumberFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        view = activity.getLayoutInflater().inflate(R.layout.layout_custom_field_view_text, null);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.textValue);
        bind();
    }

    private void bind() {
        titleView.setText(field.getCustomFieldName());
        if (!isEmpty()) {
            // String.valueOf uses the Number's own toString, so the text follows the stored type:
            // a Double 3 shows as "3.0", an Integer 3 as "3".
            valueView.setText(String.valueOf(value.getNumberValue()));
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    public boolean isEmpty() {
        return ((value == null) || (value.getNumberValue() == null));
    }

    @Override
    public View getView() {
        return view;
    }
}
