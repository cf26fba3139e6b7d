/*
 * Shows a single-choice field as the label of the selected option under its title. bind() scans
 * the field's top-level items and writes the label of any item whose id equals the value's string;
 * a null value shows the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class SingleChoiceFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public SingleChoiceFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            List<CustomField.ListItem> items = field.getCustomFieldList();
            // The loop does not stop at a match, so if two items share the id the later label is
            // shown; with no match the value view's text is left unchanged.
            for (CustomField.ListItem item: items) {
                if (item.getListValueId().equals(value.getStringValue())) {
                    valueView.setText(item.getListValue());
                }
            }
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
