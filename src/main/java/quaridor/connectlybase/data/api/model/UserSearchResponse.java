/*
 * Holds a user search result with its search string, group id and BasicUser list; only the list
 * has a getter.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

public class UserSearchResponse {

    String searchString;
    String groupId;
    List<BasicUser> users;

    public List<BasicUser> getUsers() {
        return users;
    }
}
