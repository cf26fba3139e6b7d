package quaridor.referboss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one referral action as an integer type plus a value kept as text, with an id from
 * Utils.getUniqueId() as its identity. Numeric constructors store String.valueOf of the number,
 * and the typed getters parse it back. It travels through Parcels and, in ReferBoss, through Gson,
 * and keeps its id either way.
 */
public class Candidate implements Parcelable {

    public static final String VALUE_NONE = "";

    public static final Parcelable.Creator<Candidate> CREATOR = new Parcelable.Creator<Candidate>() {
        @Override
        public Candidate createFromParcel(Parcel in) {
            return new Candidate(in);
        }

        @Override
        public Candidate[] newArray(int size) {
            return new Candidate[size];
        }
    };
    final String id;
    final int type;
    final String value;

    public Candidate(int type) {
        this(type, VALUE_NONE);
    }

    /**
     * e.g. new Candidate(3, 42) stores "42", which intValue returns as 42.
     */
    public Candidate(int type, int value) {
        this(type, String.valueOf(value));
    }

    public Candidate(int type, double value) {
        this(type, String.valueOf(value));
    }

    public Candidate(int type, long value) {
        this(type, String.valueOf(value));
    }

    public Candidate(int type, String value) {
        this.id = Utils.getUniqueId();
        this.type = type;
        this.value = value;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, type, value.
     */
    protected Candidate(Parcel in) {
        id = in.readString();
        type = in.readInt();
        value = in.readString();
    }

    public int getType() {
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String stringValue() {
        return value;
    }

    public Integer intValue() {
        // Throws NumberFormatException when the value is VALUE_NONE or not an integer.
        return Integer.parseInt(value);
    }

    public Long longValue() {
        return Long.parseLong(value);
    }

    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Candidate candidate = (Candidate) o;

        // Equality and hash use only the id, so two candidates with the same type and value made
        // separately differ, while a parceled or deserialized copy matches its original.
        return id.equals(candidate.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
