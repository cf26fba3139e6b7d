/*
 * Wraps a TaskMessage so it can cross Android Parcel boundaries, writing and reading its fields in
 * one fixed order. Nested Result, Category and Task objects go to their own wrappers' static write
 * and read methods. All of these share one Parceler IdentityCollection, so an object reached twice
 * in the graph is written once and afterwards only as its integer identity. writeToParcel and
 * CREATOR each start a fresh collection per top-level call. read must consume values in exactly
 * the order write emitted them, or every later field is misread.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds the wrapped model; getParcel returns this same instance, which after createFromParcel is
 * the object rebuilt by read.
 */
public class TaskMessage$$Parcelable implements Parcelable, ParcelWrapper<TaskMessage> {
    private TaskMessage taskMessage;

    public TaskMessage$$Parcelable(TaskMessage taskMessage) {
        this.taskMessage = taskMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(taskMessage, parcel, flags, new IdentityCollection());
    }

    /**
     * Emits an identity int and, on the first visit only, the result, dueDate, imageUrl and text,
     * then the categories and tasks lists. The identityMap must be the one used for the whole
     * parcel so shared references collapse.
     */
    public static void write(TaskMessage taskMessage, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(taskMessage);
        if (identity != -1) {
            // already written: only refer back to the earlier instance
            parcel.writeInt(identity);
        } else {
            // put assigns the next identity and returns it; writing it first lets read tell a new
            // object from a back-reference.
            parcel.writeInt(identityMap.put(taskMessage));
            TaskMessage$Result$$Parcelable.write(taskMessage.result, parcel, flags, identityMap);
            parcel.writeLong(taskMessage.dueDate);
            parcel.writeString(taskMessage.imageUrl);
            parcel.writeString(taskMessage.text);
            // A length of -1 marks a null list, distinct from 0 for an empty one, so read can
            // restore null rather than an empty list.
            if (taskMessage.categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taskMessage.categories.size());
                for (TaskMessage.Category category : taskMessage.categories) {
                    TaskMessage$Category$$Parcelable.write(category, parcel, flags, identityMap);
                }
            }
            if (taskMessage.tasks == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taskMessage.tasks.size());
                for (TaskMessage.Task task : taskMessage.tasks) {
                    TaskMessage$Task$$Parcelable.write(task, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaskMessage getParcel() {
        return taskMessage;
    }

    public static final Parcelable.Creator<TaskMessage$$Parcelable> CREATOR = new Parcelable.Creator<TaskMessage$$Parcelable>() {
        @Override
        public TaskMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new TaskMessage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaskMessage$$Parcelable[] newArray(int size) {
            return new TaskMessage$$Parcelable[size];
        }
    };

    /**
     * Mirrors write: it reads the identity and returns the existing instance if that identity was
     * already fully built, and otherwise builds a new TaskMessage field by field in write's order.
     */
    public static TaskMessage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved but not yet finished identity means this object is being met again inside
            // its own construction, so reading stops rather than return a half-built instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaskMessage) identityMap.get(identity);
        }
        // reserve an identity first so nested references can resolve to this instance
        int reservation = identityMap.reserve();
        TaskMessage taskMessage = new TaskMessage();
        identityMap.put(reservation, taskMessage);
        taskMessage.result = TaskMessage$Result$$Parcelable.read(parcel, identityMap);
        taskMessage.dueDate = parcel.readLong();
        taskMessage.imageUrl = parcel.readString();
        taskMessage.text = parcel.readString();
        int categoriesSize = parcel.readInt();
        ArrayList<TaskMessage.Category> categories;
        // Any negative size, such as the -1 written for null, restores null; a size of 3 reads
        // exactly three Category records.
        if (categoriesSize < 0) {
            categories = null;
        } else {
            categories = new ArrayList<>(categoriesSize);
            for (int i = 0; i < categoriesSize; i++) {
                categories.add(TaskMessage$Category$$Parcelable.read(parcel, identityMap));
            }
        }
        // Assigning null here replaces the empty list that the TaskMessage field initializer
        // created.
        taskMessage.categories = categories;
        int tasksSize = parcel.readInt();
        ArrayList<TaskMessage.Task> tasks;
        if (tasksSize < 0) {
            tasks = null;
        } else {
            tasks = new ArrayList<>(tasksSize);
            for (int i = 0; i < tasksSize; i++) {
                tasks.add(TaskMessage$Task$$Parcelable.read(parcel, identityMap));
            }
        }
        taskMessage.tasks = tasks;
        // Registers the finished object under the identity read from the parcel, so later
        // back-references with that number return it.
        identityMap.put(identity, taskMessage);
        return taskMessage;
    }

}
