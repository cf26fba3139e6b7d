/*
 * Event holding a list of BasicUser results; getUsers never returns null.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.BasicUser;

import java.util.Collections;
import java.util.List;

public class UserMentionSearchResultEvent {
    final List<BasicUser> users;

    public UserMentionSearchResultEvent(List<BasicUser> users) {
        this.users = users ;
    }

    public List<BasicUser> getUsers(){
        // When no list was given, Collections.emptyList is returned, which is immutable, so
        // callers must not add to it.
        return users == null ? Collections.<BasicUser>emptyList() : users ;
    }
}
