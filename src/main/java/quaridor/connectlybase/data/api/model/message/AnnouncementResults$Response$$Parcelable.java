/*
 * Flattens a single announcement response into an Android Parcel and rebuilds it. This happens
 * either on its own through CREATOR or element by element from AnnouncementResults$$Parcelable
 * with a shared IdentityCollection. Each response is written as an identity key followed by its
 * four fields, or as the key alone if it was already written in this parcel.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnnouncementResults$Response$$Parcelable
    implements Parcelable, ParcelWrapper<AnnouncementResults.Response> {

    private AnnouncementResults.Response response;

    public AnnouncementResults$Response$$Parcelable(AnnouncementResults.Response response$$2) {
        this.response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AnnouncementResults.Response response$$0, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$2 = identityMap$$1.getKey(response$$0);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(response$$0));
            // The order nickName, name, time, status must match read. Swapping the two string
            // writes would silently swap nickName and name on the reading side.
            parcel$$1.writeString(response$$0.nickName);
            parcel$$1.writeString(response$$0.name);
            parcel$$1.writeLong(response$$0.time);
            parcel$$1.writeInt(response$$0.status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AnnouncementResults.Response getParcel() {
        return response;
    }

    public static final Parcelable.Creator<AnnouncementResults$Response$$Parcelable> CREATOR
            = new Parcelable.Creator<AnnouncementResults$Response$$Parcelable>() {
        @Override
        public AnnouncementResults$Response$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AnnouncementResults$Response$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public AnnouncementResults$Response$$Parcelable[] newArray(int size) {
            return new AnnouncementResults$Response$$Parcelable[size];
        }
    };

    public static AnnouncementResults.Response read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$3 = parcel$$4.readInt();
        // A key seen before returns the object already rebuilt, which is how a shared response
        // comes back as the same instance. A key that is only reserved means a cycle, and the read
        // throws.
        if (identityMap$$2.containsKey(identity$$3)) {
            if (identityMap$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AnnouncementResults.Response) identityMap$$2.get(identity$$3));
        }
        AnnouncementResults.Response response$$1 = new AnnouncementResults.Response();
        int id$$1 = identityMap$$2.reserve();
        identityMap$$2.put(id$$1, response$$1);
        response$$1.nickName = parcel$$4.readString();
        response$$1.name = parcel$$4.readString();
        response$$1.time = parcel$$4.readLong();
        response$$1.status = parcel$$4.readInt();
        // Registering the object under the parcel's key only after all its fields are read lets
        // later references to that key resolve to this finished object.
        identityMap$$2.put(identity$$3, response$$1);
        return response$$1;
    }

}
