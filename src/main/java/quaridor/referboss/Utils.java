/*
 * Produces a new random UUID string on every getUniqueId call.
 */
package quaridor.referboss;

import java.util.UUID;

class Utils {

    static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}
