/*
 * Shows questions in a RecyclerView, one data-bound row per question with its text, the author's
 * first name and initial, a fixed answer prompt, and a like count and icon.
 * createQuestionViewHolder makes the rows, and bindQuestion fills them from the questions list.
 * setQuestions replaces that list and updateQuestion edits it. Row taps and like toggles go to the
 * QuestionClickListener held in listener, and the options button is hidden on every row.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.R
import quaridor.ideawall.binding.QuestionItemBinding as ListItemQuestionBinding
import quaridor.ideawall.data.Question
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class QuestionAdapter(private val context: Context, listener: QuestionClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var binding: ListItemQuestionBinding? = null
        private set

    private var listener: QuestionClickListener? = null
    /**
     * Exposed for reading. setQuestions stores the caller's list object itself, so the adapter and
     * the caller share one list.
     */
    var questions = ArrayList<Question>()
        private set

    init {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindQuestion(holder as QuestionViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createQuestionViewHolder(parent, viewType)
    }

    fun setQuestions(questionList: ArrayList<Question>) {
        this.questions = questionList
        notifyDataSetChanged()
    }

    fun updateQuestion(question: Question, position: Int) {
        // NO_POSITION, -1, is ignored, and any other index outside the list throws. The whole list
        // is redrawn, not just the changed row.
        if (position != RecyclerView.NO_POSITION) {
            questions[position] = question
            notifyDataSetChanged()
        }
    }

    fun createQuestionViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemBinding = ListItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    fun bindQuestion(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]

        // The binding names are filled as follows: answerCountText takes the question text,
        // answerText the first name, userNameText the capitalised initial, and questionText a
        // fixed string.
        holder.binding.answerCountText.text = question.question
        val user = question.user!!
        holder.binding.answerText.text = user.firstName
        // Throws if the user is null. An empty firstName leaves the avatar text empty.
        holder.binding.userNameText.text = user.firstName.take(1).uppercase()
        holder.binding.questionText.text = context.getString(R.string.title_give_answer)
        holder.binding.viewOptionsMenu.visibility = View.GONE
        holder.binding.likeCountText.text = question.totalLikes.toString()
        if (question.isLiked) {
            holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_filled_grey600_24dp))
            holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_blue_600))
        } else {
            holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_grey600_24dp))
            holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_grey_600))
        }
        // The handler captures question and position at bind time, so liked or unliked follows the
        // state the row was drawn with. With no listener set, a tap throws.
        holder.binding.likeLayout.setOnClickListener {
            if (question.isLiked) {
                listener!!.onQuestionUnliked(position, question)
            } else {
                listener!!.onQuestionLiked(position, question)
            }
        }
        // Only the bound position is passed, not the question.
        holder.binding.root.setOnClickListener { listener!!.onQuestionClicked(position) }
        holder.binding.viewOptionsMenu.setOnClickListener { listener!!.onOptionsClicked(binding!!.viewOptionsMenu, questions[position]) }
        holder.binding.executePendingBindings()
    }

    fun setListener(listener: QuestionClickListener?) {
        this.listener = listener
    }
}
