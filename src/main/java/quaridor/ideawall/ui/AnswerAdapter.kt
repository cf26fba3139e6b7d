/*
 * Shows answers in a RecyclerView, one data-bound row each with the answer text, the author's
 * first name and capitalised initial, a like count and a filled or outline like icon. bindAnswer
 * fills each row from the answers list. setAnswers, updateAnswer, addAnswer and removeAnswer
 * change that list, and each then makes a notify call. Taps, long presses and like toggles are
 * passed to the AnswerClickListener held in listener.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.R
import quaridor.ideawall.binding.ListItemAllAnswerBinding
import quaridor.ideawall.data.Answer
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

class AnswerAdapter(private val context: Context, listener: AnswerClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read when a click happens, so a listener set later through setListener also gets clicks on
     * rows bound earlier. A click with no listener set throws.
     */
    private var listener: AnswerClickListener? = null
    private var answers = ArrayList<Answer>()

    init {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAnswer(holder as AnswerViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAnswerViewHolder(parent, viewType)
    }

    fun createAnswerViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val binding = ListItemAllAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(binding)
    }

    fun setAnswers(answerList: ArrayList<Answer>) {
        // When a different list is passed, the old one is emptied first. After this the adapter
        // holds the caller's list object, so addAnswer and removeAnswer change that same list.
        if (this.answers !== answerList) this.answers.clear()
        answers = answerList
        notifyDataSetChanged()
    }


    fun updateAnswer(answer: Answer, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            answers[position] = answer
            notifyItemChanged(position)
        }
    }

    fun addAnswer(answer: Answer) {
        answers.add(answer)
        // The new answer is last. With three answers it goes in at index 3, and only that one row
        // is announced.
        notifyItemRangeInserted(answers.size - 1, 1)
    }

    fun removeAnswer(index: Int) {
        answers.removeAt(index)
        // A full refresh rebinds the visible rows, so the positions captured by click handlers on
        // rows below the removed one are brought up to date.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    fun bindAnswer(holder: AnswerViewHolder, position: Int) {
        val answer = answers[position]

        holder.binding.answerText.text = answer.answer
        val user = answer.user!!
        // Throws if the user is null. An empty firstName leaves the avatar text empty.
        holder.binding.avatarText.text = user.firstName.take(1).uppercase()
        holder.binding.userNameText.text = user.firstName

        holder.binding.likeCountText.text = answer.totalLikes.toString()
        if (answer.isLiked) {
            holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_filled_grey600_24dp))
            holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_blue_600))
        } else {
            holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_grey600_24dp))
            holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_grey_600))
        }
        // Handlers capture position and answer at bind time, so the choice between like and unlike
        // follows the state the row was drawn with.
        holder.binding.likeLayout.setOnClickListener {
            if (answer.isLiked) {
                listener!!.onAnswerUnliked(position, answer)
            } else {
                listener!!.onAnswerLiked(position, answer)
            }
        }

        holder.binding.root.setOnClickListener { listener!!.onAnswerSelected(position, answer) }
        // Returning true consumes the long press, so no plain click follows it.
        holder.binding.root.setOnLongClickListener {
            listener!!.onAnswerLongPressed(position, answer)
            true
        }
        holder.binding.executePendingBindings()
    }

    fun setListener(listener: AnswerClickListener?) {
        this.listener = listener
    }

    class AnswerViewHolder( val binding: ListItemAllAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
