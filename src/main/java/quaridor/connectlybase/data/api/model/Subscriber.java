/*
 * Member id plus an integer role, with three named role constants.
 */
package quaridor.connectlybase.data.api.model;

import java.io.Serializable;

public class Subscriber implements Serializable {


    public final static int ROLE_ADMIN = 1;
    public final static int ROLE_MANAGER = 2;
    public final static int ROLE_MEMBER = 3;

    static final long serialVersionUID = 1L;
    String memberId;
    int role;


    public int getRole() {
        return role;
    }

    /**
     * Needed by Subscriber$$Parcelable.read, which builds a blank instance and then fills its
     * fields.
     */
    public Subscriber() {

    }

    public Subscriber(String memberId, int role) {
        this.memberId = memberId;
        this.role = role;
    }

    public String getMemberId() {
        return memberId;
    }


    /**
     * Equality and hashCode use memberId alone and ignore role. Adding (m1, ROLE_ADMIN) and then
     * (m1, ROLE_MEMBER) to a HashSet keeps only the first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscriber that = (Subscriber) o;

        return memberId.equals(that.memberId);

    }

    @Override
    public int hashCode() {
        return memberId.hashCode();
    }
}
