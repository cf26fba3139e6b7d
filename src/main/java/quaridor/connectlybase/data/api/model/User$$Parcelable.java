/*
 * Flattens a User into an Android Parcel and rebuilds it, handing the join form, common groups and
 * privacy objects to their own Parcelable helpers. One IdentityCollection is threaded through
 * every nested write or read, so an object met twice is written once and later only by key, and
 * comes back as one shared instance. write and read must visit fields in exactly the same order,
 * since the parcel carries no field names.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{
    private User user$$0;
    public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {


        public User$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new User$$Parcelable(quaridor.connectlybase.data.api.model.User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }

    }
    ;

    public User$$Parcelable(User user$$0) {
        this.user$$0 = user$$0;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        quaridor.connectlybase.data.api.model.User$$Parcelable.write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(User user1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this pass; any other value means this
        // instance already went out, so only its key is written and read resolves it to the
        // earlier object.
        int key = (identityMap .getKey(user1));
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            // put assigns the new key, written first so read can register the instance under it.
            parcel .writeInt(identityMap .put(user1));
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel .writeInt(user1 .isEmailEditable ?1 : 0);
            parcel .writeInt(user1 .isImageEditable ?1 : 0);
            CustomFormV2$$Parcelable.write(user1 .joinFormData, parcel, flags, identityMap);
            parcel .writeInt(user1 .isNameEditable ?1 : 0);
            parcel .writeInt(user1 .isUpdateJoinForm ?1 : 0);
            parcel .writeInt(user1 .groupJoinType);
            // A null list is marked by size -1, distinct from an empty list of size 0, so read can
            // restore null or an empty ArrayList as sent.
            if (user1 .commonGroups == null) {
                parcel .writeInt(((int) -1 ));
            } else {
                parcel .writeInt(user1 .commonGroups .size());
                for (BasicGroup group : user1 .commonGroups) {
                    BasicGroup$$Parcelable.write(group, parcel, flags, identityMap);
                }
            }
            Privacy$$Parcelable.write(user1 .privacy, parcel, flags, identityMap);
            parcel .writeLong(user1 .blockTime);
            parcel .writeString(user1 .email);
            parcel .writeString(user1 .token);
            parcel .writeString(user1 .firstName);
            parcel .writeString(user1 .lastName);
            parcel .writeString(user1 .nickName);
            parcel .writeString(user1 .imageUrl);
            parcel .writeString(user1 .profileStatus);
            parcel .writeString(user1 .mobile);
            parcel .writeString(user1 .id);
            parcel .writeInt(user1 .isFavourite ?1 : 0);
        }
    }

    public User getParcel() {
        return user$$0;
    }

    public static User read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity belongs to an object whose fields are still being read; reaching
            // it again means the data refers back into an unfinished object, which this reader
            // cannot resolve.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((User) identityMap .get(identity));
        }
        // The new User takes a reserved slot before its fields are read, so nested reads that come
        // back to it hit the reserved check above.
        int reservation = identityMap .reserve();
        User user1 = new User();
        identityMap .put(reservation, user1);
        user1 .isEmailEditable = (parcel .readInt() == 1);
        user1 .isImageEditable = (parcel .readInt() == 1);
        user1 .joinFormData = CustomFormV2$$Parcelable.read(parcel, identityMap);
        user1 .isNameEditable = (parcel .readInt() == 1);
        user1 .isUpdateJoinForm = (parcel .readInt() == 1);
        user1 .groupJoinType = (parcel .readInt());
        List<BasicGroup> groups;
            int size = parcel .readInt();
            // Any negative size yields null; example: -1 gives null, 0 gives an empty list, 3
            // reads three groups in order.
            if (size < 0) {
                groups = (null);
            } else {
                groups = (new ArrayList<BasicGroup>(size));
                for (int i = 0; i < size; i++) {
                    groups .add(((BasicGroup) BasicGroup$$Parcelable.read(parcel, identityMap)));
                }
            }
        user1 .commonGroups = (groups);
        user1 .privacy = (Privacy$$Parcelable.read(parcel, identityMap));
        user1 .blockTime = (parcel .readLong());
        user1 .email = (parcel .readString());
        user1 .token = (parcel .readString());
        user1 .firstName = (parcel .readString());
        user1 .lastName = (parcel .readString());
        user1 .nickName = (parcel .readString());
        user1 .imageUrl = (parcel .readString());
        user1 .profileStatus = (parcel .readString());
        user1 .mobile = (parcel .readString());
        user1 .id = (parcel .readString());
        user1 .isFavourite = (parcel .readInt() == 1);
        // Only after every field is read is the instance stored under the identity from the
        // stream, letting later references return it.
        identityMap .put(identity, user1);
        return user1;
    }

}
