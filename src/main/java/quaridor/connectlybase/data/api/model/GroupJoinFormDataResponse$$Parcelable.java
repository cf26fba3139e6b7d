/*
 * Lets a GroupJoinFormDataResponse travel in a Parcel. After a key int, it writes the form and
 * then the value, each through its own CustomForm or CustomFormValue wrapper and all sharing one
 * IdentityCollection. read rebuilds them in the same order. Swapping the order in only one of the
 * two methods would make read parse the value's bytes as a form.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.customformfield.model.CustomForm$$Parcelable;
import quaridor.customformfield.model.CustomFormValue$$Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GroupJoinFormDataResponse$$Parcelable
    implements Parcelable, ParcelWrapper<GroupJoinFormDataResponse>
{

    /**
     * The wrapped response, returned unchanged by getParcel.
     */
    private GroupJoinFormDataResponse groupJoinFormDataResponse;
    public static final android.os.Parcelable.Creator<GroupJoinFormDataResponse$$Parcelable> CREATOR = new Creator<GroupJoinFormDataResponse$$Parcelable>() {


        @Override
            public GroupJoinFormDataResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Standalone reads use a fresh collection, so keys resolve only within this parcel.
            return new GroupJoinFormDataResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
            public GroupJoinFormDataResponse$$Parcelable[] newArray(int size) {
            return new GroupJoinFormDataResponse$$Parcelable[size];
        }

    }
    ;

    public GroupJoinFormDataResponse$$Parcelable(GroupJoinFormDataResponse response) {
        groupJoinFormDataResponse = response;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(groupJoinFormDataResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(GroupJoinFormDataResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i;
        i = identityCollection.getKey(response);
        // A response already written in this pass is written as its key alone, and read hands back
        // the earlier instance.
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            parcel.writeInt(identityCollection.put(response));
            // Passing the shared collection down means any object those wrappers track is written
            // in full only once across the form and the value.
            CustomForm$$Parcelable.write(response.form, parcel, flags, identityCollection);
            CustomFormValue$$Parcelable.write(response.value, parcel, flags, identityCollection);
        }
        return;
    }

    public GroupJoinFormDataResponse getParcel() {
        return groupJoinFormDataResponse;
    }

    public static GroupJoinFormDataResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int i;
        int j;
        GroupJoinFormDataResponse response;
        i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            // A reserved key means this response is still being built, so reading aborts instead
            // of returning a partly filled object.
            if (identityCollection.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (GroupJoinFormDataResponse) identityCollection.get(i);
            }
        } else {
            // The empty response is registered before form and value are read, so nested reads
            // with this collection can detect it as in progress.
            j = identityCollection.reserve();
            response = new GroupJoinFormDataResponse();
            identityCollection.put(j, response);
            response.form = CustomForm$$Parcelable.read(parcel, identityCollection);
            response.value = CustomFormValue$$Parcelable.read(parcel, identityCollection);
            // The finished response is also stored under the stream's key for later
            // back-references.
            identityCollection.put(i, response);
        }
        return response;
    }
}
