/*
 * Builds a yes/no poll message from a question, an optional uploaded image, a due date and time,
 * and a response-view choice, then hands it back to the calling screen. onCreate makes a
 * placeholder poll whose only job is to hold the chosen due date. The date dialog's listener
 * writes that date and opens a time dialog, whose listener stores the picked time as a tag on
 * titleInput. updateDueDateText merges the two into dueTime. Image picks go through MediaPicker,
 * are compressed, then uploaded, and the returned string becomes imagePath. sendCustomMessage
 * builds a fresh poll from these values and returns it with result code 19.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.TaskFormBinding;
import quaridor.connectlybase.ui.BaseActivity;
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
import quaridor.customformfield.Utils;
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

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.parceler.Parcels;

public class AttachLikeDislikeActivity extends BaseActivity implements MediaPicker.PickListener {

    /**
     * Filled by the component injection in preCreate; uploadImage needs it, so injection must
     * happen before any upload starts.
     */
    @Inject ConnectlyApi apiService;

    TaskFormBinding binding;
    private String chatId;

    private MediaPicker imagePicker;
    private String imagePath;

    /**
     * Placeholder poll that only carries the due date shown on screen; the poll actually sent is a
     * new instance built in sendCustomMessage.
     */
    LikeDislikePollMessage pollMessage;
    /**
     * The due time that gets sent, recomputed by updateDueDateText each time it runs; it holds the
     * poll's date, plus the picked time of day once one exists.
     */
    long dueTime;

    /**
     * The chat id is used only for screen tracking here, and without it trackScreen returns
     * false.
     */
    public static Intent createIntent(Context context, String chatId) {
        Intent intent = new Intent(context, AttachLikeDislikeActivity.class);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    @Override protected void preCreate() {
        super.preCreate();
        // Injects apiService into this activity through the data component obtained from
        // BaseActivity.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectAttachLikeDislike(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new activity instance always starts with a null poll, so this sets the default due
        // date before updateDueDateText reads it at the end of onCreate.
        if (pollMessage == null) {
            initPoll();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_like_dislike);
        chatId = getIntent().getStringExtra("chat_id");
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The spinner's entry values must parse as integers, because sendCustomMessage passes the
        // selected one to Integer.parseInt; the initial selection is the value "0".
        binding.spinner.setEntryValues(R.array.view_message_response_values);
        binding.spinner.setSelection(String.valueOf(0));
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
        binding.linearLayout.setOnClickListener(this::onPickImageClicked);
        binding.titleLayout.setOnClickListener(this::onDueDateClicked);
        // Tapping the text field forwards the click to its layout, so either one opens the same
        // date dialog.
        binding.titleInput.setOnClickListener(this::onDueDateRowClicked);
        updateDueDateText();
    }

    private void onSubmitClicked(View view) {
        hideKeyboard();
        sendCustomMessage();
    }

    private void onPickImageClicked(View view) {
        hideKeyboard();
        showImageOptions();
    }

    private void onDueDateClicked(View view) {
        hideKeyboard();
        // Midnight today is used as the lower bound, so any time today can still be picked; it is
        // also the date the dialog opens on, rather than the current due date.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minCalendar.set(Calendar.MINUTE, 0);
        minCalendar.set(Calendar.SECOND, 0);
        minCalendar.set(Calendar.MILLISECOND, 0);
        DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(true, false);
        dialog.setMinDate(minCalendar.getTimeInMillis());
        dialog.setDate(minCalendar);
        dialog.setListener(dueDateListener);
        dialog.show(getSupportFragmentManager(), "dialog_due_date");
    }

    private void onDueDateRowClicked(View view) {
        binding.titleLayout.performClick();
    }

    DateTimePickerDialog.Listener dueDateListener = new DateTimePickerDialog.Listener() {

        // First step of the two-step pick: it stores the chosen day in the poll, then opens a
        // time-only dialog preset to the current hour and minute.
        @Override public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption option, String s) {
            Calendar selectedCal = selectedDate.getFirstDate();
            pollMessage.setDueDate(selectedCal.getTimeInMillis());
            Calendar timeCal = Calendar.getInstance();
            DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(false, true);
            dialog.setTime(timeCal.get(Calendar.HOUR_OF_DAY), timeCal.get(Calendar.MINUTE), false);
            dialog.setListener(timeListener);
            dialog.show(getSupportFragmentManager(), null);
        }

        // Cancelling the date step leaves the poll's due date as it was and opens no time dialog.
        @Override public void onCancelled() {

        }
    };

    DateTimePickerDialog.Listener timeListener = new DateTimePickerDialog.Listener() {
        @Override public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption option, String s) {
            // Builds a timestamp for today with the picked hour and minute; only its time of day
            // is used later, through Utils.formatTime, when updateDueDateText merges it with the
            // poll's date.
            final Calendar timeCal = Calendar.getInstance();
            timeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            timeCal.set(Calendar.MINUTE, minute);
            // The tag holds a boxed Long, which updateDueDateText casts back to long; a non-null
            // tag is what tells that method a time has been picked.
            binding.titleInput.setTag(timeCal.getTimeInMillis());
            updateDueDateText();
        }

        @Override public void onCancelled() {

        }
    };

    /**
     * Shows the due date as a relative day with its first letter upper-cased, followed by a time,
     * and refreshes dueTime.
     */
    private void updateDueDateText() {
        dueTime = pollMessage.getDueDate();
        String dateString = TimeUtils2.formatRelativeDay((dueTime));
        dateString = dateString.substring(0, 1).toUpperCase() + dateString.substring(1);
        // With no picked time, the time shown and dueTime both come straight from the poll's due
        // date.
        if (binding.titleInput.getTag() == null) {
            binding.titleInput.setText(String.format("%s %s", dateString, Utils.formatTime(dueTime)));
        } else {
            long pickedTime = (long) binding.titleInput.getTag();
            binding.titleInput.setText(String.format("%s  %s", dateString, Utils.formatTime(pickedTime)));
            // Merges the poll's day with the picked time by formatting both and parsing the
            // result. This only works if TimeUtils2.formatDate and Utils.formatTime produce text
            // matching the pattern; if parsing fails, dueTime keeps the value assigned at the top
            // of the method.
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault());
                dueTime = format.parse(TimeUtils2.formatDate(dueTime) + " " + Utils.formatTime(pickedTime)).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Default due date is one month from now at the same time of day; Calendar.add clamps the day,
     * so the 31st of a month followed by a 30-day month becomes the 30th.
     */
    private void initPoll() {
        pollMessage = new LikeDislikePollMessage();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        pollMessage.setDueDate(calendar.getTimeInMillis());
    }

    @Override protected View[] getInsetViews() {
        return new View[] {
                binding.toolbar
        };
    }

    /**
     * Logs the screen together with the chat id only when the caller supplied one, and returns
     * whether it logged.
     */
    @Override protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    /**
     * When the soft keyboard is accepting text, moves focus off the description field onto the
     * root and hides the keyboard. In every case it clears the question error, which
     * sendCustomMessage shows on dateLayout.
     */
    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            binding.descriptionInput.setFocusable(false);
            binding.descriptionInput.setFocusableInTouchMode(true);
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.dateLayout.setErrorEnabled(false);
    }

    /**
     * The row order fixes the indexes that onImageOptionSelected switches on: gallery is 0 and
     * camera is 1. The remove row at 2 is added only while an uploaded image path exists.
     */
    private void showImageOptions() {
        List<String> items = new ArrayList<>();
        List<Drawable> drawableList = new ArrayList<>();
        boolean imagePresent = !TextUtils.isEmpty(imagePath);
        items.add(getString(R.string.select_from_gallery));
        drawableList.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        items.add(getString(R.string.select_from_camera));
        drawableList.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));
        if (imagePresent) {
            items.add(getString(R.string.remove_image));
            drawableList.add(ContextCompat.getDrawable(this, R.drawable.ic_close_grey600_24dp));
        }
        MenuAdapter adapter = new MenuAdapter(this, items, drawableList);
        new AlertDialog.Builder(this).setTitle(R.string.title_select_image_from)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, this::onImageOptionSelected)
                .show();
    }

    private void onImageOptionSelected(DialogInterface dialogInterface, int index) {
        switch (index) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
            case 2:
                imagePath = null;
                // Removing the image clears imagePath, so the poll is sent without one, and puts
                // the default poll background back in the preview.
                binding.closeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_like_dislike_poll_default));
                break;
        }
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the picker handle results of the requests it started; the picker reports the chosen
        // file to this activity as its registered listener.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignores empty paths and files that do not exist. Otherwise it compresses into a new hidden
     * file with a 1280 limit and uploads that copy. Any exception from either step shows the
     * invalid-file toast instead.
     */
    @Override public void onFileSelected(String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            String tempPath = getHiddenImagePath(filePath);
            try {
                ImageCompressor.compress(filePath, tempPath, 1280);
                uploadImage(new File(tempPath));
            } catch (Exception e) {
                Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the hidden images folder under the app storage directory if needed, and names the
     * file with a unique id plus the original file's extension.
     */
    private String getHiddenImagePath(String originalPath) {
        File out = new File(AppConfig.storageDirectory, ".hiddenImages");
        if (!out.exists()) {
            out.mkdirs();
        }
        return out.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getFileExtension(originalPath);
    }

    private Disposable disposable;

    private void uploadImage(File file) {
        setUploading(true);
        Map<String, RequestBody> body = new HashMap<>();
        RequestBody fileBody = RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file);
        // the part name carries the file name for the multipart upload
        body.put("file\"; filename=\"" + file.getName(), fileBody);
        // Disposes any upload still running, so only the latest upload can set imagePath.
        cancelUpload();
        // doFinally hides the progress bar whether the upload succeeds, fails or is disposed.
        disposable = apiService.uploadAttachment(body)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onUploadFinally)
                .subscribe(this::onUploadSuccess, this::handleRxError);
    }

    private void onUploadFinally() throws Exception {
        setUploading(false);
    }

    /**
     * The response data is the stored image's location. It is cast to String, used as the preview
     * source, and later sent as the poll's image.
     */
    private void onUploadSuccess(RestResponse restResponse) throws Exception {
        imagePath = (String) restResponse.getData();
        ImageBindings.loadImageUrlWithErrorRes(binding.closeImage, imagePath, R.drawable.bg_like_dislike_poll_default);
    }

    /**
     * A network type of 0 shows the generic network error string; any other type shows the message
     * derived from the exception.
     */
    private void handleRxError(Throwable e) throws Exception {
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0)
            showSnackbarRes(R.string.msg_network_error);
        else
            showSnackbar(ErrorMessages.getErrorMessage(e));
    }

    /**
     * While an upload runs, the progress bar replaces the image picker row, so a second pick
     * cannot start from it.
     */
    private void setUploading(boolean upload) {
        binding.progressBar.setVisibility(upload ? View.VISIBLE : View.GONE);
        binding.linearLayout.setVisibility(upload ? View.GONE : View.VISIBLE);
    }


    private void sendCustomMessage() {
        String description = binding.descriptionInput.getText().toString().trim();
        String positiveText = getString(R.string.action_yes);
        String negativeText = getString(R.string.action_no);
        // An empty question (after trimming) blocks sending; the error is shown on dateLayout,
        // which hideKeyboard clears on the next tap.
        if (description.isEmpty()) {
            binding.dateLayout.setError(getString(R.string.msg_question_text));
            binding.descriptionInput.requestFocus();
            return;
        }
        LikeDislikePollMessage poll = new LikeDislikePollMessage(description, positiveText, negativeText,
                imagePath, dueTime);
        Message.Options options=new Message.Options(1);
        options.setResponseView(Integer.parseInt(binding.spinner.getSelectedValue()));
        // Result code 19 and the three extra keys are what the calling screen reads: the poll as
        // JSON, its message type, and the parceled options.
        setResult(19,
                new Intent().putExtra("custom_message", JsonUtils.toJson(poll))
                        .putExtra("custom_message_type", Message.Type.LIKE_DISLIKE_POLL)
                 .putExtra("custom_message_options", Parcels.wrap(options))

        );
        finish();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    @Override public void onDestroy() {
        // Stops a pending upload before the views go away, so its callbacks do not touch the
        // binding after destruction.
        cancelUpload();
        super.onDestroy();
    }

    /**
     * The disposable is null until the first upload, and disposing twice is skipped.
     */
    private void cancelUpload() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
