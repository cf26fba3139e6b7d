/*
 * Carries a TaskMessage.Response through a Parcel as an identity int, then taskName, id, time,
 * userId, taskId, categoryId and a completion flag. The Result wrapper calls the static write and
 * read with its shared IdentityCollection to handle a result's lastResponse. The same Response
 * object therefore appears once per parcel and is restored as one instance.
 */
package quaridor.connectlybase.data.api.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaskMessage$Response$$Parcelable implements Parcelable, ParcelWrapper<TaskMessage.Response> {
    private TaskMessage.Response response;

    public TaskMessage$Response$$Parcelable(TaskMessage.Response response) {
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(response, parcel, flags, new IdentityCollection());
    }

    /**
     * Fields are written in a fixed order that read repeats one for one, so adding a field means
     * inserting it at the same position in both methods.
     */
    public static void write(TaskMessage.Response response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(response);
        if (identity != -1) {
            // already written: only refer back to the earlier instance
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(response));
            parcel.writeString(response.taskName);
            parcel.writeString(response.id);
            parcel.writeLong(response.time);
            parcel.writeString(response.userId);
            parcel.writeString(response.taskId);
            parcel.writeString(response.categoryId);
            // The flag travels as an int: 1 for true and 0 for false.
            parcel.writeInt(response.isCompleted ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TaskMessage.Response getParcel() {
        return response;
    }

    public static final Parcelable.Creator<TaskMessage$Response$$Parcelable> CREATOR = new Parcelable.Creator<TaskMessage$Response$$Parcelable>() {
        @Override
        public TaskMessage$Response$$Parcelable createFromParcel(Parcel parcel) {
            return new TaskMessage$Response$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TaskMessage$Response$$Parcelable[] newArray(int size) {
            return new TaskMessage$Response$$Parcelable[size];
        }
    };

    /**
     * Builds a Response through its package-private no-argument constructor and fills the public
     * fields directly, without the id/userId constructor.
     */
    public static TaskMessage.Response read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TaskMessage.Response) identityMap.get(identity);
        }
        // reserve an identity first so nested references can resolve to this instance
        int reservation = identityMap.reserve();
        TaskMessage.Response response = new TaskMessage.Response();
        identityMap.put(reservation, response);
        response.taskName = parcel.readString();
        response.id = parcel.readString();
        response.time = parcel.readLong();
        response.userId = parcel.readString();
        response.taskId = parcel.readString();
        response.categoryId = parcel.readString();
        // Only 1 maps to true; 0 or any other int read here yields false.
        response.isCompleted = parcel.readInt() == 1;
        identityMap.put(identity, response);
        return response;
    }

}
