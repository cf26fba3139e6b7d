/*
 * Declares the contract shared by the field views: each exposes one root View, and a nested
 * factory builds such a view from a field and its value.
 */
package quaridor.customformfield.view;

import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;

import android.view.View;

public interface FieldView {

    interface FieldViewFactory {
        FieldView create(CustomField customField, CustomFieldValue customFieldValue);
    }

    View getView();

}
