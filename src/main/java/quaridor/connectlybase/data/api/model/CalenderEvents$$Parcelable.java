/*
 * Copies a CalenderEvents into an Android Parcel and rebuilds it, using the Parceler
 * IdentityCollection to number each instance. An object seen before is written only as its number;
 * a new one gets a number followed by its fields. writeToParcel and CREATOR each start a fresh
 * collection. The static write and read take one from the caller, so numbering can be shared
 * across a larger object graph. Fields go out as eventId, time, title, and read must take them
 * back in exactly that order.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalenderEvents$$Parcelable
    implements Parcelable, ParcelWrapper<CalenderEvents>
{

    /**
     * The wrapped instance; getParcel hands back this same reference.
     */
    private CalenderEvents calenderEvents$$0;

    public CalenderEvents$$Parcelable(CalenderEvents calenderEvents) {
        calenderEvents$$0 = calenderEvents;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CalenderEvents$$Parcelable.write(calenderEvents$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(CalenderEvents calenderEvents, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet in this map; any other value means it was
        // already written, so only its number is emitted.
        int identity = identityMap.getKey(calenderEvents);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new number, which goes first so read can
            // tell a full record from a back-reference.
            parcel.writeInt(identityMap.put(calenderEvents));
            parcel.writeInt(calenderEvents.eventId);
            parcel.writeLong(calenderEvents.time);
            parcel.writeString(calenderEvents.title);
        }
    }

    @Override
    public CalenderEvents getParcel() {
        return calenderEvents$$0;
    }

    public static CalenderEvents read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (CalenderEvents) identityMap.get(identity);
            }
        } else {
            // A key is reserved and the empty instance stored under it before any field is read;
            // once complete, it is stored again under the identity from the stream.
            int key = identityMap.reserve();
            CalenderEvents calenderEvents = new CalenderEvents();
            identityMap.put(key, calenderEvents);
            calenderEvents.eventId = parcel.readInt();
            calenderEvents.time = parcel.readLong();
            calenderEvents.title = parcel.readString();
            identityMap.put(identity, calenderEvents);
            return calenderEvents;
        }
    }

    public static final Creator<CalenderEvents$$Parcelable> CREATOR = new Creator<CalenderEvents$$Parcelable>() {
            @Override
            public CalenderEvents$$Parcelable createFromParcel(Parcel parcel) {
                // A new map per call means back-references resolve only within this one parcel.
                return new CalenderEvents$$Parcelable(CalenderEvents$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public CalenderEvents$$Parcelable[] newArray(int size) {
                return new CalenderEvents$$Parcelable[size];
            }

    };
}
