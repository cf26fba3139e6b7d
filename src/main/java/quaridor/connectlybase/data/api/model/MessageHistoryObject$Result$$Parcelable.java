/*
 * Serializes MessageHistoryObject.Result through an Android Parcel, leading with an identity key
 * so repeated instances are written once. Its lastResponse is delegated to the Response serializer
 * with the same IdentityCollection, which lets a response shared elsewhere in the parcel come back
 * as one object. The doneTasks set is written as a count followed by its strings, with -1 for
 * null. read consumes exactly the sequence write produces.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageHistoryObject$Result$$Parcelable
    implements Parcelable, ParcelWrapper<MessageHistoryObject.Result>
{

    /**
     * The wrapped result, returned as is by getParcel.
     */
    private MessageHistoryObject.Result result;
    public final static Parcelable.Creator<MessageHistoryObject$Result$$Parcelable> CREATOR = new Creator<MessageHistoryObject$Result$$Parcelable>() {


        public MessageHistoryObject$Result$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read, mirroring writeToParcel.
            return new MessageHistoryObject$Result$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MessageHistoryObject$Result$$Parcelable[] newArray(int size) {
            return new MessageHistoryObject$Result$$Parcelable[size] ;
        }

    }
    ;

    public MessageHistoryObject$Result$$Parcelable(MessageHistoryObject.Result result) {
        this.result = result;
    }

    /**
     * Zero, since no file descriptors are involved.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(result, parcel, flags, new IdentityCollection());
    }

    /**
     * A result already in the identity map is written as its key only. Otherwise the key is
     * followed by the fields in the fixed order read expects.
     */
    public static void write(MessageHistoryObject.Result result, Parcel parcel, int flags, IdentityCollection identity) {
        int key = identity.getKey(result);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(result));
            parcel.writeInt(result.noCount);
            parcel.writeInt(result.maybeCount);
            parcel.writeInt(result.seenCount);
            parcel.writeDouble(result.aggregatedResult);
            parcel.writeInt(((result.isLiked)?(1):(0)));
            parcel.writeInt(result.responseCount);
            parcel.writeInt(result.likeCount);
            parcel.writeString(result.id);
            // Sharing the identity here means a lastResponse that appears again later in the
            // parcel is written in full only at its first occurrence.
            MessageHistoryObject$Response$$Parcelable.write(result.lastResponse, parcel, flags, identity);
            parcel.writeInt(result.yesCount);
            // -1 marks a null set, while an empty set writes 0 and no strings.
            if (result.doneTasks == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(result.doneTasks.size());
                // The set's iteration order decides the string order on the wire, and read puts
                // them back into a set, so that order is not kept.
                for (String string : result.doneTasks) {
                    parcel.writeString(string);
                }
            }
        }
    }

    public MessageHistoryObject.Result getParcel() {
        return result;
    }

    /**
     * A known key returns the existing instance, a reserved key throws, and a new key reserves a
     * slot and reads the fields in write order.
     */
    public static MessageHistoryObject.Result read(Parcel parcel, IdentityCollection identity) {
        MessageHistoryObject.Result result;
        int key = parcel.readInt();
        int handle = key;
        if (identity.containsKey(handle)) {
            if (identity.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((MessageHistoryObject.Result) identity.get(handle));
        } else {
            // reserve a slot so that back-references to this object resolve while its fields are read
            key = identity.reserve();
            result = new MessageHistoryObject.Result();
            identity.put(key, result);
            result.noCount = parcel.readInt();
            result.maybeCount = parcel.readInt();
            result.seenCount = parcel.readInt();
            result.aggregatedResult = parcel.readDouble();
            // The boolean is true only when the stored int is 1.
            boolean liked = parcel.readInt() == 1;
            result.isLiked = liked;
            result.responseCount = parcel.readInt();
            result.likeCount = parcel.readInt();
            result.id = parcel.readString();
            result.lastResponse = MessageHistoryObject$Response$$Parcelable.read(parcel, identity);
            result.yesCount = parcel.readInt();
            int size;
            Set<String> doneTasks;
            size = parcel.readInt();
            // A negative size means the set was null. Otherwise a HashSet sized to the count is
            // refilled, and two equal strings collapse into one entry.
            if (size < 0) {
                doneTasks = null;
            } else {
                doneTasks = new HashSet<>(size);
                for ( int index = 0 ; (index < size) ; index++ ) {
                    String task;
                    task = parcel.readString();
                    doneTasks.add(task);
                }
            }
            result.doneTasks = doneTasks;
            // The instance is also registered under the parcel's key for later back-references.
            identity.put(handle, result);
        }
        return result;
    }

}
