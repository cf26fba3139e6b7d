/*
 * Parcels a Message and its chain of replied-to messages through Parceler's IdentityCollection, so
 * an instance met twice in one parcel is written once and afterwards referenced by its integer
 * key. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * delegate to the static write and read. Those two must keep the same field order: read takes
 * values by position, so adding, removing or moving a field on one side alone shifts every value
 * after it.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable implements Parcelable, ParcelWrapper<Message> {
  private Message message;

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public static final Parcelable.Creator<Message$$Parcelable> CREATOR = new Parcelable.Creator<Message$$Parcelable>() {
    @SuppressWarnings({
        "unchecked",
        "ConstantConditions"
    })
    public Message$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per parcel means keys never carry over from an earlier parcel.
      return new Message$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Message$$Parcelable[] newArray(int size) {
      return new Message$$Parcelable[size];
    }
  };

  public Message$$Parcelable(Message message) {
    this.message = message;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(message, parcel, flags, new IdentityCollection());
  }

  public static void write(Message message, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(message);
    // The instance was already written into this parcel, so only its key goes out and the reader
    // resolves it from its own map.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key put returns is written before the fields, so the reader can register the instance
      // under the same key.
      parcel.writeInt(identityMap.put(message));
      parcel.writeString(message.resourceId);
      parcel.writeLong(message.messageCount);
      parcel.writeLong(message.unreadCount);
      parcel.writeString(message.messageOptions);
      parcel.writeLong(message.expiryDate);
      parcel.writeLong(message.likesCount);
      // Booleans travel as 1 or 0; read treats only 1 as true.
      parcel.writeInt(message.isFirstMessage ? 1 : 0);
      parcel.writeInt(message.messageType);
      parcel.writeString(message.appId);
      parcel.writeLong(message.serverTime);
      parcel.writeInt(message.myStatus);
      parcel.writeString(message.id);
      parcel.writeInt(message.chatType);
      parcel.writeInt(message.minVersion);
      parcel.writeString(message.receiver);
      parcel.writeInt(message.star);
      parcel.writeString(message.lastMessage);
      parcel.writeInt(message.isLiked ? 1 : 0);
      parcel.writeString(message.message);
      parcel.writeInt(message.personalResourceCount);
      parcel.writeInt(message.version);
      parcel.writeString(message.sender);
      parcel.writeInt(message.following ? 1 : 0);
      parcel.writeLong(message.sentTime);
      parcel.writeInt(message.invalidated ? 1 : 0);
      // The reply is written inline, between invalidated and status, by recursing. A chain that
      // points back to an earlier message stops there because that message already has a key.
      write(message.replyOnMessage, parcel, parcelableFlags, identityMap);
      parcel.writeInt(message.status);
      parcel.writeString(message.mentionedIds);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Message getParcel() {
    return message;
  }

  @SuppressWarnings({
      "unchecked",
      "ConstantConditions"
  })
  public static Message read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A key reserved but not yet filled means a nested read came back to an object still being
      // constructed, and deserialization cannot go on.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Message) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    Message result;

    Message message = new Message();
    // The empty Message is registered before its fields are read. A nested reply that refers back
    // to it then resolves to this same instance instead of reaching the reserved-key error.
    identityMap.put(key, message);
    message.resourceId = parcel.readString();
    message.messageCount = parcel.readLong();
    message.unreadCount = parcel.readLong();
    message.messageOptions = parcel.readString();
    message.expiryDate = parcel.readLong();
    message.likesCount = parcel.readLong();
    message.isFirstMessage = parcel.readInt()==1;
    message.messageType = parcel.readInt();
    message.appId = parcel.readString();
    message.serverTime = parcel.readLong();
    message.myStatus = parcel.readInt();
    message.id = parcel.readString();
    message.chatType = parcel.readInt();
    message.minVersion = parcel.readInt();
    message.receiver = parcel.readString();
    message.star = parcel.readInt();
    message.lastMessage = parcel.readString();
    message.isLiked = parcel.readInt()==1;
    message.message = parcel.readString();
    message.personalResourceCount = parcel.readInt();
    message.version = parcel.readInt();
    message.sender = parcel.readString();
    message.following = parcel.readInt()==1;
    message.sentTime = parcel.readLong();
    message.invalidated = parcel.readInt()==1;
    // Must be read at exactly the position where write recursed, between invalidated and status.
    message.replyOnMessage = read(parcel, identityMap);
    message.status = parcel.readInt();
    message.mentionedIds = parcel.readString();
    result = message;
    // Also registered under the key taken from the parcel, so later references to that key return
    // this instance.
    identityMap.put(identity, result);
    return result;
  }
}
