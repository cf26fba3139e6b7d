/*
 * Holds one entered value for a custom field, with separate slots for a string, a list of strings,
 * a boolean, a number and a String-to-Integer map, plus the field's id and type code, a uniqueId
 * and a display value. Fields are package-private so the Parcelable in this package can read and
 * write them directly. Equality and hashing depend only on uniqueId.
 */
package quaridor.customformfield.model;

import java.util.List;
import java.util.Map;

public class CustomFieldValue {

    /**
     * Key names as strings, some of which spell this class's field names.
     */
    public static final String FIELD_ID = "customFieldId";
    public static final String FIELD_VALUE = "customFieldValue";
    public static final String FIELD_TYPE = "customFieldType";
    public static final String FIELD_UNIQUE_ID = "uniqueId";
    public static final String FIELD_YEAR = "year";
    public static final String FIELD_MONTH = "month";
    public static final String FIELD_DISPLAY_VALUE = "customFieldDisplayValue";
    String stringValue;
    List<String> stringList;
    String customFieldId;
    boolean booleanValue;
    Number numberValue;
    /**
     * Values in this map may be null, and the Parcelable keeps those nulls.
     */
    Map<String, Integer> hashMap;
    String uniqueId;
    int customFieldType;
    String customFieldDisplayValue;

    public CustomFieldValue() {
    }

    public Map<String, Integer> getHashMap() {
        return hashMap;
    }

    public void setHashMap(Map<String, Integer> hashMap) {
        this.hashMap = hashMap;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Number getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(Number numberValue) {
        this.numberValue = numberValue;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCustomFieldId() {
        return customFieldId;
    }

    public void setCustomFieldId(String customFieldId) {
        this.customFieldId = customFieldId;
    }

    public int getCustomFieldType() {
        return customFieldType;
    }

    public void setCustomFieldType(int customFieldType) {
        this.customFieldType = customFieldType;
    }

    /**
     * No setter is defined here, and in the code shown only the parcel reader fills this field.
     */
    public String getCustomFieldDisplayValue() {
        return customFieldDisplayValue;
    }


    @Override
    public int hashCode() {
        // The multiply by 31 happens in int arithmetic and can wrap before the result is widened
        // to Long. For a uniqueId whose hashCode is 2, the result is 62, and
        // Long.valueOf(62).hashCode() is also 62. Equal uniqueIds always give equal hashes, and
        // uniqueId must not be null.
        return Long.valueOf(uniqueId.hashCode() * 31).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof accepts subclasses too, unlike the getClass comparison in CustomField.
        if (o instanceof CustomFieldValue) {
            CustomFieldValue otherObject = (CustomFieldValue) o;
            // Only uniqueId counts, so values with different content but the same uniqueId are
            // equal. This object's uniqueId must not be null.
            return this.uniqueId.equals(otherObject.uniqueId);
        } else {
            return false;
        }
    }
}
