/*
 * Holds a form's identity, title, owner and timestamps, plus its ordered list of CustomFieldV2
 * entries, each of which carries its own value. The setters store references as given, so the list
 * passed to setFields is the one the form keeps.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

/**
 * A custom form whose fields carry their values (join forms). CustomFormConverter maps it to and
 * from GroupJoinFormDataResponse.
 */
public class CustomFormV2 {
    String id;
    String formTitle;
    /**
     * Number keeps absent timestamps as null rather than 0.
     */
    Number lastUpdatedOn;
    Number createdOn;
    String ownerId;
    List<CustomFieldV2> fields;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFormTitle() { return formTitle; }
    public void setFormTitle(String formTitle) { this.formTitle = formTitle; }
    public Number getLastUpdatedOn() { return lastUpdatedOn; }
    public void setLastUpdatedOn(Number lastUpdatedOn) { this.lastUpdatedOn = lastUpdatedOn; }
    public Number getCreatedOn() { return createdOn; }
    public void setCreatedOn(Number createdOn) { this.createdOn = createdOn; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public List<CustomFieldV2> getFields() { return fields; }
    public void setFields(List<CustomFieldV2> fields) { this.fields = fields; }
}
