/*
 * Shows a DATE or DATE_TIME field as formatted text under its title, in the shared text layout.
 * The field type is read once in the constructor into timeMode, and bind() uses it to choose
 * between a date-and-time formatter and a date-only formatter from Utils. A null value shows the
 * default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class DateTimeFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    /**
     * True only for DATE_TIME; set once at construction, and the field it comes from is final.
     */
    private boolean timeMode;
    private final CustomFieldValue value;

    public DateTimeFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            long time = value.getNumberValue().longValue();
            String dateTimeString;
            // DATE_TIME uses Utils.formatDateTime; any other type, which is DATE when built by the
            // factory, uses Utils.formatDate on the same long.
            if (timeMode) {
                dateTimeString = Utils.formatDateTime(time);
            } else {
                dateTimeString = Utils.formatDate(time);
            }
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
