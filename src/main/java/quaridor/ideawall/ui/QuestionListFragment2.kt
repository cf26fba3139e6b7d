/*
 * Shows the questions answered through the stored user token as a right-to-left stack of cards,
 * with the user's own answer text on each card. loadQuestions fetches the questions on the io
 * scheduler and, back on the main thread, fills questions and reselects the saved position.
 * selectPosition then either reuses answers cached in allAnswers and answerByQuestion for the
 * selected questionId, or calls loadAnswers to fetch them. Clicking a card opens the detail
 * activity, and onActivityResult merges the question and answers it returns into the same caches.
 * questionId and position must be set before selectPosition, loadAnswers or onActivityResult read
 * them, and every request is kept in disposables until onDestroyView.
 */
package quaridor.ideawall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import quaridor.ideawall.DaggerIdeaWallComponent
import quaridor.ideawall.IdeaWallService
import quaridor.ideawall.R
import quaridor.ideawall.RestResponse
import quaridor.ideawall.binding.QuestionItemBinding as ListItemQuestionBinding
import quaridor.ideawall.binding.MyAnswerFragmentBinding
import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.User
import quaridor.ideawall.util.ColorFormatter
import quaridor.ideawall.util.ErrorMessages
import quaridor.ideawall.util.NetworkChecker
import com.google.gson.Gson
import com.littlemango.stacklayoutmanager.StackLayoutManager
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import org.parceler.Parcels
import javax.inject.Inject

class QuestionListFragment2 : Fragment(), QuestionClickListener {
    private var binding: MyAnswerFragmentBinding? = null
    private var layoutManager: StackLayoutManager? = null
    lateinit var userPreferences: SharedPreferences
    lateinit var userToken: String
    private var adapter: QuestionAdapter? = null
    /**
     * Text shown as the answer on the selected card; it falls back to the title_give_answer string
     * when the current user has no answer to that question.
     */
    private var currentAnswer: String? = null
    var currentUser: User? = null
    /**
     * Index of the selected card, starting at 0; onActivityResult and loadAnswers use it to decide
     * which row to update.
     */
    var position: Int? = 0

    private val prefsName = "pref_user"
    private val keyUserToken = "user_token"
    private val keyUserInfo = "user_info"
    private val extraQuestion = "extra_question"
    private val extraAnswerList = "extra_answer_list"
    /**
     * Ties the startActivityForResult call in onQuestionClicked to the check at the top of
     * onActivityResult.
     */
    private var requestCodeQuestion = 22
    /**
     * loadAnswers asks for offset 0 and this many items, so only the first page of answers is
     * requested.
     */
    private var pageSize = 10

    private val questions = ArrayList<Question>()
    /**
     * Answers of the selected question only; onQuestionClicked passes this list to the detail
     * activity.
     */
    private var answers = ArrayList<Answer>()
    /**
     * Answers cached across all questions; selectPosition filters them by questionId, and a
     * pull-to-refresh clears them so each question is fetched again.
     */
    var allAnswers = ArrayList<Answer>()
    /**
     * Maps a questionId to the current user's answer text for that question, so selectPosition can
     * restore the card text without a request.
     */
    var answerByQuestion = HashMap<String, String>()
    /**
     * Assigned by the item-changed listener and by loadQuestions; reading it before either has run
     * throws, because it is lateinit.
     */
    lateinit var questionId: String
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var ideaWallService: IdeaWallService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyAnswerFragmentBinding.inflate(inflater, container, false)
        // Injection has to happen before loadQuestions below, which uses ideaWallService.
        DaggerIdeaWallComponent.builder().build().inject(this)
        userPreferences = context!!.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // A missing token is stored as an empty string rather than null.
        userToken = userPreferences.getString(keyUserToken, null) ?: ""
        // Gson returns null for a null JSON string, so a missing user entry leaves currentUser
        // null.
        currentUser = Gson().fromJson(userPreferences.getString(keyUserInfo, null), User::class.java)

        layoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.RIGHT_TO_LEFT, 3)
        binding!!.recycleview.layoutManager = layoutManager
        (binding!!.recycleview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = QuestionAdapter(context!!, this)
        adapter!!.setListener(this@QuestionListFragment2)
        binding!!.recycleview.adapter = adapter

        // Shows the spinner for the first load; each outcome of loadQuestions turns it off again.
        setRefreshing(true)
        binding!!.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Emptying the cache makes selectPosition fetch answers again for every question
                // reached after the refresh.
                allAnswers.clear()
                loadQuestions()
            }
        })

        layoutManager!!.setItemChangedListener(object : StackLayoutManager.ItemChangedListener {
            override fun onItemChanged(position: Int) {
                // questionId has to be updated first, because selectPosition filters the cached
                // answers by it.
                questionId = this@QuestionListFragment2.questions[position].questionId
                selectPosition(position)
            }
        })

        loadQuestions()

        return binding!!.root
    }

    /**
     * The change is posted to the layout's message queue, so it takes effect after any pending
     * layout pass and can be called before the view is attached.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (binding != null) {
            binding!!.swipeRefreshLayout.post(object : Runnable {
                override fun run() {
                    binding!!.swipeRefreshLayout.isRefreshing = refreshing
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeQuestion && resultCode == Activity.RESULT_OK) {
            // Parcels.unwrap restores the objects the detail activity wrapped; both extras have to
            // be present when the result is RESULT_OK.
            val question = Parcels.unwrap<Any>(data!!.getParcelableExtra(extraQuestion)) as Question
            val answers = Parcels.unwrap<Any>(data.getParcelableExtra(extraAnswerList)) as ArrayList<Answer>?
            if (answers != null) {
                // The returned list replaces the answers shown for the selected question.
                this.answers.clear()
                this.answers.addAll(answers)
                // Drop cached answers of this question that are no longer in the returned list
                val iterator = allAnswers.iterator()
                while (iterator.hasNext()) {
                    val answer = iterator.next()
                    if (answer.questionId == questionId && !answers.contains(answer)) {
                        iterator.remove()
                    }
                }
                // Returned answers that are not yet cached are added; contains depends on how
                // Answer defines equality.
                for (answer in answers) {
                    if (!allAnswers.contains(answer)) {
                        allAnswers.add(answer)
                    }
                }
            }
            // With no answers left, the card at position goes back to the prompt text.
            if (answers!!.size == 0) {
                currentAnswer = resources.getString(R.string.title_give_answer)
                adapter!!.setAnswerText(currentAnswer!!, position!!)
                binding!!.recycleview.post(object : Runnable {
                    override fun run() {
                        adapter!!.notifyDataSetChanged()
                    }
                })
            } else {
                // Starts from the prompt and keeps the last answer whose userId matches the
                // current user; if two answers match, the later one's text is shown.
                currentAnswer = resources.getString(R.string.title_give_answer)
                for (answer in answers) {
                    if (currentUser!!.id == answer.userId) {
                        currentAnswer = answer.answer
                    }
                }

                // Every row whose questionId matches gets the text, so duplicate rows for one
                // question stay in step.
                for (i in questions.indices) {
                    if (questions[i].questionId == questionId) {
                        adapter!!.setAnswerText(currentAnswer!!, i)
                        binding!!.recycleview.post(object : Runnable {
                            override fun run() {
                                adapter!!.notifyDataSetChanged()
                            }
                        })
                    }
                }
                // Recorded so a later selectPosition on this question restores the text without a
                // request.
                answerByQuestion[questionId] = currentAnswer!!
            }
            // Because the adapter holds the same list instance after setQuestions, this assignment
            // and updateQuestion write to the same list.
            questions[position!!] = question
            adapter!!.updateQuestion(question, position!!)
        }
    }

    /**
     * Wraps the blocking service call in an Observable that runs on the io scheduler and delivers
     * its result on the main thread; the subscription goes into disposables.
     */
    fun loadQuestions() {
        Observable.create<RestResponse<List<Question>>>(ObservableOnSubscribe { subscriber ->
            try {
                subscriber.onNext(ideaWallService.getAnsweredQuestions(userToken).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<List<Question>>> { response ->
                    if (response.flag) {
                        // This is true only for a non-null empty list; null data reaches the else
                        // branch and gets the same error text at the inner else.
                        if (response.data?.size == 0) {
                            binding!!.recycleview.visibility = View.GONE
                            binding!!.errorText.visibility = View.VISIBLE
                            binding!!.errorText.text = context!!.getString(R.string.error_msg_my_answer)
                        } else {
                            if (response.data != null) {
                                binding!!.errorText.visibility = View.GONE
                                binding!!.recycleview.visibility = View.VISIBLE
                                questions.clear()
                                questions.addAll(response.data!!)
                                // position keeps its last value (0 at first), so a reload
                                // reselects the same index, or the last one if the list shrank.
                                if (position!! >= questions.size) position = questions.size - 1
                                // questionId is set before selectPosition because selectPosition
                                // reads it to filter the cache or to fetch answers.
                                questionId = questions[position!!].questionId
                                selectPosition(position!!)
                                // The adapter keeps a reference to this list rather than a copy,
                                // so later writes to questions are visible to it.
                                adapter!!.setQuestions(questions)
                            } else {
                                binding!!.recycleview.visibility = View.GONE
                                binding!!.errorText.visibility = View.VISIBLE
                                binding!!.errorText.text = context!!.getString(R.string.error_msg_my_answer)
                            }
                        }
                        setRefreshing(false)
                    } else {
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                        setRefreshing(false)
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(view!!, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else
                        Snackbar.make(view!!, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                    setRefreshing(false)
                }).let { disposables.add(it) }
    }

    /**
     * Fetches the first page of answers for the current questionId and applies the current user's
     * answer to every matching card.
     */
    fun loadAnswers() {
        Observable.create<RestResponse<List<Answer>>>(ObservableOnSubscribe { subscriber ->
            try {
                subscriber.onNext(ideaWallService.getAnswers(questionId, 0, pageSize, userToken).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<List<Answer>>> { response ->
                    if (response.flag) {
                        // A non-null empty list clears the selected answers and puts the prompt on
                        // the card at position.
                        if (response.data?.size == 0) {
                            answers.clear()
                            currentAnswer = resources.getString(R.string.title_give_answer)
                            adapter!!.setAnswerText(currentAnswer!!, position!!)
                            binding!!.recycleview.post(object : Runnable {
                                override fun run() {
                                    adapter!!.notifyDataSetChanged()
                                }
                            })
                        } else {
                            if (response.data != null) {
                                answers.clear()
                                answers.addAll(response.data!!)
                                for (answer in answers) {
                                    // Appended without a duplicate check; selectPosition only
                                    // calls this when allAnswers holds nothing for questionId.
                                    allAnswers.add(answer)
                                    if (currentUser!!.id == answer.userId) {
                                        currentAnswer = answer.answer
                                        // Every row with the selected questionId gets the text.
                                        // currentAnswer is not reset in this branch, so it is
                                        // applied only when an answer by the current user is
                                        // found.
                                        for (i in questions.indices) {
                                            if (questions[i].questionId == questionId) {
                                                adapter!!.setAnswerText(currentAnswer!!, i)
                                                binding!!.recycleview.post(object : Runnable {
                                                    override fun run() {
                                                        adapter!!.notifyDataSetChanged()
                                                    }
                                                })
                                            }
                                        }
                                        answerByQuestion[questionId] = currentAnswer!!
                                    }
                                }
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    } else {
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(view!!, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else
                        Snackbar.make(view!!, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                    setRefreshing(false)
                }).let { disposables.add(it) }
    }

    /**
     * Null before onCreateView has run.
     */
    protected fun getBinding(): MyAnswerFragmentBinding? {
        return binding
    }

    // Shows the cached answers of the selected question, or loads them when none are cached
    fun selectPosition(position: Int) {
        this.position = position
        val selectedAnswers = ArrayList<Answer>()
        for (answer in allAnswers) {
            if (answer.questionId == questionId) {
                selectedAnswers.add(answer)
            }
        }
        answers.clear()
        // Any cached answer for the question skips the request. A question whose fetch came back
        // empty caches nothing, so selecting it again fetches again.
        if (selectedAnswers.size != 0) {
            answers.clear()
            answers.addAll(selectedAnswers)
            // The card text changes only when answerByQuestion has an entry for questionId; if the
            // cached answers include none by the user, the row keeps whatever text the adapter
            // already holds.
            for ((key, value) in answerByQuestion) {
                if (key == questionId) {
                    currentAnswer = value
                    adapter!!.setAnswerText(currentAnswer!!, position)
                    binding!!.recycleview.post(object : Runnable {
                        override fun run() {
                            adapter!!.notifyDataSetChanged()
                        }
                    })
                }
            }
        } else {
            loadAnswers()
        }
    }

    override fun onQuestionClicked(position: Int) {
        // Stored so onActivityResult replaces the question at the clicked index. The detail screen
        // receives the answers list of the currently selected card, and a fixed 3.
        this.position = position
        startActivityForResult(QuestionDetailsActivity().createIntent(context!!, questions[position], answers, 3), requestCodeQuestion)
    }

    /**
     * On success it marks the question liked and raises totalLikes by one, for example from 4 to
     * 5, then writes it back at position.
     */
    override fun onQuestionLiked(position: Int, question: Question) {
        Observable.create<RestResponse<com.google.gson.JsonElement>>(ObservableOnSubscribe { subscriber ->
            try {
                subscriber.onNext(ideaWallService.likeItem(userToken, ColorFormatter().first, question.questionId).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<com.google.gson.JsonElement>> { response ->
                    if (response.flag) {
                        question.isLiked = true
                        question.totalLikes = question.totalLikes + 1
                        questions[position] = question
                        adapter!!.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }).let { disposables.add(it) }
    }

    /**
     * On success it clears the liked flag and lowers totalLikes by one, for example from 5 to 4;
     * the question object is changed in place, so only the adapter update is needed to redraw it.
     */
    override fun onQuestionUnliked(position: Int, question: Question) {
        Observable.create<RestResponse<com.google.gson.JsonElement>>(ObservableOnSubscribe { subscriber ->
            try {
                subscriber.onNext(ideaWallService.unlikeItem(userToken, ColorFormatter().first, question.questionId).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<com.google.gson.JsonElement>> { response ->
                    if (response.flag) {
                        question.isLiked = false
                        question.totalLikes = question.totalLikes - 1
                        adapter!!.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }).let { disposables.add(it) }
    }

    override fun onOptionsClicked(view: View, question: Question) {}

    override fun onDestroyView() {
        // clear disposes the pending requests so their callbacks no longer touch the binding, and
        // it leaves the container usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    class QuestionViewHolder(val binding: ListItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Binds each question to a card and forwards like, unlike, card and options clicks to the
     * listener; it reads the list it was given in setQuestions.
     */
    class QuestionAdapter(private val context: Context, private var listener: QuestionClickListener?) : RecyclerView.Adapter<QuestionViewHolder>() {
        private var binding: ListItemQuestionBinding? = null
        private var questions = ArrayList<Question>()
        /**
         * Keyed by adapter position, not by question id; setQuestions does not clear it, so after
         * a reload each text stays with its index.
         */
        private val answerTexts = HashMap<Int, String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            val binding = ListItemQuestionBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            return QuestionViewHolder(binding)
        }

        fun setQuestions(questionList: ArrayList<Question>) {
            this.questions = questionList
            notifyDataSetChanged()
        }

        /**
         * The text is kept per position, so each row shows the text set for its own position.
         */
        fun setAnswerText(answer: String, position: Int) {
            answerTexts[position] = answer
        }

        fun updateQuestion(question: Question, position: Int) {
            // Guards against the NO_POSITION value, which would not be a valid index.
            if (position != RecyclerView.NO_POSITION) {
                questions[position] = question
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return questions.size
        }

        /**
         * The question text goes into answerCountText, the author's first name into answerText,
         * its initial into userNameText and the stored answer text into questionText.
         */
        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
            val question = questions[position]
            val binding = holder.binding

            binding.answerCountText.text = question.question
            binding.answerText.text = question.user!!.firstName
            // Only the first character of the first name, upper-cased, is shown; an empty name
            // shows nothing.
            val initial = question.user!!.firstName.take(1).uppercase()
            binding.userNameText.text = initial
            // A position with no stored text binds null, which leaves the text view empty.
            binding.questionText.text = answerTexts[position]
            binding.viewOptionsMenu.visibility = View.GONE

            binding.likeCountText.text = question.totalLikes.toString()

            if (question.isLiked) {
                binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_thumb_up_filled_grey600_24dp))
                binding.likeIcon.setColorFilter(ContextCompat.getColor(context,
                        R.color.md_blue_600))
            } else {
                binding.likeIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_thumb_up_grey600_24dp))
                binding.likeIcon.setColorFilter(ContextCompat.getColor(context,
                        R.color.md_grey_600))
            }

            // Position and question are captured at bind time, but isLiked is read at click time
            // from the same object that the like and unlike callbacks change.
            binding.likeLayout.setOnClickListener(View.OnClickListener {
                if (question.isLiked) {
                    listener!!.onQuestionUnliked(position, question)
                } else {
                    listener!!.onQuestionLiked(position, question)
                }
            })

            binding.root.setOnClickListener(View.OnClickListener {
                listener!!.onQuestionClicked(position)
            })
            binding.viewOptionsMenu.setOnClickListener(View.OnClickListener {
                listener!!.onOptionsClicked(this@QuestionAdapter.binding!!.root, questions[position])
            })
            // Applies the binding changes immediately, so the row is complete before RecyclerView
            // measures it.
            binding.executePendingBindings()
        }

        fun setListener(listener: QuestionClickListener?) {
            this.listener = listener
        }
    }
}
