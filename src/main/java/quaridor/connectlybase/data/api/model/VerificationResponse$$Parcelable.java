/*
 * Writes a VerificationResponse into a Parcel and rebuilds it, carrying mobileToken and then
 * appName as strings. Those fields are private with no setters, so both directions reach them
 * through InjectionUtil by field name, and renaming either field breaks this code at run time
 * rather than at compile time. An IdentityCollection shared through one pass writes a repeated
 * instance as its key only and resolves it to the same object on read.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VerificationResponse$$Parcelable
    implements Parcelable, ParcelWrapper<VerificationResponse>
{
    private VerificationResponse verificationResponse$$0;
    public static final Creator<VerificationResponse$$Parcelable> CREATOR = new Creator<VerificationResponse$$Parcelable>() {


        public VerificationResponse$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new VerificationResponse$$Parcelable(quaridor.connectlybase.data.api.model.VerificationResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VerificationResponse$$Parcelable[] newArray(int size) {
            return new VerificationResponse$$Parcelable[size] ;
        }

    }
    ;

    public VerificationResponse$$Parcelable(VerificationResponse verificationResponse$$0) {
        this.verificationResponse$$0 = verificationResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        quaridor.connectlybase.data.api.model.VerificationResponse$$Parcelable.write(verificationResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VerificationResponse verificationResponse1, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass; any other key is written
        // alone in place of the fields.
        int key = (identityMap .getKey(verificationResponse1));
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(verificationResponse1));
            // The order here, mobileToken then appName, must match the reads below.
            parcel .writeString(InjectionUtil .getField(String.class, VerificationResponse.class, verificationResponse1, "mobileToken"));
            parcel .writeString(InjectionUtil .getField(String.class, VerificationResponse.class, verificationResponse1, "appName"));
        }
    }

    public VerificationResponse getParcel() {
        return verificationResponse$$0;
    }

    public static VerificationResponse read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity means the object it names is still being built, so the reference
            // cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VerificationResponse) identityMap .get(identity));
        }
        // Registered in a reserved slot before its fields are set, then stored under the stream
        // identity once complete.
        int reservation = identityMap .reserve();
        VerificationResponse verificationResponse1 = new VerificationResponse();
        identityMap .put(reservation, verificationResponse1);
        InjectionUtil .setField(VerificationResponse.class, verificationResponse1, "mobileToken", parcel .readString());
        InjectionUtil .setField(VerificationResponse.class, verificationResponse1, "appName", parcel .readString());
        identityMap .put(identity, verificationResponse1);
        return verificationResponse1;
    }

}
