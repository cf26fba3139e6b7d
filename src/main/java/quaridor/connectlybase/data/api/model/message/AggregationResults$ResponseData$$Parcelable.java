/*
 * Parceler wrapper moving one AggregationResults.ResponseData through a Parcel. Fields go out in a
 * fixed order (nickName, name, mobile, time, value, userId), and read takes them back in that same
 * order, so changing one side without the other misreads every later field. The static write and
 * read are also called by the AggregationResults wrapper with a shared IdentityCollection, so a
 * ResponseData appearing twice is written once.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AggregationResults$ResponseData$$Parcelable
    implements Parcelable, ParcelWrapper<AggregationResults.ResponseData>
{

    private AggregationResults.ResponseData responseData$$2;

    public void writeToParcel(Parcel parcel, int i)
    {
        write(responseData$$2, parcel, i, new IdentityCollection());
    }

    public static void write(AggregationResults.ResponseData responseData, Parcel parcel, int i, IdentityCollection identityCollection)
    {
        // If this instance was already written, only its key is emitted.
        int j = identityCollection.getKey(responseData);
        if (j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identityCollection.put(responseData));
            parcel.writeString(responseData.nickName);
            parcel.writeString(responseData.name);
            parcel.writeString(responseData.mobile);
            parcel.writeLong(responseData.time);
            // value is a BigDecimal, so it goes through writeSerializable and comes back through a
            // cast in read.
            parcel.writeSerializable(responseData.value);
            parcel.writeString(responseData.userId);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public AggregationResults.ResponseData getParcel()
    {
        return responseData$$2;
    }

    public AggregationResults$ResponseData$$Parcelable(AggregationResults.ResponseData responsedata)
    {
        responseData$$2 = responsedata;
    }

    public static AggregationResults.ResponseData read(Parcel parcel, IdentityCollection identityCollection)
    {
        int i = parcel.readInt();
        if (identityCollection.containsKey(i))
        {
            if (identityCollection.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (AggregationResults.ResponseData)identityCollection.get(i);
            }
        }
        // The reserved slot is filled with the empty instance before any field is read, in the
        // same way as the outer wrapper.
        int j = identityCollection.reserve();
        AggregationResults.ResponseData responseData;
        responseData = new AggregationResults.ResponseData();
        identityCollection.put(j, responseData);
        responseData.nickName = parcel.readString();
        responseData.name = parcel.readString();
        responseData.mobile = parcel.readString();
        responseData.time = parcel.readLong();
        responseData.value = (BigDecimal)parcel.readSerializable();
        responseData.userId = parcel.readString();
        // Keyed under the id read from the parcel, so repeats of that key return this same
        // instance.
        identityCollection.put(i, responseData);
        return responseData;
    }

    public static final android.os.Parcelable.Creator<AggregationResults$ResponseData$$Parcelable> CREATOR = new android.os.Parcelable.Creator() {

        public Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public AggregationResults$ResponseData$$Parcelable fromParcel(Parcel parcel)
        {
            // A fresh IdentityCollection is used for standalone unparceling.
            return new AggregationResults$ResponseData$$Parcelable(AggregationResults$ResponseData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AggregationResults$ResponseData$$Parcelable[] createArray(int i)
        {
            return new AggregationResults$ResponseData$$Parcelable[i];
        }

        public Object[] newArray(int i)
        {
            return createArray(i);
        }

    }
;

}
