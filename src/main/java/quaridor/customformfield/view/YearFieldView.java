/*
 * Shows a year field as its number under the field's title, in the shared text layout. The value's
 * map must hold a "year" entry, which is unboxed to an int and turned into text; a null value
 * shows the default empty text.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class YearFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public YearFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            // The same "year" key that MonthYearFieldView treats as optional is required here,
            // since unboxing a missing entry throws NullPointerException.
            int year = datas.get("year");
            StringBuilder strBuilder = new StringBuilder(String.valueOf(year));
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
