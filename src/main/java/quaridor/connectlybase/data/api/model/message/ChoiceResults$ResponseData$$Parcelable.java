/*
 * Writes a ResponseData as its key, a counted list of ByPerson entries, total, selectionType and a
 * counted list of ByResponse entries, and reads them back in exactly that order. The two lists are
 * written through their own wrappers with the same IdentityCollection. A ListValues referenced
 * both from a person's selections and from a response is therefore written once and rebuilt as one
 * shared instance. A null list is written as count -1, and an empty list as count 0.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData;
import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByPerson;
import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByResponse;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ResponseData$$Parcelable implements Parcelable, ParcelWrapper<ResponseData> {
    private ResponseData responseData;
    public static final Creator<ChoiceResults$ResponseData$$Parcelable> CREATOR = new Creator<ChoiceResults$ResponseData$$Parcelable>() {
        @Override
        public ChoiceResults$ResponseData$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection for each top-level read keeps keys from one parcel apart from
            // another's.
            return new ChoiceResults$ResponseData$$Parcelable(ChoiceResults$ResponseData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ResponseData$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ResponseData$$Parcelable[size];
        }
    };

    public ChoiceResults$ResponseData$$Parcelable(ResponseData responseData) {
        this.responseData = responseData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ResponseData$$Parcelable.write(this.responseData, parcel, flags, new IdentityCollection());
    }

    public static void write(ResponseData responseData, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(responseData);
        if (identity != -1) {
            parcel.writeInt(identity);
            // Returning here writes nothing but the key, matching read's early return for a known
            // key.
            return;
        }
        // The new key goes ahead of the body so read can bind the rebuilt object to the same
        // number.
        parcel.writeInt(identityMap.put(responseData));
        if (responseData.byPerson == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(responseData.byPerson.size());
            for (ByPerson byPerson : responseData.byPerson) {
                ChoiceResults$ResponseData$ByPerson$$Parcelable.write(byPerson, parcel, flags, identityMap);
            }
        }
        // The two ints come between the lists, so read must finish every ByPerson entry before
        // reading total.
        parcel.writeInt(responseData.total);
        parcel.writeInt(responseData.selectionType);
        if (responseData.byResponse == null) {
            parcel.writeInt(-1);
            // A null byResponse list ends the body at the -1 marker, with nothing written after
            // it.
            return;
        }
        parcel.writeInt(responseData.byResponse.size());
        for (ByResponse byResponse : responseData.byResponse) {
            ChoiceResults$ResponseData$ByResponse$$Parcelable.write(byResponse, parcel, flags, identityMap);
        }
    }

    @Override
    public ResponseData getParcel() {
        return this.responseData;
    }

    public static ResponseData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already resolved in this read is a back-reference to that instance.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (ResponseData) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        ArrayList<ByPerson> personList;
        // The ResponseData is registered under a reserved key before its lists are read, so a
        // nested entry pointing back to it triggers the loop check instead of recursing.
        int reservation = identityMap.reserve();
        ResponseData responseData = new ResponseData();
        identityMap.put(reservation, responseData);
        int personCount = parcel.readInt();
        ArrayList<ByResponse> responseList = null;
        // Any negative count restores a null list; a count of 0 gives an empty list.
        if (personCount < 0) {
            personList = null;
        } else {
            personList = new ArrayList<>(personCount);
            for (int index = 0; index < personCount; index++) {
                personList.add(ChoiceResults$ResponseData$ByPerson$$Parcelable.read(parcel, identityMap));
            }
        }
        responseData.byPerson = personList;
        responseData.total = parcel.readInt();
        responseData.selectionType = parcel.readInt();
        // This count is the last value of the body; a negative count leaves responseList at its
        // initial null.
        int responseCount = parcel.readInt();
        if (responseCount >= 0) {
            responseList = new ArrayList<>(responseCount);
            for (int index = 0; index < responseCount; index++) {
                responseList.add(ChoiceResults$ResponseData$ByResponse$$Parcelable.read(parcel, identityMap));
            }
        }
        responseData.byResponse = responseList;
        // Binding the parcel's key last means the object is only visible as finished after all
        // fields are set.
        identityMap.put(identity, responseData);
        return responseData;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
