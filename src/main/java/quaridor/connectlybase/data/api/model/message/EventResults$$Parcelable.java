/*
 * Flattens an EventResults object into an Android Parcel and rebuilds it, handing each chart and
 * each response entry to the static write and read methods of the Chart and Response wrappers. One
 * IdentityCollection is passed through every nested call. An object reached twice is therefore
 * written once and afterwards referred to by its integer key, and reading returns the same
 * instance for that key. The read path must consume values in exactly the order write produces
 * them: identity key, chart count or -1, chart records, response count or -1, response records.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventResults$$Parcelable
    implements Parcelable, ParcelWrapper<EventResults>
{

    /**
     * The wrapped object given to the constructor or built by CREATOR; getParcel returns it
     * unchanged.
     */
    private EventResults eventResults$$0;

    public EventResults$$Parcelable(EventResults eventresults)
    {
        eventResults$$0 = eventresults;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Starts a fresh identity map for each top-level write, so shared objects are detected
        // only within this one object graph.
        write(eventResults$$0, parcel, i, new IdentityCollection());
    }

    public static void write(EventResults eventresults, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out and its fields are skipped.
        int j = identityMap.getKey(eventresults);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            j = identityMap.put(eventresults);
            parcel.writeInt(j);
            // A null list is marked by -1 while an empty list writes 0, so read can restore the
            // two cases separately; for example, two charts and null responses produce key, 2, two
            // chart records, -1.
            if(eventresults.chartData == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(eventresults.chartData.size());
                Iterator iterator = eventresults.chartData.iterator();
                while(iterator.hasNext()) 
                {
                    EventResults.Chart chart = (EventResults.Chart)iterator.next();
                    EventResults$Chart$$Parcelable.write(chart, parcel, i, identityMap);
                }
            }
            if(eventresults.responseData == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(eventresults.responseData.size());
                Iterator responses = eventresults.responseData.iterator();
                while(responses.hasNext()) 
                {
                    EventResults.Response response = (EventResults.Response)responses.next();
                    EventResults$Response$$Parcelable.write(response, parcel, i, identityMap);
                }
            }
        }
    }

    public EventResults getParcel()
    {
        return eventResults$$0;
    }

    public static final Parcelable.Creator<EventResults$$Parcelable> CREATOR = new Parcelable.Creator<EventResults$$Parcelable>() {

        public EventResults$$Parcelable createFromParcel(Parcel parcel)
        {
            return new EventResults$$Parcelable(EventResults$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventResults$$Parcelable[] newArray(int i)
        {
            return new EventResults$$Parcelable[i];
        }

    };

    public static EventResults read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EventResults)identityMap.get(i);
        } else
        {
            EventResults eventresults = new EventResults();
            // The new instance is registered under a reserved slot before its lists are read, and
            // it is stored under the parcel key only at the end, once every field is filled.
            int reservation = identityMap.reserve();
            identityMap.put(reservation, eventresults);
            int k = parcel.readInt();
            ArrayList<EventResults.Chart> charts;
            if(k < 0)
            {
                charts = null;
            } else
            {
                charts = new ArrayList<EventResults.Chart>(k);
                for(int l = 0; l < k; l++)
                    charts.add(EventResults$Chart$$Parcelable.read(parcel, identityMap));
            }

            eventresults.chartData = charts;
            k = parcel.readInt();
            ArrayList<EventResults.Response> responses;
            if(k < 0)
            {
                responses = null;
            } else
            {
                responses = new ArrayList<EventResults.Response>(k);
                for(int l = 0; l < k; l++)
                    responses.add(EventResults$Response$$Parcelable.read(parcel, identityMap));
            }
            eventresults.responseData = responses;
            identityMap.put(i, eventresults);
            return eventresults;
        }
    }

}
