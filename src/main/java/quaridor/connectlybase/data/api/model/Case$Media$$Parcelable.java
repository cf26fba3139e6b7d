/*
 * Parcels a Case.Media as its type int, id and url, in that order, with the same identity
 * numbering as the other wrappers. A first occurrence writes a new number plus the fields; a
 * repeat writes only the number. Case$$Parcelable calls the static write and read with its own
 * collection, so media inside a case share numbering with it. Parcelled on its own, the instance
 * methods start a new collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Case$Media$$Parcelable
    implements Parcelable, ParcelWrapper<Case.Media>
{

    private Case.Media media$$2;

    public Case$Media$$Parcelable(Case.Media media) {
        media$$2 = media;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Case$Media$$Parcelable.write(media$$2, parcel, flags, new IdentityCollection());
    }

    public static void write(Case.Media media, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 from getKey marks an unseen instance; anything else is emitted as a bare
        // back-reference.
        int identity = identityMap.getKey(media);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(media));
            parcel.writeInt(media.mediaType);
            parcel.writeString(media.mediaId);
            parcel.writeString(media.url);
        }
    }

    @Override
    public Case.Media getParcel() {
        return media$$2;
    }

    public static Case.Media read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A number still marked reserved is treated as an instance loop and stops reading with
            // ParcelerRuntimeException instead of returning that entry.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Case.Media) identityMap.get(identity);
            }
        } else {
            // Reserve and store come before the field reads, so the instance holds a key while it
            // is being filled.
            int key = identityMap.reserve();
            Case.Media media = new Case.Media();
            identityMap.put(key, media);
            // Reads mirror write: mediaType, mediaId, url.
            media.mediaType = parcel.readInt();
            media.mediaId = parcel.readString();
            media.url = parcel.readString();
            // Stored under the stream's identity so later references to it return this same
            // object.
            identityMap.put(identity, media);
            return media;
        }
    }

    public static final Creator<Case$Media$$Parcelable> CREATOR = new Creator<Case$Media$$Parcelable>() {
            @Override
            public Case$Media$$Parcelable createFromParcel(Parcel parcel) {
                return new Case$Media$$Parcelable(Case$Media$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public Case$Media$$Parcelable[] newArray(int size) {
                return new Case$Media$$Parcelable[size];
            }

    };
}
