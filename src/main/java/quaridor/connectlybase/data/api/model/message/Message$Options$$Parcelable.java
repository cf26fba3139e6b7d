/*
 * Parcels Message.Options the same way Message$$Parcelable handles a Message. write emits an
 * identity key, then responseUpdate, then responseView; read consumes them in that order and
 * returns the already built instance when a key repeats. Each writeToParcel or createFromParcel
 * call uses a fresh IdentityCollection.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$Options$$Parcelable implements Parcelable, ParcelWrapper<Message.Options> {
  private Message.Options options;

  public static final Parcelable.Creator<Message$Options$$Parcelable> CREATOR = new Parcelable.Creator<Message$Options$$Parcelable>() {
    @SuppressWarnings({
        "unchecked",
        "ConstantConditions"
    })
    public Message$Options$$Parcelable createFromParcel(Parcel parcel) {
      return new Message$Options$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Message$Options$$Parcelable[] newArray(int size) {
      return new Message$Options$$Parcelable[size];
    }
  };

  public Message$Options$$Parcelable(Message.Options options) {
    this.options = options;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(options, parcel, flags, new IdentityCollection());
  }

  public static void write(Message.Options options, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(options);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // Key first, then responseUpdate before responseView. Both are ints, so swapping the order
      // on one side only would exchange the two values silently.
      parcel.writeInt(identityMap.put(options));
      parcel.writeInt(options.responseUpdate);
      parcel.writeInt(options.responseView);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Message.Options getParcel() {
    return options;
  }

  @SuppressWarnings({
      "unchecked",
      "ConstantConditions"
  })
  public static Message.Options read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Message.Options) identityMap.get(identity);
    }
    int key = identityMap.reserve();
    Message.Options result;

    Message.Options options = new Message.Options();
    // Registered under the reserved key before its fields are read, matching the pattern in
    // Message$$Parcelable.
    identityMap.put(key, options);
    options.responseUpdate = parcel.readInt();
    options.responseView = parcel.readInt();
    result = options;
    // Also stored under the key read from the parcel, so a repeated key returns this instance.
    identityMap.put(identity, result);
    return result;
  }
}
