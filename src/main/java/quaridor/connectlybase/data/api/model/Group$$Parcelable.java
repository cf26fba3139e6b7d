package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel form of Group (Parcels.wrap/unwrap), for the create and edit screens: the group travels as its API JSON,
 * so the fields BasicGroup holds and those Group adds arrive together.
 */
public class Group$$Parcelable implements Parcelable, ParcelWrapper<Group> {
    private static final Gson GSON = new Gson();

    public static final Parcelable.Creator<Group$$Parcelable> CREATOR = new Parcelable.Creator<Group$$Parcelable>() {
        public Group$$Parcelable createFromParcel(Parcel parcel) {
            String json = parcel.readString();
            return new Group$$Parcelable(json == null ? null : GSON.fromJson(json, Group.class));
        }

        public Group$$Parcelable[] newArray(int size) {
            return new Group$$Parcelable[size];
        }
    };
    private final Group group;

    public Group$$Parcelable(Group group) {
        this.group = group;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(group == null ? null : GSON.toJson(group));
    }

    public Group getParcel() {
        return group;
    }
}
