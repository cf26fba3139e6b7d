/*
 * Converts an AttachmentMessage.Location into Parcel data and back. write sends an identity int,
 * then address, longitude, name and latitude, and read rebuilds a Location from the same sequence.
 * An IdentityCollection shared across one write or read pass lets an instance seen twice be sent
 * as its identity alone. On reading, that instance comes back as one shared object.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AttachmentMessage$Location$$Parcelable implements Parcelable, ParcelWrapper<AttachmentMessage.Location> {
    private AttachmentMessage.Location location;

    public static final Parcelable.Creator<AttachmentMessage$Location$$Parcelable> CREATOR = new Parcelable.Creator<AttachmentMessage$Location$$Parcelable>() {
        @Override
        public AttachmentMessage$Location$$Parcelable createFromParcel(Parcel parcel) {
            return new AttachmentMessage$Location$$Parcelable(AttachmentMessage$Location$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AttachmentMessage$Location$$Parcelable[] newArray(int size) {
            return new AttachmentMessage$Location$$Parcelable[size];
        }
    };

    public AttachmentMessage$Location$$Parcelable(AttachmentMessage.Location location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write begins a new collection; callers writing nested data pass their own
        // collection to the static write.
        write(this.location, parcel, flags, new IdentityCollection());
    }

    public static void write(AttachmentMessage.Location location, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(location);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(location));
            parcel.writeString(location.address);
            // lng is written before name and lat after it. read uses this exact order, and
            // swapping the two doubles would not fail but would silently exchange the coordinates.
            parcel.writeDouble(location.lng);
            parcel.writeString(location.name);
            parcel.writeDouble(location.lat);
        }
    }

    @Override
    public AttachmentMessage.Location getParcel() {
        return this.location;
    }

    public static AttachmentMessage.Location read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AttachmentMessage.Location result;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A reserved identity points at an object whose fields are still being read, so
                // returning it would expose a partly built location.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (AttachmentMessage.Location) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            AttachmentMessage.Location location = new AttachmentMessage.Location();
            // Registering the object before reading its fields keeps its identity reserved while
            // it is incomplete.
            identityMap.put(reservation, location);
            location.address = parcel.readString();
            location.lng = parcel.readDouble();
            location.name = parcel.readString();
            location.lat = parcel.readDouble();
            // Stores the complete location under the identity read at the start.
            identityMap.put(identity, location);
            result = location;
        }
        return result;
    }
}
