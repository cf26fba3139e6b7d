/*
 * Holds one filled-in form: the id of its form, its field values and a uniqueId. Equality and
 * hashing depend on uniqueId alone, so two objects with the same uniqueId count as equal whatever
 * their fields.
 */
package quaridor.customformfield.model;

import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

public class CustomFormValue {
    /**
     * These strings spell the names of the three fields declared below.
     */
    public static final String FIELD_FORM_ID = "formId";
    public static final String FIELD_CUSTOM_FORM_FIELDS = "formFields";
    public static final String FIELD_UNIQUE_ID = "uniqueId";

    String formId;
    List<CustomFieldValue> formFields;
    String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public List<CustomFieldValue> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<CustomFieldValue> formFields) {
        this.formFields = formFields;
    }

    @Override
    public int hashCode() {
        // uniqueId must be non-null here, since it is dereferenced directly.
        int hash = uniqueId.hashCode();
        // The product is computed in int and can wrap. Long.hashCode then returns it unchanged
        // when it is non-negative and returns its bitwise complement when it is negative: a
        // product of -5 gives 4.
        return Long.valueOf(hash * 31).hashCode();
    }

    /**
     * Builds a map from getCustomFieldId to each value and skips null entries. If two values share
     * an id, the later one in the list wins. formFields must be non-null, because the loop
     * dereferences it.
     */
    public Map<String, CustomFieldValue> getFieldMap() {
        Map<String, CustomFieldValue> map = new ArrayMap<>();
        for (CustomFieldValue field : formFields) {
            if (field != null) {
                map.put(field.getCustomFieldId(), field);
            }
        }
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CustomFormValue) {
            CustomFormValue otherValue = (CustomFormValue) obj;
            // Only uniqueId is compared, which matches hashCode; this uniqueId must be non-null.
            return this.uniqueId.equals(otherValue.uniqueId);
        }

        return false;
    }
}
