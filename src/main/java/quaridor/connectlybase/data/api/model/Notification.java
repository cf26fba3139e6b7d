/*
 * Maps an app notification to an ORMLite table whose string id is the primary key. The type
 * constants distinguish discussion messages from message responses. The FIELD_ and FILED_
 * constants hold column names for queries, and they equal the Java field names that ORMLite uses
 * by default. toString renders the object as JSON through JsonUtils.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Notification {

    /**
     * These are the values stored in type.
     */
    public static final int TYPE_DISCUSSION_MESSAGE = 1;
    public static final int TYPE_MESSAGE_RESPONSE = 2;

    public static final String FILED_CHAT_ON_ID = "chatOnId";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_ID = "id";
    public static final String FIELD_SUB_TITLE = "subTitle";


    /**
     * Declared as the primary key, so saving a second row with the same id targets the existing
     * row rather than adding one.
     */
    @DatabaseField(id = true)
    String id;
    @DatabaseField
    String chatOnId;
    @DatabaseField
    String sender;
    @DatabaseField
    String groupName;
    @DatabaseField
    String message;
    @DatabaseField
    long time;
    @DatabaseField
    int type;
    @DatabaseField
    String parentId;

    @DatabaseField
    String subTitle;

    /**
     * Use this constructor to refer to an existing row by its id.
     */
    public Notification(String id) {
        this.id = id;
    }

    /**
     * ORMLite builds rows through a no-argument constructor and then sets the stored fields, so
     * the generated id here is replaced when loading. New notifications keep it.
     */
    public Notification() {
        this.id = AppUtils.generateUniqueId();
    }

    public String getChatOnId() {
        return chatOnId;
    }

    public void setChatOnId(String chatOnId) {
        this.chatOnId = chatOnId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * time is written through this setter but has no getter; it is read by ORMLite and by
     * toString.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Only null counts as missing, so an empty group name still reports that a group name exists.
     */
    public boolean hasNoGroupName() {
        return groupName == null;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
