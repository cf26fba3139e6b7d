/*
 * Shows one question with its answers, lets the user like or unlike the question and the answers,
 * and lets them write, edit or delete their own answers. onCreate unpacks the question and the
 * first answers from the launching intent, reads the token and user info from the "pref_user"
 * preferences, and fills the views and the answer adapter. Each server call runs the same way: a
 * blocking IdeaWallService call inside Observable.create on the io scheduler, a result handled on
 * the main thread, and a disposable held in disposables until onDestroy clears it. Edit and
 * new-answer screens report back through onActivityResult, and onBackPressed returns the question
 * and answers to the caller.
 */
package quaridor.ideawall.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import quaridor.ideawall.IdeaWallApplication
import quaridor.ideawall.IdeaWallService
import quaridor.ideawall.R
import quaridor.ideawall.RestResponse
import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.User
import quaridor.ideawall.databinding.QuestionDetailsBinding
import quaridor.ideawall.util.ColorFormatter
import quaridor.ideawall.util.ErrorMessages
import quaridor.ideawall.util.NetworkChecker
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.parceler.Parcels

/**
 * Is also the AnswerAdapter's listener, so row taps, long presses and like toggles come back here
 * as the onAnswer* callbacks.
 */
class QuestionDetailsActivity : AppCompatActivity(), AnswerClickListener {

    var binding: QuestionDetailsBinding? = null
    @Inject lateinit var ideaWallService: IdeaWallService
    /**
     * Set from the intent in onCreate and replaced after each like or unlike, so updateLikeView
     * and onBackPressed always see the latest like state.
     */
    lateinit var question: Question
    private var user: User? = null
    private var fragmentType = 0
    lateinit var userPreferences: SharedPreferences

    /**
     * Sent with every service call; a missing preference becomes an empty string so the lateinit
     * field is always set.
     */
    lateinit var userToken: String

    /**
     * Intent extra keys, which must match between createIntent, the result intents from the answer
     * screen and the result built in onBackPressed. extraAnswer holds a list in createIntent but a
     * single Answer in the results read by onActivityResult.
     */
    private val extraQuestion = "extra_question"
    private val extraAnswer = "extra_answer"
    private val extraAnswerList = "extra_answer_list"
    private val prefsName = "pref_user"
    private val keyUserToken = "user_token"
    private val keyUserInfo = "user_info"
    private val extraFragment = "extra_fragment"
    /**
     * The two request codes let onActivityResult tell an edited answer from a newly given one.
     */
    private val requestCodeEdit = 1
    private val requestCodeGiveAnswer = 2
    /**
     * Used with page by the scroll listener and loadMoreAnswers; its starting value of 10 is
     * compared with the number of answers already loaded.
     */
    private var answerOffset = 10
    private var answers: ArrayList<Answer> = ArrayList()
    private val disposables = CompositeDisposable()
    private val answerAdapter: AnswerAdapter by lazy { AnswerAdapter(this, this) }

    val layoutManager = LinearLayoutManager(this)
    /**
     * Row of the last answer tapped for editing, liked or unliked; onActivityResult puts an edited
     * answer back at this row.
     */
    private var selectedPosition: Int? = 0
    /**
     * Holds the page argument for the next getAnswers call; set by the scroll listener just before
     * loadMoreAnswers runs.
     */
    var page: Int? = 0


    /**
     * Builds the launch intent that onCreate reads, wrapping the question and answer list with
     * Parceler so they can travel as Parcelable extras.
     */
    fun createIntent(context: Context, question: Question, answerList: ArrayList<Answer>, fragmentType: Int): Intent {
        val intent = Intent(context, QuestionDetailsActivity::class.java)
        intent.putExtra(extraQuestion, Parcels.wrap(question))
        intent.putExtra(extraAnswer, Parcels.wrap(answerList))
        intent.putExtra(extraFragment, fragmentType)
        return intent
    }

    /**
     * The injection on the next lines must come before any service call, and the intent must be
     * read before the views are filled, because the binding code below dereferences question.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_question_details)

        IdeaWallApplication.getInstance().appComponent.inject(this)

        // Parcels.unwrap turns the wrapped extras from createIntent back into a Question and an
        // ArrayList of Answer; fragmentType falls back to 0 when absent.
        intent?.let {
            question = Parcels.unwrap<Question>(it.getParcelableExtra(extraQuestion))
            answers = Parcels.unwrap<ArrayList<Answer>>(it.getParcelableExtra(extraAnswer))
            fragmentType = it.getIntExtra(extraFragment, 0)
        }


        setSupportActionBar(binding!!.toolbar)
        setTitle("")

        binding!!.toolbarTitle.text = resources.getString(R.string.title_question_details)


        supportActionBar!!.setDisplayHomeAsUpEnabled(true)



        // Both the token and the stored user come from the same private preferences file.
        userPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        userToken = userPreferences.getString(keyUserToken, null) ?: ""




        // The user is stored as JSON; Gson returns null for a null string, so with no stored info
        // user stays null and the later user!! checks throw.
        val gson = Gson()
        val userData = userPreferences.getString(keyUserInfo, null)
        user = gson.fromJson(userData, User::class.java)

        binding!!.userNameText.text = question.user?.firstName

        binding!!.questionText.text = question.question
        // Shows the first letter of the asker's first name in capitals as the avatar, for example
        // "maria" gives "M"; a null name leaves it null.
        binding!!.avatarLayout.text = question.user?.firstName?.take(1)?.uppercase()

        binding!!.answerLayout.layoutManager = layoutManager
        // Turns off the list's own nested scrolling so it scrolls with the surrounding layout.
        binding!!.answerLayout.isNestedScrollingEnabled = false

        // The adapter gets the loaded answers and a full redraw; registering for a context menu
        // makes long presses on the list open menu_delete.
        answerAdapter.setListener(this)
        binding!!.answerLayout.adapter = answerAdapter
        answerAdapter.setAnswers(answers)
        answerAdapter.notifyDataSetChanged()
        registerForContextMenu(binding!!.answerLayout)
        updateLikeView()

        binding!!.answerLayout.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            // Fetch the next page when scrolling down while near the top of the list
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll with one of the first five rows (positions 0 to 4)
                // visible can trigger a load.
                if (dy > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() <= 4) {
                        // Worked example: with answerOffset 10 and 15 answers loaded, 10 < 15, so
                        // page becomes 10, answerOffset becomes 25 and loadMoreAnswers requests
                        // with page 10 and offset 25. With 10 or fewer answers loaded nothing is
                        // requested.
                        if (answerOffset < answers.size) {
                            page = answerOffset
                            answerOffset += answers.size
                            loadMoreAnswers()
                        }
                    }
                }
            }
        })


        // Opens the answer screen for this question; its result comes back to onActivityResult
        // under requestCodeGiveAnswer.
        binding!!.giveAnswerButton.setOnClickListener {
            startActivityForResult(AskQuestionAndAnswerActivity().createIntent(this, question.questionId,
                    ColorFormatter().second),
                    this.requestCodeGiveAnswer)
        }

        binding!!.likeLayout.setOnClickListener {


            // The click toggles by the current state, and the view only changes once the server
            // confirms.
            if (question.isLiked) {
                unlikeQuestion(question)

            } else {
                likeQuestion(question)

            }

        }
    }

    /**
     * Copies the question's like count and like state into the views: a filled blue icon when
     * liked, an outlined grey one when not.
     */
    fun updateLikeView() {
        binding!!.likeCountText.text = question.totalLikes.toString()
        if (question.isLiked) {
            binding!!.likeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thumb_up_filled_grey600_24dp))
            binding!!.likeIcon.setColorFilter(ContextCompat.getColor(this, R.color.md_blue_600))
        } else {
            binding!!.likeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thumb_up_grey600_24dp))
            binding!!.likeIcon.setColorFilter(ContextCompat.getColor(this, R.color.md_grey_600))

        }
    }

    /**
     * Both branches expect the result intent to hold a single Answer under extraAnswer; data!!
     * throws if a RESULT_OK comes back without an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Replaces the row stored in selectedPosition, which onAnswerSelected set before starting
        // the edit screen.
        if (requestCode == requestCodeEdit && resultCode == Activity.RESULT_OK) {
            var answer = Parcels.unwrap<Answer>(data!!.getParcelableExtra(extraAnswer))
            answerAdapter.updateAnswer(answer, selectedPosition!!)

        }

        // The give-answer screen is started with requestCodeGiveAnswer, so this branch handles a newly
        // written answer and appends it.
        if (requestCode == requestCodeGiveAnswer && resultCode == Activity.RESULT_OK) {
            var answer = Parcels.unwrap<Answer>(data!!.getParcelableExtra(extraAnswer))
            answerAdapter.addAnswer(answer)
        }
    }

    /**
     * Clearing disposables cancels requests still in flight so their callbacks do not touch views
     * of a destroyed activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Inflates the delete menu for the long-press context menu registered in onCreate;
     * onContextItemSelected below leaves selection to the default handling.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.menu_delete, menu)
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {
        return super.onContextItemSelected(item)
    }

    /**
     * The toolbar's up arrow goes through onBackPressed so the caller still gets the result
     * intent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Only the author of an answer can open it for editing; other users' taps do nothing.
     */
    override fun onAnswerSelected(position: Int, answer: Answer) {

        if (answer.userId.equals(user!!.id)) {
            selectedPosition = position
            var intent = AskQuestionAndAnswerActivity().createAnswerIntent(this, question.questionId,
                    answer,
                    ColorFormatter().third)

            startActivityForResult(intent, requestCodeEdit)
        }

    }

    /**
     * Asks for confirmation before deleting, again only for the user's own answers; "yes" runs
     * deleteAnswer.
     */
    override fun onAnswerLongPressed(position: Int, answer: Answer) {
        if (answer.userId.equals(user!!.id)) {

            AlertDialog.Builder(this)
                    .setTitle(R.string.title_delete_answer)

                    .setPositiveButton(R.string.action_yes, DialogInterface.OnClickListener { dialog, which -> deleteAnswer(answer) })
                    .setNegativeButton(R.string.action_no, null)
                    .show()

        }

    }

    /**
     * Fetches another batch of answers using page and answerOffset as set by the scroll listener,
     * appends it to answers and redraws the adapter.
     */
    fun loadMoreAnswers() {
        Observable.create(ObservableOnSubscribe<RestResponse<List<Answer>>> {
            try {
                // blockingFirst waits for the service's first emission on the io thread and hands
                // it on as this Observable's single item; an exception becomes onError.
                it.onNext(ideaWallService.getAnswers(question.questionId, page!!, answerOffset, userToken).blockingFirst())
            } catch (e: Exception) {
                it.onError(e)
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<List<Answer>>> { response ->
                    if (response.flag) {
                        // An empty batch changes nothing; a null data field is skipped as well.
                        if (response.data?.size == 0) {

                        } else {
                            if (response.data != null) {
                                answers.addAll(response.data!!)
                                answerAdapter.notifyDataSetChanged()
                            }
                        }


                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this) == NetworkChecker().getNoNetworkType()) {
                        // Failures with no network show the generic network message; any other
                        // failure shows the text ErrorMessages derives from the throwable.
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }
    }


    /**
     * Deletes an answer on the server and, once the response flag confirms it, removes it from the
     * adapter and from answers.
     */
    private fun deleteAnswer(answer: Answer) {
        Observable.create(ObservableOnSubscribe<RestResponse<JsonElement>> {
            try {
                it.onNext(ideaWallService.removeAnswer(userToken, answer.answerId).blockingFirst())
            } catch (e: Exception) {


                it.onError(e)

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<JsonElement>> { response ->
                    if (response.flag) {

                        // The index is looked up before answers.remove runs, because after removal
                        // indexOf returns -1 and the adapter would get the wrong row.
                        answerAdapter.removeAnswer(answers.indexOf(answer))
                        answers.remove(answer)
                        Toast.makeText(this, resources.getString(R.string.msg_answer_delete), Toast.LENGTH_LONG)
                                .show()

                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this@QuestionDetailsActivity) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }

    }


    /**
     * Likes an answer on the server; the local answer only changes after a successful response, so
     * a failed call leaves the count as it was.
     */
    override fun onAnswerLiked(position: Int, answer: Answer) {
        selectedPosition = position

        Observable.create(ObservableOnSubscribe<RestResponse<JsonElement>> {
            try {
                it.onNext(ideaWallService.likeItem(userToken, ColorFormatter().second, answer.answerId).blockingFirst())
            } catch (e: Exception) {
                it.onError(e)
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<JsonElement>> { response ->
                    if (response.flag) {
                        // Example: an answer with 3 likes becomes liked with 4, is stored back at
                        // the same position and redrawn.
                        answer.isLiked = true
                        answer.totalLikes = answer.totalLikes + 1
                        answers[position] = answer
                        answerAdapter.updateAnswer(answer, position)

                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this@QuestionDetailsActivity) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }
    }


    /**
     * Mirrors onAnswerLiked: unlikes on the server, then clears isLiked and lowers totalLikes by
     * one before redrawing the row.
     */
    override fun onAnswerUnliked(position: Int, answer: Answer) {
        selectedPosition = position

        Observable.create(ObservableOnSubscribe<RestResponse<JsonElement>> {
            try {
                it.onNext(ideaWallService.unlikeItem(userToken, ColorFormatter().second, answer.answerId).blockingFirst())
            } catch (e: Exception) {
                it.onError(e)
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<JsonElement>> { response ->
                    if (response.flag) {
                        // Example: an answer with 4 likes becomes unliked with 3.
                        answer.isLiked = false
                        answer.totalLikes = answer.totalLikes - 1
                        answers[position] = answer
                        answerAdapter.updateAnswer(answer, position)
                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this@QuestionDetailsActivity) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }
    }

    /**
     * Likes the question itself, passing ColorFormatter().first where the answer calls pass
     * ColorFormatter().second.
     */
    fun likeQuestion(question: Question) {
        Observable.create(ObservableOnSubscribe<RestResponse<JsonElement>> {
            try {
                it.onNext(ideaWallService.likeItem(userToken, ColorFormatter().first, question.questionId).blockingFirst())
            } catch (e: Exception) {
                it.onError(e)
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<JsonElement>> { response ->
                    if (response.flag) {
                        question.isLiked = true
                        question.totalLikes = question.totalLikes + 1
                        // Stores the changed question in the field so updateLikeView and the back
                        // result show the new state.
                        this@QuestionDetailsActivity.question = question
                        updateLikeView()

                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this@QuestionDetailsActivity) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }
    }


    /**
     * Mirrors likeQuestion: unlikes on the server, then clears isLiked, lowers totalLikes by one
     * and refreshes the like views.
     */
    fun unlikeQuestion(question: Question) {
        Observable.create(ObservableOnSubscribe<RestResponse<JsonElement>> {
            try {
                it.onNext(ideaWallService.unlikeItem(userToken, ColorFormatter().first, question.questionId).blockingFirst())
            } catch (e: Exception) {
                it.onError(e)
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RestResponse<JsonElement>> { response ->
                    if (response.flag) {
                        question.isLiked = false
                        question.totalLikes = question.totalLikes - 1
                        this@QuestionDetailsActivity.question = question
                        updateLikeView()
                    } else {
                        Snackbar.make(binding!!.root, response.message!!, Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }, Consumer<Throwable> { throwable ->
                    if (NetworkChecker().getNetworkType(this@QuestionDetailsActivity) == NetworkChecker().getNoNetworkType()) {
                        Snackbar.make(binding!!.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT)
                                .show()
                    } else {
                        Snackbar.make(binding!!.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT)
                                .show()
                    }
                }).let { disposables.add(it) }
    }


    /**
     * Returns the current question (with its like state) and the answers list to the caller with
     * RESULT_OK before closing.
     */
    override fun onBackPressed() {
        var intent = Intent()
        intent.putExtra(extraQuestion, Parcels.wrap(question))
        intent.putExtra(extraAnswerList, Parcels.wrap(answers))
        setResult(Activity.RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }


}
