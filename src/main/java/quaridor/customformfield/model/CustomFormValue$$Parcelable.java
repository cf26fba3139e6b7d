/*
 * Lets a CustomFormValue travel through an Android Parcel: an identity key, formId, a count
 * followed by each CustomFieldValue, then uniqueId. write and read must keep this order in step.
 * One IdentityCollection is shared across a pass, including nested field-value calls. Because of
 * that, a value object that appears twice is written once and read back as one instance.
 */
package quaridor.customformfield.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomFormValue$$Parcelable implements Parcelable, ParcelWrapper<CustomFormValue> {
    private CustomFormValue formValue$$0;
    /**
     * createFromParcel begins with an empty IdentityCollection, so keys never carry over between
     * parcels.
     */
    public static final Parcelable.Creator<CustomFormValue$$Parcelable> CREATOR = new Parcelable.Creator<CustomFormValue$$Parcelable>() {
        @Override
        public CustomFormValue$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new CustomFormValue$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public CustomFormValue$$Parcelable[] newArray(int size) {
            return new CustomFormValue$$Parcelable[size];
        }
    };

    public CustomFormValue$$Parcelable(CustomFormValue formValue$$2) {
        this.formValue$$0 = formValue$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(formValue$$0, parcel$$1, flags, new IdentityCollection());
    }


    /**
     * If the object already has a key, only that int is written; otherwise put assigns a key,
     * which is written ahead of the fields.
     */
    public static void write(CustomFormValue customFormValue, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity = identityMap$$1.getKey(customFormValue);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
            return;
        }
        parcel$$1.writeInt(identityMap$$1.put(customFormValue));
        parcel$$1.writeString(customFormValue.formId);
        // A null formFields list becomes count -1, and read restores it as null rather than as an
        // empty list.
        if (customFormValue.formFields == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(customFormValue.formFields.size());
            for (CustomFieldValue field : customFormValue.formFields) {
                CustomFieldValue$$Parcelable.write(field, parcel$$1, flags, identityMap$$1);
            }
        }
        parcel$$1.writeString(customFormValue.uniqueId);
    }

    @Override
    public CustomFormValue getParcel() {
        return formValue$$0;
    }


    /**
     * The first int decides the path: a key seen before returns the stored object, a new key
     * builds one.
     */
    public static CustomFormValue read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int id = parcel$$3.readInt();
        if (identityMap$$2.containsKey(id)) {
            // A key still marked reserved means the object is only partly built, so
            // deserialization cannot hand it out and throws instead.
            if (identityMap$$2.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CustomFormValue) identityMap$$2.get(id);
        }
        // The object is registered before its field values are read, so any nested back-reference
        // finds this instance.
        int assignedId = identityMap$$2.reserve();
        CustomFormValue customFormValue = new CustomFormValue();
        identityMap$$2.put(assignedId, customFormValue);
        customFormValue.formId = parcel$$3.readString();
        int size = parcel$$3.readInt();
        // Size -1 gives null and skips the loop; size 2 reads exactly two CustomFieldValue
        // entries.
        List<CustomFieldValue> list = size < 0 ? null : new ArrayList<CustomFieldValue>(size);
        for (int count = 0; count < size; ++count) {
            list.add(CustomFieldValue$$Parcelable.read(parcel$$3, identityMap$$2));
        }
        customFormValue.formFields = list;
        customFormValue.uniqueId = parcel$$3.readString();
        // Also keyed under the id read from the parcel, matching what later references in the
        // stream contain.
        identityMap$$2.put(id, customFormValue);
        return customFormValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
