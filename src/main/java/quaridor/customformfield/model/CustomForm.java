/*
 * Holds one form definition: id, title, owner id, two Number timestamps and its list of
 * CustomField. The fields are package-private so CustomForm$$Parcelable can read and set them
 * directly.
 */
package quaridor.customformfield.model;

import java.util.List;

public class CustomForm {
    String id;
    String formTitle;
    /**
     * Typed as Number; the parcel code writes both timestamps with writeSerializable and casts
     * them back to Number on read.
     */
    Number lastUpdatedOn;
    Number createdOn;

    String ownerId;

    /**
     * May be null; parceling keeps null apart from an empty list.
     */
    List<CustomField> fields;

    public List<CustomField> getFields() {
        return fields;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in this form.
     */
    public void setFields(List<CustomField> fields) {
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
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
}
