/*
 * Copies a Chat into an Android Parcel and rebuilds it, numbering instances through an
 * IdentityCollection so a repeated Chat is written once and then referenced by number. Fields
 * travel as joinTime, chatOnId, active, historyRetrieved, chatType, and read follows that exact
 * order. writeToParcel and CREATOR each start a fresh collection; the static methods accept a
 * caller's collection.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chat$$Parcelable
    implements Parcelable, ParcelWrapper<Chat>
{

    private Chat chat$$0;

    public Chat$$Parcelable(Chat chat) {
        chat$$0 = chat;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Chat$$Parcelable.write(chat$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Chat chat, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the chat is new to this map; otherwise only its number is written.
        int identity = identityMap.getKey(chat);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(chat));
            parcel.writeLong(chat.joinTime);
            parcel.writeString(chat.chatOnId);
            // Booleans go as ints 1 or 0; read maps only 1 to true, so any other int read back
            // becomes false.
            parcel.writeInt(chat.active?1:0);
            parcel.writeInt(chat.historyRetrieved?1:0);
            parcel.writeInt(chat.chatType);
        }
    }

    @Override
    public Chat getParcel() {
        return chat$$0;
    }

    public static Chat read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Chat) identityMap.get(identity);
            }
        } else {
            // The key is reserved and the blank instance stored before reading fields, then stored
            // again under the stream's identity at the end.
            int key = identityMap.reserve();
            // Uses Chat's protected constructor, reachable because both classes share a package.
            Chat chat = new Chat();
            identityMap.put(key, chat);
            chat.joinTime = parcel.readLong();
            chat.chatOnId = parcel.readString();
            chat.active = parcel.readInt() == 1;
            chat.historyRetrieved = parcel.readInt() == 1;
            chat.chatType = parcel.readInt();
            identityMap.put(identity, chat);
            return chat;
        }
    }

    public static final Creator<Chat$$Parcelable> CREATOR = new Creator<Chat$$Parcelable>() {
            @Override
            public Chat$$Parcelable createFromParcel(Parcel parcel) {
                return new Chat$$Parcelable(Chat$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public Chat$$Parcelable[] newArray(int size) {
                return new Chat$$Parcelable[size];
            }

    };
}
