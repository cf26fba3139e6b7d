/*
 * Parcels a BasicUser as its identity number followed by seven strings and a favourite flag, and
 * rebuilds it by reading in the same order. Through the shared IdentityCollection, a user already
 * written in the same pass goes out as its identity number only. Reading that number returns the
 * instance built earlier. The invalidated field is not carried, so it comes back false.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BasicUser$$Parcelable
    implements Parcelable, ParcelWrapper<BasicUser>
{

    public static final Parcelable.Creator<BasicUser$$Parcelable> CREATOR = new Parcelable.Creator<BasicUser$$Parcelable>() {


        public BasicUser$$Parcelable createFromParcel(Parcel parcel) {
            return new BasicUser$$Parcelable(BasicUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BasicUser$$Parcelable[] newArray(int size) {
            return new BasicUser$$Parcelable[size] ;
        }

    }
    ;
    private BasicUser basicUser;

    public BasicUser$$Parcelable(BasicUser basicUser) {
        this .basicUser = basicUser;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(basicUser, parcel, flags, new IdentityCollection());
    }

    /**
     * The order must match read: firstName, lastName, nickName, imageUrl, profileStatus, mobile,
     * id, then isFavourite as 0 or 1.
     */
    public static void write(BasicUser basicUser, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(basicUser);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(basicUser);
            parcel .writeInt(identity);
            parcel .writeString(basicUser.firstName);
            parcel .writeString(basicUser.lastName);
            parcel .writeString(basicUser.nickName);
            parcel .writeString(basicUser.imageUrl);
            parcel .writeString(basicUser.profileStatus);
            parcel .writeString(basicUser.mobile);
            parcel .writeString(basicUser.id);
            parcel .writeInt((((basicUser.isFavourite == false) ? 0 : 1 )));
        }
    }

    public BasicUser getParcel() {
        return basicUser;
    }

    /**
     * Throws if the identity is still reserved, meaning the user is referenced while being built;
     * otherwise a known identity returns the existing object.
     */
    public static BasicUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BasicUser) identityMap.get(identity));
        }
        // The new user is registered under a reservation before its fields are read, and under the
        // parcel's identity once complete.
        int reservation = identityMap.reserve();
        BasicUser basicUser = new BasicUser();
        identityMap.put(reservation, basicUser);
        basicUser.firstName = parcel.readString();
        basicUser.lastName = parcel.readString();
        basicUser.nickName = parcel.readString();
        basicUser.imageUrl = parcel.readString();
        basicUser.profileStatus = parcel.readString();
        basicUser.mobile = parcel.readString();
        basicUser.id = parcel.readString();
        basicUser.isFavourite = (parcel.readInt() == 1);
        identityMap.put(identity, basicUser);
        return basicUser;
    }

}
