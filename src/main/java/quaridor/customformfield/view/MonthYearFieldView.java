/*
 * Shows a month-and-year field as a month name, optionally followed by a year, under the field's
 * title. The value's map supplies a required "month" index into the months resource array and an
 * optional "year" number; a null value shows the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class MonthYearFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public MonthYearFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            Map<String, Integer> datas = value.getHashMap();
            // Unboxed straight from the map, so the "month" key must be present; it is used
            // zero-based, as in MonthFieldView.
            int month = datas.get("month");
            String monthStr;
            String[] months = activity.getResources().getStringArray(R.array.months);
            monthStr = months[month];
            StringBuilder strBuilder = new StringBuilder(monthStr);
            // Without a "year" key only the month name shows; with month 2 and a year Y the text
            // is the third array entry, a space, then Y.
            if (datas.containsKey("year")) {
                strBuilder.append(" ");
                strBuilder.append(datas.get("year"));
            }
            valueView.setText(strBuilder);
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
