/*
 * Parceler-style wrapper that carries an Answer in an Android Parcel: writeToParcel flattens the
 * wrapped answer and CREATOR rebuilds it. Both directions reach the fields by reflection through
 * InjectionUtil and tag each object with an integer identity from an IdentityCollection, so an
 * object met twice is written once and afterwards only referenced by its key. The nested user goes
 * through User$$Parcelable with the same cache, and write and read must keep one field order.
 */
package quaridor.ideawall.data

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper

open class `Answer$$Parcelable` : Parcelable, ParcelWrapper<Answer> {
    private var mParcel: Answer? = null

    constructor(parcel: Answer?) {
        mParcel = parcel
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means identities are shared only within this one
        // parcel write.
        write(mParcel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Zero: the written data carries no file descriptors.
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
        fun write(answer: Answer?, dest: Parcel, flags: Int, cache: IdentityCollection) {
            // Already written in this parcel: emit only its key, so repeated or cyclic references
            // do not repeat the fields.
            val id = cache.getKey(answer)

            if (id != -1) {
                dest.writeInt(id)
                return
            } else {
                // First sight: store the answer and write its new key ahead of the fields, which
                // read later uses to register the rebuilt object.
                dest.writeInt(cache.put(answer))
            }

            // Field order here must match read exactly, since a Parcel holds values without names.
            dest.writeString(InjectionUtil.getField(String::class.java, Answer::class.java, answer, "answerId"))
            dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "updated_on"))
            dest.writeString(InjectionUtil.getField(String::class.java, Answer::class.java, answer, "questionId"))
            dest.writeString(InjectionUtil.getField(String::class.java, Answer::class.java, answer, "answer"))
            dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "created_on"))
            // The Boolean goes out as 1 or 0; read turns it back with == 1.
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, Answer::class.java, answer, "isLiked")) 1 else 0)
            dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "lastUpdatedOn"))
            dest.writeInt(InjectionUtil.getField(Integer.TYPE, Answer::class.java, answer, "totalLikes"))
            dest.writeString(InjectionUtil.getField(String::class.java, Answer::class.java, answer, "userId"))
            dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType!!, Answer::class.java, answer, "createdOn"))
            `User$$Parcelable`.write(InjectionUtil.getField(User::class.java, Answer::class.java, answer, "user"), dest, flags, cache)
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: IdentityCollection): Answer? {
            val answer: Answer?
            val identity = `in`.readInt()

            // A reserved identity means that object is still being built, so meeting it again is a
            // loop and reading fails.
            if (cache.containsKey(identity)) {
                if (cache.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                answer = cache.get<Answer>(identity)
                return answer
            }

            // reserve an identity slot before building the instance
            val reservation = cache.reserve()
            // Defaults fill the new Answer; the parcel values then overwrite all eleven of its
            // fields.
            answer = Answer()

            cache.put(reservation, answer)

            InjectionUtil.setField(Answer::class.java, answer, "answerId", `in`.readString())
            InjectionUtil.setField(Answer::class.java, answer, "updated_on", `in`.readLong())
            InjectionUtil.setField(Answer::class.java, answer, "questionId", `in`.readString())
            InjectionUtil.setField(Answer::class.java, answer, "answer", `in`.readString())
            InjectionUtil.setField(Answer::class.java, answer, "created_on", `in`.readLong())
            InjectionUtil.setField(Answer::class.java, answer, "isLiked", `in`.readInt() == 1)
            InjectionUtil.setField(Answer::class.java, answer, "lastUpdatedOn", `in`.readLong())
            InjectionUtil.setField(Answer::class.java, answer, "totalLikes", `in`.readInt())
            InjectionUtil.setField(Answer::class.java, answer, "userId", `in`.readString())
            InjectionUtil.setField(Answer::class.java, answer, "createdOn", `in`.readLong())
            InjectionUtil.setField(Answer::class.java, answer, "user", `User$$Parcelable`.read(`in`, cache))

            // Registers the finished answer under the identity read from the parcel, so a later
            // occurrence of that identity returns it through the early branch.
            cache.put(identity, answer)

            return answer
        }

        /**
         * Each createFromParcel starts a fresh cache, matching the fresh cache used when writing.
         */
        private fun readFromParcel(`in`: Parcel): `Answer$$Parcelable` {
            return `Answer$$Parcelable`(read(`in`, IdentityCollection()))
        }

        /**
         * Per the Parcelable.Creator contract, an array of nulls for the caller to fill.
         */
        private fun newArrayOf(size: Int): Array<`Answer$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }
}
