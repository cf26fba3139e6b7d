/*
 * Writes one BinaryResults.Response into a Parcel and rebuilds it. The record is its identity
 * followed by nickName, name, mobile, time, value and userId. A shared IdentityCollection means a
 * response already written in the same parcel is stored only as its identity. The static write and
 * read are driven by the BinaryResults wrapper with its map, while writeToParcel and the CREATOR
 * start a new map for a single response.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BinaryResults$Response$$Parcelable
    implements Parcelable, ParcelWrapper<BinaryResults.Response>
{

    private BinaryResults.Response response;
    public static final android.os.Parcelable.Creator<BinaryResults$Response$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BinaryResults$Response$$Parcelable>() {


        public BinaryResults$Response$$Parcelable createFromParcel(Parcel parcel)
        {
            // A fresh identity map for each standalone unparcel.
            return new BinaryResults$Response$$Parcelable(BinaryResults$Response$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BinaryResults$Response$$Parcelable[] newArray(int size)
        {
            return new BinaryResults$Response$$Parcelable[size];
        }

    }
;

    public BinaryResults$Response$$Parcelable(BinaryResults.Response response)
    {
        this.response = response;
    }

    public BinaryResults.Response getParcel()
    {
        return response;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(BinaryResults.Response response, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // an instance already written is only referenced by its identity
        int identity = identityMap.getKey(response);
        if(identity == -1)
        {
            // The new identity precedes the fields so that read can detect a repeat before
            // consuming anything else.
            parcel.writeInt(identityMap.put(response));
            parcel.writeString(response.nickName);
            parcel.writeString(response.name);
            parcel.writeString(response.mobile);
            // time is a long and must be read with readLong; using readInt would misalign value
            // and userId.
            parcel.writeLong(response.time);
            parcel.writeInt(response.value);
            // userId comes last on both sides; adding a field means inserting it at the same place
            // in write and read.
            parcel.writeString(response.userId);
        } else
        {
            parcel.writeInt(identity);
        }
    }

    public static BinaryResults.Response read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved identity is an instance still being built higher up the chain; this
            // cannot be resolved, so an exception is thrown.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (BinaryResults.Response)identityMap.get(identity);
        } else
        {
            // The response is stored under a reservation before its fields are read, then under
            // the parcel identity once complete.
            int reservation = identityMap.reserve();
            BinaryResults.Response response = new BinaryResults.Response();
            identityMap.put(reservation, response);
            response.nickName = parcel.readString();
            response.name = parcel.readString();
            response.mobile = parcel.readString();
            response.time = parcel.readLong();
            response.value = parcel.readInt();
            response.userId = parcel.readString();
            identityMap.put(identity, response);
            return response;
        }
    }
}
