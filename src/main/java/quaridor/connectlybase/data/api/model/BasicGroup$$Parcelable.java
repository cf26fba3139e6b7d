/*
 * Writes a BasicGroup into an Android Parcel and rebuilds it from one through the Parcelable
 * interface. CREATOR and writeToParcel each start a fresh IdentityCollection and pass it to the
 * static write and read methods. Nested Subscriber objects share that collection through
 * Subscriber$$Parcelable, so an instance met twice is written once and is afterwards referred to
 * by its identity number. write and read must visit the fields in exactly the same order with the
 * same encodings: a null collection becomes a count of -1, a boolean becomes 0 or 1, and each
 * nullable map key or value carries a -1 or 1 marker.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasicGroup$$Parcelable
    implements Parcelable, ParcelWrapper<BasicGroup>
{

    /**
     * Android calls createFromParcel when unparcelling; because each call makes a new
     * IdentityCollection, back-references resolve only within that one parcel.
     */
    public static final Parcelable.Creator<BasicGroup$$Parcelable> CREATOR = new Parcelable.Creator<BasicGroup$$Parcelable>() {


        public BasicGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new BasicGroup$$Parcelable(BasicGroup$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BasicGroup$$Parcelable[] newArray(int size) {
            return new BasicGroup$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped group: writeToParcel serialises it and getParcel returns it after unparcelling.
     */
    private BasicGroup basicGroup;

    public BasicGroup$$Parcelable(BasicGroup basicGroup) {
        this .basicGroup = basicGroup;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(basicGroup, parcel, flags, new IdentityCollection());
    }

    public static void write(BasicGroup basicGroup, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a group not yet written in this pass. Any other value means the
        // group was already written, so only its identity number goes out, and the reader resolves
        // that number to the instance it built earlier.
        int identity = identityMap.getKey(basicGroup);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // On first sighting the group is registered and its new identity is written, then
            // every field follows in the fixed order that read expects.
            identity = identityMap.put(basicGroup);
            parcel .writeInt(identity);
            // A null list is written as count -1 so that read restores null rather than an empty
            // list. Each subscriber goes through Subscriber$$Parcelable with the same identityMap.
            if (basicGroup.subscribers == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(basicGroup.subscribers.size());
                Iterator<quaridor.connectlybase.data.api.model.Subscriber> subscriberIterator = basicGroup.subscribers.iterator();
                while (subscriberIterator .hasNext()) {
                    quaridor.connectlybase.data.api.model.Subscriber subscriber = subscriberIterator .next();
                    Subscriber$$Parcelable.write(subscriber, parcel, flags, identityMap);
                }
            }
            parcel .writeInt(basicGroup.memberCount);
            // Booleans are written as 0 or 1, and read treats only 1 as true.
            parcel .writeInt((((basicGroup.isDefaultImage == false) ? 0 : 1 )));
            parcel .writeInt((((basicGroup.hasJoinForm == false) ? 0 : 1 )));
            parcel .writeString(basicGroup.themeId);
            parcel .writeInt(basicGroup.type);
            parcel .writeInt((((basicGroup.isRequestSend == false) ? 0 : 1 )));
            parcel .writeString(basicGroup.parentId);
            parcel .writeLong(basicGroup.messageExpiryPeriod);
            parcel .writeString(basicGroup.createdBy);
            // officerData and each CustomMessagePermission go through Java serialization, so those
            // classes must stay Serializable.
            parcel .writeSerializable(basicGroup.officerData);
            if (basicGroup.permissions == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(basicGroup.permissions.size());
                Iterator<Map.Entry<Integer, Integer>> iterator = basicGroup.permissions.entrySet().iterator();
                while (iterator.hasNext()) {
                    // Each entry is written as marker, key, marker, value, where a null side is a
                    // lone -1. For example, the one-entry map {11 → 2} becomes count 1 followed by
                    // 1, 11, 1, 2.
                    Map.Entry<Integer, Integer> intermediate = ((Map.Entry) iterator.next());
                    if (intermediate.getKey() == null) {
                        parcel .writeInt(-1);
                    } else {
                        parcel .writeInt(1);
                        parcel .writeInt(((Integer) intermediate.getKey()));
                    }
                    if (intermediate.getValue() == null) {
                        parcel .writeInt(-1);
                    } else {
                        parcel .writeInt(1);
                        parcel .writeInt(((Integer) intermediate.getValue()));
                    }
                }
            }
            parcel .writeString(basicGroup.imageUrl);
            parcel .writeString(basicGroup.name);
            if (basicGroup.customMessage == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(basicGroup.customMessage.size());
                Iterator<quaridor.connectlybase.data.api.model.CustomMessagePermission> messageIterator = basicGroup.customMessage.iterator();
                while (messageIterator .hasNext()) {
                    quaridor.connectlybase.data.api.model.CustomMessagePermission customMessagePermission = messageIterator .next();
                    parcel .writeSerializable(customMessagePermission);
                }
            }
            parcel .writeString(basicGroup.id);
            parcel .writeInt(basicGroup.category);
            parcel .writeInt((((basicGroup.isFavourite == false) ? 0 : 1 )));
        }
    }

    public BasicGroup getParcel() {
        return basicGroup;
    }

    /**
     * Mirrors write field by field, and the first int read is the identity. A known identity
     * returns the instance already built, unless the collection marks it reserved; then the read
     * throws, because the object would be needed before it was finished.
     */
    public static BasicGroup read(Parcel parcel, IdentityCollection identityMap) {
        int n;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BasicGroup) identityMap.get(identity));
        }
        // The empty group is registered under a reservation before any nested read, so the
        // subscriber reads that follow find it in the collection. At the end it is stored under
        // the identity from the parcel, so later back-references return this same object.
        int reservation = identityMap.reserve();
        BasicGroup basicGroup = new BasicGroup();
        identityMap.put(reservation, basicGroup);
        n = parcel.readInt();
        ArrayList<Subscriber> subscribers;
        // A negative count restores null, matching the -1 that write emits for a null list.
        if (n < 0) {
            subscribers = null;
        } else {
            subscribers = new ArrayList<Subscriber>(n);
            for (int i = 0; i < n; i++) {
                subscribers .add((Subscriber$$Parcelable.read(parcel, identityMap)));
            }
        }
        basicGroup.subscribers = subscribers;
        basicGroup.memberCount = parcel.readInt();
        basicGroup.isDefaultImage = (parcel.readInt() == 1);
        basicGroup.hasJoinForm = (parcel.readInt() == 1);
        basicGroup.themeId = parcel.readString();
        basicGroup.type = parcel.readInt();
        basicGroup.isRequestSend = (parcel.readInt() == 1);
        basicGroup.parentId = parcel.readString();
        basicGroup.messageExpiryPeriod = parcel.readLong();
        basicGroup.createdBy = parcel.readString();
        basicGroup.officerData = ((OfficerData) parcel.readSerializable());
        n = parcel.readInt();
        HashMap<Integer, Integer> permissions;
        if (n < 0) {
            permissions = null;
        } else {
            // MapsUtil sizes the HashMap from the entry count up front.
            permissions = new HashMap<Integer, Integer>(MapsUtil.initialHashMapCapacity(n));
            for (int i = 0; i < n; i++) {
                Integer key;
                // The marker int is consumed first, and only a non-negative marker is followed by
                // the actual key; the value is read the same way.
                if (parcel.readInt() < 0) {
                    key = null;
                } else {
                    key = parcel.readInt();
                }
                Integer value;
                if (parcel.readInt() < 0) {
                    value = null;
                } else {
                    value = parcel.readInt();
                }
                permissions .put(key, value);
            }
        }
        basicGroup.permissions = permissions;
        basicGroup.imageUrl = parcel.readString();
        basicGroup.name = parcel.readString();
        n = parcel.readInt();
        // The list is null again when the count is negative; otherwise n serialized
        // CustomMessagePermission objects follow.
        ArrayList<CustomMessagePermission> legacyList;
        if (n < 0) {
            legacyList = null;
        } else {
            legacyList = new ArrayList<CustomMessagePermission>(n);
            for (int i = 0; i < n; i++) {
                CustomMessagePermission message = ((CustomMessagePermission) parcel.readSerializable());
                legacyList .add(message);
            }
        }
        basicGroup.customMessage = legacyList;
        basicGroup.id = parcel.readString();
        basicGroup.category = parcel.readInt();
        basicGroup.isFavourite = (parcel.readInt() == 1);
        identityMap.put(identity, basicGroup);
        return basicGroup;
    }

}
