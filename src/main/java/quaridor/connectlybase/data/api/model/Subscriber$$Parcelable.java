/*
 * Moves a Subscriber through an Android Parcel as an identity key followed by role, then memberId,
 * read back in that order. The IdentityCollection passed through write and read lets a subscriber
 * repeated within one pass go out as its key alone and come back as the same instance.
 * writeToParcel and CREATOR each begin with an empty collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subscriber$$Parcelable implements Parcelable, ParcelWrapper<Subscriber> {
    private Subscriber subscriber;
    public static final Creator<Subscriber$$Parcelable> CREATOR = new Creator<Subscriber$$Parcelable>() {
        public Subscriber$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Subscriber$$Parcelable(Subscriber$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Subscriber$$Parcelable[] newArray(int size) {
            return new Subscriber$$Parcelable[size];
        }
    };

    public Subscriber$$Parcelable(Subscriber subscriber$$2) {
        this.subscriber = subscriber$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.subscriber, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A known instance writes only its key. A new instance gets a key from put, written before
     * role and memberId.
     */
    public static void write(Subscriber subscriber$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identityHash$$0 = identity$$0.getKey(subscriber$$1);
        if (identityHash$$0 != -1) {
            parcel$$1.writeInt(identityHash$$0);
        } else {
            parcel$$1.writeInt(identity$$0.put(subscriber$$1));
            parcel$$1.writeInt(subscriber$$1.role);
            parcel$$1.writeString(subscriber$$1.memberId);
        }
    }

    public Subscriber getParcel() {
        return this.subscriber;
    }

    /**
     * A key seen earlier returns the stored Subscriber, or throws if the key is still reserved.
     * Otherwise the no-argument constructor makes a blank instance, held in a reserved slot while
     * role and memberId are read, and then stored under the parcel key.
     */
    public static Subscriber read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$3.readInt();
        if (identity$$1.containsKey(identity$$2)) {
            if (identity$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Subscriber) identity$$1.get(identity$$2);
            }
        } else {
            int reservation$$0 = identity$$1.reserve();
            Subscriber subscriber$$4 = new Subscriber();
            identity$$1.put(reservation$$0, subscriber$$4);
            subscriber$$4.role = parcel$$3.readInt();
            subscriber$$4.memberId = parcel$$3.readString();
            identity$$1.put(identity$$2, subscriber$$4);
            return subscriber$$4;
        }
    }

    /**
     * Zero means no file descriptors or similar objects are in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
