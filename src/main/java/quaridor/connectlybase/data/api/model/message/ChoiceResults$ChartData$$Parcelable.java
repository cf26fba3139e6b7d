/*
 * Writes a ChartData as its key followed by the y-values block and then the x-values block, and
 * reads it back in that same order. Writing and reading both take the caller's IdentityCollection,
 * so a y or x object shared elsewhere in the same graph is written once and restored as one
 * instance. The wrapper's own constructor, CREATOR and writeToParcel only bracket a top-level call
 * with a new collection.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ChartData;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ChartData$$Parcelable implements Parcelable, ParcelWrapper<ChartData> {
    private ChartData chartData;
    public static final Creator<ChoiceResults$ChartData$$Parcelable> CREATOR = new Creator<ChoiceResults$ChartData$$Parcelable>() {
        @Override
        public ChoiceResults$ChartData$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a new identity collection because this read is the root of its own graph.
            return new ChoiceResults$ChartData$$Parcelable(ChoiceResults$ChartData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ChartData$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ChartData$$Parcelable[size];
        }
    };

    public ChoiceResults$ChartData$$Parcelable(ChartData chartData) {
        this.chartData = chartData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ChartData$$Parcelable.write(this.chartData, parcel, flags, new IdentityCollection());
    }

    public static void write(ChartData chartData, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(chartData);
        // A known object costs one int: its earlier key, with no body after it.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put hands out the key for this new object, and that key is written ahead of the
            // fields so read can register the rebuilt instance under it.
            parcel.writeInt(identityMap.put(chartData));
            // The y block precedes the x block; read assigns yValues before xValues to match, and
            // the two must be changed together.
            ChoiceResults$ChartData$YValue$$Parcelable.write(chartData.yValues, parcel, flags, identityMap);
            ChoiceResults$ChartData$XValue$$Parcelable.write(chartData.xValues, parcel, flags, identityMap);
        }
    }

    @Override
    public ChartData getParcel() {
        return this.chartData;
    }

    public static ChartData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Seeing the same key twice in one read yields the instance built the first time.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ChartData) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // Reserving first and storing the bare object lets the nested y and x reads run with
            // this ChartData already known.
            int reservation = identityMap.reserve();
            ChartData chartData = new ChartData();
            identityMap.put(reservation, chartData);
            chartData.yValues = ChoiceResults$ChartData$YValue$$Parcelable.read(parcel, identityMap);
            chartData.xValues = ChoiceResults$ChartData$XValue$$Parcelable.read(parcel, identityMap);
            // Swapping the reservation for the parcel's key makes later references to it return
            // this finished ChartData.
            identityMap.put(identity, chartData);
            return chartData;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
