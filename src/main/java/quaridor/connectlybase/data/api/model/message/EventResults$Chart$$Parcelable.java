/*
 * Writes and reads one EventResults.Chart as an identity key followed by its label, type and
 * value. It is used on its own through CREATOR and also nested inside the EventResults wrapper,
 * where it shares that wrapper's IdentityCollection. A chart that appears more than once in a
 * graph is written once and read back as a single instance.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventResults$Chart$$Parcelable
    implements Parcelable, ParcelWrapper<EventResults.Chart>
{

    private EventResults.Chart chart$$9;

    public EventResults$Chart$$Parcelable(EventResults.Chart chart1)
    {
        chart$$9 = chart1;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(chart$$9, parcel, i, new IdentityCollection());
    }

    public static void write(EventResults.Chart chart1, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // A chart already in the identity map is written as its key alone, and a later read of
        // that key returns the first instance.
        int j = identityMap.getKey(chart1);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            j = identityMap.put(chart1);
            parcel.writeInt(j);
            // label, type and value are read back in this same order, so adding or reordering a
            // field means changing write and read together.
            parcel.writeString(chart1.label);
            parcel.writeInt(chart1.type);
            parcel.writeInt(chart1.value);
        }
    }

    public EventResults.Chart getParcel()
    {
        return chart$$9;
    }

    public static final Parcelable.Creator<EventResults$Chart$$Parcelable> CREATOR = new Parcelable.Creator<EventResults$Chart$$Parcelable>() {

        public EventResults$Chart$$Parcelable createFromParcel(Parcel parcel)
        {
            return new EventResults$Chart$$Parcelable(EventResults$Chart$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventResults$Chart$$Parcelable[] newArray(int i)
        {
            return new EventResults$Chart$$Parcelable[i];
        }

    };

    public static EventResults.Chart read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            // A key that is known but still reserved points at an object whose construction has
            // not finished, so the read stops with an exception instead of returning it.
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EventResults.Chart)identityMap.get(i);
        } else
        {
            EventResults.Chart obj = new EventResults.Chart();
            int j = identityMap.reserve();
            identityMap.put(j, obj);
            obj.label = parcel.readString();
            obj.type = parcel.readInt();
            obj.value = parcel.readInt();
            identityMap.put(i, obj);
            return obj;
        }
    }

}
