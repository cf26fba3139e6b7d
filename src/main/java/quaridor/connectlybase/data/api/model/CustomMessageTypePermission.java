package quaridor.connectlybase.data.api.model;

import java.util.ArrayList;

/**
 * The custom message types a group allows (groups/{groupId}/customMessageTypes).
 */
public class CustomMessageTypePermission {
    ArrayList<CustomMessagePermission> customMessage;

    public ArrayList<CustomMessagePermission> getCustomMessage() {
        return customMessage;
    }
}
