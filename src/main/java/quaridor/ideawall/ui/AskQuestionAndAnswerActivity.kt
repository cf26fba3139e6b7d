/*
 * Lets a user write one piece of text in a single field and send it to IdeaWallService as a new
 * question, a new answer, or an edit of an existing answer or question, with the mode picked by
 * the integer type extra. onCreate reads the launch intent and the stored user token, sets the
 * field's hint or prefilled text for the mode, and wires the send button. The button rejects blank
 * text, shows the progress bar and calls one of four request methods. Each method runs the
 * blocking service call on an io thread, handles the reply on the main thread and keeps its
 * subscription in a CompositeDisposable that onDestroy clears. On success the answer and edit
 * modes hand their result back through setResult before finishing.
 */
package quaridor.ideawall.ui

import quaridor.ideawall.DaggerIdeaWallComponent
import quaridor.ideawall.IdeaWallService
import quaridor.ideawall.R
import quaridor.ideawall.RestResponse
import quaridor.ideawall.binding.AskQuestionBinding
import quaridor.ideawall.data.Answer
import quaridor.ideawall.data.AskQuestion
import quaridor.ideawall.data.GiveAnswer
import quaridor.ideawall.data.Question
import quaridor.ideawall.data.UpdateAnswer
import quaridor.ideawall.data.UpdateQuestion
import quaridor.ideawall.util.ColorFormatter
import quaridor.ideawall.util.ErrorMessages
import quaridor.ideawall.util.NetworkChecker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.parceler.Parcels

class AskQuestionAndAnswerActivity: AppCompatActivity() {

    /**
     * Assigned by setContentView in onCreate; every click and response handler reads it, so
     * nothing may touch it before onCreate runs.
     */
    lateinit var binding: AskQuestionBinding
    lateinit var userPreferences: SharedPreferences
    /**
     * Holds the text read from the field on the latest send in one of the two question modes.
     */
    var questionText: String? = null
    /**
     * Holds the text read from the field on the latest send in one of the two answer modes.
     */
    var answerText: String? = null
    /**
     * Compared with ColorFormatter().second, third and fourth to choose the mode; any value that
     * matches none of them takes the ask-question path, and it stays 0 when no question id extra
     * is given.
     */
    var type = 0
        private set
    /**
     * submitAnswer dereferences this with !!, so the answer mode needs the question id extra.
     */
    private var questionId: String? = null
    /**
     * Must be present when type equals ColorFormatter().third, because onCreate and updateAnswer
     * both dereference it with !!.
     */
    private var existingAnswer: Answer? = null
    /**
     * Must be present when type equals ColorFormatter().fourth, for the same reason as
     * existingAnswer.
     */
    private var existingQuestion: Question? = null
    /**
     * Read from shared preferences; the request methods use userToken!! inside their try block, so
     * a missing token ends up in the error consumer as a Snackbar, not as a crash.
     */
    var userToken: String? = null
        private set
    @Inject lateinit var ideaWallService: IdeaWallService
    /**
     * These keys are shared by the create builders, onCreate and the result intents, so a caller
     * reading the returned answer or question must use the same strings.
     */
    private val questionIdExtra = "extra_question_id"
    private val typeExtra = "extra_type"
    private val answerExtra = "extra_answer"
    private val questionExtra = "extra_question"
    private var ideaTitle: String? = null
    private val disposables = CompositeDisposable()

    /**
     * Puts only the id and type, leaving the answer and question extras empty, so it fits the
     * new-answer mode or the default question mode, not the edit modes.
     */
    fun createIntent(context: Context, questionId: String, type: Int): Intent {
        val intent = Intent(context, AskQuestionAndAnswerActivity::class.java)
        intent.putExtra(questionIdExtra, questionId)
        intent.putExtra(typeExtra, type)
        return intent
    }

    /**
     * Wraps the question with Parceler so onCreate can unwrap it and prefill the field in the
     * edit-question mode.
     */
    fun createQuestionIntent(context: Context, questionId: String, question: Question, type: Int): Intent {
        val intent = Intent(context, AskQuestionAndAnswerActivity::class.java)
        intent.putExtra(questionIdExtra, questionId)
        intent.putExtra(questionExtra, Parcels.wrap(question))
        intent.putExtra(typeExtra, type)
        return intent
    }

    /**
     * Wraps the answer with Parceler for the edit-answer mode; its answerId is what updateAnswer
     * sends.
     */
    fun createAnswerIntent(context: Context, questionId: String, answer: Answer, type: Int): Intent {
        val intent = Intent(context, AskQuestionAndAnswerActivity::class.java)
        intent.putExtra(questionIdExtra, questionId)
        intent.putExtra(answerExtra, Parcels.wrap(answer))
        intent.putExtra(typeExtra, type)
        return intent
    }

    private val userTokenKey = "user_token"
    private val userPreferencesName = "pref_user"
    private val titleExtra = "extra_title"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ask_question_answer)
        // Injection has to finish before any send click, since every request method reads
        // ideaWallService.
        DaggerIdeaWallComponent.builder().build().inject(this)
        ideaTitle = intent.getStringExtra(titleExtra)
        setSupportActionBar(binding.toolbar)
        // Clears the default activity title so only toolbarTitle, filled from the title extra,
        // shows in the toolbar.
        setTitle("")
        binding.toolbarTitle.text = ideaTitle
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Type and the wrapped objects are read only when a question id is present; otherwise
        // every field stays at its default.
        if (intent.getStringExtra(questionIdExtra) != null) {
            questionId = intent.getStringExtra(questionIdExtra)
            type = intent.getIntExtra(typeExtra, 0)
            existingAnswer = Parcels.unwrap(intent.getParcelableExtra<Parcelable>(answerExtra))
            existingQuestion = Parcels.unwrap(intent.getParcelableExtra<Parcelable>(questionExtra))
        }
        userPreferences = getSharedPreferences(userPreferencesName, Context.MODE_PRIVATE)
        userToken = userPreferences.getString(userTokenKey, null)
        // The new-answer and default modes only set a hint, while the two edit modes prefill the
        // field with the stored text so the user edits it in place.
        if (type == ColorFormatter().second) {
            binding.askQuestionAndAnswer.hint = resources.getString(R.string.title_give_answer)
        } else if (type == ColorFormatter().third) {
            binding.askQuestionAndAnswer.setText(existingAnswer!!.answer)
        } else if (type == ColorFormatter().fourth) {
            binding.askQuestionAndAnswer.setText(existingQuestion!!.question)
        } else {
            binding.askQuestionAndAnswer.hint = resources.getString(R.string.title_ask_question)
        }
        binding.sendButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val progressBar = binding.progress
                // The bar is shown before validation, so each early return below has to hide it
                // again.
                progressBar.visibility = View.VISIBLE
                if (type == ColorFormatter().second) {
                    answerText = binding.askQuestionAndAnswer.text.toString()
                    // Text that trims to empty, such as three spaces, is not sent; the bar is
                    // hidden and a toast asks for an answer.
                    if (answerText == null || answerText!!.trim().isEmpty()) {
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@AskQuestionAndAnswerActivity,
                                resources.getString(R.string.msg_enter_answer),
                                Toast.LENGTH_SHORT).show()
                        return
                    }
                    submitAnswer(answerText!!)
                } else if (type == ColorFormatter().third) {
                    answerText = binding.askQuestionAndAnswer.text.toString()
                    if (answerText == null || answerText!!.trim().isEmpty()) {
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@AskQuestionAndAnswerActivity,
                                resources.getString(R.string.msg_enter_answer),
                                Toast.LENGTH_SHORT).show()
                        return
                    }
                    updateAnswer(answerText!!)
                } else if (type == ColorFormatter().fourth) {
                    questionText = binding.askQuestionAndAnswer.text.toString()
                    if (questionText == null || questionText!!.trim().isEmpty()) {
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@AskQuestionAndAnswerActivity,
                                resources.getString(R.string.msg_enter_question),
                                Toast.LENGTH_SHORT).show()
                        return
                    }
                    updateQuestion(questionText!!)
                } else {
                    questionText = binding.askQuestionAndAnswer.text.toString()
                    if (questionText == null || questionText!!.trim().isEmpty()) {
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@AskQuestionAndAnswerActivity,
                                resources.getString(R.string.msg_enter_question),
                                Toast.LENGTH_SHORT).show()
                        return
                    }
                    submitQuestion(questionText!!)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Clearing drops pending subscriptions, so a reply that arrives after the activity is gone no
     * longer reaches its views or calls finish.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun submitQuestion(question: String) {
        val request = AskQuestion()
        request.setQuestion(question)
        // blockingFirst waits on the io thread for the service's first item and forwards it; an
        // exception is passed on only while the emitter is live, because RxJava sends errors from
        // a disposed emitter to its global error handler.
        disposables.add(Observable.create(ObservableOnSubscribe<RestResponse<Question>> { t: ObservableEmitter<RestResponse<Question>> ->
            try {
                t.onNext(ideaWallService.askQuestion(userToken!!, request).blockingFirst())
            } catch (e: Exception) {
                if (!t.isDisposed) t.onError(e)
            } }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<RestResponse<Question>> {
            override fun accept(response: RestResponse<Question>) {
                // A false flag keeps the screen open and shows the server's message, which is then
                // dereferenced with !!.
                if (response.flag) {
                    Toast.makeText(this@AskQuestionAndAnswerActivity,
                            resources.getString(R.string.title_question_submit),
                            Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    Snackbar.make(binding.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                }
                // Runs in both branches; after a success finish has only been requested, so the
                // view can still be updated.
                binding.progress.visibility = View.GONE
            }
        }, object: Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                // With no network the fixed network message is shown; any other failure shows the
                // text ErrorMessages builds from the throwable.
                if (NetworkChecker().getNetworkType(this@AskQuestionAndAnswerActivity) == NetworkChecker().getNoNetworkType()) {
                    Snackbar.make(binding.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(binding.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }))
    }

    fun submitAnswer(answer: String) {
        val request = GiveAnswer()
        // Evaluated on the main thread before subscribing, so a missing id throws from the click
        // handler instead of reaching the error consumer.
        request.setQuestionId(questionId!!)
        request.setAnswer(answer)
        disposables.add(Observable.create(ObservableOnSubscribe<RestResponse<Answer>> { t: ObservableEmitter<RestResponse<Answer>> ->
            try {
                t.onNext(ideaWallService.giveAnswer(userToken!!, request).blockingFirst())
            } catch (e: Exception) {
                if (!t.isDisposed) t.onError(e)
            } }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<RestResponse<Answer>> {
            override fun accept(answerResponse: RestResponse<Answer>) {
                if (answerResponse.flag) {
                    Toast.makeText(this@AskQuestionAndAnswerActivity,
                            resources.getString(R.string.title_answer_submit),
                            Toast.LENGTH_LONG).show()
                    // The Answer returned by the server, not the typed text, is handed back to the
                    // caller.
                    finishWithAnswer(answerResponse.data!!)
                } else {
                    Snackbar.make(binding.root, answerResponse.message!!, Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }, object: Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (NetworkChecker().getNetworkType(this@AskQuestionAndAnswerActivity) == NetworkChecker().getNoNetworkType()) {
                    Snackbar.make(binding.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(binding.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }))
    }

    fun updateAnswer(answer: String) {
        val request = UpdateAnswer()
        // The id comes from the answer passed in at launch; only the text is replaced by the
        // field's contents.
        request.answerId = existingAnswer!!.answerId
        request.answer = answer
        disposables.add(Observable.create(ObservableOnSubscribe<RestResponse<Answer>> { t: ObservableEmitter<RestResponse<Answer>> ->
            try {
                t.onNext(ideaWallService.updateAnswer(userToken!!, request).blockingFirst())
            } catch (e: Exception) {
                if (!t.isDisposed) t.onError(e)
            } }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<RestResponse<Answer>> {
            override fun accept(restResponse: RestResponse<Answer>) {
                if (restResponse.flag) {
                    Toast.makeText(this@AskQuestionAndAnswerActivity,
                            resources.getString(R.string.title_answer_update),
                            Toast.LENGTH_LONG).show()
                    // Unlike submitAnswer, this ignores the reply data and rebuilds the result
                    // from the local answer object.
                    finishWithUpdatedAnswer()
                } else {
                    Snackbar.make(binding.root, restResponse.message!!, Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }, object: Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (NetworkChecker().getNetworkType(this@AskQuestionAndAnswerActivity) == NetworkChecker().getNoNetworkType()) {
                    Snackbar.make(binding.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(binding.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }))
    }

    fun updateQuestion(question: String) {
        val request = UpdateQuestion()
        // The id comes from the question passed in at launch, and only the text is replaced.
        request.questionId = existingQuestion!!.questionId
        request.question = question
        disposables.add(Observable.create(ObservableOnSubscribe<RestResponse<Question>> { t: ObservableEmitter<RestResponse<Question>> ->
            try {
                t.onNext(ideaWallService.updateQuestion(userToken!!, request).blockingFirst())
            } catch (e: Exception) {
                if (!t.isDisposed) t.onError(e)
            } }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<RestResponse<Question>> {
            override fun accept(response: RestResponse<Question>) {
                if (response.flag) {
                    Toast.makeText(this@AskQuestionAndAnswerActivity,
                            resources.getString(R.string.title_question_update),
                            Toast.LENGTH_LONG).show()
                    // As with answers, the result is built from the local question object rather
                    // than the reply.
                    finishWithUpdatedQuestion()
                } else {
                    Snackbar.make(binding.root, response.message!!, Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }, object: Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (NetworkChecker().getNetworkType(this@AskQuestionAndAnswerActivity) == NetworkChecker().getNoNetworkType()) {
                    Snackbar.make(binding.root, getString(R.string.msg_network_error), Snackbar.LENGTH_SHORT).show()
                } else {
                    Snackbar.make(binding.root, ErrorMessages().getErrorMessage(throwable).toString(), Snackbar.LENGTH_SHORT).show()
                }
                binding.progress.visibility = View.GONE
            }
        }))
    }

    /**
     * Copies the field's current text into existingAnswer and returns it; the field is read when
     * the reply arrives, so the result holds what the field shows at that moment.
     */
    fun finishWithUpdatedAnswer() {
        val result = Intent()
        existingAnswer!!.answer = binding.askQuestionAndAnswer.text.toString()
        result.putExtra(answerExtra, Parcels.wrap(existingAnswer))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Copies the field's current text into existingQuestion, returns it under the question extra
     * key with RESULT_OK, and finishes.
     */
    fun finishWithUpdatedQuestion() {
        val result = Intent()
        existingQuestion!!.question = binding.askQuestionAndAnswer.text.toString()
        result.putExtra(questionExtra, Parcels.wrap(existingQuestion))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Returns the server's new answer to the caller under the answer extra key with RESULT_OK,
     * then finishes.
     */
    fun finishWithAnswer(answer: Answer) {
        val result = Intent()
        result.putExtra(answerExtra, Parcels.wrap(answer))
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
