/*
 * Holds one group invite as received from the API, with an optional nested Data block. Equality
 * and hashing use only id, while the natural order uses only updated_on, newest first. As a
 * result, two different invites with equal timestamps compare as 0 yet are not equal.
 * getDisplayName takes the invitee name from Data whenever Data is present.
 */
package quaridor.connectlybase.data.api.model;

public class GroupInvite implements Comparable {

    public static final int RESPONSE_ACCEPT = 1;
    public static final int RESPONSE_REJECT = 2;
    public static final int TYPE_INVITE = 201;
    public static final int TYPE_JOIN = 202;

    String id;
    String name;
    int type;
    String imageUrl;
    Data data;
    long updated_on;
    int activityCount;
    String inviteeName;
    String groupName;
    String groupId;
    boolean isGroup;
    boolean hasJoinForm;

    public GroupInvite() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInvite that = (GroupInvite) o;

        // Only id is compared, so invites with the same id are equal even when every other field
        // differs.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals, so sets and maps treat invites with the same id as one
        // entry.
        return id.hashCode();
    }

    // Newest first: a later updated_on sorts before an earlier one
    public int compareUpdatedOn(GroupInvite o) {
        // With this.updated_on = 100 and o.updated_on = 200, this invite is older, so the method
        // returns 1 and it sorts after o.
        if (this.updated_on < o.updated_on) {
            return 1;
        } else if (this.updated_on > o.updated_on) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object o) {
        return this.compareUpdatedOn((GroupInvite) o);
    }

    public static class Data {

        String inviteeName;
        String inviteeId;
        String groupId;
        boolean isGroup;

        public Data() {
        }


        public String getInviteeName() {
            return inviteeName;
        }

        public String getInviteeId() {
            return inviteeId;
        }

        public String getGroupId() {
            return groupId;
        }

        public boolean isGroup() {
            return isGroup;
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public Data getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        // Data takes priority whenever it is set, even if its inviteeName is null; the top-level
        // inviteeName is used only when data is null.
        if (data == null) {
            return inviteeName;
        } else {
            return data.getInviteeName();
        }
    }

    public boolean hasJoinForm() {
        return hasJoinForm;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public long getUpdatedOn() {
        return updated_on;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
