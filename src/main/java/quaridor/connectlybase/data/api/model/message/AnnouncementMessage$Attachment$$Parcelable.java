/*
 * Flattens one announcement attachment into an Android Parcel and rebuilds it, following the
 * Parceler library's ParcelWrapper contract. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which other writers can also call
 * with a shared map. The eleven fields must be read in exactly the order they are written, since a
 * Parcel holds no field names.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnnouncementMessage$Attachment$$Parcelable
    implements Parcelable, ParcelWrapper<AnnouncementMessage.Attachment> {

    private AnnouncementMessage.Attachment attachment;

    public AnnouncementMessage$Attachment$$Parcelable(AnnouncementMessage.Attachment attachment$$2) {
        this.attachment = attachment$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new map per top-level write means that shared objects are tracked only within this one
        // parcel.
        write(attachment, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AnnouncementMessage.Attachment attachment$$0, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an attachment not yet written. Any other value means the attachment
        // was already written earlier in this parcel, so only its key goes out and the reader
        // resolves it to the same object.
        int identity$$2 = identityMap$$1.getKey(attachment$$0);
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            // put registers the attachment and returns its new key, which precedes the fields so
            // that read can cache the object under that key.
            parcel$$1.writeInt(identityMap$$1.put(attachment$$0));
            parcel$$1.writeString(attachment$$0.offlinePath);
            parcel$$1.writeString(attachment$$0.resourceId);
            parcel$$1.writeInt(attachment$$0.minVersion);
            parcel$$1.writeInt(attachment$$0.star);
            parcel$$1.writeString(attachment$$0.name);
            parcel$$1.writeLong(attachment$$0.length);
            parcel$$1.writeInt(attachment$$0.progress);
            parcel$$1.writeString(attachment$$0.id);
            parcel$$1.writeInt(attachment$$0.type);
            parcel$$1.writeInt(attachment$$0.version);
            parcel$$1.writeString(attachment$$0.url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AnnouncementMessage.Attachment getParcel() {
        return attachment;
    }

    public static final Parcelable.Creator<AnnouncementMessage$Attachment$$Parcelable> CREATOR
            = new Parcelable.Creator<AnnouncementMessage$Attachment$$Parcelable>() {
        @Override
        public AnnouncementMessage$Attachment$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AnnouncementMessage$Attachment$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public AnnouncementMessage$Attachment$$Parcelable[] newArray(int size) {
            return new AnnouncementMessage$Attachment$$Parcelable[size];
        }
    };

    public static AnnouncementMessage.Attachment read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$3 = parcel$$4.readInt();
        // A known key is either a finished object, which is returned as is, or one still reserved
        // because it is being built further up the call chain, which means a reference cycle.
        if (identityMap$$2.containsKey(identity$$3)) {
            if (identityMap$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AnnouncementMessage.Attachment) identityMap$$2.get(identity$$3));
        }
        int id$$1 = identityMap$$2.reserve();
        // The no-argument constructor runs Attachment's field initializers, which give a fresh id
        // and type-0 versions. The reads below overwrite every field, so the parcelled id, version
        // and minVersion survive unchanged and setType is never called.
        AnnouncementMessage.Attachment attachment$$1 = new AnnouncementMessage.Attachment();
        identityMap$$2.put(id$$1, attachment$$1);
        attachment$$1.offlinePath = parcel$$4.readString();
        attachment$$1.resourceId = parcel$$4.readString();
        attachment$$1.minVersion = parcel$$4.readInt();
        attachment$$1.star = parcel$$4.readInt();
        attachment$$1.name = parcel$$4.readString();
        attachment$$1.length = parcel$$4.readLong();
        attachment$$1.progress = parcel$$4.readInt();
        attachment$$1.id = parcel$$4.readString();
        attachment$$1.type = parcel$$4.readInt();
        attachment$$1.version = parcel$$4.readInt();
        attachment$$1.url = parcel$$4.readString();
        identityMap$$2.put(identity$$3, attachment$$1);
        return attachment$$1;
    }

}
