/*
 * Flattens a PostMessage.Attachment into an Android Parcel and rebuilds it, writing and reading
 * its eleven fields in one fixed order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, which the static write and read methods then share for that parcel. An
 * instance met again within one parcel is stored as its key and comes back as the same object. The
 * wrapper only holds the attachment and hands it out through getParcel.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PostMessage$Attachment$$Parcelable implements Parcelable, ParcelWrapper<PostMessage.Attachment> {
    private PostMessage.Attachment attachment;

    public PostMessage$Attachment$$Parcelable(PostMessage.Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order here must match read exactly, because Parcel values carry no names; a new
     * field has to go at the same position in both methods.
     */
    public static void write(PostMessage.Attachment attachment, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written is stored only as its identity key
        int identityHash = identityMap.getKey(attachment);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // put gives a first-seen instance a new key, which is written before the fields so
            // read can register the rebuilt object under it.
            parcel.writeInt(identityMap.put(attachment));
            parcel.writeString(attachment.offlinePath);
            parcel.writeString(attachment.resourceId);
            parcel.writeInt(attachment.minVersion);
            parcel.writeInt(attachment.star);
            parcel.writeString(attachment.name);
            parcel.writeLong(attachment.length);
            parcel.writeInt(attachment.progress);
            parcel.writeString(attachment.id);
            parcel.writeInt(attachment.type);
            parcel.writeInt(attachment.version);
            parcel.writeString(attachment.url);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public PostMessage.Attachment getParcel() {
        return attachment;
    }

    public static final Creator<PostMessage$Attachment$$Parcelable> CREATOR = new Creator<PostMessage$Attachment$$Parcelable>() {
        @Override
        public PostMessage$Attachment$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own identity map, just as writeToParcel starts with a
            // fresh one.
            return new PostMessage$Attachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PostMessage$Attachment$$Parcelable[] newArray(int size) {
            return new PostMessage$Attachment$$Parcelable[size];
        }
    };

    public static PostMessage.Attachment read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means this attachment was already met in this parcel, so no fields follow it
        // and the existing object is reused.
        if (identityMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an object whose reading has not
            // finished.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PostMessage.Attachment) identityMap.get(identity);
        }
        // Reserve a slot first so a reference loop can be detected while reading
        int reservation = identityMap.reserve();
        // The constructor runs the field initializers, giving a fresh id and computed versions,
        // but the parcel values then overwrite every field; setType is not called, so version and
        // minVersion keep the written values.
        PostMessage.Attachment attachment = new PostMessage.Attachment();
        identityMap.put(reservation, attachment);
        attachment.offlinePath = parcel.readString();
        attachment.resourceId = parcel.readString();
        attachment.minVersion = parcel.readInt();
        attachment.star = parcel.readInt();
        attachment.name = parcel.readString();
        attachment.length = parcel.readLong();
        attachment.progress = parcel.readInt();
        attachment.id = parcel.readString();
        attachment.type = parcel.readInt();
        attachment.version = parcel.readInt();
        attachment.url = parcel.readString();
        // Registering under the written key lets later references to that key in this parcel
        // resolve to this object.
        identityMap.put(identity, attachment);
        return attachment;
    }
}
