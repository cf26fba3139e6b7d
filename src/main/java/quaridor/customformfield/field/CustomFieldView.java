/*
 * Contract that each custom form field view fulfils: show and read a CustomFieldValue, validate,
 * and switch enabled or visible state, with Factory building one view per field.
 */
package quaridor.customformfield.field;

import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.view.View;

public interface CustomFieldView {
    void setValue(CustomFieldValue value);

    View getView();

    CustomFieldValue getValue();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    boolean isValid();

    interface Factory {
        CustomFieldView create(CustomField field);
    }
}
