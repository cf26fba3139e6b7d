/*
 * Turns a ChoiceResults into an Android Parcel and builds it back, passing its two parts to the
 * ChartData and ResponseData wrappers. Each write and read over the object graph shares one
 * IdentityCollection. An object met twice is written in full once and after that only as its
 * integer key, and reading maps that key back to the same instance. CREATOR and writeToParcel each
 * start a fresh collection for one top-level operation, and the wrapper instance only holds the
 * object.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$$Parcelable implements Parcelable, ParcelWrapper<ChoiceResults> {
    private ChoiceResults choiceResults;
    public static final Creator<ChoiceResults$$Parcelable> CREATOR = new Creator<ChoiceResults$$Parcelable>() {
        @Override
        public ChoiceResults$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per parcel keeps the keys read here apart from any other
            // parcel's keys.
            return new ChoiceResults$$Parcelable(ChoiceResults$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$$Parcelable[] newArray(int size) {
            return new ChoiceResults$$Parcelable[size];
        }
    };

    public ChoiceResults$$Parcelable(ChoiceResults choiceResults) {
        this.choiceResults = choiceResults;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$$Parcelable.write(this.choiceResults, parcel, flags, new IdentityCollection());
    }

    public static void write(ChoiceResults choiceResults, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance that was already written is stored by its identity only
        int identity = identityMap.getKey(choiceResults);
        // The code treats -1 as "not yet in the collection"; any other value is the key the object
        // got when it was first written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(choiceResults));
            // Chart data goes before response data, and read consumes them in this same order;
            // swapping either side alone would decode one part's bytes as the other's.
            ChoiceResults$ChartData$$Parcelable.write(choiceResults.chartData, parcel, flags, identityMap);
            ChoiceResults$ResponseData$$Parcelable.write(choiceResults.respondData, parcel, flags, identityMap);
        }
    }

    @Override
    public ChoiceResults getParcel() {
        return this.choiceResults;
    }

    public static ChoiceResults read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already known stands for a back-reference, so the stored instance is returned and
        // nothing more is read for it.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ChoiceResults) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // The new instance is registered under a reserved key before its fields are read, so
            // nested reads can see it; a nested read that meets a still-reserved key trips the
            // loop check above.
            int reservation = identityMap.reserve();
            ChoiceResults choiceResults = new ChoiceResults();
            identityMap.put(reservation, choiceResults);
            choiceResults.chartData = ChoiceResults$ChartData$$Parcelable.read(parcel, identityMap);
            choiceResults.respondData = ChoiceResults$ResponseData$$Parcelable.read(parcel, identityMap);
            // Only once the fields are filled is the object stored under the key from the parcel,
            // so later references to that key resolve to this instance.
            identityMap.put(identity, choiceResults);
            return choiceResults;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
