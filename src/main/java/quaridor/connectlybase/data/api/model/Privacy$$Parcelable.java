/*
 * Moves a Privacy object through an Android Parcel using Parceler's IdentityCollection. write
 * emits an identity key and then lastSeen, profile and status as ints, and read must take them
 * back in that same order. Within one IdentityCollection, an object seen before is written as its
 * key alone, and read returns the instance already built for that key.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Privacy$$Parcelable
    implements Parcelable, ParcelWrapper<Privacy>
{

    private Privacy privacy$$1;
    /**
     * Android rebuilds the wrapper through this creator; each read starts with an empty
     * IdentityCollection, so shared identities span only one parcel.
     */
    public static final Parcelable.Creator<Privacy$$Parcelable> CREATOR = new Parcelable.Creator<Privacy$$Parcelable>() {

        public Privacy$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Privacy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Privacy$$Parcelable[] newArray(int i)
        {
            return new Privacy$$Parcelable[i];
        }

    }
;

    public Privacy$$Parcelable(Privacy privacy)
    {
        privacy$$1 = privacy;
    }

    public int describeContents()
    {
        return 0;
    }

    public Privacy getParcel()
    {
        return privacy$$1;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(privacy$$1, parcel, i, new IdentityCollection());
    }

    public static Privacy read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known key means the object came earlier in this parcel. A key that is still reserved
        // means that object is still being built, so returning it would close a loop, and the
        // method throws instead.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Privacy)identityMap.get(identity);
        } else {
            // The instance is put under a reserved key before its fields are read, and under the
            // parcel's identity key once it is complete.
            int reservation = identityMap.reserve();
            Privacy privacy = new Privacy();
            identityMap.put(reservation, privacy);
            privacy.lastSeen = parcel.readInt();
            privacy.profile = parcel.readInt();
            privacy.status = parcel.readInt();
            identityMap.put(identity, privacy);
            return privacy;
        }
    }

    public static void write(Privacy privacy, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(privacy);
        // -1 means this object has not yet been written with this IdentityCollection; otherwise
        // only its key goes out.
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(privacy));
            parcel.writeInt(privacy.lastSeen);
            parcel.writeInt(privacy.profile);
            parcel.writeInt(privacy.status);
        }
    }
}
