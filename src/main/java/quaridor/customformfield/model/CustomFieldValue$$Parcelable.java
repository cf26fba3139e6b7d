/*
 * Moves a CustomFieldValue through an Android Parcel with Parceler's id scheme: each instance gets
 * an int id, and its record is written only the first time it is seen. The record order is
 * stringValue, the string list, customFieldId, booleanValue, numberValue, the String-to-Integer
 * map, uniqueId, customFieldType and customFieldDisplayValue. Lists and maps are written as a
 * count followed by their entries, with -1 standing for null. read must follow this order exactly,
 * since the parcel carries no field names.
 */
package quaridor.customformfield.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomFieldValue$$Parcelable implements Parcelable, ParcelWrapper<CustomFieldValue> {
    private CustomFieldValue customFieldValue;
    public static final Creator<CustomFieldValue$$Parcelable> CREATOR = new Creator<CustomFieldValue$$Parcelable>() {
        public CustomFieldValue$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomFieldValue$$Parcelable(CustomFieldValue$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomFieldValue$$Parcelable[] newArray(int size) {
            return new CustomFieldValue$$Parcelable[size];
        }
    };

    public CustomFieldValue$$Parcelable(CustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.customFieldValue, parcel, flags, new IdentityCollection());
    }

    public static void write(CustomFieldValue customFieldValue, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance that was already written is stored only as its id
        int identity = identityMap.getKey(customFieldValue);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(customFieldValue));
            parcel.writeString(customFieldValue.stringValue);
            // A count of -1 stands for a null list; otherwise the count is followed by that many
            // strings.
            if (customFieldValue.stringList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customFieldValue.stringList.size());
                Iterator iterator = customFieldValue.stringList.iterator();

                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    parcel.writeString(item);
                }
            }

            parcel.writeString(customFieldValue.customFieldId);
            parcel.writeInt(customFieldValue.booleanValue ? 1 : 0);
            parcel.writeSerializable(customFieldValue.numberValue);
            // Each entry is written as its key, then a marker, then the value only when the marker
            // is 1. For example, {"a": 5, "b": null} becomes 2, "a", 1, 5, "b", -1.
            if (customFieldValue.hashMap == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customFieldValue.hashMap.size());
                Set entries = customFieldValue.hashMap.entrySet();

                for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext(); ) {
                    Entry entry = (Entry) entryIterator.next();
                    parcel.writeString((String) entry.getKey());
                    if (entry.getValue() == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        // The value is unboxed here, which is safe because the null case was
                        // handled by the -1 marker above.
                        parcel.writeInt(((Integer) entry.getValue()).intValue());
                    }
                }
            }

            parcel.writeString(customFieldValue.uniqueId);
            parcel.writeInt(customFieldValue.customFieldType);
            // customFieldDisplayValue is written last, so read takes it last.
            parcel.writeString(customFieldValue.customFieldDisplayValue);
        }
    }

    public int describeContents() {
        return 0;
    }

    public CustomFieldValue getParcel() {
        return this.customFieldValue;
    }

    public static CustomFieldValue read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (CustomFieldValue) identityMap.get(identity);
            }
        } else {
            // Reserve an id while the instance is being read
            int reservation = identityMap.reserve();
            CustomFieldValue customFieldValue = new CustomFieldValue();
            // The instance is registered under the reserved slot before its fields are filled.
            identityMap.put(reservation, customFieldValue);
            customFieldValue.stringValue = parcel.readString();
            int stringCount = parcel.readInt();
            ArrayList list;
            if (stringCount < 0) {
                list = null;
            } else {
                list = new ArrayList(stringCount);

                for (int i = 0; i < stringCount; ++i) {
                    String item = parcel.readString();
                    list.add(item);
                }
            }

            customFieldValue.stringList = list;
            customFieldValue.customFieldId = parcel.readString();
            customFieldValue.booleanValue = parcel.readInt() == 1;
            // numberValue comes back as whatever Number subclass was serialized.
            customFieldValue.numberValue = (Number) parcel.readSerializable();
            int mapCount = parcel.readInt();
            HashMap hashMap;
            if (mapCount < 0) {
                hashMap = null;
            } else {
                // A negative count restores a null map. Otherwise the HashMap is sized from the
                // entry count using Parceler's helper.
                hashMap = new HashMap(MapsUtil.initialHashMapCapacity(mapCount));

                for (int i = 0; i < mapCount; ++i) {
                    // value is reset for each entry, so a null marker cannot carry over the
                    // previous entry's value.
                    Integer value = null;
                    String key = parcel.readString();
                    // A negative marker stands for a null value
                    if (parcel.readInt() >= 0) {
                        // The value int is read only when the marker is non-negative, matching
                        // write. A marker of 1 reads the following 5, while -1 leaves value null
                        // and reads nothing more.
                        value = Integer.valueOf(parcel.readInt());
                    }

                    hashMap.put(key, value);
                }
            }

            customFieldValue.hashMap = hashMap;
            customFieldValue.uniqueId = parcel.readString();
            customFieldValue.customFieldType = parcel.readInt();
            customFieldValue.customFieldDisplayValue = parcel.readString();
            // Registering under the parcel's id lets later id-only references return this same
            // object.
            identityMap.put(identity, customFieldValue);
            return customFieldValue;
        }
    }
}
