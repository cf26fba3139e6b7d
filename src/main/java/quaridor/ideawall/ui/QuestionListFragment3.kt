/*
 * Shows the questions the signed-in user asked as a swipeable card stack and keeps the answers of
 * the top card ready for the details screen. onCreateView reads the token and user from shared
 * preferences, injects the service and starts loadQuestions. Each time the top card changes,
 * questionId and position follow it, and selectAnswers either reuses answers cached in allAnswers
 * or calls loadAnswers. Every request runs a blocking service call on the io scheduler, handles
 * the result on the main thread and is held in disposables until onDestroyView. The fragment and
 * QuestionAdapter share one question list, and results from the edit and details screens are
 * merged back into it and into the answer cache.
 */
package quaridor.ideawall.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import quaridor.ideawall.R
import quaridor.ideawall.RestResponse
import quaridor.ideawall.DaggerIdeaWallComponent
import quaridor.ideawall.IdeaWallService
import quaridor.ideawall.util.ColorFormatter
import quaridor.ideawall.util.ErrorMessages
import quaridor.ideawall.util.NetworkChecker
import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.User
import quaridor.ideawall.binding.MyQuestionFragmentBinding
import quaridor.ideawall.binding.QuestionItemBinding as ListItemQuestionBinding
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.littlemango.stacklayoutmanager.StackLayoutManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.parceler.Parcels
import java.util.ArrayList
import javax.inject.Inject

/**
 * Acts as its own QuestionClickListener, so taps, likes and option clicks on the cards come back
 * here and run against the same questions list the adapter draws from.
 */
class QuestionListFragment3 : Fragment(), QuestionClickListener {
    /**
     * Filled by the Dagger component in onCreateView, so no request may start before that call has
     * run.
     */
    @Inject
    lateinit var ideaWallService: IdeaWallService
    protected lateinit var binding: MyQuestionFragmentBinding
    private lateinit var layoutManager: StackLayoutManager
    private lateinit var adapter: QuestionAdapter
    lateinit var userPreferences: SharedPreferences
    /**
     * Read from preferences in onCreateView; an empty string when no token is stored, and sent
     * as-is with every request.
     */
    lateinit var userToken: String
    /**
     * Parsed from stored JSON; null when nothing is stored, since Gson returns null for null
     * input. The delete action dereferences it with !!.
     */
    var user: User? = null
        private set
    private val prefsName = "pref_user"
    private val tokenKey = "user_token"
    private val userInfoKey = "user_info"
    private val questionExtraKey = "extra_question"
    private val answerListExtraKey = "extra_answer_list"
    /**
     * Request codes let onActivityResult tell an edit result from a details result; the two values
     * only need to differ.
     */
    private var editRequestCode = 11
    private var detailsRequestCode = 22
    /**
     * Number of answers requested per question; only the first page, offset 0, is ever fetched.
     */
    private var pageSize = 10
    /**
     * Index of the current top card, or of the card last opened in details. onActivityResult
     * writes the returned question back at this index, and loadQuestions clamps it into the new
     * list's range.
     */
    var position: Int = 0
        private set
    /**
     * Must be set before selectAnswers or loadAnswers runs, because both read this field rather
     * than taking an id. Every caller assigns it first.
     */
    lateinit var questionId: String
    /**
     * After the first successful load, the adapter holds this same list object, so
     * adapter.updateQuestion and adapter.removeQuestion also change this list.
     */
    private val questions = ArrayList<Question>()
    /**
     * Answers of the current question only. Passed to the details screen when a card is tapped.
     */
    private val selectedAnswers = ArrayList<Answer>()
    /**
     * Cache of answers for every question seen so far. Entries are kept per question through each
     * Answer's questionId and are never duplicated, since each add first checks contains.
     */
    var allAnswers = ArrayList<Answer>()
        private set
    /**
     * Holds every running request so onDestroyView can cancel them all at once.
     */
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created before any other step, because setRefreshing and the response
        // handlers reach views through it.
        binding = MyQuestionFragmentBinding.inflate(inflater, container, false)
        DaggerIdeaWallComponent.builder().build().inject(this)

        userPreferences = this.context!!.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        userToken = userPreferences.getString(tokenKey, null) ?: ""
        // When no user info was stored, getString returns null and user stays null.
        user = Gson().fromJson(userPreferences.getString(userInfoKey, null), User::class.java)

        // Cards stack and scroll right to left.
        layoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.RIGHT_TO_LEFT, 3)
        binding.recycleview.layoutManager = layoutManager
        adapter = QuestionAdapter(this.context!!, this)
        binding.recycleview.adapter = adapter
        // Sets the same listener that the constructor already received.
        adapter.setListener(this)
        // Shows the spinner while the first load runs. loadQuestions turns it off on every
        // outcome.
        setRefreshing(true)

        binding.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Emptying the cache makes every question fetch its answers again when it is next
                // selected after the refresh.
                allAnswers.clear()
                loadQuestions()
            }

        })


        layoutManager.setItemChangedListener(object : StackLayoutManager.ItemChangedListener {
            override fun onItemChanged(position: Int) {
                // Guards the index into questions. The id is stored before selectAnswers because
                // selectAnswers filters by the field.
                if (position != RecyclerView.NO_POSITION){
                    questionId = questions[position].questionId
                    selectAnswers(position)
                }
            }

        })

        loadQuestions()
        return binding.root
    }

    // Uses the cached answers of the current question, otherwise loads them
    fun selectAnswers(position: Int){
        this.position = position
        selectedAnswers.clear()
        val ans = ArrayList<Answer>()
        allAnswers.let {
            it.forEach {
                if(it.questionId == questionId){
                        ans.add(it)
                }
            }
        }
        if (ans.size != 0){
            selectedAnswers.clear()
            selectedAnswers.addAll(ans)
        }else{
            loadAnswers()
        }
    }

    /**
     * Merges what the edit or details activity returned. Both branches unwrap the question with
     * data!!, so a RESULT_OK without that extra throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            val question = Parcels.unwrap<Question>(data!!.getParcelableExtra(questionExtraKey))
            // Every index whose id matches is replaced, not only the first. The write goes through
            // the adapter into the shared list.
            for (i in 0..questions.size - 1) {
                if (questions[i].questionId == question.questionId) {
                    adapter.updateQuestion(question, i)
                }
            }
        }

        if (requestCode == detailsRequestCode && resultCode == Activity.RESULT_OK) {
            val question = Parcels.unwrap<Question>(data!!.getParcelableExtra(questionExtraKey))
            val answerList = Parcels.unwrap<List<Answer>>(data.getParcelableExtra(answerListExtraKey))


            // Replaces the cached answers of the current question with the returned list. Example:
            // cache holds A and B for this question, details returns B and C; A is removed, B kept
            // and C added. Matching uses contains, so it depends on Answer's equality.
            if (answerList != null) {
                selectedAnswers.clear()
                selectedAnswers.addAll(answerList)
                //1. remove
                val iterator = allAnswers.iterator()
                while (iterator.hasNext()) {
                    val answer = iterator.next()
                    // Only entries of the current questionId are candidates, so answers cached for
                    // other questions are left alone.
                    if ((answer.questionId == questionId && !answerList.contains(answer))) {
                        iterator.remove()
                    }
                }
                //2. add
                for (answer in answerList) {
                    if (!allAnswers.contains(answer)) {
                        allAnswers.add(answer)
                    }
                }
            }
            // Uses the position stored by onQuestionClicked. The list write and
            // adapter.updateQuestion hit the same list once setQuestions has run.
            questions[position] = question
            adapter.updateQuestion(question, position)

        }
    }

    /**
     * Fetches all questions asked by the token's user and replaces the card list. It always ends
     * by turning the refresh spinner off, on success, on a server refusal and on error.
     */
    fun loadQuestions() {
        disposables.add(Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                try {
                    // blockingFirst() is a blocking call. subscribeOn(Schedulers.io()) keeps it off the
                    // main thread, and observeOn delivers the result back on the main thread so
                    // the callbacks may touch views. Any exception thrown here reaches the error
                    // consumer instead of escaping.
                    subscriber.onNext(ideaWallService.getAskedQuestions(userToken).blockingFirst())
                } catch (e: Exception) {
                    subscriber.onError(e);
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    onResponse(o as RestResponse<List<Question>>)
                }

                fun onResponse(response: RestResponse<List<Question>>) {
                    // flag false means the server refused. Its message is shown and the list stays
                    // as it was.
                    if (response.flag) {
                        // A null or empty list leads to the else branch, which hides the stack and
                        // shows the empty-list message.
                        if (!response.data.isNullOrEmpty()) {
                            if (response.data != null) {
                                binding.errorText.visibility = View.GONE
                                binding.recycleview.visibility = View.VISIBLE
                                questions.clear()
                                questions.addAll(response.data!!)
                                // Keeps the stored index valid when the new list is shorter.
                                // Example: position 5 with 3 questions becomes 2. A 2 with 5
                                // questions stays 2.
                                if (position >= questions.size) position = questions.size - 1
                                questionId = questions[position].questionId
                                // After this call the adapter holds the same list object as the
                                // fragment.
                                adapter.setQuestions(questions)
                                // Loads or reuses answers for the card at the clamped position,
                                // since onItemChanged may not fire when the list is replaced.
                                selectAnswers(position)
                            } else {

                                binding.recycleview.visibility = View.GONE
                                binding.errorText.visibility = View.VISIBLE
                                binding.errorText.text = context!!.getString(R.string.error_msg_my_question)
                            }
                        } else {
                            binding.recycleview.visibility = View.GONE
                            binding.errorText.visibility = View.VISIBLE
                            binding.errorText.text = context!!.getString(R.string.error_msg_my_question)
                        }
                        setRefreshing(false)
                    } else {
                        setRefreshing(false)
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, object : Consumer<Any> {
                override fun accept(o: Any) {
                    onError(o as Throwable)
                }

                fun onError(e: Throwable) {
                    // Two messages are possible: a generic network message when no network is
                    // found, otherwise the text ErrorMessages derives from the exception.
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(
                            view!!,
                            getString(R.string.msg_network_error),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            view!!,
                            ErrorMessages().getErrorMessage(e).toString(),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    setRefreshing(false)

                }
            }))
    }

    /**
     * Fetches the first page of answers for questionId with the same blocking-call pattern as
     * loadQuestions. Answers replace selectedAnswers and are added to allAnswers unless already
     * present.
     */
    fun loadAnswers() {
        disposables.add(Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                try {
                    subscriber.onNext(
                        ideaWallService.getAnswers(
                            questionId,
                            0,
                            pageSize,
                            userToken
                        ).blockingFirst()
                    )
                } catch (e: Exception) {
                    subscriber.onError(e);
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    onResponse(o as RestResponse<List<Answer>>)
                }

                fun onResponse(response: RestResponse<List<Answer>>) {
                    if (response.flag) {
                        if (!response.data.isNullOrEmpty()) {
                            if (response.data != null) {
                                selectedAnswers.clear()
                                selectedAnswers.addAll(response.data!!)
                                for (answer in response.data!!) {
                                    if (!allAnswers.contains(answer)) {
                                        allAnswers.add(answer)
                                    }
                                }
                            }
                        } else {
                            // An empty or null reply clears only selectedAnswers. Nothing is
                            // cached, so selectAnswers will call this again for that question.
                            selectedAnswers.clear()
                        }

                    } else {
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, object : Consumer<Any> {
                override fun accept(o: Any) {
                    onError(o as Throwable)
                }

                fun onError(e: Throwable) {
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(
                            view!!,
                            getString(R.string.msg_network_error),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            view!!,
                            ErrorMessages().getErrorMessage(e).toString(),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    setRefreshing(false)
                }
            }))
    }

    /**
     * Removes the question on the server. On success it is removed from the shared list through
     * the adapter, and a toast confirms it.
     */
    private fun deleteQuestion(question: Question) {
        disposables.add(Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                try {
                    subscriber.onNext(ideaWallService.removeQuestion(userToken, question.questionId).blockingFirst())
                } catch (e: Exception) {
                    subscriber.onError(e);
                }

            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    onResponse(o as RestResponse<JsonElement>)
                }

                fun onResponse(response: RestResponse<JsonElement>) {
                    if (response.flag) {
                           // indexOf relies on Question equality to find the card. Because the
                           // adapter's list is the fragment's list, this single removal updates
                           // both.
                           adapter.removeQuestion(questions.indexOf(question))
                           // The removed card's answers no longer apply to whichever card is now
                           // on top.
                           selectedAnswers.clear()
                           adapter.notifyDataSetChanged()
                        Toast.makeText(
                            context!!,
                            resources.getString(R.string.msg_question_delete),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, object : Consumer<Any> {
                override fun accept(o: Any) {
                    onError(o as Throwable)
                }

                fun onError(e: Throwable) {
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(
                            view!!,
                            getString(R.string.msg_network_error),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            view!!,
                            ErrorMessages().getErrorMessage(e).toString(),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }))
    }

    /**
     * Offers edit and delete for one card. Edit opens the ask activity for a result under
     * editRequestCode, and that result is handled in onActivityResult.
     */
    private fun showPopupMenu(context: Context, view: View, question: Question) {
        val menu = PopupMenu(context, view)
        menu.inflate(R.menu.menu_update_delete)
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_edit -> {
                        startActivityForResult(
                            AskQuestionAndAnswerActivity().createQuestionIntent(
                                context,
                                question.questionId,
                                question,
                                ColorFormatter().fourth
                            ), editRequestCode
                        )
                    }
                    R.id.action_delete -> {
                        // Delete asks for confirmation only when the question's userId equals the
                        // stored user's id. Otherwise choosing delete does nothing. user!! throws
                        // if no user was stored.
                        if (question.userId == user!!.id) {
                            AlertDialog.Builder(activity!!)
                                .setTitle(R.string.title_delete_question)
                                .setPositiveButton(R.string.action_yes, object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        deleteQuestion(question)
                                    }
                                })
                                .setNegativeButton(R.string.action_no, null)
                                .show()
                        }
                    }
                }
                // Returning false reports the click as not consumed. Both actions have already run
                // by then.
                return false
            }
        })
        menu.show()
    }


    /**
     * The isInitialized check lets this be called at any time without touching an unset binding.
     * post runs the change on the view's message queue rather than immediately.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (::binding.isInitialized) {
            binding.swipeRefreshLayout.post(object : Runnable {
                override fun run() {
                    binding.swipeRefreshLayout.setRefreshing(refreshing)
                }
            })
        }
    }

    /**
     * Stores the tapped index so the details result is written back to the same slot. The current
     * selectedAnswers go along as the answer list.
     */
    override fun onQuestionClicked(position: Int) {
        this.position = position
        startActivityForResult(
            QuestionDetailsActivity().createIntent(
                context!!,
                questions[position],
                selectedAnswers,
                2
            ), detailsRequestCode
        )
    }

    override fun onOptionsClicked(view: View, question: Question) {
        showPopupMenu(context!!, view, question)
    }

    /**
     * Draws each question as a card and forwards card, like and options taps to the listener. Its
     * questions list is replaced by reference in setQuestions, so the owner's list and this one
     * stay the same object.
     */
    class QuestionAdapter(
        private val context: Context,
        clickListener: QuestionClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var questions = ArrayList<Question>()
            private set
        private var listener: QuestionClickListener? = null

        init {
            listener = clickListener
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return createQuestionViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            return questions.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindQuestion(holder as QuestionViewHolder, position)
        }

        /**
         * Keeps the caller's list itself rather than a copy, then redraws everything.
         */
        fun setQuestions(questionList: ArrayList<Question>) {
            this.questions = questionList
            notifyDataSetChanged()
        }

        /**
         * NO_POSITION is ignored. Any other index must already exist in the list.
         */
        fun updateQuestion(question: Question, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                this.questions[position] = question
                notifyDataSetChanged()
            }
        }

        fun removeQuestion(position: Int){
            this.questions.removeAt(position)
            notifyDataSetChanged()
        }

        fun createQuestionViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            val binding = ListItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return QuestionViewHolder(binding)
        }

        /**
         * Builds the card from the question. Clicks capture this bind's position, so the like and
         * tap callbacks report the index the card had when it was bound. question.user!! throws
         * for a question without a user.
         */
        fun bindQuestion(holder: QuestionViewHolder, position: Int) {
            val question = questions[position]

            // The question text is shown in answerCountText, and the first name in answerText.
            holder.binding.answerCountText.text = question.question
            holder.binding.answerText.text = question.user!!.firstName
            // The first letter of the first name is shown upper-cased. An empty firstName shows
            // nothing.
            holder.binding.userNameText.text = question.user!!.firstName.take(1).uppercase()
            holder.binding.questionText.text = context.getString(R.string.title_give_answer)
            holder.binding.likeCountText.text = question.totalLikes.toString()

            // The liked state picks both the icon and its tint.
            if (question.isLiked) {
                holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_filled_grey600_24dp))
                holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_blue_600))
            } else {
                holder.binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up_grey600_24dp))
                holder.binding.likeIcon.setColorFilter(ContextCompat.getColor(context, R.color.md_grey_600))
            }

            holder.binding.likeLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The captured question object is the one in the list, so the fragment's like
                    // handlers change it in place.
                    if (question.isLiked)
                        listener!!.onQuestionUnliked(position, question)
                    else
                        listener!!.onQuestionLiked(position, question)
                }
            })

            holder.binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener!!.onQuestionClicked(position)
                }
            })

            holder.binding.viewOptionsMenu.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Looks the question up at click time instead of using the captured one.
                    listener!!.onOptionsClicked(holder.binding.viewOptionsMenu, questions[position])
                }
            })

            holder.binding.executePendingBindings()
        }

        fun setListener(clickListener: QuestionClickListener?) {
            this.listener = clickListener
        }
    }


    /**
     * Likes the question on the server. On success the local copy is marked liked and its count is
     * raised by one instead of reloading the list. Example: 4 likes become 5.
     */
    override fun onQuestionLiked(position: Int, question: Question) {
        disposables.add(Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                try {
                    subscriber.onNext(
                        ideaWallService.likeItem(
                            userToken,
                            ColorFormatter().first,
                            question.questionId
                        ).blockingFirst()
                    )
                } catch (e: Exception) {
                    subscriber.onError(e)
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    onResponse(o as RestResponse<JsonElement>)
                }

                fun onResponse(response: RestResponse<JsonElement>) {
                    if (response.flag) {
                        question.isLiked = true
                        question.totalLikes += 1
                        // Because the same object is stored back at the same index, this write and
                        // the adapter update both redraw the shared list.
                        questions[position] = question
                        adapter.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, object : Consumer<Any> {
                override fun accept(o: Any) {
                    onError(o as Throwable)
                }

                fun onError(e: Throwable) {
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.msg_network_error),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            binding.root,
                            ErrorMessages().getErrorMessage(e).toString(),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }))
    }

    /**
     * Mirror of onQuestionLiked. Success clears isLiked and lowers the count by one, for example 5
     * becomes 4, changing the list's own object in place.
     */
    override fun onQuestionUnliked(position: Int, question: Question) {
        disposables.add(Observable.create(object : ObservableOnSubscribe<Any> {
            override fun subscribe(subscriber: ObservableEmitter<Any>) {
                try {
                    subscriber.onNext(
                        ideaWallService.unlikeItem(
                            userToken,
                            ColorFormatter().first,
                            question.questionId
                        ).blockingFirst()
                    )
                } catch (e: Exception) {
                    subscriber.onError(e)
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    onResponse(o as RestResponse<JsonElement>)
                }

                fun onResponse(response: RestResponse<JsonElement>) {
                    if (response.flag) {
                        question.isLiked = false
                        question.totalLikes -= 1
                        adapter.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, object : Consumer<Any> {
                override fun accept(o: Any) {
                    onError(o as Throwable)
                }

                fun onError(e: Throwable) {
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.msg_network_error),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Snackbar.make(
                            binding.root,
                            ErrorMessages().getErrorMessage(e).toString(),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }))
    }

    /**
     * clear disposes every pending request so no callback touches the destroyed view, yet unlike
     * dispose it lets new requests be added when the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
    /**
     * Keeps the item binding so bindQuestion can reach the card's views without looking them up.
     */
    class QuestionViewHolder(itemBinding: ListItemQuestionBinding):
        RecyclerView.ViewHolder(itemBinding.root){
        val binding = itemBinding
    }

}
