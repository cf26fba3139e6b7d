/*
 * Writes one BinaryResults.Chart into a Parcel and rebuilds it. The record is its identity
 * followed by label, type and value, and a shared IdentityCollection ensures the same chart is
 * written only once per parcel. The BinaryResults wrapper calls the static write and read with its
 * own map. writeToParcel and the CREATOR each start a new map for a chart parcelled on its own.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BinaryResults$Chart$$Parcelable
    implements Parcelable, ParcelWrapper<BinaryResults.Chart>
{

    private BinaryResults.Chart chart;
    public static final android.os.Parcelable.Creator<BinaryResults$Chart$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BinaryResults$Chart$$Parcelable>() {


        public BinaryResults$Chart$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each standalone unparcel gets its own identity map.
            return new BinaryResults$Chart$$Parcelable(BinaryResults$Chart$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BinaryResults$Chart$$Parcelable[] newArray(int size)
        {
            return new BinaryResults$Chart$$Parcelable[size];
        }

    }
;

    public BinaryResults$Chart$$Parcelable(BinaryResults.Chart chart)
    {
        this.chart = chart;
    }

    public BinaryResults.Chart getParcel()
    {
        return chart;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(chart, parcel, flags, new IdentityCollection());
    }

    public static void write(BinaryResults.Chart chart, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // an instance already written is only referenced by its identity
        int identity = identityMap.getKey(chart);
        if(identity == -1)
        {
            // The identity goes first because read uses it to choose between returning a known
            // instance and reading a full record.
            parcel.writeInt(identityMap.put(chart));
            // The order label, type, value must match the three reads below; reading type before
            // label would shift every value.
            parcel.writeString(chart.label);
            parcel.writeInt(chart.type);
            parcel.writeInt(chart.value);
        } else
        {
            parcel.writeInt(identity);
        }
    }

    public static BinaryResults.Chart read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved identity means the chart is still under construction higher up, so an
            // exception ends the read instead of recursing.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (BinaryResults.Chart)identityMap.get(identity);
        } else
        {
            // The chart is registered under a reservation before its fields are read, and under
            // the parcel identity after them.
            int reservation = identityMap.reserve();
            BinaryResults.Chart chart = new BinaryResults.Chart();
            identityMap.put(reservation, chart);
            chart.label = parcel.readString();
            chart.type = parcel.readInt();
            chart.value = parcel.readInt();
            identityMap.put(identity, chart);
            return chart;
        }
    }
}
