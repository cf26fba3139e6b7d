/*
 * Translates between the flat CustomFormV2 shape, where each CustomFieldV2 holds both a field
 * definition and its value, and GroupJoinFormDataResponse, which splits a CustomForm of
 * CustomField definitions from a CustomFormValue of CustomFieldValue entries. toFormDataResponse
 * splits each field into a definition and a value at the same list index; toCustomFormV2 rejoins
 * them by matching customFieldId. Both methods are static and keep no state. uniqueId and the
 * typed values (string, number, boolean, list, map) travel both ways, while neither method sets
 * customFieldDisplayValue.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.CustomFieldV2;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.GroupJoinFormDataResponse;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

import java.util.ArrayList;
import java.util.List;

public class CustomFormConverter {

    /**
     * customFormV2 must not be null; its form-level fields go to the CustomForm, and its id also
     * becomes the formId of the CustomFormValue.
     */
    public static GroupJoinFormDataResponse toFormDataResponse(CustomFormV2 customFormV2) {
        GroupJoinFormDataResponse groupJoinFormDataResponse = new GroupJoinFormDataResponse();
        CustomForm customForm = new CustomForm();
        customForm.setId(customFormV2.getId());
        customForm.setFormTitle(customFormV2.getFormTitle());
        customForm.setOwnerId(customFormV2.getOwnerId());
        customForm.setCreatedOn(customFormV2.getCreatedOn());
        customForm.setLastUpdatedOn(customFormV2.getLastUpdatedOn());
        CustomFormValue customFormValue = new CustomFormValue();
        customFormValue.setFormId(customFormV2.getId());

        // Filled in step, so entry i in the field list belongs to entry i in the value list.
        List<CustomField> mCustomFields = new ArrayList<>();
        List<CustomFieldValue> mCustomFieldValues = new ArrayList<>();

        // A null or empty field list still yields a form and a value, each holding an empty list.
        if (customFormV2.getFields() != null && !customFormV2.getFields().isEmpty()) {
            for (int i = 0; i < customFormV2.getFields().size(); i++) {
                CustomFieldV2 customFieldV2 = customFormV2.getFields().get(i);

                // A null entry is skipped in both lists together, so the indexes stay aligned;
                // three fields with the middle one null give two entries in each list.
                if(customFieldV2 != null) {
                    CustomField customField = new CustomField();
                    customField.setCustomFieldId(customFieldV2.getCustomFieldId());
                    customField.setCustomFieldType(customFieldV2.getCustomFieldType());
                    customField.setIsTitle(customFieldV2.isTitle());
                    customField.setOwnerId(customFieldV2.getOwnerId());
                    customField.setSequence(customFieldV2.getSequence());
                    customField.setCustomFieldList(customFieldV2.getCustomFieldList());
                    customField.setCreatedOn(customFieldV2.getCreatedOn());
                    customField.setIsRequired(customFieldV2.isRequired());
                    customField.setIsEditable(customFieldV2.isEditable());
                    customField.setIsVisible(customFieldV2.isVisible());
                    customField.setLastUpdatedOn(customFieldV2.getLastUpdatedOn());
                    customField.setCustomFieldName(customFieldV2.getCustomFieldName());
                    customField.setMaxCount(customFieldV2.getMaxCount());
                    customField.setMinCount(customFieldV2.getMinCount());
                    customField.setIsUpdatable(customFieldV2.isUpdatable());

                    // The value carries the same id and type as the definition, which is what
                    // toCustomFormV2 matches on.
                    CustomFieldValue customFieldValue = new CustomFieldValue();
                    customFieldValue.setCustomFieldId(customFieldV2.getCustomFieldId());
                    customFieldValue.setCustomFieldType(customFieldV2.getCustomFieldType());
                    customFieldValue.setNumberValue(customFieldV2.getNumberValue());
                    customFieldValue.setBooleanValue(customFieldV2.getBooleanValue());
                    customFieldValue.setStringValue(customFieldV2.getStringValue());
                    customFieldValue.setStringList(customFieldV2.getStringList());
                    customFieldValue.setHashMap(customFieldV2.getHashMap());
                    customFieldValue.setUniqueId(customFieldV2.getUniqueId());

                    mCustomFields.add(customField);
                    mCustomFieldValues.add(customFieldValue);
                }
            }
        }
        customForm.setFields(mCustomFields);
        customFormValue.setFormFields(mCustomFieldValues);
        groupJoinFormDataResponse.setForm(customForm);
        groupJoinFormDataResponse.setValue(customFormValue);
        return groupJoinFormDataResponse;
    }

    /**
     * dataResponse, its form, that form's field list and every entry in it, its value and that
     * value's field list must all be non-null, as must each field's customFieldId; otherwise a
     * NullPointerException is thrown.
     */
    public static CustomFormV2 toCustomFormV2(GroupJoinFormDataResponse dataResponse) {
        CustomForm customForm = dataResponse.getForm();

        CustomFormV2 customFormV2 = new CustomFormV2();
        customFormV2.setId(customForm.getId());
        customFormV2.setOwnerId(customForm.getOwnerId());
        customFormV2.setCreatedOn(customForm.getCreatedOn());
        customFormV2.setFormTitle(customForm.getFormTitle());
        customFormV2.setLastUpdatedOn(customForm.getLastUpdatedOn());

        List<CustomFieldV2> mCustomFields = new ArrayList<>();
        // The output keeps the order of the form's fields, not the order of the values.
        for (int i = 0; i < customForm.getFields().size(); i++) {
            CustomField customField = customForm.getFields().get(i);
            CustomFieldV2 customFieldV2 = new CustomFieldV2();
            customFieldV2.setCustomFieldId(customField.getCustomFieldId());
            customFieldV2.setCustomFieldType(customField.getCustomFieldType());
            customFieldV2.setCustomFieldName(customField.getCustomFieldName());
            customFieldV2.setMaxCount(customField.getMaxCount());
            customFieldV2.setMinCount(customField.getMinCount());
            customFieldV2.setCustomFieldList(customField.getCustomFieldList());
            customFieldV2.setIsEditable(customField.isEditable());
            customFieldV2.setCreatedOn(customField.getCreatedOn());
            customFieldV2.setLastUpdatedOn(customField.getLastUpdatedOn());
            customFieldV2.setIsVisible(customField.isVisible());
            customFieldV2.setIsUpdatable(customField.isUpdatable());
            customFieldV2.setSequence(customField.getSequence());
            customFieldV2.setIsRequired(customField.isRequired());
            customFieldV2.setIsTitle(customField.isTitle());
            customFieldV2.setOwnerId(customField.getOwnerId());

            // Every value is scanned for every field, so n fields and m values cost n times m
            // comparisons; a field with no matching value keeps its typed values unset.
            for (CustomFieldValue customFieldValue : dataResponse.getValue().getFormFields()) {
                // If two values share an id, the later one overwrites the earlier, so the last
                // match wins.
                if (customFieldV2.getCustomFieldId().equals(customFieldValue.getCustomFieldId())) {
                    customFieldV2.setStringValue(customFieldValue.getStringValue());
                    customFieldV2.setNumberValue(customFieldValue.getNumberValue());
                    customFieldV2.setHashMap(customFieldValue.getHashMap());
                    customFieldV2.setStringList(customFieldValue.getStringList());
                    customFieldV2.setBooleanValue(customFieldValue.getBooleanValue());
                    customFieldV2.setUniqueId(customFieldValue.getUniqueId());
                }
            }
            // Each field is added whether or not a value matched, so the result has exactly as
            // many fields as the form.
            mCustomFields.add(customFieldV2);
        }
        customFormV2.setFields(mCustomFields);
        return customFormV2;
    }
}
