package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.data.api.model.message.Message$$PackageHelper;
import quaridor.connectlybase.data.api.model.message.Message$$Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for MessageHistoryObject. write and read must handle fields in exactly the same
 * order and with the same encodings. Moving, adding or dropping a field on one side only shifts
 * every later value.
 */
public class MessageHistoryObject$$Parcelable
    implements Parcelable, ParcelWrapper<MessageHistoryObject>
{

    private MessageHistoryObject messageHistoryObject;
    /**
     * Android finds this field by the name CREATOR. Each createFromParcel starts a fresh
     * IdentityCollection, so shared references are restored only within one parcel.
     */
    public final static Parcelable.Creator<MessageHistoryObject$$Parcelable> CREATOR = new Creator<MessageHistoryObject$$Parcelable>() {


        public MessageHistoryObject$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHistoryObject$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MessageHistoryObject$$Parcelable[] newArray(int size) {
            return new MessageHistoryObject$$Parcelable[size] ;
        }

    }
    ;

    public MessageHistoryObject$$Parcelable(MessageHistoryObject messageHistoryObject) {
        this.messageHistoryObject = messageHistoryObject;
    }

    /**
     * Zero, since no file descriptors are written.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(messageHistoryObject, parcel, flags, new IdentityCollection());
    }

    /**
     * The first time an object is seen, its new identity key is written, followed by all its
     * fields. Any later occurrence in the same parcel writes only that key, so shared instances
     * stay shared and each repeat costs one int.
     */
    public static void write(MessageHistoryObject object, Parcel parcel, int flags, IdentityCollection identity) {
        int key = identity.getKey(object);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(object));
            // Result goes out before the top-level response. If result.lastResponse is the same
            // instance as response, its fields are written inside the result, and the next write
            // emits only its key.
            MessageHistoryObject$Result$$Parcelable.write(object.result, parcel, flags, identity);
            MessageHistoryObject$Response$$Parcelable.write(object.response, parcel, flags, identity);
            parcel.writeString(Message$$PackageHelper.getId(object));
            parcel.writeLong(Message$$PackageHelper.getCreatedTime(object));
            parcel.writeLong(Message$$PackageHelper.getUpdatedTime(object));
            parcel.writeString(Message$$PackageHelper.getGroupId(object));
            parcel.writeLong(Message$$PackageHelper.getSentTime(object));
            parcel.writeLong(Message$$PackageHelper.getExpiryTime(object));
            // Booleans are written as 1 or 0.
            parcel.writeInt(((Message$$PackageHelper.isLiked(object))?(1):(0)));
            parcel.writeInt(Message$$PackageHelper.getType(object));
            parcel.writeString(Message$$PackageHelper.getSenderId(object));
            parcel.writeLong(Message$$PackageHelper.getDeadline(object));
            parcel.writeInt(Message$$PackageHelper.getSeenCount(object));
            parcel.writeString(Message$$PackageHelper.getSenderName(object));
            parcel.writeInt(Message$$PackageHelper.getDeliveredCount(object));
            parcel.writeInt(Message$$PackageHelper.getLikeCount(object));
            parcel.writeString(Message$$PackageHelper.getText(object));
            parcel.writeInt(Message$$PackageHelper.getStatus(object));
            parcel.writeString(Message$$PackageHelper.getTitle(object));
            parcel.writeInt(((Message$$PackageHelper.isPinned(object))?(1):(0)));
            parcel.writeString(Message$$PackageHelper.getImageUrl(object));
            parcel.writeInt(Message$$PackageHelper.getResponseCount(object));
            parcel.writeInt(Message$$PackageHelper.getPendingCount(object));
            parcel.writeString(Message$$PackageHelper.getSenderImageUrl(object));
            parcel.writeInt(((Message$$PackageHelper.isDeleted(object))?(1):(0)));
            parcel.writeLong(Message$$PackageHelper.getSeenTime(object));
            parcel.writeInt(((Message$$PackageHelper.isSeen(object))?(1):(0)));
            // The parent message shares this identity collection, so a parent already written in
            // this parcel is encoded as its key alone.
            Message$$Parcelable.write(Message$$PackageHelper.getParentMessage(object), parcel, flags, identity);
            parcel.writeInt(Message$$PackageHelper.getPriority(object));
            parcel.writeString(Message$$PackageHelper.getData(object));
        }
    }

    public MessageHistoryObject getParcel() {
        return messageHistoryObject;
    }

    /**
     * Reads an object written by write. A key already in the collection returns the existing
     * instance and consumes no further fields.
     */
    public static MessageHistoryObject read(Parcel parcel, IdentityCollection identity) {
        MessageHistoryObject object;
        int key = parcel.readInt();
        int handle = key;
        if (identity.containsKey(handle)) {
            // A key that is still only reserved points at an object whose fields are still being
            // read. It cannot be resolved, so reading stops with an exception.
            if (identity.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            object = ((MessageHistoryObject) identity.get(handle));
        } else {
            // reserve a slot so that back-references to this object resolve while its fields are read
            key = identity.reserve();
            object = new MessageHistoryObject();
            identity.put(key, object);
            object.result = MessageHistoryObject$Result$$Parcelable.read(parcel, identity);
            object.response = MessageHistoryObject$Response$$Parcelable.read(parcel, identity);
            Message$$PackageHelper.setId(object, parcel.readString());
            Message$$PackageHelper.setCreatedTime(object, parcel.readLong());
            Message$$PackageHelper.setUpdatedTime(object, parcel.readLong());
            Message$$PackageHelper.setGroupId(object, parcel.readString());
            Message$$PackageHelper.setSentTime(object, parcel.readLong());
            Message$$PackageHelper.setExpiryTime(object, parcel.readLong());
            // Only exactly 1 reads as true; 0 or any other value gives false.
            boolean liked = parcel.readInt() == 1;
            Message$$PackageHelper.setLiked(object, liked);
            Message$$PackageHelper.setType(object, parcel.readInt());
            Message$$PackageHelper.setSenderId(object, parcel.readString());
            Message$$PackageHelper.setDeadline(object, parcel.readLong());
            Message$$PackageHelper.setSeenCount(object, parcel.readInt());
            Message$$PackageHelper.setSenderName(object, parcel.readString());
            Message$$PackageHelper.setDeliveredCount(object, parcel.readInt());
            Message$$PackageHelper.setLikeCount(object, parcel.readInt());
            Message$$PackageHelper.setText(object, parcel.readString());
            Message$$PackageHelper.setStatus(object, parcel.readInt());
            Message$$PackageHelper.setTitle(object, parcel.readString());
            boolean pinned = parcel.readInt() == 1;
            Message$$PackageHelper.setPinned(object, pinned);
            Message$$PackageHelper.setImageUrl(object, parcel.readString());
            Message$$PackageHelper.setResponseCount(object, parcel.readInt());
            Message$$PackageHelper.setPendingCount(object, parcel.readInt());
            Message$$PackageHelper.setSenderImageUrl(object, parcel.readString());
            boolean deleted = parcel.readInt() == 1;
            Message$$PackageHelper.setDeleted(object, deleted);
            Message$$PackageHelper.setSeenTime(object, parcel.readLong());
            boolean seen = parcel.readInt() == 1;
            Message$$PackageHelper.setSeen(object, seen);
            Message$$PackageHelper.setParentMessage(object, Message$$Parcelable.read(parcel, identity));
            Message$$PackageHelper.setPriority(object, parcel.readInt());
            Message$$PackageHelper.setData(object, parcel.readString());
            // Also registers the object under the key carried in the parcel, which is the key that
            // later back-references in the stream use.
            identity.put(handle, object);
        }
        return object;
    }

}
