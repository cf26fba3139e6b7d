/*
 * Moves a TaskMessage.Category through a Parcel as an identity int plus its name and id strings,
 * written and read in that same order. The static write and read take the caller's
 * IdentityCollection, so when the TaskMessage wrapper serializes its categories list, a category
 * reached twice is stored once and read back as one instance. writeToParcel and CREATOR start
 * their own collection when a Category is parceled alone.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaskMessage$Category$$Parcelable implements Parcelable, ParcelWrapper<TaskMessage.Category> {
    private TaskMessage.Category category;

    public TaskMessage$Category$$Parcelable(TaskMessage.Category category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(category, parcel, flags, new IdentityCollection());
    }

    /**
     * On first sight it writes the new identity, then name before id; read depends on that exact
     * order.
     */
    public static void write(TaskMessage.Category category, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(category);
        if (identity != -1) {
            // already written: only refer back to the earlier instance
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(category));
            parcel.writeString(category.name);
            parcel.writeString(category.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaskMessage.Category getParcel() {
        return category;
    }

    public static final Parcelable.Creator<TaskMessage$Category$$Parcelable> CREATOR = new Parcelable.Creator<TaskMessage$Category$$Parcelable>() {
        @Override
        public TaskMessage$Category$$Parcelable createFromParcel(Parcel parcel) {
            return new TaskMessage$Category$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaskMessage$Category$$Parcelable[] newArray(int size) {
            return new TaskMessage$Category$$Parcelable[size];
        }
    };

    /**
     * Returns the already-built Category for a known identity. Otherwise it creates one with the
     * no-argument constructor and registers it under a reservation before reading its strings. It
     * finally records the object under the identity from the parcel.
     */
    public static TaskMessage.Category read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Finding a reservation here means the identity is still under construction; this is
            // treated as a loop and throws ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaskMessage.Category) identityMap.get(identity);
        }
        // reserve an identity first so nested references can resolve to this instance
        int reservation = identityMap.reserve();
        TaskMessage.Category category = new TaskMessage.Category();
        identityMap.put(reservation, category);
        category.name = parcel.readString();
        category.id = parcel.readString();
        identityMap.put(identity, category);
        return category;
    }

}
