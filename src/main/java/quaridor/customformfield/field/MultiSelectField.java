/*
 * Form field for choosing several entries of a CustomField list. Tapping the label opens a
 * MultiChoiceDialog with the entry names and the current picks. A confirm replaces selectedIndices
 * and redraws the label. Picks are held as positions in getCustomFieldList; setValue maps stored
 * ids to positions, and getValue maps them back to ids.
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
import java.util.List;

class MultiSelectField implements CustomFieldView {
    private final View view;
    private final CustomField customField;
    private final AppCompatActivity activity;
    TextView title;
    TextView valueText;
    private CustomFieldValue value;
    /**
     * Positions in getCustomFieldList, replaced whole by each dialog result.
     */
    private List<Integer> selectedIndices;

    public MultiSelectField(AppCompatActivity activity, CustomField customField) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_text, null);
        this.customField = customField;
        title = (TextView) view.findViewById(R.id.title);
        valueText = (TextView) view.findViewById(R.id.textValue);

        setTitle(customField.getCustomFieldName());
        selectedIndices = new ArrayList<>();
        updateLabel();
        setupPicker();
    }

    private void setupPicker() {
        // Names are built once, in list order, so the dialog's indices match positions in
        // getCustomFieldList.
        final List<String> itemNames = new ArrayList<>();
        for (CustomField.ListItem item : customField.getCustomFieldList())
            itemNames.add(item.getListValue());

        valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog on each tap, seeded with the current picks; the dialog only uses
                // them to set its ticks.
                MultiChoiceDialog dialog = MultiChoiceDialog.newInstance(itemNames, selectedIndices);
                dialog.setCallback(new MultiChoiceDialog.ChoiceCallback() {
                    @Override
                    public boolean onConfirm(List<Integer> selectedIndices) {
                        // Takes the dialog's list as the new picks and returns true so the dialog
                        // closes.
                        MultiSelectField.this.selectedIndices = selectedIndices;
                        updateLabel();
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
        if (value != null && value.getStringList() != null) {
            List<String> selectedIds = value.getStringList();
            List<CustomField.ListItem> listItems = customField.getCustomFieldList();
            // Ids not found in the list are dropped.
            selectedIndices.clear();
            // Positions are collected in list order, whatever the order of the stored ids.
            for (int i = 0; i < listItems.size(); i++) {
                if (selectedIds.contains(listItems.get(i).getListValueId()))
                    selectedIndices.add(i);
            }
            updateLabel();
        }
    }

    private void updateLabel() {
        // With no picks the label reads "Select" plus the field name; otherwise it shows the first
        // pick's name and, for more picks, a count. Example: three picks give "First + 2 more".
        String itemText = String.format("Select %s", customField.getCustomFieldName());
        if (!selectedIndices.isEmpty()) {
            String firstItem = customField.getCustomFieldList().get(selectedIndices.get(0)).getListValue();
            itemText = Utils.colorizeText(activity, firstItem, R.color.black_text);
            if (selectedIndices.size() > 1)
                itemText += Utils.colorizeText(activity, " + " + (selectedIndices.size() - 1) + " more", R.color.secondary_white_text);
        }

        // The colorized pieces are HTML, so they are parsed rather than set as plain text.
        valueText.setText(Html.fromHtml(itemText));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isValid() {
        // Only a required field with nothing picked fails; the toast names the field.
        if (customField.isRequired() && selectedIndices.isEmpty()) {
            String message = activity.getString(R.string.toast_select_item, customField.getCustomFieldName());
            Utils.showToast(activity, message);
            return false;
        }
        return true;
    }

    @Override
    public CustomFieldValue getValue() {
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(customField.getCustomFieldId());
            value.setCustomFieldType(customField.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }

        // Ids are written in list order; for example, picks 2 and 0 write the ids of entries 0 and
        // 2.
        List<String> selectedIds = new ArrayList<>();
        List<CustomField.ListItem> listItems = customField.getCustomFieldList();
        for (int i = 0; i < listItems.size(); i++) {
            if (selectedIndices.contains(i))
                selectedIds.add(listItems.get(i).getListValueId());
        }

        value.setStringList(selectedIds);
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled label does not fire its click listener, so the dialog cannot be opened.
        valueText.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
