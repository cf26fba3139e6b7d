/*
 * Moves a User through an Android Parcel as an int identity key followed by five strings. Those
 * strings are read back into a User built with its default constructor. The static write and read
 * share an IdentityCollection with their caller, so Question$$Parcelable can pass a user inside a
 * question and still have one User object written once per pass. writeToParcel and CREATOR start
 * new collections for top-level use.
 */
package quaridor.ideawall.data

class `User$$Parcelable`(private val user: User?) : android.os.Parcelable, org.parceler.ParcelWrapper<User> {

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`User$$Parcelable`> = object : android.os.Parcelable.Creator<`User$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `User$$Parcelable` {
                // A fresh collection per top-level read keeps keys from different parcels apart.
                return `User$$Parcelable`(read(parcel, org.parceler.IdentityCollection()));
            }

            override fun newArray(size: Int): Array<`User$$Parcelable`?> {
                return arrayOfNulls(size);
            }
        }

        // An instance already written is stored only as its identity key.
        @JvmStatic
        fun write(user: User?, dest: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            // -1 means this user is new to the pass, so its key and all five strings follow;
            // otherwise only the key is written.
            var __nextId: Int = identityMap.getKey(user);
            if (__nextId != -1) {
                dest.writeInt(__nextId);
            } else {
                __nextId = identityMap.put(user);
                dest.writeInt(__nextId);
                // The order is firstName, lastName, mobile, id, email, not the constructor order,
                // and read must take the strings in this same order.
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, User::class.java, user, "firstName") as String?);
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, User::class.java, user, "lastName") as String?);
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, User::class.java, user, "mobile") as String?);
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, User::class.java, user, "id") as String?);
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, User::class.java, user, "email") as String?);
            }
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): User {
            // A key already complete in identityMap returns the stored User without reading any
            // strings.
            val __id: Int = parcel.readInt();
            if (identityMap.containsKey(__id)) {
                if (identityMap.isReserved(__id)) {
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                } else {
                    return identityMap.get<User>(__id);
                }
            } else {
                val __instance: User = User();
                val __nextId: Int = identityMap.reserve();
                identityMap.put(__nextId, __instance);
                // Each string is set by field name in the order write wrote it.
                org.parceler.InjectionUtil.setField(User::class.java, __instance, "firstName", parcel.readString());
                org.parceler.InjectionUtil.setField(User::class.java, __instance, "lastName", parcel.readString());
                org.parceler.InjectionUtil.setField(User::class.java, __instance, "mobile", parcel.readString());
                org.parceler.InjectionUtil.setField(User::class.java, __instance, "id", parcel.readString());
                org.parceler.InjectionUtil.setField(User::class.java, __instance, "email", parcel.readString());
                // The finished User is stored under the parcel's id so later references with that
                // id reuse it.
                identityMap.put(__id, __instance);
                return __instance;
            }
        }
    }

    override fun getParcel(): User? {
        return user;
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Objects are only deduplicated within this one write, since each call starts a new
        // IdentityCollection.
        write(user, dest, flags, org.parceler.IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0;
    }

}
