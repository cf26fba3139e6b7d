/*
 * User record stored with ORMLite that also supports Java serialization. equals and hashCode use
 * the id alone, while the natural ordering uses the first name, so two users with the same first
 * name compare as 0 yet stay unequal. The display helpers prefer the nickname and fall back to
 * first and last name.
 */
package quaridor.connectlybase.data.api.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BasicUser implements Serializable, Comparable {

    /**
     * Fixed stream version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    public static final String FIELD_INVALIDATED = "invalidated";
    public static final String FIELD_FAVOURITE = "isFavourite";


    @DatabaseField(id = true)
    String id;
    @DatabaseField
    String firstName;
    @DatabaseField
    String lastName;
    @DatabaseField
    String imageUrl;
    @DatabaseField
    String profileStatus;
    @DatabaseField
    String mobile;
    @DatabaseField
    String nickName;
    /**
     * transient keeps this flag out of Java serialization, but ORMLite still stores it as a
     * column.
     */
    @DatabaseField
    transient boolean invalidated;
    @DatabaseField
    boolean isFavourite;

    @Override
    public int compareTo(Object another) {
        // Casts its argument, so comparing with anything but a BasicUser throws
        // ClassCastException.
        return compareByFirstName((BasicUser) another);
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A null or empty lastName returns firstName alone; otherwise "Ana" and "Diaz" give "Ana
     * Diaz".
     */
    public String getFullName() {
        if (TextUtils.isEmpty(lastName))
            return firstName;

        return new StringBuilder(firstName).append(" ")
                .append(lastName)
                .toString();
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * An empty nickname counts as absent, just like null.
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(nickName) ? nickName : getFullName();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int compareByFirstName(BasicUser another) {
        return this.firstName.compareTo(another.firstName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof BasicUser)) return false;

        BasicUser basicUser = (BasicUser) o;
        return id.equals(basicUser.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
