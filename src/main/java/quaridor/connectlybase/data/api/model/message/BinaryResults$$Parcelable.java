/*
 * Flattens a BinaryResults, with its chart list and its response list, into an Android Parcel and
 * rebuilds it. It uses Parceler's IdentityCollection so that an instance met twice is written once
 * and afterwards referenced only by its integer identity. writeToParcel and the CREATOR each start
 * a fresh identity map and hand it to the static write and read. Those pass the same map down to
 * the Chart and Response wrappers. The read side must consume values in exactly the order write
 * emits them: identity, chart count and charts, then response count and responses.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BinaryResults$$Parcelable
    implements Parcelable, ParcelWrapper<BinaryResults>
{

    /**
     * Wrapped instance, set by the constructor and returned unchanged by getParcel.
     */
    private BinaryResults binaryResults;
    public static final android.os.Parcelable.Creator<BinaryResults$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BinaryResults$$Parcelable>() {


        public BinaryResults$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection for each top-level unparcel keeps identities from one
            // parcel out of another.
            return new BinaryResults$$Parcelable(BinaryResults$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BinaryResults$$Parcelable[] newArray(int size)
        {
            return new BinaryResults$$Parcelable[size];
        }

    }
;

    public BinaryResults$$Parcelable(BinaryResults binaryresults)
    {
        binaryResults = binaryresults;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Starts a fresh identity map; the nested chart and response writes reuse it through the
        // static write.
        write(binaryResults, parcel, flags, new IdentityCollection());
    }

    public static void write(BinaryResults binaryresults, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // an instance already written is only referenced by its identity
        int identity = identityMap.getKey(binaryresults);
        if(identity == -1)
        {
            // put registers the instance and returns its new identity, which is written ahead of
            // the fields so read can tell a full record from a back reference.
            parcel.writeInt(identityMap.put(binaryresults));
            if(binaryresults.chartData == null)
            {
                // A count of -1 marks a null list so that read restores null rather than an empty
                // list; an empty list writes 0 and no elements.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(binaryresults.chartData.size());
                BinaryResults.Chart chart;
                // The loop body takes the next chart and the update clause then writes it, so each
                // element follows the size in iteration order.
                for(Iterator iterator = binaryresults.chartData.iterator(); iterator.hasNext(); BinaryResults$Chart$$Parcelable.write(chart, parcel, flags, identityMap))
                    chart = (BinaryResults.Chart)iterator.next();

            }
            if(binaryresults.responseData == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(binaryresults.responseData.size());
                BinaryResults.Response response;
                for(Iterator iterator1 = binaryresults.responseData.iterator(); iterator1.hasNext(); BinaryResults$Response$$Parcelable.write(response, parcel, flags, identityMap))
                    response = (BinaryResults.Response)iterator1.next();

            }
        } else
        {
            parcel.writeInt(identity);
        }
    }

    public BinaryResults getParcel()
    {
        return binaryResults;
    }

    public static BinaryResults read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known identity means this instance was already rebuilt earlier in the same parcel, so
        // the stored object is returned instead of reading fields again.
        if(identityMap.containsKey(identity))
        {
            // A reserved identity belongs to an instance that is still being built further up the
            // call chain; that loop cannot be resolved, so reading stops with an exception.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (BinaryResults)identityMap.get(identity);
        } else
        {
            // The new instance is stored under a fresh reservation before its lists are read, and
            // under the parcel identity only once it is complete; this order of puts must be kept.
            int reservation = identityMap.reserve();
            BinaryResults binaryresults = new BinaryResults();
            identityMap.put(reservation, binaryresults);
            int chartCount = parcel.readInt();
            ArrayList charts;
            int chartIndex;
            // Any negative count, as written for a null list, yields null; a count of 2 reads
            // exactly the next two chart records.
            if(chartCount < 0)
            {
                charts = null;
            } else
            {
                charts = new ArrayList(chartCount);
                chartIndex = 0;
                while(chartIndex < chartCount) 
                {
                    charts.add(BinaryResults$Chart$$Parcelable.read(parcel, identityMap));
                    chartIndex++;
                }
            }
            binaryresults.chartData = charts;
            int responseCount = parcel.readInt();
            ArrayList responses;
            // Same null-or-count rule as the charts, read only after all chart records have been
            // consumed.
            if(responseCount < 0)
            {
                responses = null;
            } else
            {
                responses = new ArrayList(responseCount);
                for(int responseIndex = 0; responseIndex < responseCount; responseIndex++)
                    responses.add(BinaryResults$Response$$Parcelable.read(parcel, identityMap));

            }
            binaryresults.responseData = responses;
            identityMap.put(identity, binaryresults);
            return binaryresults;
        }
    }
}
