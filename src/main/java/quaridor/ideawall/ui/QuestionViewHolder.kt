/*
 * Holds one inflated question-row binding so QuestionAdapter can fill its views on bind.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.binding.QuestionItemBinding as ListItemQuestionBinding
import android.support.v7.widget.RecyclerView

class QuestionViewHolder( val binding: ListItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)
