/*
 * Groups a message's recipients into seen, delivered and pending buckets, each an Info with a
 * total count and a list of UserInfo entries. Info and UserInfo are non-static inner classes, so
 * each instance belongs to an enclosing MessageStatusHistory. Only getters are exposed, and the
 * sole logic is the display-name fallback.
 */
package quaridor.connectlybase.data.api.model;

import android.text.TextUtils;

import java.util.List;

public class MessageStatusHistory {

    Info seen;
    Info delivered;
    Info pending;

    public Info getSeen() {
        return seen;
    }

    public Info getDelivered() {
        return delivered;
    }

    public Info getPending() {
        return pending;
    }

    public class Info {
        /**
         * totalCount is stored separately from users, so it need not equal the list size.
         */
        int totalCount;
        List<UserInfo> users;

        public int getTotalCount() {
            return totalCount;
        }

        public List<UserInfo> getUsers() {
            return users;
        }
    }

    public class UserInfo {
        String id;
        String name;
        String nickName;
        String imageUrl;
        long seenTime;
        long deliveredTime;

        public String getId() {
            return id;
        }

        /**
         * TextUtils.isEmpty treats both null and an empty string as missing, so name is returned
         * in either case, and name may itself be null.
         */
        public String getDisplayName() {
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getSeenTime() {
            return seenTime;
        }

        public long getDeliveredTime() {
            return deliveredTime;
        }
    }

}
