/*
 * Lets the user compose a task message: a title, a due date, and an optional image that is
 * compressed and uploaded as soon as it is picked. The TaskMessage in task is the shared state. It
 * starts with the current time as its due date and is saved across recreation as a Parcel. On
 * submit it receives the title and the uploaded image URL. A multi- or single-checklist editor,
 * chosen by a launch extra, then edits it. When that editor returns RESULT_OK, the edited task
 * goes back to the caller as JSON with result code 19 and a message type, and this screen
 * finishes.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.databinding.NoteFormBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.response.MultiChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.customformfield.field.DateTimePickerDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.parceler.Parcels;

/**
 * As the MediaPicker listener, this activity receives gallery and camera picks in onFileSelected.
 */
public class AttachTaskActivity extends BaseActivity implements MediaPicker.PickListener {

    /**
     * Bundle key under which the in-progress task is kept across recreation.
     */
    private static final String STATE_TASK_MESSAGE = "state_task_message";
    /**
     * The two request codes tell onActivityResult which editor returned.
     * imagePicker.onActivityResult also sees every result, so these codes should not clash with any
     * it reacts to.
     */
    private static final int REQUEST_SINGLE_CHECKLIST_TASK = 116;
    private static final int REQUEST_MULTI_CHECKLIST_TASK = 115;

    private static final String EXTRA_CHAT_ID = "chat_id";
    private static final String EXTRA_IS_MULTI_CHECKLIST = "is_multi_checklist";
    /**
     * Fragment tag of the due date picker. onCreate looks it up after recreation to reattach
     * dueDateListener.
     */
    private static final String DIALOG_DUE_DATE = "dialog_due_date";

    /**
     * Set in preCreate by the custom message component. It is used only for the image upload.
     */
    @Inject
    ConnectlyApi apiService;

    NoteFormBinding binding;
    private boolean isMultiChecklist;

    private String chatId;

    /**
     * Not null once onCreate has run: it is either created fresh or restored from the saved
     * Bundle. It is replaced by the editor's copy when a checklist editor returns.
     */
    TaskMessage task;
    MediaPicker imagePicker;
    /**
     * URL returned by the last successful upload. Null or empty means no image, which also hides
     * the remove option.
     */
    String imageUrl;

    /**
     * Handle to the running upload. It is disposed before a new upload starts and in onDestroy, so
     * a response from an earlier upload is dropped.
     */
    Disposable uploadDisposable;

    /**
     * chatId is stored under the "chat_id" key and read back into the chatId field.
     * It stays null if the caller passes null.
     */
    public static Intent newIntent(Context context, boolean isMultiChecklist, String chatId) {
        Intent intent = new Intent(context, AttachTaskActivity.class);
        // onCreate reads this back with false as the default, so an intent without it opens the
        // single-checklist editor.
        intent.putExtra(EXTRA_IS_MULTI_CHECKLIST, isMultiChecklist);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Builds the custom message component from the data component and injects apiService into
        // this activity.
        CustomMessageComponent component = CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build();
        component.injectAttachTask(this);
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen with the chat id only when one is known. The return value reports
        // whether anything was logged.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_task);
        isMultiChecklist = getIntent().getBooleanExtra(EXTRA_IS_MULTI_CHECKLIST, false);
        chatId = getIntent().getStringExtra(EXTRA_CHAT_ID);
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fresh start creates a default task. After recreation the saved task is restored, and a
        // due date dialog that is still showing gets the listener again, because a listener set
        // through setListener is not restored along with the fragment.
        if (savedInstanceState == null) {
            createDefaultTask();
        } else {
            task = Parcels.unwrap(savedInstanceState.getParcelable(STATE_TASK_MESSAGE));
            DateTimePickerDialog picker = (DateTimePickerDialog) getSupportFragmentManager().findFragmentByTag(DIALOG_DUE_DATE);

            if (picker != null) {
                picker.setListener(dueDateListener);
            }
        }
        // The submit button runs onSaveClicked, which validates the title and opens the checklist
        // editor.
        binding.submitButton.setOnClickListener((View view) -> onSaveClicked(view));
        bindClickListeners();
        // Shows the due date of the new or restored task.
        updateDateText();

    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable(STATE_TASK_MESSAGE, Parcels.wrap(task));
    }

    /**
     * The due date defaults to the current moment, including its time of day.
     */
    private void createDefaultTask() {
        task = new TaskMessage();
        Calendar calendar = Calendar.getInstance();
        task.setDueDate(calendar.getTimeInMillis());
    }

    /**
     * titleLayout opens the due date picker. titleInput, which displays the date text, forwards
     * its clicks to titleLayout. linearLayout opens the image options.
     */
    private void bindClickListeners() {
        binding.titleLayout.setOnClickListener(v -> onDueDateClicked(v));
        binding.titleInput.setOnClickListener(v -> onDateTextClicked(v));
        binding.linearLayout.setOnClickListener(v -> onAttachImageClicked(v));

    }

    private void onSaveClicked(final View view) {
        clearFocusAndHideKeyboard();
        submitTask();
    }

    private void onDueDateClicked(final View v) {
        clearFocusAndHideKeyboard();

        // Midnight today becomes the picker's earliest selectable date. The if then sets dueDate
        // to the task's due date whenever they differ, and when they are equal it already holds
        // that value. Either way the picker opens on the task's due date; for example, a default
        // task created at 14:30 opens on 14:30 today.
        final Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.HOUR_OF_DAY, 0);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.set(Calendar.MILLISECOND, 0);
        DateTimePickerDialog picker = DateTimePickerDialog.newInstance(true, false);
        picker.setMinDate(dueDate.getTimeInMillis());
        if (dueDate.getTimeInMillis() != task.getDueDate()) {
            dueDate.setTimeInMillis(task.getDueDate());
        }
        picker.setDate(dueDate);
        picker.setListener(dueDateListener);
        picker.show(getSupportFragmentManager(), DIALOG_DUE_DATE);
    }

    private void onDateTextClicked(final View v) {
        // Delegates to titleLayout, so both views open the same picker.
        binding.titleLayout.performClick();
    }

    private void onAttachImageClicked(final View view) {
        clearFocusAndHideKeyboard();
        showImageOptions();
    }

    /**
     * Only while the keyboard is accepting text does this make the root focusable and the two text
     * inputs non-focusable, then hide the keyboard. The error flags on dateLayout and titleLayout
     * are cleared in either case, so an earlier empty-title error disappears on the next click.
     */
    private void clearFocusAndHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean focussed = imm.isAcceptingText();
        if (focussed) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            binding.descriptionInput.setFocusable(false);
            binding.descriptionInput.setFocusableInTouchMode(true);
            binding.titleInput.setFocusable(false);
            binding.titleInput.setFocusableInTouchMode(true);
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.dateLayout.setErrorEnabled(false);
        binding.titleLayout.setErrorEnabled(false);
    }

    /**
     * Labels and icons are built as parallel lists. Positions 0 and 1 are gallery and camera.
     * Position 2, remove, exists only when imageUrl is set, which matches the cases in
     * onImageOptionSelected.
     */
    private void showImageOptions() {
        final List<String> options = new ArrayList<String>();
        final List<Drawable> icons = new ArrayList<Drawable>();
        boolean hasImage = !TextUtils.isEmpty(imageUrl);
        options.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        options.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));
        if (hasImage) {
            options.add(getString(R.string.remove_image));
            icons.add(ContextCompat.getDrawable(this, R.drawable.ic_close_grey600_24dp));
        }

        MenuAdapter adapter = new MenuAdapter(this, options, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.title_select_image_from)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, (dialog, which) -> onImageOptionSelected(dialog, which));
        builder.show();
    }

    private void onImageOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
            case 2:
                // Clearing the URL means submitTask stores null as the image. The preview returns
                // to the default task background.
                imageUrl = null;
                binding.closeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_task_default));
                break;
        }
    }

    /**
     * Capitalizes the first character of the relative day text; for example, "tomorrow" becomes
     * "Tomorrow". formatRelativeDay must return at least one character, since substring(0, 1)
     * throws on an empty string.
     */
    private void updateDateText() {

        String dueDate = TimeUtils2.formatRelativeDay(task.getDueDate());
        dueDate = dueDate.substring(0, 1).toUpperCase() + dueDate.substring(1);
        binding.titleInput.setText(dueDate);
    }

    /**
     * Kept as a field rather than a local so onCreate can give the same listener to a restored
     * picker.
     */
    DateTimePickerDialog.Listener dueDateListener = new DateTimePickerDialog.Listener() {

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                             int hourOfDay, int minute,
                                             SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                             String recurrenceRule) {
            // Only the first selected date is used. The hour, minute and recurrence arguments are
            // ignored, so the stored time is whatever getFirstDate carries.
            Calendar due = selectedDate.getFirstDate();
            task.setDueDate(due.getTimeInMillis());
            updateDateText();

        }

        // Cancelling leaves the task's due date as it was.
        @Override
        public void onCancelled() {

        }
    };

    /**
     * An empty or whitespace-only title shows its error on dateLayout and focuses
     * descriptionInput, and no editor opens. Otherwise the trimmed title and the current imageUrl,
     * which may be null, are written into task. The editor is chosen by isMultiChecklist, and its
     * request code later decides which message type onActivityResult returns.
     */
    private void submitTask() {

        String title = binding.descriptionInput.getText().toString().trim();

        if (title.isEmpty()) {
            binding.dateLayout.setError(getString(R.string.msg_enter_task_title));
            binding.descriptionInput.requestFocus();
            return;
        }

        task.setText(title);
        task.setImageUrl(imageUrl);
        if (isMultiChecklist) {
            Intent intent = MultiChecklistTaskResponseActivity.createEditIntent(this, task, chatId);
            startActivityForResult(intent, REQUEST_MULTI_CHECKLIST_TASK);
        } else {
            Intent intent = SingleChecklistTaskResponseActivity.createEditIntent(this, task, chatId);
            startActivityForResult(intent, REQUEST_SINGLE_CHECKLIST_TASK);
        }
    }

    /**
     * Builds a new path under AppConfig.storageDirectory/.hiddenImages from a unique id plus the
     * source file's extension; for example, a picked photo.jpg becomes .hiddenImages/<id>.jpg. The
     * folder is created on first use.
     */
    private String getHiddenImagePath(String filePath) {
        File directory = new File(AppConfig.storageDirectory, ".hiddenImages");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getExtension(filePath);
    }

    @Override
    public void onFileSelected(String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            final String outPath = getHiddenImagePath(filePath);
            try {
                ImageCompressor.compress(filePath, outPath, 1280);
                uploadImage(new File(outPath));
            } catch (Exception e) {
                Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the file as one multipart part with the MIME type that FileUtils derives from its
     * path. The image row stays hidden behind the progress bar until doFinally restores it.
     */
    private void uploadImage(File file) {
        showProgress(true);
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        // The part name also carries the file name into the multipart header
        String name = "file\"; filename=\"" + file.getName();
        map.put(name, RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file));
        // Any earlier upload is disposed first, so only the latest upload's result can set
        // imageUrl.
        cancelUpload();
        uploadDisposable = apiService.uploadAttachment(map)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onUploadFinished())
                .subscribe(response -> onUploadSuccess(response), e -> handleRxError(e));
    }

    private void onUploadFinished() throws Exception {
        showProgress(false);
    }

    private void onUploadSuccess(RestResponse response) throws Exception {
        // The response data is taken as the uploaded image URL. If the image fails to load, the
        // default task background is shown.
        imageUrl = (String) response.getData();
        ImageBindings.loadImageUrlWithErrorRes(binding.closeImage, imageUrl, R.drawable.bg_task_default);
    }

    private void handleRxError(Throwable e) throws Exception {
        // When getNetworkType returns 0, the fixed network error message is shown. Any other
        // failure shows the text ErrorMessages derives from the throwable.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private void showProgress(boolean show) {
        // The progress bar and the image row are shown in turn, so the image row cannot be tapped
        // while an upload runs.
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.linearLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result, so gallery and camera picks reach onFileSelected from
        // here.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from an editor replaces task with the edited copy from task_message. The
        // caller receives result code 19 with that task as JSON: TASK for the multi-checklist
        // editor, CHECKLIST for the single one. This screen then closes. Any other result leaves
        // the screen open.
        if (requestCode == REQUEST_MULTI_CHECKLIST_TASK && resultCode == RESULT_OK) {
            task = Parcels.unwrap(data.getParcelableExtra("task_message"));
            setResult(19, new Intent().putExtra("custom_message", JsonUtils.toJson(task))
                    .putExtra("custom_message_type", Message.Type.TASK));
            finish();
        }
        if (requestCode == REQUEST_SINGLE_CHECKLIST_TASK && resultCode == RESULT_OK) {
            task = Parcels.unwrap(data.getParcelableExtra("task_message"));
            setResult(19, new Intent().putExtra("custom_message", JsonUtils.toJson(task))
                    .putExtra("custom_message_type", Message.Type.CHECKLIST));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back, which also hides the keyboard.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // Disposes a pending upload so its callbacks do not touch the views of a destroyed
        // activity.
        AppUtils.hideKeyboard(this);
        cancelUpload();
        super.onDestroy();
    }

    /**
     * Does nothing when no upload was started or it has already ended.
     */
    private void cancelUpload() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
    }
}
