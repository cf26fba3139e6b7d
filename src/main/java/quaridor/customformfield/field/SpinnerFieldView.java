/*
 * Presents a custom field's options in a Spinner and stores the chosen option's id as the
 * CustomFieldValue's string. Spinner positions map one to one to indexes in
 * field.getCustomFieldList(). getLabels builds the adapter from that list in order, findPosition
 * turns a stored id into a position, and getValue turns the selected position back into an id, so
 * the list must keep its order between these calls.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.R;
import quaridor.customformfield.Utils;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerFieldView implements CustomFieldView {
    private final Context context;
    private final View rootView;
    private final CustomField field;
    Spinner spinner;
    TextView titleView;
    private CustomFieldValue value;

    public SpinnerFieldView(Context context, CustomField field) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field_spinner, null);
        this.field = field;
        titleView = rootView.findViewById(R.id.title);
        spinner = rootView.findViewById(R.id.listSpinner);

        setTitle(field.getCustomFieldName());
        // The adapter shows each item's display text, while the ids stay in the field's list and
        // are looked up by position.
        spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, getLabels()));

    }

    private List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (CustomField.ListItem item : field.getCustomFieldList()) {
            labels.add(item.getListValue());
        }
        return labels;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    @Override
    public void setValue(CustomFieldValue value) {
        this.value = value;

        if (value != null) {
            spinner.setSelection(findPosition(value.getStringValue()));
        }
    }

    /**
     * This is a linear search by id. An id that matches nothing, or a null id, falls back to
     * position 0, the first option. For example, items with ids "7" and "9" and a stored "9" give
     * position 1.
     */
    private int findPosition(String listValueId) {
        List<CustomField.ListItem> list = field.getCustomFieldList();
        for (int i = 0; i < list.size(); i++) {
            CustomField.ListItem item = list.get(i);
            if (item.getListValueId().equals(listValueId)) {
                return i;
            }
        }
        return 0;

    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // INVALID_POSITION (-1) means nothing is selected; a required field with no selection
        // shows the select-item toast.
        if (field.isRequired() && spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            Utils.showToast(context, context.getString(R.string.toast_select_item, field.getCustomFieldName()));
            return false;
        }
        return true;
    }

    @Override
    public CustomFieldValue getValue() {

        // Reuses the value given to setValue so its ids survive; otherwise a new value is built
        // once with a random unique id.
        if (value == null) {
            value = new CustomFieldValue();
            value.setCustomFieldId(field.getCustomFieldId());
            value.setCustomFieldType(field.getCustomFieldType());
            value.setUniqueId(Utils.randomMd5());
        }
        // With no selection, the held string is left unchanged.
        if (spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            // In the example above, position 1 yields the id "9", not the label text.
            value.setStringValue(field.getCustomFieldList().get(spinner.getSelectedItemPosition()).getListValueId());
        }

        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
