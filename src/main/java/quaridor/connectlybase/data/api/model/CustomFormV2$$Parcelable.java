package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.CustomFormConverter;

import android.os.Parcel;

import org.parceler.IdentityCollection;

/**
 * Parcels a CustomFormV2 as its GroupJoinFormDataResponse form (definitions and values), so
 * write and read stay in the same order. -1 marks a null form.
 */
public class CustomFormV2$$Parcelable {

    public static void write(CustomFormV2 form, Parcel parcel, int flags, IdentityCollection identityMap) {
        if (form == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        GroupJoinFormDataResponse$$Parcelable.write(CustomFormConverter.toFormDataResponse(form), parcel, flags, identityMap);
    }

    public static CustomFormV2 read(Parcel parcel, IdentityCollection identityMap) {
        if (parcel.readInt() == -1) {
            return null;
        }
        return CustomFormConverter.toCustomFormV2(GroupJoinFormDataResponse$$Parcelable.read(parcel, identityMap));
    }
}
