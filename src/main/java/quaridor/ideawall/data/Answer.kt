/*
 * Answer model; a default on every property gives the no-argument constructor that
 * Answer$$Parcelable calls before it sets fields.
 */
package quaridor.ideawall.data

import org.parceler.Parcel

@Parcel
class Answer(
    var answerId: String = "", var questionId: String = "", var answer: String = ""
    , var totalLikes: Int = 0, var userId: String = "", var createdOn: Long = 0, var lastUpdatedOn: Long = 0
    , var updated_on: Long = 0, var created_on: Long = 0, var isLiked: Boolean = false, var user: User? = null
)
