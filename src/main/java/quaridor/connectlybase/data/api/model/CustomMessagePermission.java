package quaridor.connectlybase.data.api.model;

import java.io.Serializable;

/**
 * A custom message type the group allows; stored serialized in the basicgroup table.
 */
public class CustomMessagePermission implements Serializable {
    String title;
    int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
