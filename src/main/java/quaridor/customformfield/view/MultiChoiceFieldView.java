/*
 * Shows a multiple-choice field as a bulleted list of the chosen options' labels under its title.
 * The value holds option ids; each is looked up in the field's id-to-item map, and the labels are
 * joined into a small HTML string that Html.fromHtml turns into styled text. Ids with no matching
 * item are skipped, and when nothing is left the default empty text shows instead.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MultiChoiceFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public MultiChoiceFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            List<String> datas = value.getStringList();
            Map<String, CustomField.ListItem> map = field.getListItemMap();

            StringBuilder strBuilder = new StringBuilder();

            for (int i=0; i<datas.size(); i++) {
                String id = datas.get(i);
                // An id missing from the map is skipped, so it adds neither a bullet nor a break.
                CustomField.ListItem item = map.get(id);
                if (item == null) {
                    continue;
                }
                if (strBuilder.length() > 0) {
                    strBuilder.append("<br/>");
                }
                // Entries are joined by "<br/>" with none after the last, so ids "a" and "b" give
                // " &#8226; A<br/> &#8226; B".
                strBuilder.append(" &#8226; ").append(item.getListValue());
            }

            // Empty here means the list had no entries or every id was unknown, e.g. ids ["x"]
            // with no item "x" give the default empty text rather than a blank.
            if (!strBuilder.toString().isEmpty()) {
                valueView.setText(Html.fromHtml(strBuilder.toString()));
            } else {
                valueView.setText(R.string.default_empty_value_text);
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
