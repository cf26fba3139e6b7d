/*
 * Writes and reads one EventResults.Response as an identity key followed by nickName, name,
 * mobile, time, value and userId. It is used on its own through CREATOR or nested under the
 * EventResults wrapper. The shared IdentityCollection lets a response that appears twice in one
 * graph be sent once and restored as a single instance.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventResults$Response$$Parcelable
    implements Parcelable, ParcelWrapper<EventResults.Response>
{

    private EventResults.Response response$$22;

    public EventResults$Response$$Parcelable(EventResults.Response response1)
    {
        response$$22 = response1;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each direct writeToParcel call uses a new identity map, so back-references never cross
        // separate parcels.
        write(response$$22, parcel, i, new IdentityCollection());
    }

    public static void write(EventResults.Response response1, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // A result of -1 from getKey means this response has not been written in the current pass;
        // any other value is written alone as a back-reference.
        int j = identityMap.getKey(response1);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            j = identityMap.put(response1);
            parcel.writeInt(j);
            // Strings go through writeString, time through writeLong and value through writeInt;
            // read must call the matching readers in this exact sequence or every later field is
            // misaligned.
            parcel.writeString(response1.nickName);
            parcel.writeString(response1.name);
            parcel.writeString(response1.mobile);
            parcel.writeLong(response1.time);
            parcel.writeInt(response1.value);
            parcel.writeString(response1.userId);
        }
    }

    public EventResults.Response getParcel()
    {
        return response$$22;
    }

    public static final Parcelable.Creator<EventResults$Response$$Parcelable> CREATOR = new Parcelable.Creator<EventResults$Response$$Parcelable>() {

        public EventResults$Response$$Parcelable createFromParcel(Parcel parcel)
        {
            return new EventResults$Response$$Parcelable(EventResults$Response$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventResults$Response$$Parcelable[] newArray(int i)
        {
            return new EventResults$Response$$Parcelable[i];
        }

    };

    public static EventResults.Response read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EventResults.Response)identityMap.get(i);
        } else
        {
            EventResults.Response obj = new EventResults.Response();
            // The object sits under a reserved slot while its fields are read, and it is stored
            // under parcel key i only after userId is set.
            int j = identityMap.reserve();
            identityMap.put(j, obj);
            obj.nickName = parcel.readString();
            obj.name = parcel.readString();
            obj.mobile = parcel.readString();
            obj.time = parcel.readLong();
            obj.value = parcel.readInt();
            obj.userId = parcel.readString();
            identityMap.put(i, obj);
            return obj;
        }
    }

}
