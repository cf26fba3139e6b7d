/*
 * Writes a ListValues as its key followed by its values and imageUrl strings, and reads them back
 * in that order. ListValues is the leaf shared by XValue, ByPerson and ByResponse. Because every
 * one of those passes its IdentityCollection down here, an option referenced from several lists in
 * one graph is written once and the rebuilt lists point at a single shared instance.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ListValues;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ResponseData$ListValues$$Parcelable implements Parcelable, ParcelWrapper<ListValues> {
    private ListValues listValues;
    public static final Creator<ChoiceResults$ResponseData$ListValues$$Parcelable> CREATOR = new Creator<ChoiceResults$ResponseData$ListValues$$Parcelable>() {
        @Override
        public ChoiceResults$ResponseData$ListValues$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection makes this read start with no known keys.
            return new ChoiceResults$ResponseData$ListValues$$Parcelable(ChoiceResults$ResponseData$ListValues$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ResponseData$ListValues$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ResponseData$ListValues$$Parcelable[size];
        }
    };

    public ChoiceResults$ResponseData$ListValues$$Parcelable(ListValues listValues) {
        this.listValues = listValues;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ResponseData$ListValues$$Parcelable.write(this.listValues, parcel, flags, new IdentityCollection());
    }

    public static void write(ListValues listValues, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(listValues);
        if (identity != -1) {
            parcel.writeInt(identity);
            // A second reference to the same option writes only its key, which read turns back
            // into the same object.
            return;
        }
        // put hands out the key, and it is written ahead of the strings so read can bind the
        // rebuilt option to it.
        parcel.writeInt(identityMap.put(listValues));
        // values then imageUrl; read takes the two strings in the same order.
        parcel.writeString(listValues.values);
        parcel.writeString(listValues.imageUrl);
    }

    @Override
    public ListValues getParcel() {
        return this.listValues;
    }

    public static ListValues read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key here is how shared options become one instance again.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ListValues) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The bare object is reserved and stored first, in line with the other readers, before its
        // strings are read.
        int reservation = identityMap.reserve();
        ListValues listValues = new ListValues();
        identityMap.put(reservation, listValues);
        listValues.values = parcel.readString();
        listValues.imageUrl = parcel.readString();
        // Binding the parcel's key after both strings are read makes later references resolve to
        // the complete option.
        identityMap.put(identity, listValues);
        return listValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
