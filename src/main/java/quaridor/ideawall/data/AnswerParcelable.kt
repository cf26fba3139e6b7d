package quaridor.ideawall.data

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.a_2
import org.parceler.b_2
import org.parceler.f_2

/**
 * Parcel wrapper for Answer. The field order in write() must match read() exactly, since Parcel
 * values carry no names.
 */
open class `Answer$$Parcelable` : Parcelable, f_2<Answer> {
    private var mParcel: Answer? = null

    constructor(parcel: Answer?) {
        mParcel = parcel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(mParcel, dest, flags, a_2())
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the flags are 0.
        return 0
    }

    override fun getParcel(): Answer? {
        return mParcel
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Answer$$Parcelable`> = object : Parcelable.Creator<`Answer$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `Answer$$Parcelable` {
                return readFromParcel(`in`)
            }

            override fun newArray(size: Int): Array<`Answer$$Parcelable`?> {
                return newArrayOf(size)
            }
        }

        @JvmStatic
        fun write(answer: Answer?, dest: Parcel, flags: Int, cache: a_2) {
            // When the returned id is not -1, only that int is written and the fields are skipped.
            // read() then resolves the id to the earlier instance.
            val id = cache.b(answer)

            if (id != -1) {
                dest.writeInt(id)
                return
            } else {
                dest.writeInt(cache.a(answer))
            }

            dest.writeString(b_2.a(String::class.java, Answer::class.java, answer, "answerId"))
            dest.writeLong(b_2.a(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "updated_on"))
            dest.writeString(b_2.a(String::class.java, Answer::class.java, answer, "questionId"))
            dest.writeString(b_2.a(String::class.java, Answer::class.java, answer, "answer"))
            dest.writeLong(b_2.a(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "created_on"))
            // The boolean goes out as 1 or 0, and read() treats only 1 as true.
            dest.writeInt(if (b_2.a(Boolean::class.javaPrimitiveType!!, Answer::class.java, answer, "isLiked")) 1 else 0)
            dest.writeLong(b_2.a(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "lastUpdatedOn"))
            dest.writeInt(b_2.a(Integer.TYPE, Answer::class.java, answer, "totalLikes"))
            dest.writeString(b_2.a(String::class.java, Answer::class.java, answer, "userId"))
            dest.writeLong(b_2.a(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "createdOn"))
            // The user is written last and through the same cache, so a repeated User is written
            // once.
            `User$$Parcelable`.write(b_2.a(User::class.java, Answer::class.java, answer, "user"), dest, flags, cache)
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: a_2): Answer? {
            val answer: Answer?
            val identity = `in`.readInt()

            if (cache.a(identity)) {
                if (cache.b(identity)) {
                    // Thrown when the identity points at an instance still being built, as the
                    // message says.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                answer = cache.c(identity) as Answer?
                return answer
            }

            // reserve an identity slot before building the instance
            val reservation = cache.a()
            // The instance is created with defaults and handed to the cache before its fields are
            // read. The nested User read at the end shares that cache.
            answer = Answer()

            cache.a(reservation, answer)

            b_2.a(Answer::class.java, answer, "answerId", `in`.readString())
            b_2.a(Answer::class.java, answer, "updated_on", `in`.readLong())
            b_2.a(Answer::class.java, answer, "questionId", `in`.readString())
            b_2.a(Answer::class.java, answer, "answer", `in`.readString())
            b_2.a(Answer::class.java, answer, "created_on", `in`.readLong())
            b_2.a(Answer::class.java, answer, "isLiked", `in`.readInt() == 1)
            b_2.a(Answer::class.java, answer, "lastUpdatedOn", `in`.readLong())
            b_2.a(Answer::class.java, answer, "totalLikes", `in`.readInt())
            b_2.a(Answer::class.java, answer, "userId", `in`.readString())
            b_2.a(Answer::class.java, answer, "createdOn", `in`.readLong())
            b_2.a(Answer::class.java, answer, "user", `User$$Parcelable`.read(`in`, cache))

            // It is stored again under the identity once all fields are filled.
            cache.a(identity, answer)

            return answer
        }

        private fun readFromParcel(`in`: Parcel): `Answer$$Parcelable` {
            // Each top-level read starts a fresh cache, so identities are shared only within one
            // parcel.
            return `Answer$$Parcelable`(read(`in`, a_2()))
        }

        private fun newArrayOf(size: Int): Array<`Answer$$Parcelable`?> {
            // The slots start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
