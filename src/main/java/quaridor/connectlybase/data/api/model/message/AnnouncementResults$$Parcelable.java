/*
 * Flattens an announcement results object, with its list of responses, into an Android Parcel and
 * rebuilds it for the Parceler library. The top-level write and the CREATOR each start one
 * IdentityCollection and pass it down to AnnouncementResults$Response$$Parcelable for every
 * element, so object identity is tracked across the whole list. Reads must consume values in the
 * order the writes produced them: identity key, list size, then each response.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnnouncementResults$$Parcelable
    implements Parcelable, ParcelWrapper<AnnouncementResults> {

    private AnnouncementResults announcementResults;

    public AnnouncementResults$$Parcelable(AnnouncementResults announcementResults$$2) {
        this.announcementResults = announcementResults$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(announcementResults, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AnnouncementResults announcementResults$$0, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$2 = identityMap$$1.getKey(announcementResults$$0);
        // A results object already written is emitted only as its key, so a second reference in
        // the same parcel costs one int.
        if (identity$$2 != -1) {
            parcel$$1.writeInt(identity$$2);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(announcementResults$$0));
            if (announcementResults$$0.responseData == null) {
                // -1 marks a null list
                parcel$$1.writeInt(-1);
            } else {
                // The size comes before the elements so read knows how many responses to pull. An
                // empty list writes 0 and reads back as an empty list, not as null.
                parcel$$1.writeInt(announcementResults$$0.responseData.size());
                for (AnnouncementResults.Response response$$1 : announcementResults$$0.responseData) {
                    // Passing the same map lets a response that appears twice be written in full
                    // once and then as its key. For example, a list [r, r] writes r's key and
                    // fields, then only r's key, and read puts one shared instance in both slots.
                    AnnouncementResults$Response$$Parcelable.write(response$$1, parcel$$1, flags, identityMap$$1);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AnnouncementResults getParcel() {
        return announcementResults;
    }

    public static final Parcelable.Creator<AnnouncementResults$$Parcelable> CREATOR
            = new Parcelable.Creator<AnnouncementResults$$Parcelable>() {
        @Override
        public AnnouncementResults$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AnnouncementResults$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public AnnouncementResults$$Parcelable[] newArray(int size) {
            return new AnnouncementResults$$Parcelable[size];
        }
    };

    public static AnnouncementResults read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$3 = parcel$$4.readInt();
        if (identityMap$$2.containsKey(identity$$3)) {
            if (identityMap$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AnnouncementResults) identityMap$$2.get(identity$$3));
        }
        // The reserved slot marks this object as under construction, so a nested read that reaches
        // the same key throws instead of looping.
        int id$$1 = identityMap$$2.reserve();
        AnnouncementResults announcementResults$$1 = new AnnouncementResults();
        identityMap$$2.put(id$$1, announcementResults$$1);
        int size$$1 = parcel$$4.readInt();
        ArrayList<AnnouncementResults.Response> response$$1;
        if (size$$1 < 0) {
            response$$1 = null;
        } else {
            response$$1 = new ArrayList<AnnouncementResults.Response>(size$$1);
            for (int i$$1 = 0; i$$1 < size$$1; i$$1++) {
                response$$1.add(AnnouncementResults$Response$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        announcementResults$$1.responseData = response$$1;
        identityMap$$2.put(identity$$3, announcementResults$$1);
        return announcementResults$$1;
    }

}
