/*
 * Turns an AttachmentMessage.Contact into Parcel data and back, so the contact can be handed
 * between Android components. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and pass it to the static write or read. Other writers can also call these two methods with a
 * collection they share. write emits an identity int and, the first time it sees an instance, the
 * fields in a fixed order; read must consume them in exactly that order. Each of the three string
 * maps is sent as a count followed by key and value strings, with -1 standing for a null map.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AttachmentMessage$Contact$$Parcelable implements Parcelable, ParcelWrapper<AttachmentMessage.Contact> {
    /**
     * The wrapped contact, set once by the constructor and returned unchanged by getParcel.
     */
    private AttachmentMessage.Contact contact;

    public static final Parcelable.Creator<AttachmentMessage$Contact$$Parcelable> CREATOR = new Parcelable.Creator<AttachmentMessage$Contact$$Parcelable>() {
        @Override
        public AttachmentMessage$Contact$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each parcel means shared-instance tracking only spans
            // this one read.
            return new AttachmentMessage$Contact$$Parcelable(AttachmentMessage$Contact$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AttachmentMessage$Contact$$Parcelable[] newArray(int size) {
            return new AttachmentMessage$Contact$$Parcelable[size];
        }
    };

    public AttachmentMessage$Contact$$Parcelable(AttachmentMessage.Contact contact) {
        this.contact = contact;
    }

    @Override
    public int describeContents() {
        // Zero, because the contact holds only strings and maps and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.contact, parcel, flags, new IdentityCollection());
    }

    public static void write(AttachmentMessage.Contact contact, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Checks whether this instance was already written with the same collection; -1 means it
        // was not.
        int identity = identityMap.getKey(contact);
        if (identity != -1) {
            // For a repeat instance only its identity is written, and read returns the object it
            // already built for that identity, so shared references stay shared.
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns the identity that read will later use as its
            // key.
            parcel.writeInt(identityMap.put(contact));
            if (contact.emails == null) {
                // -1 marks a null map; an empty map writes 0 and reads back as an empty map, not
                // as null.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.emails.size());
                for (Map.Entry<String, String> entry : contact.emails.entrySet()) {
                    // Each entry's key and value are written as a pair, so HashMap iteration order
                    // does not matter to the reader.
                    parcel.writeString((String) entry.getKey());
                    parcel.writeString((String) entry.getValue());
                }
            }
            // The field order (emails, companyTitle, mobiles, companyName, name, dates, thumbPath)
            // must match read exactly, since a Parcel carries no field names.
            parcel.writeString(contact.companyTitle);
            if (contact.mobiles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.mobiles.size());
                for (Map.Entry<String, String> entry : contact.mobiles.entrySet()) {
                    parcel.writeString((String) entry.getKey());
                    parcel.writeString((String) entry.getValue());
                }
            }
            parcel.writeString(contact.companyName);
            parcel.writeString(contact.name);
            if (contact.dates == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.dates.size());
                for (Map.Entry<String, String> entry : contact.dates.entrySet()) {
                    parcel.writeString((String) entry.getKey());
                    parcel.writeString((String) entry.getValue());
                }
            }
            parcel.writeString(contact.thumbPath);
        }
    }

    @Override
    public AttachmentMessage.Contact getParcel() {
        return this.contact;
    }

    public static AttachmentMessage.Contact read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AttachmentMessage.Contact result;
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an instance that is still being filled in, so it
            // cannot be returned yet.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (AttachmentMessage.Contact) identityMap.get(identity);
        } else {
            // The new object is stored under a reservation before any field is read, then stored
            // again under the parcel's identity once complete.
            int reservation = identityMap.reserve();
            AttachmentMessage.Contact contact = new AttachmentMessage.Contact();
            identityMap.put(reservation, contact);
            HashMap<String, String> dates = null;
            int emailCount = parcel.readInt();
            HashMap<String, String> emails;
            // Any negative count, not just -1, yields a null map.
            if (emailCount < 0) {
                emails = null;
            } else {
                // MapsUtil sizes the map from the entry count just read, for example 3 for three
                // email entries.
                emails = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(emailCount));
                for (int i = 0; i < emailCount; i++) {
                    // The key is read first because write put each key before its value.
                    String key = parcel.readString();
                    emails.put(key, parcel.readString());
                }
            }
            contact.emails = emails;
            contact.companyTitle = parcel.readString();
            int mobileCount = parcel.readInt();
            HashMap<String, String> mobiles;
            if (mobileCount < 0) {
                mobiles = null;
            } else {
                mobiles = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(mobileCount));
                for (int i = 0; i < mobileCount; i++) {
                    String key = parcel.readString();
                    mobiles.put(key, parcel.readString());
                }
            }
            contact.mobiles = mobiles;
            contact.companyName = parcel.readString();
            contact.name = parcel.readString();
            int dateCount = parcel.readInt();
            // dates starts as null above, so a negative count leaves it null without an else
            // branch.
            if (dateCount >= 0) {
                dates = new HashMap<>(MapsUtil.initialHashMapCapacity(dateCount));
                for (int i = 0; i < dateCount; i++) {
                    String key = parcel.readString();
                    dates.put(key, parcel.readString());
                }
            }
            contact.dates = dates;
            contact.thumbPath = parcel.readString();
            // Registers the finished contact under the identity from the parcel, so later
            // references to that identity in the same read resolve to it.
            identityMap.put(identity, contact);
            result = contact;
        }
        return result;
    }
}
