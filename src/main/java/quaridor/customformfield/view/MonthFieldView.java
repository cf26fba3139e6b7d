/*
 * Shows a month field as a month name under its title. The stored number is used directly as an
 * index into the months string array from resources, and a null value shows the default empty
 * text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class MonthFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public MonthFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
        if (value != null) {
            // The index is zero-based: a stored 0 picks the first entry of R.array.months and 11
            // the twelfth, so the number must lie within the array's bounds.
            int month = value.getNumberValue().intValue();
            String monthStr;
            String[] months = activity.getResources().getStringArray(R.array.months);
            monthStr = months[month];
            valueView.setText(monthStr);
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
