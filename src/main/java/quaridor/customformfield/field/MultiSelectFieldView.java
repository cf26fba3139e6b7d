/*
 * Shows a hierarchical multi-choice custom field as one line of text and edits its selection
 * through HierarchySelectDialog. The selected list of item ids is the shared state. The dialog
 * callback and setValue replace it, updateText renders it, isValid checks it, and getValue stores
 * it in the CustomFieldValue. Labels are found by flattening the field's nested item tree into a
 * map keyed by id.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MultiSelectFieldView implements CustomFieldView {
    private final View view;
    TextView title;
    TextView valueView;
    private final CustomField field;
    private CustomFieldValue value;
    private List<String> selected;

    private AppCompatActivity activity;

    public MultiSelectFieldView(AppCompatActivity activity, CustomField field) {
        this.activity = activity;
        view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_custom_field_text, null);
        this.field = field;
        title = view.findViewById(R.id.title);
        valueView = view.findViewById(R.id.textValue);
        setTitle(field.getCustomFieldName());

        // Starts empty so the placeholder text appears before any value is set.
        selected = new ArrayList<>();
        updateText();

        bindClickListener();
    }

    private void bindClickListener() {
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HierarchySelectDialog dialog = HierarchySelectDialog.newInstance(field.getCustomFieldList(), selected);
                dialog.setCallback(new HierarchySelectDialog.SelectionCallback() {
                    @Override
                    public boolean onConfirm(List<String> chosen) {
                        // The confirmed list replaces the selection outright instead of being
                        // merged with it.
                        selected = chosen;
                        updateText();
                        return true;
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), null);
            }
        });
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;
        // A null value or a null list keeps the current selection and text.
        if (value != null && value.getStringList() != null) {
            selected = value.getStringList();
            updateText();
        }
    }

    private void updateText() {
        // An empty selection shows a placeholder with the field name. Otherwise the first item's
        // label is shown in black and the rest are counted in grey. For example, three ids give
        // the label followed by " + 2 more", and one id gives the label alone. The pieces come
        // back from colorizeText as HTML, which is why the text goes through Html.fromHtml below.
        String text = String.format("Select %s", field.getCustomFieldName());
        if (!selected.isEmpty()) {
            String label = getLabel(selected.get(0));
            text = Utils.colorizeText(activity, label, R.color.black_text);
            int count = selected.size() - 1;
            if (count > 0) {
                text += Utils.colorizeText(activity, " + " + count + " more", R.color.md_grey_500);
            }
        }

        valueView.setText(Html.fromHtml(text));
    }

    /**
     * Rebuilds the flattened map on every call, and an id missing from the tree yields a null
     * label.
     */
    private String getLabel(String id) {
        CustomField.ListItem item = flattenItems(field.getCustomFieldList()).get(id);
        return item != null ? item.getListValue() : null;
    }

    /**
     * Walks the tree depth-first and adds each item before its children. A null list gives an
     * empty map, so the recursion ends at items without a sub-list. When ids repeat, the entry
     * added later in this order wins.
     */
    private Map<String, CustomField.ListItem> flattenItems(List<CustomField.ListItem> itemList) {
        Map<String, CustomField.ListItem> flattenItems = new HashMap<>();
        if (itemList != null) {
            for (CustomField.ListItem item : itemList) {
                flattenItems.put(item.getListValueId(), item);
                Map<String, CustomField.ListItem> subItems = flattenItems(item.getSubList());
                if (subItems != null) {
                    flattenItems.putAll(subItems);
                }
            }
        }
        return flattenItems;
    }

    @Override
    public View getView() {
        return view;
    }

    public boolean isValid() {
        // A required field with nothing selected fails validation and explains why in a toast.
        if (field.isRequired() && selected.isEmpty()) {
            Utils.showToast(activity, activity.getString(R.string.toast_select_item, field.getCustomFieldName()));
            return false;
        }
        return true;
    }

    @Override
    public CustomFieldValue getValue() {
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }
        value.setStringList(selected);
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        valueView.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
