/*
 * Carries one custom field's definition together with its current value in a single bean.
 * Definition data (name, type, order, limits, choice list, flags) sits beside five value slots:
 * text, text list, number, boolean and a string-to-integer map. The accessors, including duplicate
 * setter names, read and write the fields directly, with no validation.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.customformfield.model.CustomField;

import java.util.List;
import java.util.Map;

/**
 * A custom field that carries its own value: CustomField and CustomFieldValue in one object.
 * CustomFieldSerializer and CustomFieldDeserializer map it to JSON.
 */
public class CustomFieldV2 {
    String customFieldId;
    String customFieldName;
    /**
     * Each boolean flag has both a setX and a setIsX setter that write the same field, so either
     * naming convention reaches it.
     */
    boolean isTitle;
    int customFieldType;
    /**
     * The timestamps are Number rather than long, so an absent value stays null instead of 0.
     */
    Number lastUpdatedOn;
    Number createdOn;
    String ownerId;
    int sequence;
    /**
     * The field's choice entries, in list order; null until set.
     */
    List<CustomField.ListItem> customFieldList;
    boolean isRequired;
    /**
     * maxCount and minCount are 0 when never set.
     */
    int maxCount;
    int minCount;
    /**
     * Unlike the other flags, isEditable and isVisible start true, so a field created with new is
     * editable and visible until told otherwise.
     */
    boolean isEditable = true;
    boolean isUpdatable;
    boolean isVisible = true;
    String uniqueId;
    /**
     * All value slots can be set at once, and nothing in this class ties one of them to
     * customFieldType.
     */
    String stringValue;
    List<String> stringList;
    Number numberValue;
    /**
     * This is a primitive, so an unset boolean value reads as false, the same as an explicit
     * false.
     */
    boolean booleanValue;
    Map<String, Integer> hashMap;

    public String getCustomFieldId() { return customFieldId; }
    public void setCustomFieldId(String customFieldId) { this.customFieldId = customFieldId; }
    public String getCustomFieldName() { return customFieldName; }
    public void setCustomFieldName(String customFieldName) { this.customFieldName = customFieldName; }
    public boolean isTitle() { return isTitle; }
    public void setTitle(boolean title) { isTitle = title; }
    public void setIsTitle(boolean title) { isTitle = title; }
    public int getCustomFieldType() { return customFieldType; }
    public void setCustomFieldType(int customFieldType) { this.customFieldType = customFieldType; }
    public Number getLastUpdatedOn() { return lastUpdatedOn; }
    public void setLastUpdatedOn(Number lastUpdatedOn) { this.lastUpdatedOn = lastUpdatedOn; }
    public Number getCreatedOn() { return createdOn; }
    public void setCreatedOn(Number createdOn) { this.createdOn = createdOn; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public List<CustomField.ListItem> getCustomFieldList() { return customFieldList; }
    public void setCustomFieldList(List<CustomField.ListItem> customFieldList) { this.customFieldList = customFieldList; }
    public boolean isRequired() { return isRequired; }
    public void setRequired(boolean required) { isRequired = required; }
    public void setIsRequired(boolean required) { isRequired = required; }
    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
    public int getMinCount() { return minCount; }
    public void setMinCount(int minCount) { this.minCount = minCount; }
    public boolean isEditable() { return isEditable; }
    public void setEditable(boolean editable) { isEditable = editable; }
    public void setIsEditable(boolean editable) { isEditable = editable; }
    public boolean isUpdatable() { return isUpdatable; }
    public void setUpdatable(boolean updatable) { isUpdatable = updatable; }
    public void setIsUpdatable(boolean updatable) { isUpdatable = updatable; }
    public boolean isVisible() { return isVisible; }
    public void setVisible(boolean visible) { isVisible = visible; }
    public void setIsVisible(boolean visible) { isVisible = visible; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getStringValue() { return stringValue; }
    public void setStringValue(String stringValue) { this.stringValue = stringValue; }
    public List<String> getStringList() { return stringList; }
    public void setStringList(List<String> stringList) { this.stringList = stringList; }
    /**
     * getListValue and setListValue are second names for stringList, so both pairs share one list.
     */
    public List<String> getListValue() { return stringList; }
    public void setListValue(List<String> listValue) { this.stringList = listValue; }
    public Number getNumberValue() { return numberValue; }
    public void setNumberValue(Number numberValue) { this.numberValue = numberValue; }
    public boolean getBooleanValue() { return booleanValue; }
    public void setBooleanValue(boolean booleanValue) { this.booleanValue = booleanValue; }
    public Map<String, Integer> getHashMap() { return hashMap; }
    public void setHashMap(Map<String, Integer> hashMap) { this.hashMap = hashMap; }
    /**
     * getMapValue and setMapValue likewise share hashMap.
     */
    public Map<String, Integer> getMapValue() { return hashMap; }
    public void setMapValue(Map<String, Integer> mapValue) { this.hashMap = mapValue; }
}
