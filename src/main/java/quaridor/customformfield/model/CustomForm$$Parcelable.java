/*
 * Lets a CustomForm travel through an Android Parcel by writing and reading its fields in one
 * fixed order. The order is an identity key, lastUpdatedOn, formTitle, id, ownerId, a field count
 * followed by each CustomField, and then createdOn. write and read must follow it exactly. One
 * IdentityCollection is shared by a whole write or read pass, including the nested CustomField
 * calls. Because of that, a form met a second time is stored as just its key and read back as the
 * same instance.
 */
package quaridor.customformfield.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomForm$$Parcelable implements Parcelable, ParcelWrapper<CustomForm> {
    private CustomForm form$$0;
    /**
     * Each createFromParcel starts a fresh IdentityCollection, so identity keys only mean
     * something inside a single parcel.
     */
    public static final Parcelable.Creator<CustomForm$$Parcelable> CREATOR = new Parcelable.Creator<CustomForm$$Parcelable>() {
        @Override
        public CustomForm$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new CustomForm$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public CustomForm$$Parcelable[] newArray(int size) {
            return new CustomForm$$Parcelable[size];
        }
    };

    public CustomForm$$Parcelable(CustomForm form$$2) {
        this.form$$0 = form$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(form$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A form already in identityMap$$1 costs one int, its existing key. Otherwise the key returned
     * by put is written first and the fields follow in the order read expects.
     */
    public static void write(CustomForm customForm, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity = identityMap$$1.getKey(customForm);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
            return;
        }
        parcel$$1.writeInt(identityMap$$1.put(customForm));
        parcel$$1.writeSerializable(customForm.lastUpdatedOn);
        parcel$$1.writeString(customForm.formTitle);
        parcel$$1.writeString(customForm.id);
        parcel$$1.writeString(customForm.ownerId);
        // A null list is written as count -1, which read turns back into null; an empty list is
        // written as 0 and comes back as an empty list, so the two stay distinct.
        if (customForm.fields == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(customForm.fields.size());
            for (CustomField field : customForm.fields) {
                CustomField$$Parcelable.write(field, parcel$$1, flags, identityMap$$1);
            }
        }
        parcel$$1.writeSerializable(customForm.createdOn);
    }

    @Override
    public CustomForm getParcel() {
        return form$$0;
    }


    /**
     * Reads the leading key first: a known key returns the shared object, a new key builds and
     * fills a fresh CustomForm.
     */
    public static CustomForm read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int id = parcel$$3.readInt();
        if (identityMap$$2.containsKey(id)) {
            // A key that is still marked reserved belongs to an object whose construction has not
            // finished, so returning it is impossible and reading stops with an exception.
            if (identityMap$$2.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CustomForm) identityMap$$2.get(id);
        }
        // The new form is registered before its fields are read, so a nested field that points
        // back to this form resolves to this same object.
        int assignedId = identityMap$$2.reserve();
        CustomForm form = new CustomForm();
        identityMap$$2.put(assignedId, form);
        form.lastUpdatedOn = (Number) parcel$$3.readSerializable();
        form.formTitle = parcel$$3.readString();
        form.id = parcel$$3.readString();
        form.ownerId = parcel$$3.readString();
        int size = parcel$$3.readInt();
        // For size -1 the list is null and the loop body never runs; for size 3 an ArrayList of
        // capacity 3 gets three CustomField reads.
        List<CustomField> list = size < 0 ? null : new ArrayList<CustomField>(size);
        for (int count = 0; count < size; ++count) {
            list.add(CustomField$$Parcelable.read(parcel$$3, identityMap$$2));
        }
        form.fields = list;
        form.createdOn = (Number) parcel$$3.readSerializable();
        // The form is also stored under the key taken from the parcel, which is the key any later
        // back-reference in the stream will carry.
        identityMap$$2.put(id, form);
        return form;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
