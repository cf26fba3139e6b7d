/*
 * Lets a GroupInvite travel inside an Android Parcel by writing it out field by field and
 * rebuilding it in the same order. The CREATOR and writeToParcel each start a fresh
 * IdentityCollection and pass it to the static write and read. Those methods share the collection
 * with the nested Data wrapper, so an object reached twice is written once and read back as one
 * instance. write and read must list the same fields, with the same types, in the same order, or
 * every later read is shifted.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GroupInvite$$Parcelable
    implements Parcelable, ParcelWrapper<GroupInvite>
{

    /**
     * The wrapped invite, set by the constructor and returned unchanged by getParcel.
     */
    private GroupInvite groupInvite;
    public static final android.os.Parcelable.Creator<GroupInvite$$Parcelable> CREATOR = new Creator<GroupInvite$$Parcelable>() {


        @Override
            public GroupInvite$$Parcelable createFromParcel(Parcel parcel) {
            // Each standalone read starts with an empty identity collection, so shared references
            // are only resolved within this one parcel.
            return new GroupInvite$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
            public GroupInvite$$Parcelable[] newArray(int size) {
            return new GroupInvite$$Parcelable[size];
        }

    }
    ;

    public GroupInvite$$Parcelable(GroupInvite invite) {
        groupInvite = invite;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(groupInvite, parcel, flags, new IdentityCollection());
    }

    public static void write(GroupInvite invite, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int i;
        // An invite already written in this pass has a key; only that key goes into the stream,
        // and read returns the earlier instance instead of a copy.
        i = identityCollection.getKey(invite);
        if (i != -1) {
            parcel.writeInt(i);
        } else {
            // put assigns the key that read will later use to register the rebuilt invite.
            parcel.writeInt(identityCollection.put(invite));
            parcel.writeLong(invite.updated_on);
            parcel.writeInt(invite.activityCount);
            parcel.writeString(invite.groupName);
            // Data is written through its own wrapper with the same collection, so its block sits
            // at exactly this point in the stream and read must consume it here too.
            GroupInvite$Data$$Parcelable.write(invite.data, parcel, flags, identityCollection);
            parcel.writeString(invite.inviteeName);
            parcel.writeString(invite.imageUrl);
            parcel.writeString(invite.groupId);
            parcel.writeString(invite.name);
            // Booleans travel as ints, 1 for true and 0 for false; read treats any value other
            // than 1 as false.
            parcel.writeInt(invite.hasJoinForm ? 1 : 0);
            parcel.writeString(invite.id);
            parcel.writeInt(invite.type);
            parcel.writeInt(invite.isGroup ? 1 : 0);
        }
        return;
    }

    public GroupInvite getParcel() {
        return groupInvite;
    }

    public static GroupInvite read(Parcel parcel, IdentityCollection identityCollection) {
        int i;
        int j;
        GroupInvite invite;
        i = parcel.readInt();
        // A key seen before points either to a finished instance or to one that is still being
        // filled.
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (GroupInvite) identityCollection.get(i);
            }
        } else {
            // The new instance is registered under a reserved key before its fields are read, so
            // nested reads with this collection can detect it.
            j = identityCollection.reserve();
            invite = new GroupInvite();
            identityCollection.put(j, invite);
            invite.updated_on = parcel.readLong();
            invite.activityCount = parcel.readInt();
            invite.groupName = parcel.readString();
            invite.data = GroupInvite$Data$$Parcelable.read(parcel, identityCollection);
            invite.inviteeName = parcel.readString();
            invite.imageUrl = parcel.readString();
            invite.groupId = parcel.readString();
            invite.name = parcel.readString();
            invite.hasJoinForm = 1 == parcel.readInt();
            invite.id = parcel.readString();
            invite.type = parcel.readInt();
            invite.isGroup = 1 == parcel.readInt();
            // After all fields are filled, the instance is also stored under the key from the
            // stream, so a later back-reference with that key returns this same object.
            identityCollection.put(i, invite);
        }
        return invite;
    }
}
