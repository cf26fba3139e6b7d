/*
 * Carries a search string and group id; toString delegates to JsonUtils.toJson, so logging or
 * concatenating the query yields that serialized form.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.JsonUtils;

public class UserSearchQuery {

    String searchString;
    String groupId;

    public UserSearchQuery(String searchString, String groupId) {
        this.searchString = searchString;
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
