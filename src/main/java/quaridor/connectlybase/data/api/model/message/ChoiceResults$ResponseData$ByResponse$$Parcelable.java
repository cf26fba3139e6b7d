/*
 * Writes a ByResponse as its key, its single listValue, a counted list of Person entries and
 * total, and reads them back in that order. The listValue goes through the ListValues wrapper with
 * the shared IdentityCollection. The option object can therefore also be referenced from XValue or
 * ByPerson lists in the same graph and still be restored as one instance. A response with the
 * option "Yes", two persons and total 2 writes: key, option, 2, person one, person two, 2.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByResponse;
import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByResponse.Person;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ResponseData$ByResponse$$Parcelable implements Parcelable, ParcelWrapper<ByResponse> {
    private ByResponse byResponse;
    public static final Creator<ChoiceResults$ResponseData$ByResponse$$Parcelable> CREATOR = new Creator<ChoiceResults$ResponseData$ByResponse$$Parcelable>() {
        @Override
        public ChoiceResults$ResponseData$ByResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read begins with an empty collection.
            return new ChoiceResults$ResponseData$ByResponse$$Parcelable(ChoiceResults$ResponseData$ByResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ResponseData$ByResponse$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ResponseData$ByResponse$$Parcelable[size];
        }
    };

    public ChoiceResults$ResponseData$ByResponse$$Parcelable(ByResponse byResponse) {
        this.byResponse = byResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ResponseData$ByResponse$$Parcelable.write(this.byResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(ByResponse byResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(byResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
            // A known response writes only its key and stops, matching the early return in read.
            return;
        }
        parcel.writeInt(identityMap.put(byResponse));
        // The option is written before the persons list, so read must take listValue first.
        ChoiceResults$ResponseData$ListValues$$Parcelable.write(byResponse.listValue, parcel, flags, identityMap);
        // A null persons list is written as -1; an empty one as 0.
        if (byResponse.persons == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(byResponse.persons.size());
            for (Person person : byResponse.persons) {
                ChoiceResults$ResponseData$ByResponse$Person$$Parcelable.write(person, parcel, flags, identityMap);
            }
        }
        // total is the last value, read only after every Person entry has been consumed.
        parcel.writeInt(byResponse.total);
    }

    @Override
    public ByResponse getParcel() {
        return this.byResponse;
    }

    public static ByResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen earlier in this read resolves to the instance already built.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ByResponse) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        ArrayList<Person> list;
        // The bare ByResponse is registered under a reservation first, so the nested listValue and
        // Person reads can detect a loop back to it.
        int reservation = identityMap.reserve();
        ByResponse byResponse = new ByResponse();
        identityMap.put(reservation, byResponse);
        byResponse.listValue = ChoiceResults$ResponseData$ListValues$$Parcelable.read(parcel, identityMap);
        int size = parcel.readInt();
        // Any negative count restores a null persons list.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                list.add(ChoiceResults$ResponseData$ByResponse$Person$$Parcelable.read(parcel, identityMap));
            }
        }
        byResponse.persons = list;
        byResponse.total = parcel.readInt();
        // The parcel's key is bound only after total is read, when every field is set.
        identityMap.put(identity, byResponse);
        return byResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
