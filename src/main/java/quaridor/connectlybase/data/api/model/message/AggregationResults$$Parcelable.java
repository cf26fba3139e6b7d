/*
 * Parceler wrapper that lets an AggregationResults travel through an Android Parcel. write and
 * read share an IdentityCollection, so an object met twice is written once and afterwards
 * referenced only by its key. read must consume fields in exactly the order write produced them:
 * average, maximum, sum, the response list, then minimum. List elements are delegated to the
 * ResponseData wrapper with the same IdentityCollection, so shared references survive across the
 * whole object tree.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AggregationResults$$Parcelable
    implements Parcelable, ParcelWrapper<AggregationResults>
{

    private AggregationResults aggregationResults$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write uses a fresh IdentityCollection, so keys start over for every
        // parcel.
        write(aggregationResults$$0, parcel, i, new IdentityCollection());
    }

    public static void write(AggregationResults aggregationResults, Parcel parcel, int i, IdentityCollection identityCollection)
    {
        // -1 means this instance has not been written yet; otherwise only its key goes out, which
        // keeps shared references shared.
        int j = identityCollection.getKey(aggregationResults);
        if (j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identityCollection.put(aggregationResults));
            parcel.writeSerializable(aggregationResults.average);
            parcel.writeSerializable(aggregationResults.maximum);
            parcel.writeSerializable(aggregationResults.sum);
            // A null list is marked by count -1, distinct from an empty list with count 0, so read
            // can restore either one.
            if (aggregationResults.responseData == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(aggregationResults.responseData.size());
                AggregationResults.ResponseData responseData1;
                // The loop's update clause writes each element after the body has fetched it, so
                // elements go out in iteration order.
                for (Iterator iterator = aggregationResults.responseData.iterator(); iterator.hasNext(); AggregationResults$ResponseData$$Parcelable.write(responseData1, parcel, i, identityCollection))
                {
                    responseData1 = (AggregationResults.ResponseData)iterator.next();
                }

            }
            // minimum comes after the list, matching the order read expects.
            parcel.writeSerializable(aggregationResults.minimum);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public AggregationResults getParcel()
    {
        return aggregationResults$$0;
    }

    public AggregationResults$$Parcelable(AggregationResults aggregationResults)
    {
        aggregationResults$$0 = aggregationResults;
    }

    public static AggregationResults read(Parcel parcel, IdentityCollection identityCollection)
    {
        int i = parcel.readInt();
        // A known key means the instance was already read and is returned as is, unless the slot
        // is still reserved, meaning the object is under construction and a cycle was met.
        if (identityCollection.containsKey(i))
        {
            if (identityCollection.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (AggregationResults)identityCollection.get(i);
            }
        }
        // Reserve a slot and register the empty instance before reading its children, so nested
        // references back to it can resolve.
        int j = identityCollection.reserve();
        AggregationResults aggregationResults = new AggregationResults();
        identityCollection.put(j, aggregationResults);
        aggregationResults.average = (BigDecimal)parcel.readSerializable();
        aggregationResults.maximum = (BigDecimal)parcel.readSerializable();
        aggregationResults.sum = (BigDecimal)parcel.readSerializable();
        int k = parcel.readInt();
        java.util.ArrayList arraylist = null;
        // Count -1 restores a null list, while 0 gives an empty ArrayList.
        if (k >= 0)
        {
            arraylist = new ArrayList(k);
            for (int l = 0; l < k; l++)
            {
                arraylist.add(AggregationResults$ResponseData$$Parcelable.read(parcel, identityCollection));
            }

        }
        aggregationResults.responseData = arraylist;
        aggregationResults.minimum = (BigDecimal)parcel.readSerializable();
        // Registers the finished object under the key that write emitted, so later occurrences of
        // that key return this same instance.
        identityCollection.put(i, aggregationResults);
        return aggregationResults;
    }

    public static final android.os.Parcelable.Creator<AggregationResults$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        public Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public AggregationResults$$Parcelable fromParcel(Parcel parcel)
        {
            // Each unparcel starts its own IdentityCollection, matching writeToParcel.
            return new AggregationResults$$Parcelable(AggregationResults$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AggregationResults$$Parcelable[] createArray(int i)
        {
            return new AggregationResults$$Parcelable[i];
        }

        public Object[] newArray(int i)
        {
            return createArray(i);
        }

    }
;

}
