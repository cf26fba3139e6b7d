/*
 * Callbacks AnswerAdapter fires for row taps, long presses and like toggles, each carrying
 * position and answer.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.data.Answer

interface AnswerClickListener {
    fun onAnswerSelected(position: Int, answer: Answer)
    fun onAnswerLongPressed(position: Int, answer: Answer)
    fun onAnswerLiked(position: Int, answer: Answer)
    fun onAnswerUnliked(position: Int, answer: Answer)
}
