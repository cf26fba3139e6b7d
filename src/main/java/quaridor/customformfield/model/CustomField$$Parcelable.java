/*
 * Moves a CustomField into and out of an Android Parcel by writing its fields in one fixed order
 * and reading them back in the same order. write and read share an IdentityCollection that gives
 * each instance an int id. The first time an instance is written, its id is followed by its full
 * record. Later occurrences write only the id, and read returns the instance it already built for
 * that id. The ListItem entries are handed to CustomField$ListItem$$Parcelable with the same
 * collection, so ids stay consistent across the whole object graph.
 */
package quaridor.customformfield.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomField$$Parcelable implements Parcelable, ParcelWrapper<CustomField> {
    private CustomField customField;
    /**
     * Each unparcel starts with a new IdentityCollection, so ids only refer to objects inside the
     * same parcel.
     */
    public static final Creator<CustomField$$Parcelable> CREATOR = new Creator<CustomField$$Parcelable>() {
        public CustomField$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomField$$Parcelable(CustomField$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomField$$Parcelable[] newArray(int size) {
            return new CustomField$$Parcelable[size];
        }
    };

    public CustomField$$Parcelable(CustomField customField) {
        this.customField = customField;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A top-level write also starts with an empty collection, matching what CREATOR does on
        // the reading side.
        write(this.customField, parcel, flags, new IdentityCollection());
    }

    public static void write(CustomField customField, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance that was already written is stored only as its id
        int identity = identityMap.getKey(customField);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new id, which goes into the parcel before any field, so read can see
            // it first and decide whether a record follows.
            parcel.writeInt(identityMap.put(customField));
            // Booleans travel as 1 or 0, and read treats only 1 as true. Any field added here must
            // be read back at the same position in read.
            parcel.writeInt(customField.isRequired ? 1 : 0);
            parcel.writeInt(customField.isUpdatable ? 1 : 0);
            parcel.writeString(customField.customFieldId);
            parcel.writeInt(customField.isVisible ? 1 : 0);
            parcel.writeString(customField.ownerId);
            parcel.writeString(customField.customFieldName);
            // The Number timestamps go through writeSerializable and are cast back to Number on
            // read.
            parcel.writeSerializable(customField.createdOn);
            parcel.writeInt(customField.maxCount);
            parcel.writeInt(customField.sequence);
            parcel.writeInt(customField.isTitle ? 1 : 0);
            parcel.writeInt(customField.isEditable ? 1 : 0);
            parcel.writeSerializable(customField.lastUpdatedOn);
            parcel.writeInt(customField.minCount);
            parcel.writeInt(customField.customFieldType);
            // -1 marks a null list and keeps it distinct from an empty one. A null list writes -1,
            // an empty list writes 0, and a list of two writes 2 followed by two item records.
            if (customField.customFieldList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customField.customFieldList.size());
                Iterator iterator = customField.customFieldList.iterator();

                while (iterator.hasNext()) {
                    CustomField.ListItem listItem = (CustomField.ListItem) iterator.next();
                    // Passing the shared identityMap means an item that appears twice is written
                    // in full only once.
                    CustomField$ListItem$$Parcelable.write(listItem, parcel, flags, identityMap);
                }
            }

        }
    }

    public int describeContents() {
        return 0;
    }

    public CustomField getParcel() {
        return this.customField;
    }

    public static CustomField read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known, finished id returns the same instance as before, so references that were shared
        // when written are still shared after reading.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (CustomField) identityMap.get(identity);
            }
        } else {
            // Reserve an id while the instance is being read
            int reservation = identityMap.reserve();
            // The new instance is registered under the reserved slot before its fields and nested
            // items are read.
            CustomField customField = new CustomField();
            identityMap.put(reservation, customField);
            customField.isRequired = parcel.readInt() == 1;
            customField.isUpdatable = parcel.readInt() == 1;
            customField.customFieldId = parcel.readString();
            customField.isVisible = parcel.readInt() == 1;
            customField.ownerId = parcel.readString();
            customField.customFieldName = parcel.readString();
            customField.createdOn = (Number) parcel.readSerializable();
            customField.maxCount = parcel.readInt();
            customField.sequence = parcel.readInt();
            customField.isTitle = parcel.readInt() == 1;
            customField.isEditable = parcel.readInt() == 1;
            customField.lastUpdatedOn = (Number) parcel.readSerializable();
            customField.minCount = parcel.readInt();
            customField.customFieldType = parcel.readInt();
            // A count of -1 gives null, 0 gives an empty list, and n reads n item records in
            // order.
            int count = parcel.readInt();
            ArrayList list;
            if (count < 0) {
                list = null;
            } else {
                list = new ArrayList(count);

                for (int i = 0; i < count; ++i) {
                    CustomField.ListItem listItem = CustomField$ListItem$$Parcelable.read(parcel, identityMap);
                    list.add(listItem);
                }
            }

            customField.customFieldList = list;
            // The instance is registered under the id read from the parcel, so a later record that
            // holds only that id resolves to this object.
            identityMap.put(identity, customField);
            return customField;
        }
    }
}
