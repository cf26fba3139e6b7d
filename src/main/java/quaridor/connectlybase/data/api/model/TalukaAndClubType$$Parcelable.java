/*
 * Moves a TalukaAndClubType through an Android Parcel as an identity key, the name, and then the
 * type list as a count followed by its strings. The static write and read share an
 * IdentityCollection, so an instance repeated in one pass is written as its key and read back as
 * the same object. writeToParcel and CREATOR start each pass with a fresh collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TalukaAndClubType$$Parcelable implements Parcelable, ParcelWrapper<TalukaAndClubType> {
    private TalukaAndClubType talukaAndClubType;
    public static final Creator<TalukaAndClubType$$Parcelable> CREATOR = new Creator<TalukaAndClubType$$Parcelable>() {
        public TalukaAndClubType$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new TalukaAndClubType$$Parcelable(TalukaAndClubType$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public TalukaAndClubType$$Parcelable[] newArray(int size) {
            return new TalukaAndClubType$$Parcelable[size];
        }
    };

    public TalukaAndClubType$$Parcelable(TalukaAndClubType talukaAndClubType$$2) {
        this.talukaAndClubType = talukaAndClubType$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.talukaAndClubType, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TalukaAndClubType talukaAndClubType$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int identityHash$$0 = identity$$0.getKey(talukaAndClubType$$1);
        if (identityHash$$0 != -1) {
            parcel$$1.writeInt(identityHash$$0);
        } else {
            parcel$$1.writeInt(identity$$0.put(talukaAndClubType$$1));
            parcel$$1.writeString(talukaAndClubType$$1.name);
            // The count doubles as a null marker. A null list writes -1 and nothing else;
            // ["a","b"] writes 2, "a", "b"; an empty list writes 0.
            List list$$0 = talukaAndClubType$$1.type;
            if (list$$0 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(list$$0.size());
                Iterator i$$0 = list$$0.iterator();

                while (i$$0.hasNext()) {
                    // Each element is cast to String, so a list holding another type throws
                    // ClassCastException here.
                    String item$$0 = (String) i$$0.next();
                    parcel$$1.writeString(item$$0);
                }

            }
        }
    }

    public TalukaAndClubType getParcel() {
        return this.talukaAndClubType;
    }

    /**
     * A known key returns the stored instance, or throws while it is still reserved. A new key
     * reserves a slot with a blank instance, reads the name and list in write's order, and stores
     * the instance under the parcel key.
     */
    public static TalukaAndClubType read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$3.readInt();
        if (identity$$1.containsKey(identity$$2)) {
            if (identity$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (TalukaAndClubType) identity$$1.get(identity$$2);
            }
        } else {
            int reservation$$0 = identity$$1.reserve();
            TalukaAndClubType talukaAndClubType$$4 = new TalukaAndClubType();
            identity$$1.put(reservation$$0, talukaAndClubType$$4);
            talukaAndClubType$$4.name = parcel$$3.readString();
            int count$$0 = parcel$$3.readInt();
            Object list$$0;
            // Any negative count reads back as null, and zero gives an empty ArrayList, so null
            // and empty lists come back as they went. Whatever List class was written, the result
            // is an ArrayList sized to the count.
            if (count$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList(count$$0);

                for (int i$$0 = 0; i$$0 < count$$0; ++i$$0) {
                    String item$$0 = parcel$$3.readString();
                    ((Collection) list$$0).add(item$$0);
                }
            }

            talukaAndClubType$$4.type = (List<String>) list$$0;
            identity$$1.put(identity$$2, talukaAndClubType$$4);
            return talukaAndClubType$$4;
        }
    }

    /**
     * Zero means nothing in the parcel needs special handling, such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
