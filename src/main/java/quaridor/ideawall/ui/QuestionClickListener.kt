/*
 * Callbacks QuestionAdapter fires for row taps, like toggles and the options button, keyed by row
 * position.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.data.Question
import android.view.View

interface QuestionClickListener {
    fun onQuestionClicked(position: Int)
    fun onQuestionLiked(position: Int, question: Question)
    fun onQuestionUnliked(position: Int, question: Question)
    fun onOptionsClicked(view: View, question: Question)
}
