/*
 * Moves a ResourceCategory.LastResource through an Android Parcel as an int identity key, then
 * likesCount, createdBy and created_on, read back in the same order. ResourceCategory$$Parcelable
 * calls write and read directly with its own IdentityCollection, so a LastResource shared by two
 * categories in one pass is written once and read back as one instance. Used on its own,
 * writeToParcel and CREATOR start a fresh collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResourceCategory$LastResource$$Parcelable implements Parcelable, ParcelWrapper<ResourceCategory.LastResource> {
    private ResourceCategory.LastResource lastResource;
    public static final Creator<ResourceCategory$LastResource$$Parcelable> CREATOR = new Creator<ResourceCategory$LastResource$$Parcelable>() {
        public ResourceCategory$LastResource$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ResourceCategory$LastResource$$Parcelable(ResourceCategory$LastResource$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ResourceCategory$LastResource$$Parcelable[] newArray(int size) {
            return new ResourceCategory$LastResource$$Parcelable[size];
        }
    };

    public ResourceCategory$LastResource$$Parcelable(ResourceCategory.LastResource lastResource$$2) {
        this.lastResource = lastResource$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.lastResource, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * When getKey returns anything other than -1, the object was already written in this pass, so
     * only that key goes out; otherwise the key from put precedes the three fields.
     */
    public static void write(ResourceCategory.LastResource lastResource$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identityHash$$0 = identity$$0.getKey(lastResource$$1);
        if (identityHash$$0 != -1) {
            parcel$$1.writeInt(identityHash$$0);
        } else {
            parcel$$1.writeInt(identity$$0.put(lastResource$$1));
            parcel$$1.writeInt(lastResource$$1.likesCount);
            parcel$$1.writeString(lastResource$$1.createdBy);
            parcel$$1.writeLong(lastResource$$1.created_on);
        }
    }

    public ResourceCategory.LastResource getParcel() {
        return this.lastResource;
    }

    /**
     * A key already in the collection returns its instance, or throws if it is only reserved. A
     * new key reserves a slot holding a blank instance, reads the three fields in write's order,
     * and files the instance under the parcel key.
     */
    public static ResourceCategory.LastResource read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$3.readInt();
        if (identity$$1.containsKey(identity$$2)) {
            if (identity$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ResourceCategory.LastResource) identity$$1.get(identity$$2);
            }
        } else {
            int reservation$$0 = identity$$1.reserve();
            ResourceCategory.LastResource lastResource$$4 = new ResourceCategory.LastResource();
            identity$$1.put(reservation$$0, lastResource$$4);
            lastResource$$4.likesCount = parcel$$3.readInt();
            lastResource$$4.createdBy = parcel$$3.readString();
            // Must be readLong to match writeLong; reading any other width here would shift every
            // later value in the enclosing parcel.
            lastResource$$4.created_on = parcel$$3.readLong();
            identity$$1.put(identity$$2, lastResource$$4);
            return lastResource$$4;
        }
    }

    public int describeContents() {
        return 0;
    }
}
