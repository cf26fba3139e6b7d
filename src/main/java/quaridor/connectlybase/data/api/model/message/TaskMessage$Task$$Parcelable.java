/*
 * Parcels a TaskMessage.Task as an identity int followed by name, id and categoryId. The
 * TaskMessage wrapper invokes the static write and read for each element of a message's tasks list
 * with a shared IdentityCollection. Duplicates within the list are therefore sent once and
 * reconnected to one instance on read.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaskMessage$Task$$Parcelable implements Parcelable, ParcelWrapper<TaskMessage.Task> {
    private TaskMessage.Task task;

    public TaskMessage$Task$$Parcelable(TaskMessage.Task task) {
        this.task = task;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(task, parcel, flags, new IdentityCollection());
    }

    public static void write(TaskMessage.Task task, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(task);
        if (identity != -1) {
            // already written: only refer back to the earlier instance
            parcel.writeInt(identity);
        } else {
            // The three strings must stay in name, id, categoryId order to match read.
            parcel.writeInt(identityMap.put(task));
            parcel.writeString(task.name);
            parcel.writeString(task.id);
            parcel.writeString(task.categoryId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaskMessage.Task getParcel() {
        return task;
    }

    public static final Parcelable.Creator<TaskMessage$Task$$Parcelable> CREATOR = new Parcelable.Creator<TaskMessage$Task$$Parcelable>() {
        @Override
        public TaskMessage$Task$$Parcelable createFromParcel(Parcel parcel) {
            return new TaskMessage$Task$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaskMessage$Task$$Parcelable[] newArray(int size) {
            return new TaskMessage$Task$$Parcelable[size];
        }
    };

    /**
     * Uses the package-private no-argument Task constructor, so the id comes from the parcel
     * instead of the fresh AppUtils.generateUniqueId value the public constructor would produce.
     */
    public static TaskMessage.Task read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaskMessage.Task) identityMap.get(identity);
        }
        // reserve an identity first so nested references can resolve to this instance
        int reservation = identityMap.reserve();
        TaskMessage.Task task = new TaskMessage.Task();
        identityMap.put(reservation, task);
        task.name = parcel.readString();
        task.id = parcel.readString();
        task.categoryId = parcel.readString();
        // Registering the task under the parcel's identity makes later references to the same
        // number resolve to it.
        identityMap.put(identity, task);
        return task;
    }

}
