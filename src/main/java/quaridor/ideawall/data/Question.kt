/*
 * Holds a question with its counts, timestamps, like state and optional author; the defaults allow
 * the no-argument Question() that Question$$Parcelable calls when reading.
 */
package quaridor.ideawall.data

import org.parceler.Parcel

@Parcel
class Question(var questionId: String = "",
               var question: String = "",
               var totalLikes: Int = 0,
               var totalAnswers: Int = 0,
               var userId: String = "",
               var createdOn: Long = 0,
               var lastUpdatedOn : Long = 0,
               var updated_on: Long = 0,
               var created_on: Long = 0,
               var isLiked: Boolean = false,
               var user: User? = null)
