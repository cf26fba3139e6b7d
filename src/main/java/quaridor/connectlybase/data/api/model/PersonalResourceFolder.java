/*
 * Stores bookmark folders as ORMLite rows that form a tree through parentId, with the root
 * identified by ROOT_FOLDER_ID and shown under the name "My Bookmarks".
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.AppUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PersonalResourceFolder {

    /**
     * Column used to list the children of a folder.
     */
    public static final String FIELD_PARENT_ID = "parentId";

    public static final String ROOT_FOLDER_ID = "";
    public static final String ROOT_FOLDER_NAME = "My Bookmarks";

    @DatabaseField(id = true)
    String id;

    @DatabaseField
    String name;

    @DatabaseField
    String parentId;

    public PersonalResourceFolder() {

    }

    /**
     * Each new folder gets a freshly generated id, and a null parent places it directly under the
     * root.
     */
    public PersonalResourceFolder(String name, String parentFolderId) {

        id = AppUtils.generateUniqueId();
        this.name = name;
        this.parentId = parentFolderId != null ? parentFolderId : ROOT_FOLDER_ID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }
}
