/*
 * Writes an AttachmentMessage.File to a Parcel and rebuilds it. Instances are tracked with an
 * IdentityCollection, so a file written twice in one pass is sent once and read back as the same
 * object. The static write emits the identity and then eight fields, and read consumes them in the
 * same order and with the same types. Any change to one side must be mirrored on the other.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AttachmentMessage$File$$Parcelable implements Parcelable, ParcelWrapper<AttachmentMessage.File> {
    private AttachmentMessage.File file;

    public static final Parcelable.Creator<AttachmentMessage$File$$Parcelable> CREATOR = new Parcelable.Creator<AttachmentMessage$File$$Parcelable>() {
        @Override
        public AttachmentMessage$File$$Parcelable createFromParcel(Parcel parcel) {
            return new AttachmentMessage$File$$Parcelable(AttachmentMessage$File$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AttachmentMessage$File$$Parcelable[] newArray(int size) {
            return new AttachmentMessage$File$$Parcelable[size];
        }
    };

    public AttachmentMessage$File$$Parcelable(AttachmentMessage.File file) {
        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection for each call limits duplicate detection to this single write.
        write(this.file, parcel, flags, new IdentityCollection());
    }

    public static void write(AttachmentMessage.File file, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(file);
        if (identity != -1) {
            // For an instance already written, the identity alone lets read return the existing
            // object.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(file));
            // The order and types (three strings, a long, an int, three strings) must match read;
            // a wrong type shifts every later value.
            parcel.writeString(file.offlinePath);
            parcel.writeString(file.name);
            parcel.writeString(file.captionName);
            parcel.writeLong(file.length);
            parcel.writeInt(file.progress);
            parcel.writeString(file.id);
            parcel.writeString(file.url);
            parcel.writeString(file.thumbnailUrl);
        }
    }

    @Override
    public AttachmentMessage.File getParcel() {
        return this.file;
    }

    public static AttachmentMessage.File read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AttachmentMessage.File result;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // Reached when the identity belongs to an object still being built, which cannot
                // be handed out half-filled.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (AttachmentMessage.File) identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            // The no-argument constructor assigns a generated id, which the parcel's id replaces a
            // few steps later.
            AttachmentMessage.File file = new AttachmentMessage.File();
            identityMap.put(reservation, file);
            file.offlinePath = parcel.readString();
            file.name = parcel.readString();
            file.captionName = parcel.readString();
            file.length = parcel.readLong();
            file.progress = parcel.readInt();
            file.id = parcel.readString();
            file.url = parcel.readString();
            file.thumbnailUrl = parcel.readString();
            // Also stores the object under the parcel's identity, so later references to it in the
            // same read resolve here.
            identityMap.put(identity, file);
            result = file;
        }
        return result;
    }
}
