/*
 * Parcels a TaskMessage.Result as an identity, its id, its lastResponse and the doneTasks set of
 * task ids. The lastResponse is delegated to the Response wrapper with the same
 * IdentityCollection. The TaskMessage wrapper calls these static methods for a message's result,
 * so the whole tree shares one identity table. The set travels as a count followed by that many
 * strings, with -1 standing for null.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaskMessage$Result$$Parcelable implements Parcelable, ParcelWrapper<TaskMessage.Result> {
    private TaskMessage.Result result;

    public TaskMessage$Result$$Parcelable(TaskMessage.Result result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(result, parcel, flags, new IdentityCollection());
    }

    public static void write(TaskMessage.Result result, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(result);
        if (identity != -1) {
            // already written: only refer back to the earlier instance
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(result));
            parcel.writeString(result.id);
            TaskMessage$Response$$Parcelable.write(result.lastResponse, parcel, flags, identityMap);
            // Null and empty are kept apart: null writes -1, while an empty set writes 0 and no
            // strings.
            if (result.doneTasks == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(result.doneTasks.size());
                // The set's iteration order decides the string order in the parcel; read does not
                // depend on it because it rebuilds an unordered HashSet.
                for (String doneTask : result.doneTasks) {
                    parcel.writeString(doneTask);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaskMessage.Result getParcel() {
        return result;
    }

    public static final Parcelable.Creator<TaskMessage$Result$$Parcelable> CREATOR = new Parcelable.Creator<TaskMessage$Result$$Parcelable>() {
        @Override
        public TaskMessage$Result$$Parcelable createFromParcel(Parcel parcel) {
            return new TaskMessage$Result$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaskMessage$Result$$Parcelable[] newArray(int size) {
            return new TaskMessage$Result$$Parcelable[size];
        }
    };

    /**
     * Reads in write's order: the id, then the nested Response, then the done-task count and
     * strings.
     */
    public static TaskMessage.Result read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaskMessage.Result) identityMap.get(identity);
        }
        // reserve an identity first so nested references can resolve to this instance
        int reservation = identityMap.reserve();
        TaskMessage.Result result = new TaskMessage.Result();
        identityMap.put(reservation, result);
        result.id = parcel.readString();
        // The nested read shares identityMap, so a Response already seen in this parcel comes back
        // as that same object.
        result.lastResponse = TaskMessage$Response$$Parcelable.read(parcel, identityMap);
        int doneTasksSize = parcel.readInt();
        HashSet<String> doneTasks;
        // For a count of 2 with strings a and b, the set becomes {a, b}. A count of -1 leaves
        // doneTasks null, which isTaskDone treats as nothing done.
        if (doneTasksSize < 0) {
            doneTasks = null;
        } else {
            doneTasks = new HashSet<>(doneTasksSize);
            for (int i = 0; i < doneTasksSize; i++) {
                doneTasks.add(parcel.readString());
            }
        }
        result.doneTasks = doneTasks;
        identityMap.put(identity, result);
        return result;
    }

}
