/*
 * Shows a hierarchical choice field as a bulleted list of the chosen options' labels, at whatever
 * level of the tree they sit. bind() first flattens the field's item tree into one id-to-item map
 * with buildItemMap, then looks up each stored id, skips unknown ones and joins the labels into
 * HTML for Html.fromHtml. With no value, or no id that resolves, the default empty text is shown.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class NestedChoiceFieldView implements FieldView {

    private final AppCompatActivity activity;
    private final View view;
    private final TextView titleView, valueView;
    private final CustomField field;
    private final CustomFieldValue value;

    public NestedChoiceFieldView(AppCompatActivity activity, CustomField field, CustomFieldValue value) {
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
            // Flattening lets a selected sub-item resolve by id just as a top-level item does.
            Map<String, CustomField.ListItem> map = buildItemMap(field.getCustomFieldList());

            StringBuilder strBuilder = new StringBuilder();

            for (int i=0; i < datas.size(); i++) {
                String id = datas.get(i);
                CustomField.ListItem item = map.get(id);
                if (item == null) {
                    continue;
                }
                // Each entry becomes a bullet; for ids "a" and "b" the result is " &#8226; A<br/>
                // &#8226; B", with no break after the last entry.
                if (strBuilder.length() > 0) {
                    strBuilder.append("<br/>");
                }
                strBuilder.append(" &#8226; ").append(item.getListValue());
            }

            if (!strBuilder.toString().isEmpty()) {
                valueView.setText(Html.fromHtml(strBuilder.toString()));
            } else {
                valueView.setText(R.string.default_empty_value_text);
            }
        } else {
            valueView.setText(R.string.default_empty_value_text);
        }
    }

    /**
     * Walks the tree depth-first: each item is put under its id, then its subtree's map is merged
     * in, so [A(id a, sub [B(id b)])] gives {a: A, b: B}. A null list at any level yields an empty
     * map, and when ids repeat the item put last wins.
     */
    private Map<String, CustomField.ListItem> buildItemMap(List<CustomField.ListItem> items) {
        Map<String, CustomField.ListItem> map = new ArrayMap<>();
        if (items != null) {
            for (CustomField.ListItem item: items) {
                map.put(item.getListValueId(), item);
                Map<String, CustomField.ListItem> subItems = buildItemMap(item.getSubList());
                if (subItems != null) {
                    map.putAll(subItems);
                }
            }
        }
        return map;
    }

    @Override
    public View getView() {
        return view;
    }
}
