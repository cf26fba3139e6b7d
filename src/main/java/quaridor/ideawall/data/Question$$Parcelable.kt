/*
 * Wraps a Question so it can travel in an Android Parcel, writing its fields one at a time through
 * reflective field access and reading them back in the same order. The static write and read pair
 * shares an IdentityCollection that maps each object to an int key. Because of that collection, an
 * object met twice in one pass is written once and read back as one instance. The nested user is
 * handed to User$$Parcelable with the same collection. writeToParcel and CREATOR each start a
 * fresh collection, so sharing is only tracked inside one top-level call.
 */
package quaridor.ideawall.data

class `Question$$Parcelable`(private val question: Question?) : android.os.Parcelable, org.parceler.ParcelWrapper<Question> {

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`Question$$Parcelable`> = object : android.os.Parcelable.Creator<`Question$$Parcelable`> {

            override fun createFromParcel(parcel: android.os.Parcel): `Question$$Parcelable` {
                // Each top-level read gets its own IdentityCollection, so ids from one parcel are
                // never matched against objects from another.
                return `Question$$Parcelable`(read(parcel, org.parceler.IdentityCollection()));
            }

            override fun newArray(size: Int): Array<`Question$$Parcelable`?> {
                return arrayOfNulls(size);
            }
        }

        // An instance already written is stored only as its identity key.
        @JvmStatic
        fun write(question: Question?, dest: android.os.Parcel, flags: Int, identityMap: org.parceler.IdentityCollection) {
            // getKey gives -1 for an object not yet seen in this pass; any other value is the key
            // it was first written under.
            var __nextId: Int = identityMap.getKey(question);
            if (__nextId != -1) {
                dest.writeInt(__nextId);
            } else {
                __nextId = identityMap.put(question);
                dest.writeInt(__nextId);
                // A Parcel has no field names, so this order must match read exactly; swapping
                // totalAnswers and questionId here alone would shift every later value read.
                dest.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, Question::class.java, question, "updated_on"));
                dest.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.TYPE, Question::class.java, question, "totalAnswers"));
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, Question::class.java, question, "questionId") as String?);
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, Question::class.java, question, "question") as String?);
                dest.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, Question::class.java, question, "created_on"));
                // The Boolean is sent as int 1 or 0, and read treats only 1 as true.
                dest.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, Question::class.java, question, "isLiked")) 1 else 0);
                dest.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, Question::class.java, question, "lastUpdatedOn"));
                dest.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.TYPE, Question::class.java, question, "totalLikes"));
                dest.writeString(org.parceler.InjectionUtil.getField(String::class.java, Question::class.java, question, "userId") as String?);
                dest.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, Question::class.java, question, "createdOn"));
                // The user goes last with the same identityMap; if put returns 0 for the question
                // and 1 for its user, the parcel holds 0, ten field values, then 1 and the five
                // user strings.
                `User$$Parcelable`.write(org.parceler.InjectionUtil.getField(User::class.java, Question::class.java, question, "user"), dest, flags, identityMap);
            }
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, identityMap: org.parceler.IdentityCollection): Question {
            // This is the key that write put first, ahead of any field data.
            val __id: Int = parcel.readInt();
            if (identityMap.containsKey(__id)) {
                if (identityMap.isReserved(__id)) {
                    // A reserved key belongs to an object whose reading has not finished, so
                    // meeting it again ends reading with an exception.
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                } else {
                    return identityMap.get<Question>(__id);
                }
            } else {
                val __instance: Question = Question();
                // The empty Question, built through its default constructor, is registered under a
                // reserved key before any field is read.
                val __nextId: Int = identityMap.reserve();
                identityMap.put(__nextId, __instance);
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "updated_on", parcel.readLong());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "totalAnswers", parcel.readInt());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "questionId", parcel.readString());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "question", parcel.readString());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "created_on", parcel.readLong());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "isLiked", parcel.readInt() == 1);
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "lastUpdatedOn", parcel.readLong());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "totalLikes", parcel.readInt());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "userId", parcel.readString());
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "createdOn", parcel.readLong());
                // The same identityMap is passed on, so a user key already complete in this parcel
                // returns that User instead of a new one.
                org.parceler.InjectionUtil.setField(Question::class.java, __instance, "user", `User$$Parcelable`.read(parcel, identityMap));
                // Only after every field is set is the instance stored under the parcel's id,
                // where later references with that id will find it.
                identityMap.put(__id, __instance);
                return __instance;
            }
        }
    }

    override fun getParcel(): Question? {
        return question;
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // A new IdentityCollection per call means objects are only deduplicated within this one
        // write.
        write(question, dest, flags, org.parceler.IdentityCollection())
    }

    override fun describeContents(): Int {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

}
