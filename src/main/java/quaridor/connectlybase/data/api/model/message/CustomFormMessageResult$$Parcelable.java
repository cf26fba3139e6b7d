/*
 * Flattens a CustomFormMessageResult and its list of responses into an Android Parcel and rebuilds
 * it. Parceler's IdentityCollection ensures an object already written in the same parcel is stored
 * once and later referenced by identity. writeToParcel and the CREATOR each open a new identity
 * map and pass it to the static write and read. Those share it with the Response wrapper, and
 * through that with the form value wrapper. The read order must mirror the write order: identity,
 * response count, then each response record.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomFormMessageResult$$Parcelable
    implements Parcelable, ParcelWrapper<CustomFormMessageResult>
{

    /**
     * Wrapped instance, set by the constructor and returned unchanged by getParcel.
     */
    private CustomFormMessageResult customFormMessageResult;
    public static final android.os.Parcelable.Creator<CustomFormMessageResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<CustomFormMessageResult$$Parcelable>() {


        public CustomFormMessageResult$$Parcelable createFromParcel(Parcel parcel)
        {
            // A fresh identity map per standalone unparcel keeps identities from separate parcels
            // apart.
            return new CustomFormMessageResult$$Parcelable(CustomFormMessageResult$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomFormMessageResult$$Parcelable[] newArray(int size)
        {
            return new CustomFormMessageResult$$Parcelable[size];
        }

    }
;

    public CustomFormMessageResult$$Parcelable(CustomFormMessageResult customformmessageresult)
    {
        customFormMessageResult = customformmessageresult;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Opens the identity map that every nested write in this parcel shares.
        write(customFormMessageResult, parcel, flags, new IdentityCollection());
    }

    public static void write(CustomFormMessageResult customformmessageresult, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // an instance already written is only referenced by its identity
        int identity = identityMap.getKey(customformmessageresult);
        if(identity == -1)
        {
            // The identity returned by put is written before the list, so read can spot an
            // instance it has already rebuilt.
            parcel.writeInt(identityMap.put(customformmessageresult));
            if(customformmessageresult.responseData == null)
            {
                // -1 marks a null list and lets read restore null; an empty list writes 0 with no
                // elements.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(customformmessageresult.responseData.size());
                CustomFormMessageResult.Response response;
                // The loop body fetches the next response and the update clause writes it, keeping
                // iteration order after the size.
                for(Iterator iterator = customformmessageresult.responseData.iterator(); iterator.hasNext(); CustomFormMessageResult$Response$$Parcelable.write(response, parcel, flags, identityMap))
                    response = (CustomFormMessageResult.Response)iterator.next();

            }
        } else
        {
            parcel.writeInt(identity);
        }
    }

    public CustomFormMessageResult getParcel()
    {
        return customFormMessageResult;
    }

    public static CustomFormMessageResult read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // Reserved means the instance is still being constructed up the call chain, a loop
            // that read cannot resolve, so it throws.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CustomFormMessageResult)identityMap.get(identity);
        } else
        {
            // The new instance is stored under a reservation before the list is read, and under
            // the parcel identity once it is complete; keep this order.
            int reservation = identityMap.reserve();
            CustomFormMessageResult customformmessageresult = new CustomFormMessageResult();
            identityMap.put(reservation, customformmessageresult);
            int responseCount = parcel.readInt();
            ArrayList responses;
            // Any negative count gives null. A count of 3 reads the next three response records
            // through the Response wrapper with the same map.
            if(responseCount < 0)
            {
                responses = null;
            } else
            {
                responses = new ArrayList(responseCount);
                for(int responseIndex = 0; responseIndex < responseCount; responseIndex++)
                    responses.add(CustomFormMessageResult$Response$$Parcelable.read(parcel, identityMap));

            }
            customformmessageresult.responseData = responses;
            identityMap.put(identity, customformmessageresult);
            return customformmessageresult;
        }
    }
}
