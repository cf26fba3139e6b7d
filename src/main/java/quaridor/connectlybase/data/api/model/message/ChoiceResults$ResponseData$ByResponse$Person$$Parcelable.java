/*
 * Writes a Person as its key followed by nickName, name, mobile, time and userId, and reads them
 * back in the same order. There are no nested objects, yet it still takes part in the shared
 * IdentityCollection. The same Person reached twice within one ByResponse graph is therefore
 * written once and restored as one instance. The wrapper's CREATOR and writeToParcel start a fresh
 * collection only for a Person parceled on its own.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import quaridor.connectlybase.data.api.model.message.ChoiceResults.ResponseData.ByResponse.Person;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceResults$ResponseData$ByResponse$Person$$Parcelable implements Parcelable, ParcelWrapper<Person> {
    private Person person;
    public static final Creator<ChoiceResults$ResponseData$ByResponse$Person$$Parcelable> CREATOR = new Creator<ChoiceResults$ResponseData$ByResponse$Person$$Parcelable>() {
        @Override
        public ChoiceResults$ResponseData$ByResponse$Person$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection per top-level read keeps keys from spilling into other parcels.
            return new ChoiceResults$ResponseData$ByResponse$Person$$Parcelable(ChoiceResults$ResponseData$ByResponse$Person$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChoiceResults$ResponseData$ByResponse$Person$$Parcelable[] newArray(int size) {
            return new ChoiceResults$ResponseData$ByResponse$Person$$Parcelable[size];
        }
    };

    public ChoiceResults$ResponseData$ByResponse$Person$$Parcelable(Person person) {
        this.person = person;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChoiceResults$ResponseData$ByResponse$Person$$Parcelable.write(this.person, parcel, flags, new IdentityCollection());
    }

    public static void write(Person person, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(person);
        if (identity != -1) {
            parcel.writeInt(identity);
            // A person already written in this graph is replaced by its key alone.
            return;
        }
        // The new key goes ahead of the fields so read can bind the rebuilt object to it.
        parcel.writeInt(identityMap.put(person));
        // This field order is the format: read takes nickName, name, mobile, time and userId in
        // exactly this sequence.
        parcel.writeString(person.nickName);
        parcel.writeString(person.name);
        parcel.writeString(person.mobile);
        // time uses writeLong, so read must use readLong at the same position.
        parcel.writeLong(person.time);
        parcel.writeString(person.userId);
    }

    @Override
    public Person getParcel() {
        return this.person;
    }

    public static Person read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated key returns the Person already rebuilt in this read.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (Person) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // Even with no nested reads, the reserve-then-bind steps keep Person in line with the
        // other readers that share the collection.
        int reservation = identityMap.reserve();
        Person person = new Person();
        identityMap.put(reservation, person);
        person.nickName = parcel.readString();
        person.name = parcel.readString();
        person.mobile = parcel.readString();
        person.time = parcel.readLong();
        person.userId = parcel.readString();
        // The parcel's key is bound last, once every field has been set.
        identityMap.put(identity, person);
        return person;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
