/*
 * Serializes MessageHistoryObject.Response to and from an Android Parcel, with an int identity key
 * first so a response shared by several parents is written once and read back as one instance. The
 * read and write methods walk the same field sequence. The nullable Integer[] of selected
 * positions uses a length prefix with -1 for null, plus a presence marker per element. Top-level
 * use through writeToParcel or CREATOR starts a fresh IdentityCollection. Nested use from the
 * Result and MessageHistoryObject writers passes their collection in.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageHistoryObject$Response$$Parcelable
    implements Parcelable, ParcelWrapper<MessageHistoryObject.Response>
{

    /**
     * Held as given and handed back by getParcel.
     */
    private MessageHistoryObject.Response response;
    public final static Parcelable.Creator<MessageHistoryObject$Response$$Parcelable> CREATOR = new Creator<MessageHistoryObject$Response$$Parcelable>() {


        // A new identity map per top-level read, matching writeToParcel.
        public MessageHistoryObject$Response$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageHistoryObject$Response$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MessageHistoryObject$Response$$Parcelable[] newArray(int size) {
            return new MessageHistoryObject$Response$$Parcelable[size] ;
        }

    }
    ;

    public MessageHistoryObject$Response$$Parcelable(MessageHistoryObject.Response response) {
        this.response = response;
    }

    /**
     * No file descriptors are written, hence 0.
     */
    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(response, parcel, flags, new IdentityCollection());
    }

    /**
     * A response already registered in this identity is written as its key alone. Otherwise its
     * key and then the fields follow in the order read consumes them.
     */
    public static void write(MessageHistoryObject.Response response, Parcel parcel, int flags, IdentityCollection identity) {
        int key = identity.getKey(response);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(response));
            parcel.writeInt(response.selectedPosition);
            parcel.writeInt(response.response);
            parcel.writeString(response.taskName);
            parcel.writeString(response.id);
            parcel.writeLong(response.time);
            // The array is length-prefixed, and -1 marks a null array so it can be told apart from
            // an empty one, which writes 0.
            if (response.selectedPositions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.selectedPositions.length);
                for (Integer integer : response.selectedPositions) {
                    // Each element gets a marker, -1 for null or 1 followed by the value. For
                    // example, {3, null} is written as 2, 1, 3, -1.
                    if (integer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(integer.intValue());
                    }
                }
            }
            parcel.writeString(response.userId);
            parcel.writeDouble(response.value);
            parcel.writeString(response.taskId);
            parcel.writeString(response.categoryId);
            // The boolean is written as 1 or 0.
            parcel.writeInt(((response.isCompleted)?(1):(0)));
        }
    }

    public MessageHistoryObject.Response getParcel() {
        return response;
    }

    /**
     * A known key returns the instance already built, and a reserved key means the object is still
     * being filled, so the read throws. A new key reserves a slot and reads the fields in write
     * order.
     */
    public static MessageHistoryObject.Response read(Parcel parcel, IdentityCollection identity) {
        MessageHistoryObject.Response response;
        int key = parcel.readInt();
        int handle = key;
        if (identity.containsKey(handle)) {
            if (identity.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            response = ((MessageHistoryObject.Response) identity.get(handle));
        } else {
            // reserve a slot so that back-references to this object resolve while its fields are read
            key = identity.reserve();
            response = new MessageHistoryObject.Response();
            identity.put(key, response);
            response.selectedPosition = parcel.readInt();
            response.response = parcel.readInt();
            response.taskName = parcel.readString();
            response.id = parcel.readString();
            response.time = parcel.readLong();
            Integer[] selectedPositions;
            int length = parcel.readInt();
            // Any negative length restores a null array; 0 gives an empty array.
            if (length < 0) {
                selectedPositions = null;
            } else {
                selectedPositions = new Integer[length];
                for ( int index = 0 ; (index < length) ; index++ ) {
                    Integer position;
                    // Only the marker's sign matters here. A negative marker yields null with no
                    // value read, and anything else is followed by the value. Tracing 2, 1, 3, -1
                    // gives {3, null}.
                    if (parcel.readInt() < 0) {
                        position = null;
                    } else {
                        position = parcel.readInt();
                    }
                    selectedPositions[index] = position;
                }
            }
            response.selectedPositions = selectedPositions;
            response.userId = parcel.readString();
            response.value = parcel.readDouble();
            response.taskId = parcel.readString();
            response.categoryId = parcel.readString();
            // Only the value 1 counts as true.
            boolean completed = parcel.readInt() == 1;
            response.isCompleted = completed;
            // The instance is also stored under the key from the parcel so later back-references
            // find it.
            identity.put(handle, response);
        }
        return response;
    }

}
