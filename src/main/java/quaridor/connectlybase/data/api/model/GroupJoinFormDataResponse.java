/*
 * Pairs a custom form with its filled-in values for a group join. isComplete is true only when
 * both are set. isFormMissing looks at the form alone, so a form with no value counts as neither
 * missing nor complete.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

public class GroupJoinFormDataResponse {

    CustomForm form;
    CustomFormValue value;

    public CustomForm getForm() {
        return form;
    }

    public void setForm(CustomForm form) {
        this.form = form;
    }

    public CustomFormValue getValue() {
        return value;
    }

    public void setValue(CustomFormValue value) {
        this.value = value;
    }

    public boolean isComplete() {
        return this.form != null && this.value != null;
    }

    public boolean isFormMissing() {
        return this.form == null;
    }
}
