/*
 * Writes an XValue as its key, a counted list of ListValues entries and its name, and reads them
 * back in that order. Each entry goes through the ListValues wrapper with the shared
 * IdentityCollection. An entry also referenced from a ByPerson or ByResponse in the same graph is
 * therefore stored once and restored as one shared object. For example, two entries and the name
 * "A" become: key, 2, entry one, entry two, "A".
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ChartData.XValue;
import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ListValues;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ChartData$XValue$$Parcelable implements Parcelable, ParcelWrapper<XValue> {
    private XValue xValue;
    public static final Creator<ChoiceResults$ChartData$XValue$$Parcelable> CREATOR = new Creator<ChoiceResults$ChartData$XValue$$Parcelable>() {
        @Override
        public ChoiceResults$ChartData$XValue$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own collection, so keys never carry over between
            // parcels.
            return new ChoiceResults$ChartData$XValue$$Parcelable(ChoiceResults$ChartData$XValue$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ChartData$XValue$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ChartData$XValue$$Parcelable[size];
        }
    };

    public ChoiceResults$ChartData$XValue$$Parcelable(XValue xValue) {
        this.xValue = xValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ChartData$XValue$$Parcelable.write(this.xValue, parcel, flags, new IdentityCollection());
    }

    public static void write(XValue xValue, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(xValue);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(xValue));
            // A size of -1 marks a null list
            if (xValue.data == null) {
                parcel.writeInt(-1);
            } else {
                // An empty list writes 0 and reads back as an empty, non-null list, unlike the -1
                // null marker.
                parcel.writeInt(xValue.data.size());
                for (ListValues listValues : xValue.data) {
                    // Entries are written in list iteration order, and read appends them in the
                    // same order, so the list order survives the round trip.
                    ChoiceResults$ResponseData$ListValues$$Parcelable.write(listValues, parcel, flags, identityMap);
                }
            }
            // The name follows the list, so read must finish all entries before reading the
            // string.
            parcel.writeString(xValue.name);
        }
    }

    @Override
    public XValue getParcel() {
        return this.xValue;
    }

    public static XValue read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen earlier in this read returns the already-built XValue without reading any
        // fields.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (XValue) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        ArrayList<ListValues> list;
        // The empty XValue is registered under a reserved key before its entries are read, so a
        // nested reference back to it is detected rather than read forever.
        int reservation = identityMap.reserve();
        XValue xValue = new XValue();
        identityMap.put(reservation, xValue);
        int size = parcel.readInt();
        // Any negative count, not only -1, restores a null list.
        if (size < 0) {
            list = null;
        } else {
            // The count sizes the list up front, and the loop reads exactly that many entries, so
            // a count that does not match what was written shifts every later field.
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                list.add(ChoiceResults$ResponseData$ListValues$$Parcelable.read(parcel, identityMap));
            }
        }
        xValue.data = list;
        xValue.name = parcel.readString();
        // Stored under the parcel's key only after name is read, once the object is complete.
        identityMap.put(identity, xValue);
        return xValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
