/*
 * Shows a task message whose tasks are grouped into named categories, each drawn as a collapsible
 * checklist card, in one of two modes chosen by intent extras. In edit mode the user adds, renames
 * and deletes categories and tasks in the in-memory TaskMessage, and the save action hands the
 * whole message back as the activity result. In response mode only the checkboxes work: a tick is
 * reverted at once and sent over the socket with an acknowledgement. Only after the ack is the
 * result updated, the view redrawn through the handler and the stored message rewritten. Category
 * cards are found again by category id in categoryViews, and task rows by a tag holding the task
 * id.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.databinding.AbstractTaskDetailBinding;
import quaridor.connectlybase.databinding.TaskChecklistBinding;
import quaridor.connectlybase.databinding.TaskItemBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.parceler.Parcels;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * onCreate expects a task_message extra, which both factory methods supply.
 */
public class MultiChecklistTaskResponseActivity extends BaseActivity {

    /**
     * Filled in preCreate; its id is sent as the responder in every task Response.
     */
    @Inject
    User user;
    /**
     * Carries each checkbox change to the server as msg_90_response and reports the ack back to
     * onTaskResponseSent.
     */
    @Inject
    SocketManager socket;
    /**
     * Holds the stored chat message that saveMessage rewrites after each acknowledged change.
     */
    @Inject
    MessageRepository messageProvider;

    private AbstractTaskDetailBinding binding;
    /**
     * Edits and acknowledged check states are applied to this object in place, and saveAndFinish
     * returns it.
     */
    private TaskMessage taskMessage;
    /**
     * Edit mode: enables adding, renaming and deleting, and shows the save action.
     */
    private boolean allowUpdateTask;
    /**
     * Response mode: enables checkboxes and progress bars; each factory method sets exactly one of
     * these two flags.
     */
    private boolean allowFinishTask;
    /**
     * Names the stored message for responses and saving; null when started from createEditIntent,
     * which passes no message_id.
     */
    private String messageId;
    private String chatId;

    // Misc
    private final Handler handler = new Handler();
    /**
     * Expanded state per category id, where a missing entry counts as expanded; buildCategoryViews
     * does not clear it, so a rebuild keeps each category's state.
     */
    private Map<String, Boolean> expandedStates = new ArrayMap<>();
    /**
     * Bindings by category id, filled by addCategoryView and read when focusing a new category's
     * input or applying an acknowledged response.
     */
    private Map<String, TaskChecklistBinding> categoryViews = new ArrayMap<>();
    /**
     * Per-category Rx subscriptions made in edit mode; cleared on rebuild and in onDestroy so old
     * views stop writing into the model.
     */
    private CompositeDisposable categoryDisposables = new CompositeDisposable();

    /**
     * Edit-mode intent with no message id, since nothing is sent over the socket in this mode.
     */
    public static Intent createEditIntent(Context context, TaskMessage message, String chatId) {
        Intent intent = new Intent(context, MultiChecklistTaskResponseActivity.class);
        intent.putExtra("task_message", Parcels.wrap(message));
        intent.putExtra("allow_update_task", true);
        intent.putExtra("allow_finish_task", false);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    /**
     * Response-mode intent; msgId is needed because every checkbox change is sent and saved under
     * it.
     */
    public static Intent createResponseIntent(Context context, TaskMessage message, String msgId, String chatId) {
        Intent intent = new Intent(context, MultiChecklistTaskResponseActivity.class);
        intent.putExtra("task_message", Parcels.wrap(message));
        intent.putExtra("allow_update_task", false);
        intent.putExtra("allow_finish_task", true);
        intent.putExtra("message_id", msgId);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    /**
     * Builds the injection component on the shared data component and fills the three injected
     * fields.
     */
    @Override
    protected void preCreate() {
        super.preCreate();

        // Dagger
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectMultiChecklistTaskResponse(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_response_multi_checklist);
        taskMessage = Parcels.unwrap(getIntent().getParcelableExtra("task_message"));
        // A fresh Result lets later setTaskDone and isTaskDone calls work on a message that has no
        // responses yet.
        if (taskMessage.getResult() == null) taskMessage.setResult(new TaskMessage.Result());
        allowUpdateTask = getIntent().getBooleanExtra("allow_update_task", false);
        // The defaults differ: a missing allow_finish_task extra turns response mode on, and a
        // missing allow_update_task turns editing off.
        allowFinishTask = getIntent().getBooleanExtra("allow_finish_task", true);
        messageId = getIntent().getStringExtra("message_id");
        chatId = getIntent().getStringExtra("chat_id");

        // Setup title
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is cleared because the task text is shown in the title view instead.
        setTitle(null);
        binding.title.setText(taskMessage.getText());
        binding.dueText.setText("Due on " + TimeUtils2.formatDate(taskMessage.getDueDate()));

        // Setup add button
        binding.addButton.setVisibility(allowUpdateTask ? View.VISIBLE : View.GONE);

        // Setup input method manager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Build category views
        buildCategoryViews();

        // Setup category input
        binding.addButton.setOnClickListener(view -> {
            addCategory(imm, view);
        });
        binding.categoryInput.setOnFocusChangeListener((view, hasFocus) -> {
            updateAddButtonVisibility(view, hasFocus);
        });
    }

    /**
     * Appends a category with the default name and a new unique id to the model, builds its card,
     * then scrolls down and opens the keyboard on its task input.
     */
    private void addCategory(InputMethodManager imm, View view) {
        final TaskMessage.Category category = new TaskMessage.Category();
        category.setName("CheckList");
        category.setId(AppUtils.generateUniqueId());
        taskMessage.getCategories().add(category);
        addCategoryView(category);
        // Posted so the scroll and keyboard run after the new card is laid out; by then
        // addCategoryView has stored the binding under the id that focusCategoryInput looks up.
        binding.scrollView.post(() -> focusCategoryInput(imm, category));
    }

    private void focusCategoryInput(InputMethodManager imm, TaskMessage.Category category) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
        imm.showSoftInput(categoryViews.get(category.getId()).inputSecond, 0);
    }

    /**
     * The add button is shown only while the category input has focus and editing is allowed.
     */
    private void updateAddButtonVisibility(View view, boolean hasFocus) {
        if (!hasFocus || !allowUpdateTask) {
            binding.addButton.hide();
        } else {
            binding.addButton.show();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.content};
    }

    /**
     * Logs the screen only when a chat id was passed, tagged as edit or response; the return value
     * reports whether it logged.
     */
    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithParams(getClass().getSimpleName(), new HashMap<String, String>() {{
                put("id", chatId);
                if (allowUpdateTask) {
                    put("edit", "true");
                } else if (allowFinishTask) {
                    put("response", "true");
                }
            }});
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds every category card from the model; bindings and subscriptions are dropped first so
     * stale views are neither found nor updated.
     */
    private void buildCategoryViews() {
        // Clear views
        categoryViews.clear();
        categoryDisposables.clear();
        binding.categoriesContainer.removeAllViews();

        // Add category views
        for (TaskMessage.Category category : taskMessage.getCategories()) {
            addCategoryView(category);
        }
    }

    /**
     * Inflates one category card, wires its title, icon, task input and checkbox for the current
     * mode, adds a row for each of its tasks and stores the binding under the category id.
     */
    private void addCategoryView(TaskMessage.Category category) {
        // Inflate view and set category name
        TaskChecklistBinding vb = TaskChecklistBinding.inflate(getLayoutInflater(), binding.categoriesContainer, false);
        vb.input.setText(category.getName());

        // Check category as needed
        vb.checkBox.setChecked(isCategoryComplete(category.getId()));

        // Set category expand state
        setExpandIcon(vb.icon, false);
        // This replaces the arrow set above and records the state, so a category with no entry is
        // expanded.
        setCategoryExpanded(vb, category.getId(), isCategoryExpanded(category.getId()));
        vb.icon.setOnClickListener(view -> onCategoryTitleClicked(vb, category, view));
        // While the title has focus its icon becomes a delete icon, which onCategoryTitleClicked
        // relies on.
        vb.input.setOnFocusChangeListener((view, hasFocus) -> onCategoryTitleFocusChanged(vb, category, view, hasFocus));

        // Setup views based on whether we are editing
        if (allowUpdateTask) {
            // Update category name as it is edited
            categoryDisposables.add(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(vb.input)
                    .subscribe(characterSequence -> setCategoryName(category, characterSequence)));

            // Add task input
            vb.inputSecond.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
            // Any editor action on the task input, including the Add key labelled above, tries to
            // add a task from its text.
            categoryDisposables.add(com.jakewharton.rxbinding2.widget.RxTextView.editorActionEvents(vb.inputSecond).subscribe(event -> {
                addTaskFromInput(vb, category, event);
            }));
        } else {
            // Remove views for editing
            vb.input.setInputType(InputType.TYPE_NULL);
            vb.input.setFocusable(false);
            vb.input.setBackgroundColor(Color.TRANSPARENT);
            vb.inputSecond.setVisibility(View.GONE);
        }
        // Ticking the category box ticks or unticks every task in it through the socket.
        if (allowFinishTask) {
            // Add delegate listener
            vb.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCategoryCheckedChanged(category, buttonView, isChecked);
            });
        } else {
            // Disable category checkbox
            vb.checkBox.setEnabled(false);
        }

        // Add tasks
        int taskCount = 0;
        // Tasks sit in one flat list, so only those whose category id matches are added here, and
        // their count becomes the progress maximum; for example, 5 tasks with 2 done give a bar at
        // 2 of 5.
        for (TaskMessage.Task task : taskMessage.getTasks()) {
            // Each task needs a non-null category id here, since equals is called on it.
            if (task.getCategoryId().equals(category.getId())) {
                addTaskView(vb.taskContainer, task, vb.progress);
                taskCount++;
            }
        }

        // Set progress as needed
        if (allowFinishTask) {
            vb.progress.setMax(taskCount);
            vb.progress.setProgress(countCheckedTasks(category.getId()));
        } else {
            vb.progress.setVisibility(View.GONE);
        }

        // Add category view to layout
        categoryViews.put(category.getId(), vb);
        binding.categoriesContainer.addView(vb.getRoot());
    }

    /**
     * The icon works as both delete and expand toggle: while the title has focus it shows the
     * delete icon, so a click removes the category; otherwise it flips the expanded state.
     */
    private void onCategoryTitleClicked(TaskChecklistBinding vb, TaskMessage.Category category, View view) {
        AppUtils.hideKeyboard(this);
        if (vb.input.hasFocus()) {
            removeCategory(category);
        } else {
            boolean isExpanded = isCategoryExpanded(category.getId());
            setCategoryExpanded(vb, category.getId(), !isExpanded);
        }
    }

    /**
     * On focus the icon becomes delete; on blur it goes back to the arrow for the current expanded
     * state.
     */
    private void onCategoryTitleFocusChanged(TaskChecklistBinding vb, TaskMessage.Category category, View view, boolean hasFocus) {
        if (hasFocus) {
            vb.icon.setImageResource(R.drawable.ic_delete_white_24dp);
        } else {
            setExpandIcon(vb.icon, isCategoryExpanded(category.getId()));
        }
    }

    /**
     * Runs for each text change of the title, so the model name follows the field.
     */
    private static void setCategoryName(TaskMessage.Category category, CharSequence text) throws Exception {
        category.setName(text.toString());
    }

    /**
     * Trimmed empty input is ignored; otherwise the task is appended to the model under this
     * category, shown, and the field cleared for the next entry.
     */
    private void addTaskFromInput(TaskChecklistBinding vb, TaskMessage.Category category, com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent event) throws Exception {
        String text = vb.inputSecond.getText().toString().trim();
        if (text.isEmpty()) return;
        TaskMessage.Task task = new TaskMessage.Task(category.getId(), text);
        taskMessage.getTasks().add(task);
        addTaskView(vb.taskContainer, task, vb.progress);
        vb.inputSecond.setText("");
    }

    private void onCategoryCheckedChanged(TaskMessage.Category category, CompoundButton buttonView, boolean isChecked) {
        // Returns when the box already matches the category state, as it does when updateTaskView
        // sets it after an ack, so no responses are sent again.
        if (isCategoryComplete(category.getId()) == isChecked) return;
        // Sends one response per task of the category, and setTaskChecked skips tasks already in
        // the wanted state; checking a category of 3 tasks with 1 done sends 2.
        for (int i = 0; i < taskMessage.getTasks().size(); i++) {
            TaskMessage.Task task = taskMessage.getTasks().get(i);
            if (task.getCategoryId().equals(category.getId())) {
                setTaskChecked(task, isChecked);
            }
        }
    }

    /**
     * Removes the category, its card and every task carrying its id; the iterator's remove lets
     * the task list change while it is walked.
     */
    private void removeCategory(TaskMessage.Category category) {
        taskMessage.getCategories().remove(category);
        TaskChecklistBinding vb = categoryViews.get(category.getId());
        if (vb != null) {
            binding.categoriesContainer.removeView(vb.getRoot());
        }
        Iterator<TaskMessage.Task> iterator = taskMessage.getTasks().iterator();
        while (iterator.hasNext()) {
            TaskMessage.Task next = iterator.next();
            if (next.getCategoryId().equals(category.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * A category without a recorded state counts as expanded.
     */
    private boolean isCategoryExpanded(String categoryId) {
        Boolean expanded = expandedStates.get(categoryId);
        return expanded == null || expanded;
    }

    /**
     * Shows or hides the task rows and task input together and stores the state; the task input
     * appears only when editing.
     */
    private void setCategoryExpanded(TaskChecklistBinding vb, String categoryId, boolean expanded) {
        if (expanded) {
            vb.taskContainer.setVisibility(View.VISIBLE);
            vb.inputSecond.setVisibility(allowUpdateTask ? View.VISIBLE : View.GONE);
            setExpandIcon(vb.icon, true);
        } else {
            vb.taskContainer.setVisibility(View.GONE);
            vb.inputSecond.setVisibility(View.GONE);
            setExpandIcon(vb.icon, false);
        }
        expandedStates.put(categoryId, expanded);
    }

    /**
     * Inflates one task row; its root is tagged with the task id so updateTaskView can find it
     * after an ack.
     */
    private void addTaskView(ViewGroup layout, TaskMessage.Task task, ProgressBar progress) {
        // Inflate view and set text and checked state
        TaskItemBinding vb = TaskItemBinding.inflate(getLayoutInflater(), layout, false);
        vb.label.setText(task.getName());
        vb.checkBox.setChecked(isTaskChecked(task.getId()));

        // Setup views based on whether we are editing
        if (allowUpdateTask) {
            // Setup delete action
            vb.icon.setOnClickListener(view -> removeTask(task, layout, vb, view));
        } else {
            // Remove views for editing
            vb.icon.setVisibility(View.GONE);
        }

        // Enable checkbox only when finishing is allowed
        vb.checkBox.setEnabled(allowFinishTask);
        // Programmatic setChecked calls also reach this listener, and the guard in
        // onTaskCheckedChanged absorbs them.
        vb.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTaskCheckedChanged(task, vb, buttonView, isChecked);
        });

        // Add task view to layout
        vb.getRoot().setTag(task.getId());
        layout.addView(vb.getRoot());
    }

    /**
     * Removes the task from the model and its row from the layout; the result is not touched.
     */
    private void removeTask(TaskMessage.Task task, ViewGroup layout, TaskItemBinding vb, View view) {
        taskMessage.getTasks().remove(task);
        layout.removeView(vb.getRoot());
    }

    /**
     * A user tick is undone at once, and the box shows the new state only after the server acks.
     * The revert fires this listener again with the old value, which equals the model state and
     * stops at the guard.
     */
    private void onTaskCheckedChanged(TaskMessage.Task task, TaskItemBinding vb, CompoundButton buttonView, boolean isChecked) {
        if (isTaskChecked(task.getId()) == isChecked) return;
        vb.checkBox.setChecked(!isChecked);
        setTaskChecked(task, isChecked);
    }

    /**
     * Builds a response with the message id, user id and task details and emits it with an ack,
     * without changing the model. When emitWithAck returns false, a network type of 0 gives the
     * network error and anything else the socket error.
     */
    private void setTaskChecked(TaskMessage.Task task, boolean checked) {
        if (isTaskChecked(task.getId()) == checked) return;
        final TaskMessage.Response response = new TaskMessage.Response(messageId, user.getId());
        response.setTaskDetails(task.getId(), task.getName(), task.getCategoryId(), checked);
        boolean success = socket.emitWithAck("msg_90_response", response, args -> {
            onTaskResponseSent(task, checked, response, args);
        });
        if (!success) {
            if (NetworkUtils.getNetworkType(this) == 0) {
                showSnackbarRes(R.string.msg_network_error);
            } else {
                showSnackbarRes(R.string.msg_socket_connection_error);
            }
        }
    }

    /**
     * Runs on the server's ack. The result is updated before the view work is posted, so the
     * setChecked calls in updateTaskView find matching state and send nothing. The post runs that
     * work on the thread that created the activity.
     */
    private void onTaskResponseSent(TaskMessage.Task task, boolean checked, TaskMessage.Response response, Object[] args) {
        taskMessage.getResult().setTaskDone(task.getId(), checked);
        handler.post(() -> onResponseReceived(response));
        saveMessage();
    }

    private void onResponseReceived(TaskMessage.Response response) {
        updateTaskView(response);
    }

    /**
     * Reads the stored message by id, replaces its content with the current task message and
     * writes it back.
     */
    private void saveMessage() {
        Message message = messageProvider.getMessageById(messageId);
        message.setMessageFromObject(taskMessage);
        messageProvider.updateMessage(message);
    }

    /**
     * A task counts as done only when the result marks it so.
     */
    private boolean isTaskChecked(String taskId) {
        return taskMessage.getResult() != null && taskMessage.getResult().isTaskDone(taskId);
    }

    private static void setExpandIcon(ImageView icon, boolean expand) {
        icon.setImageResource(expand ? R.drawable.ic_keyboard_arrow_up_grey_600_24dp : R.drawable.ic_keyboard_arrow_down_white_24dp);
    }

    /**
     * Applies an acknowledged response: finds the card by category id and the row by its tag, sets
     * that row's box, then recomputes the category box and progress from the model. An unknown
     * category stops here.
     */
    private void updateTaskView(TaskMessage.Response response) {
        // Find category view
        TaskChecklistBinding vb = categoryViews.get(response.getCategoryId());
        if (vb == null) return;

        // Find task view
        for (int i = 0; i < vb.taskContainer.getChildCount(); i++) {
            View childAt = vb.taskContainer.getChildAt(i);
            if (childAt.getTag() != null && childAt.getTag().equals(response.getTaskId())) {
                // Set checked state
                CheckBox checkBox = childAt.findViewById(R.id.checkbox);
                checkBox.setChecked(response.isCompleted());
                break;
            }
        }

        // Check category state and progress
        vb.checkBox.setChecked(isCategoryComplete(response.getCategoryId()));
        vb.progress.setProgress(countCheckedTasks(response.getCategoryId()));
    }

    /**
     * True when no task of the category is undone, so a category with no tasks counts as complete
     * and shows a checked box.
     */
    private boolean isCategoryComplete(String categoryId) {
        for (int i = 0; i < taskMessage.getTasks().size(); i++) {
            TaskMessage.Task task = taskMessage.getTasks().get(i);
            if (task.getCategoryId().equals(categoryId) && !isTaskChecked(task.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts done tasks of one category; tasks A and B in it with only B done give 1.
     */
    private int countCheckedTasks(String categoryId) {
        int count = 0;
        for (int i = 0; i < taskMessage.getTasks().size(); i++) {
            TaskMessage.Task task = taskMessage.getTasks().get(i);
            if (task.getCategoryId().equals(categoryId) && isTaskChecked(task.getId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The first back press clears focus from an input, which through the focus listeners also
     * hides the add button and restores the arrow icon. Back leaves only when nothing or only the
     * focus_thief view has focus.
     */
    @Override
    public void onBackPressed() {
        // Clear focus if we have a focused input
        View currentFocus = getWindow().getCurrentFocus();
        if (currentFocus != null && currentFocus.getId() != R.id.focus_thief) {
            currentFocus.clearFocus();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show save button only when allowed
        menu.findItem(R.id.action_save).setVisible(allowUpdateTask);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up leaves without setting a result, so edits are dropped.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.action_save) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refuses a message with no tasks in any category; otherwise hands the edited message back as
     * RESULT_OK.
     */
    private void saveAndFinish() {
        if (taskMessage.getTasks().isEmpty()) {
            showSnackbarRes(R.string.error_empty_task_not_allowed);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("task_message", Parcels.wrap(taskMessage));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the title and task-input subscriptions so they stop holding these views.
        categoryDisposables.clear();
    }
}
