/*
 * Wraps a MessageHistoryObject so it can travel in an Android Parcel, writing its result, its
 * response and then every inherited Message field, and reading them back in the same order. Each
 * write starts with an int key from an IdentityCollection that is passed down to the nested
 * Result, Response and Message writers. A repeated object is emitted as its key alone, and read
 * maps that key back to the instance it already built. writeToParcel and CREATOR each start a
 * fresh collection, so keys only resolve within one top-level parcel.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.data.api.model.message.Message$$PackageHelper;
import quaridor.connectlybase.data.api.model.message.Message$$Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageHistoryObject$$Parcelable
    implements Parcelable, ParcelWrapper<MessageHistoryObject>
{

    /**
     * The wrapped instance, stored as given by the constructor and returned unchanged by
     * getParcel.
     */
    private MessageHistoryObject messageHistoryObject;
    /**
     * Android locates this public static CREATOR to rebuild the wrapper; createFromParcel reads
     * with a new identity map that matches the fresh one used by writeToParcel.
     */
    public final static Parcelable.Creator<MessageHistoryObject$$Parcelable> CREATOR = new Creator<MessageHistoryObject$$Parcelable>() {


        public MessageHistoryObject$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHistoryObject$$Parcelable(read(parcel, new IdentityCollection()));
        }

        // The returned array holds only nulls; the framework fills it.
        public MessageHistoryObject$$Parcelable[] newArray(int size) {
            return new MessageHistoryObject$$Parcelable[size] ;
        }

    }
    ;

    public MessageHistoryObject$$Parcelable(MessageHistoryObject messageHistoryObject) {
        this.messageHistoryObject = messageHistoryObject;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(messageHistoryObject, parcel, flags, new IdentityCollection());
    }

    /**
     * The reader knows nothing but positions, so the field order here must match read exactly:
     * swapping two writeLong calls would silently swap the two values on the other side. If getKey
     * finds the object already written under this identity, only its key goes out.
     */
    public static void write(MessageHistoryObject object, Parcel parcel, int flags, IdentityCollection identity) {
        int key = identity.getKey(object);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key is registered before any field is written, so a nested writer that meets
            // this same object again emits just the key instead of recursing.
            parcel.writeInt(identity.put(object));
            MessageHistoryObject$Result$$Parcelable.write(object.result, parcel, flags, identity);
            // Result is written before response, so if result.lastResponse is the same instance as
            // response, it is written in full inside the result. This call then emits only its
            // key, and read returns that one shared instance for both fields.
            MessageHistoryObject$Response$$Parcelable.write(object.response, parcel, flags, identity);
            // The Message fields follow in the order Message$$Parcelable uses.
            parcel.writeString(Message$$PackageHelper.getResourceIdOf(object));
            parcel.writeLong(Message$$PackageHelper.getMessageCountOf(object));
            parcel.writeLong(Message$$PackageHelper.getUnreadCountOf(object));
            parcel.writeString(Message$$PackageHelper.getMessageOptionsOf(object));
            parcel.writeLong(Message$$PackageHelper.getExpiryDateOf(object));
            parcel.writeLong(Message$$PackageHelper.getLikesCountOf(object));
            // Booleans travel as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(Message$$PackageHelper.isFirstMessageOf(object) ? 1 : 0);
            parcel.writeInt(Message$$PackageHelper.getMessageTypeOf(object));
            parcel.writeString(Message$$PackageHelper.getAppIdOf(object));
            parcel.writeLong(Message$$PackageHelper.getServerTimeOf(object));
            parcel.writeInt(Message$$PackageHelper.getMyStatusOf(object));
            parcel.writeString(Message$$PackageHelper.getIdOf(object));
            parcel.writeInt(Message$$PackageHelper.getChatTypeOf(object));
            parcel.writeInt(Message$$PackageHelper.getMinVersionOf(object));
            parcel.writeString(Message$$PackageHelper.getReceiverOf(object));
            parcel.writeInt(Message$$PackageHelper.getStarOf(object));
            parcel.writeString(Message$$PackageHelper.getLastMessageOf(object));
            parcel.writeInt(Message$$PackageHelper.isLikedOf(object) ? 1 : 0);
            parcel.writeString(Message$$PackageHelper.getMessageOf(object));
            parcel.writeInt(Message$$PackageHelper.getPersonalResourceCountOf(object));
            parcel.writeInt(Message$$PackageHelper.getVersionOf(object));
            parcel.writeString(Message$$PackageHelper.getSenderOf(object));
            parcel.writeInt(Message$$PackageHelper.isFollowingOf(object) ? 1 : 0);
            parcel.writeLong(Message$$PackageHelper.getSentTimeOf(object));
            parcel.writeInt(Message$$PackageHelper.isInvalidatedOf(object) ? 1 : 0);
            // The nested message uses the same identity, so a reply that points back to a message
            // already in this parcel costs one int.
            Message$$Parcelable.write(Message$$PackageHelper.getReplyOnMessageOf(object), parcel, flags, identity);
            parcel.writeInt(Message$$PackageHelper.getStatusOf(object));
            parcel.writeString(Message$$PackageHelper.getMentionedIdsOf(object));
        }
    }

    public MessageHistoryObject getParcel() {
        return messageHistoryObject;
    }

    /**
     * The first int is either a key seen earlier in this parcel or a new one. A known key returns
     * the earlier instance. A reserved key belongs to an object still being filled, so the read
     * stops with an exception instead of returning a half-built object.
     */
    public static MessageHistoryObject read(Parcel parcel, IdentityCollection identity) {
        MessageHistoryObject object;
        int key = parcel.readInt();
        int handle = key;
        if (identity.containsKey(handle)) {
            if (identity.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            object = ((MessageHistoryObject) identity.get(handle));
        } else {
            // reserve a slot so that back-references to this object resolve while its fields are read
            key = identity.reserve();
            // The package-private no-argument constructor is reachable because this class shares
            // the package.
            object = new MessageHistoryObject();
            identity.put(key, object);
            // Each read below consumes exactly what the matching write produced; the types must
            // agree too, because reading an int where a long was written shifts every later field.
            object.result = MessageHistoryObject$Result$$Parcelable.read(parcel, identity);
            object.response = MessageHistoryObject$Response$$Parcelable.read(parcel, identity);
            Message$$PackageHelper.setResourceIdOf(object, parcel.readString());
            Message$$PackageHelper.setMessageCountOf(object, parcel.readLong());
            Message$$PackageHelper.setUnreadCountOf(object, parcel.readLong());
            Message$$PackageHelper.setMessageOptionsOf(object, parcel.readString());
            Message$$PackageHelper.setExpiryDateOf(object, parcel.readLong());
            Message$$PackageHelper.setLikesCountOf(object, parcel.readLong());
            Message$$PackageHelper.setFirstMessageOf(object, parcel.readInt() == 1);
            Message$$PackageHelper.setMessageTypeOf(object, parcel.readInt());
            Message$$PackageHelper.setAppIdOf(object, parcel.readString());
            Message$$PackageHelper.setServerTimeOf(object, parcel.readLong());
            Message$$PackageHelper.setMyStatusOf(object, parcel.readInt());
            Message$$PackageHelper.setIdOf(object, parcel.readString());
            Message$$PackageHelper.setChatTypeOf(object, parcel.readInt());
            Message$$PackageHelper.setMinVersionOf(object, parcel.readInt());
            Message$$PackageHelper.setReceiverOf(object, parcel.readString());
            Message$$PackageHelper.setStarOf(object, parcel.readInt());
            Message$$PackageHelper.setLastMessageOf(object, parcel.readString());
            Message$$PackageHelper.setLikedOf(object, parcel.readInt() == 1);
            Message$$PackageHelper.setMessageOf(object, parcel.readString());
            Message$$PackageHelper.setPersonalResourceCountOf(object, parcel.readInt());
            Message$$PackageHelper.setVersionOf(object, parcel.readInt());
            Message$$PackageHelper.setSenderOf(object, parcel.readString());
            Message$$PackageHelper.setFollowingOf(object, parcel.readInt() == 1);
            Message$$PackageHelper.setSentTimeOf(object, parcel.readLong());
            Message$$PackageHelper.setInvalidatedOf(object, parcel.readInt() == 1);
            Message$$PackageHelper.setReplyOnMessageOf(object, Message$$Parcelable.read(parcel, identity));
            Message$$PackageHelper.setStatusOf(object, parcel.readInt());
            Message$$PackageHelper.setMentionedIdsOf(object, parcel.readString());
            // The object is also stored under the key taken from the parcel, so later occurrences
            // of that key in the stream resolve to this instance.
            identity.put(handle, object);
        }
        return object;
    }

}
