/*
 * Writes a UserStatus into a Parcel and reads it back, field by field in one fixed order:
 * lastSeen, id, invalidated, status. An IdentityCollection shared across one pass makes a repeated
 * instance travel as its key alone and come back as the same object; each top-level write or
 * CREATOR read starts a new collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserStatus$$Parcelable
    implements Parcelable, ParcelWrapper<UserStatus>
{
    private UserStatus userStatus$$0;
    public static final Creator<UserStatus$$Parcelable> CREATOR = new Creator<UserStatus$$Parcelable>() {


        public UserStatus$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new UserStatus$$Parcelable(quaridor.connectlybase.data.api.model.UserStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserStatus$$Parcelable[] newArray(int size) {
            return new UserStatus$$Parcelable[size] ;
        }

    }
    ;

    public UserStatus$$Parcelable(UserStatus userStatus$$0) {
        this.userStatus$$0 = userStatus$$0;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        quaridor.connectlybase.data.api.model.UserStatus$$Parcelable.write(userStatus$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserStatus userStatus1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written in this pass, so only the
        // key is emitted.
        int key = (identityMap .getKey(userStatus1));
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(userStatus1));
            parcel .writeLong(userStatus1 .lastSeen);
            parcel .writeString(userStatus1 .id);
            // invalidated goes out as 1 or 0 and is read back as true only for 1.
            parcel .writeInt(userStatus1 .invalidated ?1 : 0);
            parcel .writeInt(userStatus1 .status);
        }
    }

    public UserStatus getParcel() {
        return userStatus$$0;
    }

    public static UserStatus read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // An identity still reserved points at an object whose fields are not yet read, so the
            // reference cannot be resolved and reading stops.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserStatus) identityMap .get(identity));
        }
        // The instance takes a reserved slot before its fields are read and is stored under its
        // stream identity only once they are all set.
        int reservation = identityMap .reserve();
        UserStatus userStatus1 = new UserStatus();
        identityMap .put(reservation, userStatus1);
        userStatus1 .lastSeen = (parcel .readLong());
        userStatus1 .id = (parcel .readString());
        userStatus1 .invalidated = (parcel .readInt() == 1);
        userStatus1 .status = (parcel .readInt());
        identityMap .put(identity, userStatus1);
        return userStatus1;
    }

}
