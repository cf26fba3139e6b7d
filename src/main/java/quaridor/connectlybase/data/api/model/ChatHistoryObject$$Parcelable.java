/*
 * Copies a ChatHistoryObject into an Android Parcel and rebuilds it, using an IdentityCollection
 * so each instance gets a number. A first sighting writes the number and then receiverId, joinTime
 * and chatType. Later sightings write only the number. writeToParcel and CREATOR each create a
 * fresh collection, so references resolve within a single parcel. The static write and read can
 * share a caller's collection with other wrappers.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatHistoryObject$$Parcelable
    implements Parcelable, ParcelWrapper<ChatHistoryObject>
{

    private ChatHistoryObject chatHistoryObject$$0;

    public ChatHistoryObject$$Parcelable(ChatHistoryObject chatHistoryObject) {
        chatHistoryObject$$0 = chatHistoryObject;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChatHistoryObject$$Parcelable.write(chatHistoryObject$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ChatHistoryObject chatHistoryObject, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet numbered in this map; any other value is written
        // as a bare back-reference.
        int identity = identityMap.getKey(chatHistoryObject);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // put numbers the object, and that number leads the record so read can tell it from a
            // back-reference.
            parcel.writeInt(identityMap.put(chatHistoryObject));
            parcel.writeString(chatHistoryObject.receiverId);
            parcel.writeLong(chatHistoryObject.joinTime);
            parcel.writeInt(chatHistoryObject.chatType);
        }
    }

    @Override
    public ChatHistoryObject getParcel() {
        return chatHistoryObject$$0;
    }

    public static ChatHistoryObject read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A number already in the map is either returned as the existing instance or, if still
        // reserved, treated as an instance loop that ends reading with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ChatHistoryObject) identityMap.get(identity);
            }
        } else {
            // Reserving and storing before reading fields gives the instance its slot while it is
            // filled.
            int key = identityMap.reserve();
            ChatHistoryObject chatHistoryObject = new ChatHistoryObject();
            identityMap.put(key, chatHistoryObject);
            // Order must match write exactly: receiverId, joinTime, chatType.
            chatHistoryObject.receiverId = parcel.readString();
            chatHistoryObject.joinTime = parcel.readLong();
            chatHistoryObject.chatType = parcel.readInt();
            // Stored under the stream's identity so later back-references to that number return
            // this instance.
            identityMap.put(identity, chatHistoryObject);
            return chatHistoryObject;
        }
    }

    public static final Creator<ChatHistoryObject$$Parcelable> CREATOR = new Creator<ChatHistoryObject$$Parcelable>() {
            @Override
            public ChatHistoryObject$$Parcelable createFromParcel(Parcel parcel) {
                return new ChatHistoryObject$$Parcelable(ChatHistoryObject$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public ChatHistoryObject$$Parcelable[] newArray(int size) {
                return new ChatHistoryObject$$Parcelable[size];
            }

    };
}
