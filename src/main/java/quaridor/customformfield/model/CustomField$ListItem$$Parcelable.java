/*
 * Moves a CustomField.ListItem through an Android Parcel using the same id scheme as the
 * CustomField wrapper: the id comes first, and a full record follows only the first time an
 * instance is seen. The record order is listValue, isDefault, the subList, listValueId, then
 * parentId. Children in subList are written and read by calling this class recursively with the
 * same IdentityCollection, so nesting of any depth fits into one stream.
 */
package quaridor.customformfield.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomField$ListItem$$Parcelable implements Parcelable, ParcelWrapper<CustomField.ListItem> {
    private CustomField.ListItem listItem;
    public static final Creator<CustomField$ListItem$$Parcelable> CREATOR = new Creator<CustomField$ListItem$$Parcelable>() {
        public CustomField$ListItem$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomField$ListItem$$Parcelable(CustomField$ListItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomField$ListItem$$Parcelable[] newArray(int size) {
            return new CustomField$ListItem$$Parcelable[size];
        }
    };

    public CustomField$ListItem$$Parcelable(CustomField.ListItem listItem) {
        this.listItem = listItem;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.listItem, parcel, flags, new IdentityCollection());
    }

    /**
     * The identityMap comes from the caller, usually the CustomField writer, so ids are shared
     * with the rest of the graph.
     */
    public static void write(CustomField.ListItem listItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance that was already written is stored only as its id
        int identity = identityMap.getKey(listItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(listItem));
            parcel.writeString(listItem.listValue);
            parcel.writeInt(listItem.isDefault ? 1 : 0);
            // -1 means a null subList and 0 means an empty one, the same encoding read uses to
            // rebuild it.
            if (listItem.subList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(listItem.subList.size());
                Iterator iterator = listItem.subList.iterator();

                while (iterator.hasNext()) {
                    CustomField.ListItem subItem = (CustomField.ListItem) iterator.next();
                    // Each child's whole record, including its own children, comes before this
                    // item's listValueId. For a parent with two leaf children, the parcel holds
                    // the parent id, value, flag, 2, then the first child record, then the second
                    // child record, and only then the parent's listValueId and parentId.
                    write(subItem, parcel, flags, identityMap);
                }
            }

            parcel.writeString(listItem.listValueId);
            parcel.writeString(listItem.parentId);
        }
    }

    public int describeContents() {
        return 0;
    }

    public CustomField.ListItem getParcel() {
        return this.listItem;
    }

    public static CustomField.ListItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (CustomField.ListItem) identityMap.get(identity);
            }
        } else {
            // Reserve an id while the instance is being read
            int reservation = identityMap.reserve();
            CustomField.ListItem listItem = new CustomField.ListItem();
            identityMap.put(reservation, listItem);
            listItem.listValue = parcel.readString();
            listItem.isDefault = parcel.readInt() == 1;
            int count = parcel.readInt();
            ArrayList list;
            // A negative count restores a null subList, not an empty one.
            if (count < 0) {
                list = null;
            } else {
                list = new ArrayList(count);

                for (int i = 0; i < count; ++i) {
                    // The recursive read consumes the child's complete record, which must happen
                    // before this item's listValueId is read, or the fields would shift.
                    CustomField.ListItem subItem = read(parcel, identityMap);
                    list.add(subItem);
                }
            }

            listItem.subList = list;
            listItem.listValueId = parcel.readString();
            listItem.parentId = parcel.readString();
            // Registering under the parcel's id lets later id-only references to this item resolve
            // to the same object.
            identityMap.put(identity, listItem);
            return listItem;
        }
    }
}
