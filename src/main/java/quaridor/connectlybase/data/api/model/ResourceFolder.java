/*
 * Read-only folder record with an id, name and parent id; the static constants give the parent-id
 * field name and the id and name used for the root folder.
 */
package quaridor.connectlybase.data.api.model;

public class ResourceFolder {

    String id;
    String name;
    String parentId;

    public final static String FIELD_PARENT_ID = "parentId";

    public final static String ROOT_FOLDER_ID = "";

    public final static String ROOT_FOLDER_NAME = "Resource";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
