/*
 * Writes a Case into an Android Parcel and rebuilds it from one. Each element of its media list is
 * passed to Case$Media$$Parcelable with the same IdentityCollection. As a result, a Media object
 * repeated within the graph travels once and comes back as one shared instance. write and read
 * must visit fields in identical order, and the list is framed by a count written before its
 * elements. writeToParcel and CREATOR each begin a fresh collection, so sharing spans only one
 * parcel.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Case$$Parcelable
    implements Parcelable, ParcelWrapper<Case>
{

    private Case case$$0;

    public Case$$Parcelable(Case aCase) {
        case$$0 = aCase;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Case$$Parcelable.write(case$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Case aCase, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this case is not yet in the map; any other value is written alone as a
        // back-reference.
        int identity = identityMap.getKey(aCase);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // The new number precedes the fields; area through status then follow in the same
            // order read expects.
            parcel.writeInt(identityMap.put(aCase));
            parcel.writeString(aCase.area);
            parcel.writeString(aCase.subCategory);
            parcel.writeString(aCase.address);
            parcel.writeDouble(aCase.lng);
            parcel.writeString(aCase.caseTitle);
            // A null list is written as count -1 and an empty one as 0, so read restores each as
            // it was: null stays null and an empty list becomes an empty ArrayList. For two items
            // the parcel carries 2 followed by both media records.
            if (aCase.media == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(aCase.media.size());
                for (Case.Media media : aCase.media) {
                    // Passing identityMap on keeps numbering continuous across the case and its
                    // media.
                    Case$Media$$Parcelable.write(media, parcel, flags, identityMap);
                }
            }
            parcel.writeString(aCase.type);
            parcel.writeLong(aCase.createdOn);
            parcel.writeString(aCase.sequenceNo);
            parcel.writeString(aCase.zone);
            parcel.writeString(aCase.caseId);
            parcel.writeString(aCase.caseDescription);
            parcel.writeLong(aCase.lastUpdatedOn);
            parcel.writeString(aCase.category);
            parcel.writeDouble(aCase.lat);
            parcel.writeString(aCase.status);
        }
    }

    @Override
    public Case getParcel() {
        return case$$0;
    }

    public static Case read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Case) identityMap.get(identity);
            }
        } else {
            // The instance is reserved and stored before fields are read, because the media reads
            // below take further keys from the same map.
            int key = identityMap.reserve();
            Case aCase = new Case();
            identityMap.put(key, aCase);
            aCase.area = parcel.readString();
            aCase.subCategory = parcel.readString();
            aCase.address = parcel.readString();
            aCase.lng = parcel.readDouble();
            aCase.caseTitle = parcel.readString();
            int occurs = parcel.readInt();
            // Any negative count, not only -1, yields a null list.
            if (occurs < 0) {
                aCase.media = null;
            } else {
                ArrayList<Case.Media> mediaList = new ArrayList<Case.Media>(occurs);
                for (int i = 0; i < occurs; i++) {
                    // Each element may be a full record or a back-reference to a Media read
                    // earlier in this parcel.
                    mediaList.add(Case$Media$$Parcelable.read(parcel, identityMap));
                }
                aCase.media = mediaList;
            }
            aCase.type = parcel.readString();
            aCase.createdOn = parcel.readLong();
            aCase.sequenceNo = parcel.readString();
            aCase.zone = parcel.readString();
            aCase.caseId = parcel.readString();
            aCase.caseDescription = parcel.readString();
            aCase.lastUpdatedOn = parcel.readLong();
            aCase.category = parcel.readString();
            aCase.lat= parcel.readDouble();
            aCase.status = parcel.readString();
            // Stored again under the stream's identity, so a later back-reference to that number
            // returns this instance.
            identityMap.put(identity, aCase);
            return aCase;
        }
    }

    public static final Creator<Case$$Parcelable> CREATOR = new Creator<Case$$Parcelable>() {
            @Override
            public Case$$Parcelable createFromParcel(Parcel parcel) {
                return new Case$$Parcelable(Case$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public Case$$Parcelable[] newArray(int size) {
                return new Case$$Parcelable[size];
            }

    };
}
