/*
 * Writes a YValue as its key, a counted list of Integer values and its name, and reads them back
 * in that order. Each list element carries its own null marker, so null values inside the list
 * survive the round trip as well as a null list. For example, the list [5, null] named "B" is
 * written as: key, 2, 1, 5, -1, "B". The IdentityCollection passed in is shared with the caller,
 * so the same YValue reached twice in one graph is written once.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ChartData.YValue;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ChartData$YValue$$Parcelable implements Parcelable, ParcelWrapper<YValue> {
    private YValue yValue;
    public static final Creator<ChoiceResults$ChartData$YValue$$Parcelable> CREATOR = new Creator<ChoiceResults$ChartData$YValue$$Parcelable>() {
        @Override
        public ChoiceResults$ChartData$YValue$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection per top-level read keeps keys from leaking across parcels.
            return new ChoiceResults$ChartData$YValue$$Parcelable(ChoiceResults$ChartData$YValue$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ChartData$YValue$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ChartData$YValue$$Parcelable[size];
        }
    };

    public ChoiceResults$ChartData$YValue$$Parcelable(YValue yValue) {
        this.yValue = yValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ChartData$YValue$$Parcelable.write(this.yValue, parcel, flags, new IdentityCollection());
    }

    public static void write(YValue yValue, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(yValue);
        // Already written in this graph: emit its key only and skip the body.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(yValue));
            if (yValue.data == null) {
                parcel.writeInt(-1);
            } else {
                // The element count comes first so read knows how many marker/value pairs follow.
                parcel.writeInt(yValue.data.size());
                // Each element is preceded by a marker: -1 for null, 1 for a value
                for (Integer integer : yValue.data) {
                    if (integer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        // intValue unboxes the element; the value is a plain int in the parcel.
                        parcel.writeInt(integer.intValue());
                    }
                }
            }
            // The name follows the whole list, so read must consume every marker and value before
            // it.
            parcel.writeString(yValue.name);
        }
    }

    @Override
    public YValue getParcel() {
        return this.yValue;
    }

    public static YValue read(Parcel parcel, IdentityCollection identityMap) {
        Integer element;
        int identity = parcel.readInt();
        // A repeated key returns the instance already built in this read.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (YValue) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // Registering the bare YValue under a reservation before reading its contents lets the
            // loop check catch a reference back to an object still being built.
            int reservation = identityMap.reserve();
            YValue yValue = new YValue();
            identityMap.put(reservation, yValue);
            int size = parcel.readInt();
            ArrayList<Integer> list = null;
            // A negative count leaves the list null; 0 gives an empty list.
            if (size >= 0) {
                list = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    // Any negative marker means null; any other marker, not just 1, is followed by
                    // a value int, so the marker and the value are read as a pair.
                    if (parcel.readInt() < 0) {
                        element = null;
                    } else {
                        element = Integer.valueOf(parcel.readInt());
                    }
                    list.add(element);
                }
            }
            yValue.data = list;
            yValue.name = parcel.readString();
            // The parcel's key is filled only when the object is complete.
            identityMap.put(identity, yValue);
            return yValue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
