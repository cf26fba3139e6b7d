/*
 * Shows a field whose value is a number as a formatted time string under the field's title, in the
 * shared text layout. The factory sends TIME fields here: the number is narrowed to a long and
 * handed to Utils.formatTime, and a null value shows the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class DateFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private boolean timeMode;
    private final CustomFieldValue value;

    public DateFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
        this.activity = activity;
        this.field = field;
        this.value = value;
        timeMode = field.getCustomFieldType() == CustomField.Type.DATE_TIME;
        view = activity.getLayoutInflater().inflate(R.layout.layout_custom_field_view_text, null);
        titleView = (TextView) view.findViewById(R.id.title);
        valueView = (TextView) view.findViewById(R.id.textValue);
        bind();
    }

    private void bind() {
        titleView.setText(field.getCustomFieldName());
        if (value != null) {
            // longValue drops any fractional part of a floating value, so 1500.9 becomes 1500
            // before formatting.
            long time = value.getNumberValue().longValue();
            String dateTimeString = Utils.formatTime(time);
            valueView.setText(dateTimeString);
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
