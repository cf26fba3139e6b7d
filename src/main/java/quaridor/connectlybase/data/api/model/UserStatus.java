/*
 * An ORMLite row for one user's presence, keyed by id, with last-seen time, an invalidated flag
 * and a status code checked against the STATUS constants.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserStatus {

    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_INVISIBLE = 3;

    /**
     * Matches ORMLite's default column name for the invalidated field.
     */
    public static final String FIELD_INVALIDATED = "invalidated";

    @DatabaseField
    long lastSeen;

    @DatabaseField(id = true)
    String id;

    @DatabaseField
    boolean invalidated;

    @DatabaseField
    int status;

    public String getId() {
        return id;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    /**
     * Any status other than 1 counts as offline here; a value outside 1 to 3 is neither online nor
     * invisible.
     */
    public boolean isOnline() {
        return status == STATUS_ONLINE;
    }

    public boolean isInvisible() {
        return status == STATUS_INVISIBLE;
    }

    public boolean isInvalidated() {
        return invalidated;
    }
}
