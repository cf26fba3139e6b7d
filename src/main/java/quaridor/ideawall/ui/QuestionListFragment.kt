/*
 * Shows questions as a swipeable card stack and keeps the answers for the card on top.
 * onCreateView injects the service, reads the user token from shared preferences and starts the
 * first loadQuestions. Each request wraps a blocking service call that runs on the io scheduler,
 * and its RestResponse is handled on the main thread. Swiping calls onItemChanged, which sets
 * questionId, serves answers through selectPosition from the allAnswers cache or loadAnswers, and
 * asks for the next page near the end of the stack. Clicks open QuestionDetailsActivity,
 * onActivityResult merges the returned question and answers back, and like and unlike change
 * counts only after the server confirms.
 */
package quaridor.ideawall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import quaridor.ideawall.DaggerIdeaWallComponent
import quaridor.ideawall.IdeaWallService
import quaridor.ideawall.R
import quaridor.ideawall.RestResponse
import quaridor.ideawall.binding.FeedFragmentBinding
import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.User
import quaridor.ideawall.util.ColorFormatter
import quaridor.ideawall.util.ErrorMessages
import quaridor.ideawall.util.NetworkChecker
import com.google.gson.Gson
import com.littlemango.stacklayoutmanager.StackLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.parceler.Parcels
import javax.inject.Inject

/**
 * Registered with QuestionAdapter as its QuestionClickListener, so card clicks and like taps come
 * back to the overrides at the bottom of the class.
 */
class QuestionListFragment : Fragment(), QuestionClickListener {

    /**
     * Set by the Dagger inject call in onCreateView; the property is lateinit, so any request made
     * before that call throws.
     */
    @Inject
    lateinit var ideaWallService: IdeaWallService

    /**
     * Null until onCreateView inflates it; setRefreshing checks for null, while the other methods
     * assume it is set.
     */
    protected var binding: FeedFragmentBinding? = null
    private var adapter: QuestionAdapter? = null
    private var layoutManager: StackLayoutManager? = null
    lateinit var userPreferences: SharedPreferences
    lateinit var userToken: String
    private var user: User? = null
    /**
     * Start offset of the next question page: 0 for the first page, otherwise the number of cards
     * already loaded. loadQuestions clears the list only when it is 0.
     */
    var selectedIndex: Int=0
    var questionId: String? = null
    /**
     * Index of the card last selected or clicked; onActivityResult writes the returned question
     * back to this slot.
     */
    var position: Int = 0
        private set

    private val prefName = "pref_user"
    private val KEY_USER_TOKEN = "user_token"
    private val userInfoKey = "user_info"
    private val EXTRA_QUESTION = "extra_question"
    private val EXTRA_ANSWER_LIST = "extra_answer_list"
    /**
     * Tags the details activity launch so onActivityResult handles only that result.
     */
    private var detailsRequestCode = 22

    private var pageSize = 10
    private var answerPageSize = 10
    private val questionList = ArrayList<Question>()
    private val answerList = ArrayList<Answer>()
    private val disposables = CompositeDisposable()
    /**
     * Filled by loadAnswers: the key is an index in answerList, the value that answer's question
     * id.
     */
    val positionQuestionIds = HashMap<Int, String>()
    /**
     * Number of questions expected once the last requested page arrives. Paging goes on only while
     * it is at most questionList.size, meaning the previous page came back full; failed pages set
     * it back to selectedIndex so the same page is asked for again.
     */
    var loadedCount: Int = pageSize
    /**
     * Answer cache across all questions, filtered by selectPosition; in this class it is filled
     * only by onActivityResult and emptied by refresh.
     */
    var allAnswers: ArrayList<Answer> = ArrayList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = FeedFragmentBinding.inflate(inflater, container, false)

        // Must run before the first loadQuestions below, since ideaWallService is only set here.
        DaggerIdeaWallComponent.builder()
                .build()
                .inject(this)
        userPreferences = context!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // A missing token becomes an empty string rather than null and is sent as is with every
        // request.
        userToken = userPreferences.getString(KEY_USER_TOKEN, null) ?: ""
        val gson = Gson()
        // Gson returns null for a null JSON string, so user stays null when nothing is saved under
        // userInfoKey.
        user = gson.fromJson(userPreferences.getString(userInfoKey, null), User::class.java)

        layoutManager = StackLayoutManager()
        binding!!.recycleview.layoutManager = layoutManager
        adapter = QuestionAdapter(context!!, this)
        adapter!!.setListener(this)
        binding!!.recycleview.adapter = adapter
        // Shows the spinner for the first load; every outcome of loadQuestions calls
        // setRefreshing(false).
        setRefreshing(true)
        binding!!.swipeRefreshLayout.setOnRefreshListener { refresh() }

        layoutManager!!.setItemChangedListener(object : StackLayoutManager.ItemChangedListener {
            override fun onItemChanged(position: Int) {
                questionId = questionList.get(position).questionId
                selectPosition(position)
                // Fetch the next page when the third card from the end is reached
                if (position == questionList.size - 3) {
                    // Only when the last page came back full: the next page starts after the
                    // loaded cards and loadQuestions appends it.
                    if (loadedCount <= questionList.size) {
                        // Example with pageSize 10: after the first page the size is 10 and
                        // loadedCount 10, so reaching card 7 sets selectedIndex to 10 and
                        // loadedCount to 20. If that page returns only 4 cards, the size is 14,
                        // and 20 > 14 stops further paging.
                        selectedIndex = questionList.size
                        loadedCount = questionList.size + pageSize
                        loadQuestions()
                    }
                }
            }
        })
        // First page, with selectedIndex 0 and loadedCount equal to pageSize from the field
        // initialisers.
        loadQuestions()

        return binding!!.root
    }

    /**
     * Serves answers for questionId from the allAnswers cache. It goes to the server only when
     * nothing for that question is cached, so questionId must be set before calling.
     */
    fun selectPosition(position: Int) {
        // Recorded so loadQuestions and onActivityResult know which card is current.
        this.position = position
        answerList.clear()
        var list = ArrayList<Answer>()
        for (answer in allAnswers) {
            if (answer.questionId == questionId) {
                list.add(answer)
            }
        }
        // No match, as for every card right after refresh empties the cache, falls through to a
        // server request.
        if (list.size != 0) {
            answerList.clear()
            answerList.addAll(list)
        } else {
            // loadAnswers writes into answerList only, not into allAnswers.
            loadAnswers()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == detailsRequestCode && resultCode == Activity.RESULT_OK) {
            // Both extras are Parceler wrappers; a null answer list skips the cache merge, but the
            // question is still written back.
            val question = Parcels.unwrap<Question>(data!!.getParcelableExtra(EXTRA_QUESTION))
            val list = Parcels.unwrap<ArrayList<Answer>>(data.getParcelableExtra(EXTRA_ANSWER_LIST))
            if (list != null) {
                answerList.clear()
                answerList.addAll(list)
                // Drops cached answers of the selected question that the details screen no longer
                // lists, then adds the new ones; both checks use Answer equality, so an answer
                // already cached is not added twice.
                val answerIterator = allAnswers.iterator()
                while (answerIterator.hasNext()) {
                    val answer = answerIterator.next()
                    if (answer.questionId == questionId && !list.contains(answer)) {
                        answerIterator.remove()
                    }
                }
                for (answer in list) {
                    if (!allAnswers.contains(answer)) {
                        allAnswers.add(answer)
                    }
                }
            }
            questionList.set(position, question)
            adapter!!.updateQuestion(question, position)
        }
    }

    fun refresh() {
        // Emptying the cache makes selectPosition fetch answers again for whichever card is shown
        // after the reload.
        allAnswers.clear()
        // Offset 0 makes loadQuestions replace the list instead of appending to it.
        selectedIndex = 0
        loadedCount = pageSize
        loadQuestions()
    }

    fun loadQuestions() {
        // Hides an earlier error message before the new request.
        binding!!.errorText.visibility = View.GONE
        // Runs the blocking service call on the io scheduler; any exception it throws is passed to
        // the error consumer.
        Observable.create<RestResponse<ArrayList<Question>>> { subscriber ->
            try {
                subscriber.onNext(ideaWallService.getQuestionList(selectedIndex, pageSize, userToken).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<ArrayList<Question>>> {
                    val response = it
                    if (response.flag) {
                        // A null data field also passes this check, since null != 0, and is caught
                        // by the null test below.
                        if (response.data?.size != 0) {
                            if (response.data != null) {
                                binding!!.recycleview.visibility = View.VISIBLE
                                // The first page replaces the list, a later page is appended.
                                if (selectedIndex == 0) questionList.clear()
                                questionList.addAll(response.data!!)
                                // Keeps the index valid when a refresh returns fewer cards than
                                // before; for example, position 12 with 10 new cards falls back to
                                // 0.
                                if (position >= questionList.size) position = 0
                                questionId = questionList.get(position).questionId
                                adapter!!.setQuestions(questionList)
                                selectPosition(position)
                            } else {
                                binding!!.recycleview.visibility = View.GONE
                                binding!!.errorText.visibility = View.VISIBLE
                                binding!!.errorText.text = context!!.getString(R.string.error_msg_question)
                            }
                        } else if (selectedIndex == 0) {
                            binding!!.recycleview.visibility = View.GONE
                            binding!!.errorText.visibility = View.VISIBLE
                            binding!!.errorText.text = context!!.getString(R.string.error_msg_question)
                        }
                        setRefreshing(false)
                    } else {
                        // On a false flag the server's message is shown and the refresh indicator
                        // is cleared.
                        if (selectedIndex != 0) loadedCount = selectedIndex
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                        setRefreshing(false)
                    }
                },  Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(view!!, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(view!!, ErrorMessages().getErrorMessage(throwable)!!, Snackbar.LENGTH_SHORT).show()
                    }
                    // As with a false flag, a failed later page is retried on the next pass near
                    // the end of the stack.
                    if (selectedIndex != 0) loadedCount = selectedIndex
                    setRefreshing(false)
                }).let { disposables.add(it) }
    }

    fun loadAnswers() {
        // Captured so that a reply arriving after the user has moved to another card is recognised
        // and dropped.
        val requestedId = questionId
        Observable.create<RestResponse<List<Answer>>> { subscriber ->
            try {
                // Always asks for the first answer page: answerPageSize entries from offset 0.
                subscriber.onNext(ideaWallService.getAnswers(requestedId!!, 0, answerPageSize, userToken).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<List<Answer>>> {
                    val response = it
                    if (requestedId != questionId) return@Consumer
                    if (response.flag) {
                        if (response.data?.size != 0) {
                            if (response.data != null) {
                                answerList.clear()
                                answerList.addAll(response.data!!)
                                for (answer in answerList) {
                                    // indexOf returns the first equal answer, so equal answers
                                    // share one key.
                                    positionQuestionIds[answerList.indexOf(answer)] = answer.questionId
                                }
                            }
                        } else {
                            // An empty list clears the answers of the previous card; a false flag
                            // leaves answerList as it was.
                            answerList.clear()
                        }
                    } else {
                        Snackbar.make(view!!, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }
                },  Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(view!!, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(view!!, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                    }
                    // Only the error path clears the spinner here; loadQuestions handles it on its
                    // own paths.
                    setRefreshing(false)
                }).let { disposables.add(it) }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (binding != null) {
            // Posting to the layout runs the change on the main thread through the view's message
            // queue.
            binding!!.swipeRefreshLayout.post { binding!!.swipeRefreshLayout.isRefreshing = refreshing }
        }
    }

    override fun onQuestionClicked(position: Int) {
        // Stored so onActivityResult writes the edited question back to this slot.
        this.position = position
        // answerList holds the answers loaded for the card last passed to selectPosition.
        val intent = QuestionDetailsActivity().createIntent(context!!, questionList.get(position), answerList, 1)
        startActivityForResult(intent, detailsRequestCode)
    }

    override fun onQuestionLiked(position: Int, question: Question) {
        Observable.create<RestResponse<com.google.gson.JsonElement>> { subscriber ->
            try {
                subscriber.onNext(ideaWallService.likeItem(userToken, ColorFormatter().first,
                        question.questionId).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<com.google.gson.JsonElement>> {
                    // On success the question object is changed in place and written back into
                    // questionList and the adapter; on a false flag nothing changes.
                    if (it.flag) {
                        question.isLiked = true
                        question.totalLikes = question.totalLikes + 1
                        questionList.set(position, question)
                        adapter!!.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding!!.root, it.message!!, Snackbar.LENGTH_SHORT).show()
                    }

                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                    }
                }).let { disposables.add(it) }
    }

    override fun onQuestionUnliked(position: Int, question: Question) {
        Observable.create<RestResponse<com.google.gson.JsonElement>> { subscriber ->
            try {
                subscriber.onNext(ideaWallService.unlikeItem(userToken, ColorFormatter().first,
                        question.questionId).blockingFirst())
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<com.google.gson.JsonElement>> {
                    val response = it
                    // Mirrors the like path with the count lowered by one; here only the adapter
                    // slot is updated.
                    if (response.flag) {
                        question.isLiked = false
                        question.totalLikes = question.totalLikes - 1
                        adapter!!.updateQuestion(question, position)
                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                    }

                },  Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(context!!) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                    }
                }).let { disposables.add(it) }
    }

    override fun onOptionsClicked(view: View, question: Question) {}

    override fun onDestroyView() {
        // Disposes pending requests so no callback touches the view after it is gone; clear,
        // unlike dispose, keeps the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

}
