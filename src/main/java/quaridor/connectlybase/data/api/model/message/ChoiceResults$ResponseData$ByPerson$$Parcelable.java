/*
 * Writes a ByPerson as its key, a counted list of selected ListValues, then nickName, name,
 * mobile, time and userId, and reads them back in that order. The selected values use the
 * ListValues wrapper with the shared IdentityCollection, so an option that also appears under a
 * ByResponse in the same graph is written once. The package-private fields selectedValues, name
 * and time are set directly because this class is in the same package.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByPerson;
import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ListValues;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ResponseData$ByPerson$$Parcelable implements Parcelable, ParcelWrapper<ByPerson> {
    private ByPerson byPerson;
    public static final Creator<ChoiceResults$ResponseData$ByPerson$$Parcelable> CREATOR = new Creator<ChoiceResults$ResponseData$ByPerson$$Parcelable>() {
        @Override
        public ChoiceResults$ResponseData$ByPerson$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection makes this read the root of its own identity space.
            return new ChoiceResults$ResponseData$ByPerson$$Parcelable(ChoiceResults$ResponseData$ByPerson$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ResponseData$ByPerson$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ResponseData$ByPerson$$Parcelable[size];
        }
    };

    public ChoiceResults$ResponseData$ByPerson$$Parcelable(ByPerson byPerson) {
        this.byPerson = byPerson;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ResponseData$ByPerson$$Parcelable.write(this.byPerson, parcel, flags, new IdentityCollection());
    }

    public static void write(ByPerson byPerson, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(byPerson);
        if (identity != -1) {
            parcel.writeInt(identity);
            // A person already written in this graph costs only its key.
            return;
        }
        parcel.writeInt(identityMap.put(byPerson));
        // Null selections are written as count -1; an empty list as 0.
        if (byPerson.selectedValues == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(byPerson.selectedValues.size());
            for (ListValues listValues : byPerson.selectedValues) {
                ChoiceResults$ResponseData$ListValues$$Parcelable.write(listValues, parcel, flags, identityMap);
            }
        }
        // The four strings and the long go out in a fixed order, and read takes them in the same
        // order; adding a field means changing both sides in step.
        parcel.writeString(byPerson.nickName);
        parcel.writeString(byPerson.name);
        parcel.writeString(byPerson.mobile);
        // time is a long, so it takes writeLong and readLong, not the int calls.
        parcel.writeLong(byPerson.time);
        parcel.writeString(byPerson.userId);
    }

    @Override
    public ByPerson getParcel() {
        return this.byPerson;
    }

    public static ByPerson read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated key returns the ByPerson already rebuilt in this read.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ByPerson) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        ArrayList<ListValues> list;
        // The reservation makes the half-built object known before its ListValues entries are
        // read, so a loop back to it is detected.
        int reservation = identityMap.reserve();
        ByPerson byPerson = new ByPerson();
        identityMap.put(reservation, byPerson);
        int size = parcel.readInt();
        // Any negative count means the list was null when written.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                list.add(ChoiceResults$ResponseData$ListValues$$Parcelable.read(parcel, identityMap));
            }
        }
        byPerson.selectedValues = list;
        byPerson.nickName = parcel.readString();
        byPerson.name = parcel.readString();
        byPerson.mobile = parcel.readString();
        byPerson.time = parcel.readLong();
        byPerson.userId = parcel.readString();
        // Only the finished object is stored under the parcel's key.
        identityMap.put(identity, byPerson);
        return byPerson;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
