/*
 * Writes one CustomFormMessageResult.Response into a Parcel and rebuilds it. The record is its
 * identity, then nickName, name, mobile, time, the form value and userId. The form value is handed
 * to CustomFormValue$$Parcelable with the same IdentityCollection, so a value shared between
 * responses is written once. The static write and read run under the result wrapper's map, while
 * writeToParcel and the CREATOR start a new map for a single response.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.customformfield.model.CustomFormValue$$Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomFormMessageResult$Response$$Parcelable
    implements Parcelable, ParcelWrapper<CustomFormMessageResult.Response>
{

    private CustomFormMessageResult.Response response;
    public static final android.os.Parcelable.Creator<CustomFormMessageResult$Response$$Parcelable> CREATOR = new android.os.Parcelable.Creator<CustomFormMessageResult$Response$$Parcelable>() {


        public CustomFormMessageResult$Response$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each standalone unparcel gets its own identity map.
            return new CustomFormMessageResult$Response$$Parcelable(CustomFormMessageResult$Response$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomFormMessageResult$Response$$Parcelable[] newArray(int size)
        {
            return new CustomFormMessageResult$Response$$Parcelable[size];
        }

    }
;

    public CustomFormMessageResult$Response$$Parcelable(CustomFormMessageResult.Response response)
    {
        this.response = response;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(CustomFormMessageResult.Response response, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // an instance already written is only referenced by its identity
        int identity = identityMap.getKey(response);
        if(identity == -1)
        {
            // The identity is written first, so read can return a known response without consuming
            // any fields.
            parcel.writeInt(identityMap.put(response));
            parcel.writeString(response.nickName);
            parcel.writeString(response.name);
            parcel.writeString(response.mobile);
            // time is a long and must be read back with readLong, or the form value and userId
            // would be read from the wrong place.
            parcel.writeLong(response.time);
            // Passing the shared map lets a form value that was already written appear here only
            // as its identity.
            CustomFormValue$$Parcelable.write(response.formValue, parcel, flags, identityMap);
            parcel.writeString(response.userId);
        } else
        {
            parcel.writeInt(identity);
        }
    }

    public CustomFormMessageResult.Response getParcel()
    {
        return response;
    }

    public static CustomFormMessageResult.Response read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved identity is a response still under construction higher up; read cannot
            // resolve that loop and throws.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CustomFormMessageResult.Response)identityMap.get(identity);
        } else
        {
            // Registered under a reservation before the fields and the nested form value are read,
            // and under the parcel identity after them.
            int reservation = identityMap.reserve();
            CustomFormMessageResult.Response response = new CustomFormMessageResult.Response();
            identityMap.put(reservation, response);
            response.nickName = parcel.readString();
            response.name = parcel.readString();
            response.mobile = parcel.readString();
            response.time = parcel.readLong();
            // Must sit between time and userId to match the write order.
            response.formValue = CustomFormValue$$Parcelable.read(parcel, identityMap);
            response.userId = parcel.readString();
            identityMap.put(identity, response);
            return response;
        }
    }
}
