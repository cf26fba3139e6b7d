/*
 * Moves a ResourceCategory through an Android Parcel. The static write and read methods do the
 * work, keyed by an IdentityCollection, so an instance seen earlier in the same pass is sent as
 * its key alone and read back as the same object. writeToParcel and CREATOR each start a fresh
 * collection. Fields are written and read in one fixed order, and the nested LastResource goes
 * through its own wrapper using the same collection, so both sides must keep that order in step.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResourceCategory$$Parcelable implements Parcelable, ParcelWrapper<ResourceCategory> {
    private ResourceCategory resourceCategory;
    /**
     * Android looks up this static field to rebuild the wrapper; each createFromParcel reads with
     * a new IdentityCollection, so keys never carry over between parcels.
     */
    public static final Creator<ResourceCategory$$Parcelable> CREATOR = new Creator<ResourceCategory$$Parcelable>() {
        public ResourceCategory$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ResourceCategory$$Parcelable(ResourceCategory$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ResourceCategory$$Parcelable[] newArray(int size) {
            return new ResourceCategory$$Parcelable[size];
        }
    };

    public ResourceCategory$$Parcelable(ResourceCategory resourceCategory$$2) {
        this.resourceCategory = resourceCategory$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.resourceCategory, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes an int key first. If getKey finds the instance already written in this pass, that key
     * is all that goes out; otherwise put assigns a new key, followed by every field.
     */
    public static void write(ResourceCategory resourceCategory$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identityHash$$0 = identity$$0.getKey(resourceCategory$$1);
        if (identityHash$$0 != -1) {
            parcel$$1.writeInt(identityHash$$0);
        } else {
            parcel$$1.writeInt(identity$$0.put(resourceCategory$$1));
            parcel$$1.writeString(resourceCategory$$1.groupId);
            parcel$$1.writeString(resourceCategory$$1.imageUrl);
            parcel$$1.writeString(resourceCategory$$1.name);
            parcel$$1.writeString(resourceCategory$$1.id);
            parcel$$1.writeInt(resourceCategory$$1.resourcesCount);
            ResourceCategory$LastResource$$Parcelable.write(resourceCategory$$1.lastResource, parcel$$1, flags, identity$$0);
        }
    }

    public ResourceCategory getParcel() {
        return this.resourceCategory;
    }

    /**
     * Mirrors write. A key already in the collection returns the stored instance, or throws if
     * that key is still only reserved, since the object is then mid-construction. Otherwise a slot
     * is reserved and filled with a blank instance, the fields are read in write's order, and the
     * instance is stored under the key read from the parcel.
     */
    public static ResourceCategory read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$3.readInt();
        if (identity$$1.containsKey(identity$$2)) {
            if (identity$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ResourceCategory) identity$$1.get(identity$$2);
            }
        } else {
            int reservation$$0 = identity$$1.reserve();
            ResourceCategory resourceCategory$$4 = new ResourceCategory();
            identity$$1.put(reservation$$0, resourceCategory$$4);
            resourceCategory$$4.groupId = parcel$$3.readString();
            resourceCategory$$4.imageUrl = parcel$$3.readString();
            resourceCategory$$4.name = parcel$$3.readString();
            resourceCategory$$4.id = parcel$$3.readString();
            resourceCategory$$4.resourcesCount = parcel$$3.readInt();
            resourceCategory$$4.lastResource = ResourceCategory$LastResource$$Parcelable.read(parcel$$3, identity$$1);
            identity$$1.put(identity$$2, resourceCategory$$4);
            return resourceCategory$$4;
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
