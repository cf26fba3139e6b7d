/*
 * Shows a task message as one flat checklist, in edit mode or response mode chosen by intent
 * extras. Edit mode lets the user add tasks from the input field and delete rows, and the save
 * action returns the edited message as the activity result. Response mode enables the checkboxes:
 * each tick is reverted and sent as msg_91_response with an acknowledgement. Only after the ack is
 * the result updated, the row and progress bar redrawn through the handler, and the stored message
 * rewritten. Task rows are found again by their tag, which holds the task id.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.databinding.AbstractTaskEditBinding;
import quaridor.connectlybase.databinding.TaskItemBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.parceler.Parcels;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * onCreate expects the task_message extra, which both factory methods supply.
 */
public class SingleChecklistTaskResponseActivity extends BaseActivity {

    @Inject
    User user;
    @Inject
    SocketManager socket;
    @Inject
    MessageRepository messageProvider;

    private AbstractTaskEditBinding binding;
    /**
     * Edits are made on this object in place, and acknowledged check states are written into its
     * result; saveAndFinish returns it.
     */
    private TaskMessage taskMessage;
    private boolean allowUpdateTask;
    private boolean allowFinishTask;
    /**
     * Null in edit mode, because createEditIntent passes no message_id; responses and saving
     * depend on it.
     */
    private String messageId;
    private String chatId;

    // Misc
    private final Handler handler = new Handler();

    /**
     * Edit mode: adding and deleting tasks plus the save action, with the checkboxes disabled.
     */
    public static Intent createEditIntent(Context context, TaskMessage message, String chatId) {
        Intent intent = new Intent(context, SingleChecklistTaskResponseActivity.class);
        intent.putExtra("task_message", Parcels.wrap(message));
        intent.putExtra("allow_update_task", true);
        intent.putExtra("allow_finish_task", false);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    /**
     * Response mode: checkboxes on and editing off; msgId names the message that each response and
     * save refers to.
     */
    public static Intent createResponseIntent(Context context, TaskMessage message, String msgId, String chatId) {
        Intent intent = new Intent(context, SingleChecklistTaskResponseActivity.class);
        intent.putExtra("task_message", Parcels.wrap(message));
        intent.putExtra("allow_update_task", false);
        intent.putExtra("allow_finish_task", true);
        intent.putExtra("message_id", msgId);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        // Dagger
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectSingleChecklistTaskResponse(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_response_single_checklist);
        taskMessage = Parcels.unwrap(getIntent().getParcelableExtra("task_message"));
        // A fresh Result lets setTaskDone and isTaskDone work before any response exists.
        if (taskMessage.getResult() == null) taskMessage.setResult(new TaskMessage.Result());
        allowUpdateTask = getIntent().getBooleanExtra("allow_update_task", false);
        // A missing allow_finish_task extra turns response mode on.
        allowFinishTask = getIntent().getBooleanExtra("allow_finish_task", true);
        messageId = getIntent().getStringExtra("message_id");
        chatId = getIntent().getStringExtra("chat_id");

        // Setup title
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(null);
        binding.title.setText(taskMessage.getText());
        binding.dueText.setText("Due on " + TimeUtils2.formatDate(taskMessage.getDueDate()));

        // Setup task input
        if (allowUpdateTask) {
            binding.taskInput.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);
            // Any editor action on the task input adds a task from its text; the subscription goes
            // into the disposables inherited from BaseActivity.
            disposables.add(com.jakewharton.rxbinding2.widget.RxTextView.editorActionEvents(binding.taskInput).subscribe(event -> {
                addTaskFromInput(event);
            }));
        } else {
            binding.taskInput.setVisibility(View.GONE);
        }

        // Build task views
        buildTaskViews();
    }

    /**
     * Tasks made here carry a null category id; trimmed empty text is ignored, and otherwise the
     * task is appended, shown and the field cleared.
     */
    private void addTaskFromInput(com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent event) throws Exception {
        String text = binding.taskInput.getText().toString().trim();
        if (text.isEmpty()) return;
        TaskMessage.Task task = new TaskMessage.Task(null, text);
        taskMessage.getTasks().add(task);
        addTaskView(binding.taskContainer, task);
        binding.taskInput.setText("");
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.content};
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen only when a chat id is present, tagged as edit or response; returns
        // whether it logged.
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
     * Clears and rebuilds all rows. In response mode the bar's maximum is the task count and its
     * progress the number of done tasks, so 4 tasks with 1 done shows 1 of 4.
     */
    private void buildTaskViews() {
        binding.taskContainer.removeAllViews();

        // Update progress
        if (allowFinishTask) {
            binding.progressBar.setMax(taskMessage.getTasks().size());
            // The progress stays at its default when the result has no done-task collection.
            if (taskMessage.getResult().getDoneTasks() != null){
                binding.progressBar.setProgress(taskMessage.getResult().getDoneTasks().size());
            }
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }

        // Add task views
        for (TaskMessage.Task task : taskMessage.getTasks()) {
            addTaskView(binding.taskContainer, task);
        }
    }

    /**
     * Inflates a row and tags it with the task id so updateTaskView can find it after an ack.
     */
    private void addTaskView(ViewGroup layout, TaskMessage.Task task) {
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
        // Programmatic setChecked calls reach this listener too, and the guard in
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
     * The tick is undone right away, and the revert calls this listener again with the old value,
     * which matches the model and stops at the guard. The box shows the new value only after the
     * ack.
     */
    private void onTaskCheckedChanged(TaskMessage.Task task, TaskItemBinding vb, CompoundButton buttonView, boolean isChecked) {
        if (isTaskChecked(task.getId()) == isChecked) return;
        vb.checkBox.setChecked(!isChecked);
        setTaskChecked(task, isChecked);
    }

    /**
     * Sends the change with an ack and leaves the model as it is; a false return shows the network
     * error when the network type is 0 and the socket error otherwise.
     */
    private void setTaskChecked(TaskMessage.Task task, boolean checked) {
        if (isTaskChecked(task.getId()) == checked) return;
        final TaskMessage.Response response = new TaskMessage.Response(messageId, user.getId());
        response.setTaskDetails(task.getId(), task.getName(), task.getCategoryId(), checked);
        boolean success = socket.emitWithAck("msg_91_response", response, args -> {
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
     * The result is updated before posting, so the setChecked call in updateTaskView finds
     * matching state and sends nothing; the post runs the view work on the thread that created the
     * activity.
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
     * Closes the screen when the stored message can no longer be found; otherwise rewrites its
     * content from the current task message.
     */
    private void saveMessage() {
        Message message = messageProvider.getMessageById(messageId);
        if (message == null) {
            finish();
            return;
        }
        message.setMessageFromObject(taskMessage);
        messageProvider.updateMessage(message);
    }

    private boolean isTaskChecked(String taskId) {
        return taskMessage.getResult() != null && taskMessage.getResult().isTaskDone(taskId);
    }

    /**
     * Sets the acknowledged row's box, found by its tag, then sets the progress to the size of the
     * result's done-task collection.
     */
    private void updateTaskView(TaskMessage.Response response) {
        for (int i = 0; i < binding.taskContainer.getChildCount(); i++) {
            View childAt = binding.taskContainer.getChildAt(i);
            if (childAt.getTag() != null && childAt.getTag().equals(response.getTaskId())) {
                // Set checked state
                CheckBox checkBox = childAt.findViewById(R.id.checkbox);
                checkBox.setChecked(response.isCompleted());
                break;
            }
        }

        // Update progress
        binding.progressBar.setProgress(taskMessage.getResult().getDoneTasks().size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Save is offered only in edit mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Show save button only when allowed
        menu.findItem(R.id.action_save).setVisible(allowUpdateTask);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up leaves without a result, so edits are dropped.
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
     * An empty task list is refused with a snackbar; otherwise the edited message is returned as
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
}
