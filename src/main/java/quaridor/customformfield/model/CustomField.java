/*
 * Describes one form field: its id, name, type code, flags, counts, timestamps and a list of
 * ListItem choices that can nest through subList. Fields are package-private, so the Parcelable
 * classes in this package read and write them directly, bypassing the accessors. Two CustomFields
 * are equal when their customFieldId matches, and two ListItems when their listValueId matches;
 * the other fields are ignored. Type holds the int codes stored in customFieldType and maps each
 * one to a string resource.
 */
package quaridor.customformfield.model;

import quaridor.customformfield.R;

import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

public class CustomField {

    /**
     * Key names as strings, most of which spell this class's field names.
     */
    public static final String FIELD_ID = "customFieldId";
    public static final String FIELD_NAME = "customFieldName";
    public static final String FIELD_TYPE = "customFieldType";
    public static final String FIELD_VALUE = "customFieldValue";
    public static final String FIELD_ISVISIBLE = "isVisible";
    public static final String FIELD_ISUPDATABLE = "isUpdatable";
    public static final String FIELD_ISEDITABLE = "isEditable";
    public static final String FIELD_ISREQUIRED = "isRequired";
    public static final String FIELD_CUSTOM_FIELD_LIST = "customFieldList";
    public static final String FIELD_OWNER_ID = "ownerId";
    public static final String FIELD_CREATED_ON = "createdOn";
    public static final String FIELD_UPDATED_ON = "lastUpdatedOn";
    public static final String FIELD_MIN_COUNT = "minCount";
    public static final String FIELD_MAX_COUNT = "maxCount";
    public static final String FIELD_SEQUENCE = "sequence";
    public static final String FIELD_IS_TITLE = "isTitle";
    public static final String FIELD_UNIQUE_ID = "uniqueId";

    public static final int HIERARCHY_MAX_LEVEL = 3;

    /**
     * Package-private rather than private, so the Parcelable classes in the same package can reach
     * the fields.
     */
    String customFieldId;
    String customFieldName;
    boolean isTitle;
    /**
     * Expected to hold one of the Type codes.
     */
    int customFieldType;
    Number lastUpdatedOn;
    Number createdOn;
    String ownerId;
    int sequence;
    /**
     * A null list and an empty list stay distinct through a parcel round trip.
     */
    List<ListItem> customFieldList;
    boolean isRequired;
    int maxCount;
    int minCount;
    /**
     * A new instance starts editable and visible, while the other flags default to false. A parcel
     * read overwrites all of them.
     */
    boolean isEditable = true;
    boolean isUpdatable;
    boolean isVisible = true;

    public CustomField() {
    }

    public String getCustomFieldId() {
        return customFieldId;
    }

    public void setCustomFieldId(String customFieldId) {
        this.customFieldId = customFieldId;
    }

    public String getCustomFieldName() {
        return customFieldName;
    }

    public void setCustomFieldName(String customFieldName) {
        this.customFieldName = customFieldName;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getCustomFieldType() {
        return customFieldType;
    }

    public void setCustomFieldType(int customFieldType) {
        this.customFieldType = customFieldType;
    }

    public Number getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(Number lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public Number getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Number createdOn) {
        this.createdOn = createdOn;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<ListItem> getCustomFieldList() {
        return customFieldList;
    }

    /**
     * The list reference is stored as given, so later changes through that reference show up in
     * this field.
     */
    public void setCustomFieldList(List<ListItem> customFieldList) {
        this.customFieldList = customFieldList;
    }


    /**
     * Only top-level items are keyed; subList children are not added. When two items share a
     * listValueId, the later one replaces the earlier. The for loop needs customFieldList to be
     * non-null.
     */
    public Map<String, ListItem> getListItemMap() {
        Map<String, ListItem> mapItem = new ArrayMap<String, ListItem>();
        for (ListItem item : getCustomFieldList()) {
            mapItem.put(item.getListValueId(), item);
        }
        return mapItem;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isUpdatable() {
        return isUpdatable;
    }

    public void setIsUpdatable(boolean isUpdatable) {
        this.isUpdatable = isUpdatable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomField field = (CustomField) o;
        // Identity rests only on customFieldId, so two fields with the same id but different names
        // are equal. The id on this object must not be null.
        return customFieldId.equals(field.customFieldId);
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal fields always hash alike.
        return customFieldId.hashCode();
    }


    /**
     * A selectable entry that can hold child entries in subList and names its parent by parentId.
     */
    public static class ListItem {

        String listValue;
        List<ListItem> subList;
        String listValueId;
        String parentId;
        boolean isDefault;

        public ListItem() {
        }

        public String getListValueId() {
            return listValueId;
        }

        public void setListValueId(String listValueId) {
            this.listValueId = listValueId;
        }

        public String getListValue() {
            return listValue;
        }

        public void setListValue(String listValue) {
            this.listValue = listValue;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public List<ListItem> getSubList() {
            return subList;
        }

        public void setSubList(List<ListItem> subList) {
            this.subList = subList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListItem listItem = (ListItem) o;
            // Equality uses only listValueId, which must not be null on this object, and that also
            // makes it the key in getListItemMap.
            return listValueId.equals(listItem.listValueId);
        }

        @Override
        public int hashCode() {
            return listValueId.hashCode();
        }
    }

    /**
     * The codes are not contiguous. For example, 6 through 13 are unused, and the stored
     * customFieldType must match one of these values.
     */
    public static class Type {
        public static final int STRING = 0;
        public static final int NUMBER = 1;
        public static final int DATE = 2;
        public static final int SINGLE_CHOICE = 3;
        public static final int BOOL = 4;
        public static final int MULTIPLE_CHOICE = 5;
        public static final int DATE_TIME = 14;
        public static final int TIME = 15;
        public static final int MONTH_YEAR = 16;
        public static final int MONTH = 17;
        public static final int NOTE = 20;
        public static final int URL = 24;
        public static final int YEAR = 40;
        public static final int IMAGES = 41;
        public static final int HIERARCHY = 42;

        /**
         * Maps a type code to the string resource that names it. For example, NUMBER (1) gives
         * R.string.number.
         */
        public static int getTypeResource(int type) {
            switch (type) {
                case CustomField.Type.STRING:
                    return R.string.text;
                case CustomField.Type.NUMBER:
                    return R.string.number;
                case CustomField.Type.DATE:
                    return R.string.date;
                case CustomField.Type.DATE_TIME:
                    return R.string.date_time;
                case CustomField.Type.TIME:
                    return R.string.time;
                case CustomField.Type.MONTH_YEAR:
                    return R.string.month_year;
                case CustomField.Type.MONTH:
                    return R.string.month;
                case CustomField.Type.YEAR:
                    return R.string.year;
                case CustomField.Type.NOTE:
                    return R.string.note;
                case CustomField.Type.SINGLE_CHOICE:
                    return R.string.single_choice;
                case CustomField.Type.BOOL:
                    return R.string.true_false;
                case CustomField.Type.MULTIPLE_CHOICE:
                    return R.string.multi_choice;
                case CustomField.Type.URL:
                    return R.string.url;
                case CustomField.Type.IMAGES:
                    return R.string.custom_field_images;
                case CustomField.Type.HIERARCHY:
                    return R.string.hierarchy;
            }

            // Any code with no case returns 0, for example 6, and 0 is not a valid Android
            // resource id, so callers must check for it.
            return 0;
        }
    }

}
