/*
 * Lets a GroupInvite.Data travel in a Parcel, either on its own through CREATOR or nested inside
 * GroupInvite's wrapper, which passes in its IdentityCollection. After a key int, it writes four
 * fields: inviteeName, inviteeId, groupId and isGroup. read must consume them in exactly that
 * order.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GroupInvite$Data$$Parcelable
    implements Parcelable, ParcelWrapper<GroupInvite.Data>
{

    /**
     * The wrapped data block, returned unchanged by getParcel.
     */
    private GroupInvite.Data data;
    public static final android.os.Parcelable.Creator<GroupInvite$Data$$Parcelable> CREATOR = new Creator<GroupInvite$Data$$Parcelable>() {


        @Override
            public GroupInvite$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new GroupInvite$Data$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
            public GroupInvite$Data$$Parcelable[] newArray(int size) {
            return new GroupInvite$Data$$Parcelable[size];
        }

    }
    ;

    public GroupInvite$Data$$Parcelable(GroupInvite.Data inviteData) {
        data = inviteData;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection here means a standalone parcel never shares keys with any other
        // parcel.
        write(data, parcel, flags, new IdentityCollection());
    }

    public static void write(GroupInvite.Data inviteData, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i;
        i = identityCollection.getKey(inviteData);
        // When the same Data object is attached to more than one invite in one parcel, every
        // occurrence after the first writes only this key.
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            parcel.writeInt(identityCollection.put(inviteData));
            parcel.writeString(inviteData.inviteeName);
            parcel.writeString(inviteData.inviteeId);
            parcel.writeString(inviteData.groupId);
            // isGroup is written as 1 or 0, and read maps only 1 back to true.
            parcel.writeInt(inviteData.isGroup ? 1 : 0);
        }
        return;
    }

    public GroupInvite.Data getParcel() {
        return data;
    }

    public static GroupInvite.Data read(Parcel parcel, IdentityCollection identityCollection) {
        int i;
        int j;
        GroupInvite.Data inviteData;
        i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            // A reserved key means the object under it has not finished reading, so
            // deserialization stops with this exception instead of returning a half-built object.
            if (identityCollection.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (GroupInvite.Data) identityCollection.get(i);
            }
        } else {
            // Reserving a slot and filling it with the empty instance marks it as in progress
            // while its fields are read.
            j = identityCollection.reserve();
            inviteData = new GroupInvite.Data();
            identityCollection.put(j, inviteData);
            inviteData.inviteeName = parcel.readString();
            inviteData.inviteeId = parcel.readString();
            inviteData.groupId = parcel.readString();
            inviteData.isGroup = 1 == parcel.readInt();
            // Registering under the stream's key lets later back-references in the same parcel
            // resolve to this instance.
            identityCollection.put(i, inviteData);
        }
        return inviteData;
    }
}
