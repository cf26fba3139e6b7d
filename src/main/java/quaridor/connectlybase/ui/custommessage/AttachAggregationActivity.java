/*
 * Lets the user build an aggregation message for a chat: a question, a unit, an aggregation type,
 * an optional uploaded image and a due date and time, which it returns to the caller as the
 * activity result. The due date starts one month ahead and changes through a date dialog followed
 * by a time dialog. Both dialogs feed refreshDueDate, which keeps the dueTimeMillis field as the
 * value actually sent. Picked images are compressed into a private folder and uploaded, and the
 * returned URL is kept in imageUrl. submitMessage validates the text fields and packs everything
 * into the result intent before finishing.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.AttachAggregationBinding;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import org.parceler.Parcels;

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

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AttachAggregationActivity extends BaseActivity implements MediaPicker.PickListener {

    @Inject
    ConnectlyApi apiService;
    AttachAggregationBinding binding;
    /**
     * Read from the "chat_id" extra that createIntent puts; used only to tag screen tracking.
     */
    private String chatId;
    /**
     * Holds the running upload so a new upload or onDestroy can cancel it.
     */
    private Disposable uploadDisposable;

    /**
     * URL returned by the last successful upload; empty or null means no image, which also hides
     * the remove option in the picker menu.
     */
    private String imageUrl;
    private MediaPicker imagePicker;
    AggregationMessage aggregationMessage;
    /**
     * Due timestamp sent with the message, which may differ from aggregationMessage's due date
     * once a time of day has been picked.
     */
    long dueTimeMillis;

    /**
     * The chat id travels under the "chat_id" key, which onCreate reads back.
     */
    public static Intent createIntent(Context src, String chatId) {
        Intent starter = new Intent(src, AttachAggregationActivity.class);
        starter.putExtra("chat_id", chatId);
        return starter;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Builds the injection component from the base data component and fills the @Inject fields
        // of this activity.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build().injectAttachAggregation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_aggregation);
        // The default message, due one month from now, is created whenever none exists yet.
        if (aggregationMessage == null) {
            initDefaultMessage();
        }

        // The base class uses chatId in trackScreen, which logs only when it is non-null.
        chatId = getIntent().getStringExtra("chat_id");

        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //noinspection Convert2MethodRef
        binding.unitInput.setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChanged(view, hasFocus);
        });

        // The response view spinner starts on value "0"; submitMessage later parses the selected
        // value as an int.
        binding.responseViewSpinner.setEntryValues(R.array.view_message_response_values);
        binding.responseViewSpinner.setSelection(String.valueOf(0));

        binding.saveButton.setOnClickListener(view -> onSaveClick(view));
        binding.imageButton.setOnClickListener(view -> onImageClick(view));
        binding.dueDateButton.setOnClickListener(view -> onDateClick(view));
        binding.aggregationTypeSpinner.setOnTouchListener((view, motionEvent) -> onTouchSpinner(view, motionEvent));
        binding.dueDateText.setOnClickListener(view -> onDateFieldClick(view));

        // Needs both binding and aggregationMessage, so it must run after both are set above.
        refreshDueDate();
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // Colours the unit label to match whether the unit field has focus.
        int colorId = hasFocus ? R.color.accent_color : R.color.secondary_text_light;
        binding.unitLabel.setTextColor(ContextCompat.getColor(this, colorId));
    }

    private void onSaveClick(View view) {
        clearFocusAndHideKeyboard();
        submitMessage();
    }

    private void onImageClick(View view) {
        clearFocusAndHideKeyboard();
        showImagePickerDialog();
    }

    private void onDateClick(View view) {
        clearFocusAndHideKeyboard();
        // Midnight today is used as the dialog's minimum and starting date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The flags ask this instance for a date only; the time is asked in a second dialog opened
        // by dateSelectListener.
        DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(true, false);

        dialog.setMinDate(calendar.getTimeInMillis());
        dialog.setDate(calendar);
        dialog.setListener(dateSelectListener);
        dialog.show(getSupportFragmentManager(), "dialog_due_date");
    }

    private boolean onTouchSpinner(View view, MotionEvent motionEvent) {
        clearFocusAndHideKeyboard();
        // Returning false leaves the touch unconsumed, so the spinner still opens after the
        // keyboard is hidden.
        return false;
    }

    private void onDateFieldClick(View view) {
        // Tapping the text behaves exactly like the date button.
        binding.dueDateButton.performClick();
    }

    DateTimePickerDialog.Listener dateSelectListener = new DateTimePickerDialog.Listener() {
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
            // Only the date part of the pick is stored; the hour and minute arrive later through
            // timeSelectListener.
            Calendar date = selectedDate.getFirstDate();
            aggregationMessage.setDueDate(date.getTimeInMillis());
            refreshDueDate();

            // After the date is picked, ask for the time of day
            date = Calendar.getInstance();
            DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(false, true);
            // The time dialog starts at the current hour and minute.
            dialog.setTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), false);
            dialog.setListener(timeSelectListener);

            dialog.show(getSupportFragmentManager(), null);
        }

        @Override
        public void onCancelled() {

        }
    };

    DateTimePickerDialog.Listener timeSelectListener = new DateTimePickerDialog.Listener() {
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {

            // Only the hour and minute matter here; refreshDueDate reads just the time part of
            // this tag and keeps the date from aggregationMessage.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            binding.dueDateText.setTag(calendar.getTimeInMillis());
            refreshDueDate();
        }

        @Override
        public void onCancelled() {

        }
    };

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    /**
     * Returns whether the screen was logged, which happens only when a chat id is present.
     */
    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;

    }

    private void refreshDueDate() {
        // Without a picked time, dueTimeMillis is the raw due date, which initDefaultMessage fixes
        // one month from now at the current time of day.
        dueTimeMillis = aggregationMessage.getDueDate();
        String dueDate = TimeUtils2.formatRelativeDay(aggregationMessage.getDueDate());
        // Capitalises the first letter of the relative day text, for example "tomorrow" becomes
        // "Tomorrow".
        dueDate = dueDate.substring(0, 1).toUpperCase() + dueDate.substring(1);

        if (binding.dueDateText.getTag() == null) {
            binding.dueDateText.setText(dueDate + " " + Utils.formatTime(dueTimeMillis));
        } else {
            // The tag holds the picked time of day; merge it with the due date
            long time = (long) binding.dueDateText.getTag();
            binding.dueDateText.setText(dueDate + "  " + Utils.formatTime(time));
            try {
                // Joins the due date's day with the picked time as text and parses it back to
                // millis; if parsing fails, dueTimeMillis keeps the raw due date set above.
                dueTimeMillis = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault())
                        .parse(TimeUtils2.formatDate(dueTimeMillis) + " " + Utils.formatTime(time))
                        .getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void clearFocusAndHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            // Setting focusable to false drops the current focus, and setting focusableInTouchMode
            // to true again lets the field take focus on a later tap.
            binding.questionInput.setFocusable(false);
            binding.questionInput.setFocusableInTouchMode(true);
            binding.unitInput.setFocusable(false);
            binding.unitInput.setFocusableInTouchMode(true);
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Errors are cleared whether or not the keyboard was open, so any validation message from
        // submitMessage goes away on the next action.
        binding.questionInputLayout.setErrorEnabled(false);
        binding.unitInputLayout.setErrorEnabled(false);
    }

    private void showImagePickerDialog() {
        List<String> items = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();

        // The remove option is added only when an image URL exists, so the menu has two or three
        // rows.
        boolean isImageSelected = !TextUtils.isEmpty(imageUrl);
        items.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        items.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));
        if (isImageSelected) {
            items.add(getString(R.string.remove_image));
            icons.add(ContextCompat.getDrawable(this, R.drawable.ic_close_grey600_24dp));
        }

        MenuAdapter mAdapter = new MenuAdapter(this, items, icons);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_select_image_from)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(mAdapter, (dialogInterface, which) -> onImageOptionSelected(dialogInterface, which));
        dialog.show();
    }

    private void onImageOptionSelected(DialogInterface dialog, int which) {
        // Positions follow the order items were added in showImagePickerDialog: 0 gallery, 1
        // camera, 2 remove; position 2 can only arrive when an image exists.
        switch (which) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
            case 2:
                // Clearing the URL means the message is sent without an image and the default
                // background is shown again.
                imageUrl = null;
                binding.aggregationImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_aggregation_default));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands camera and gallery results to the picker, which calls onFileSelected with the
        // chosen path.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFileSelected(String filePath) {
        // Empty paths and missing files are ignored without any message.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        // The compressed copy is written to a new file, so the user's original image is not
        // changed.
        String fileToUpload = getHiddenImagePath(filePath);
        try {
            ImageCompressor.compress(filePath, fileToUpload, 1280);
            File file = new File(fileToUpload);
            uploadImage(file);
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private String getHiddenImagePath(String filePath) {
        File hiddenDirectory = new File(AppConfig.storageDirectory, ".hiddenImages");
        if (!hiddenDirectory.exists()) {
            hiddenDirectory.mkdirs();
        }

        // For example "/sdcard/a/photo.png" becomes ".hiddenImages/<unique id>.png" under the app
        // storage directory, keeping the original extension.
        return hiddenDirectory.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getExtension(filePath);
    }

    private void uploadImage(File file) {
        setLoading(true);

        Map<String, RequestBody> fileUploadParameter = new HashMap<>();
        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(file.getPath()));
        RequestBody body = RequestBody.create(mediaType, file);
        // Multipart part name that also carries the file name
        String fileName = "file\"; filename=\"" + file.getName();
        fileUploadParameter.put(fileName, body);

        // Cancelling the earlier upload first means only the latest pick can set imageUrl.
        disposeUpload();
        uploadDisposable = apiService.uploadAttachment(fileUploadParameter)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onUploadComplete())
                .subscribe(response -> onUploadSuccess(response), e -> handleRxError(e));
    }

    private void onUploadComplete() throws Exception {
        setLoading(false);
    }

    private void onUploadSuccess(RestResponse response) throws Exception {
        // The response data is taken as the image URL; the default background is shown if the URL
        // cannot be loaded.
        imageUrl = (String) response.getData();
        ImageBindings.loadImageUrlWithErrorRes(binding.aggregationImage, imageUrl, R.drawable.bg_aggregation_default);
    }

    private void handleRxError(Throwable throwable) throws Exception {
        // When the network type is 0 a generic network error is shown; otherwise the message is
        // derived from the throwable.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void setLoading(boolean isLoading) {
        // Hiding the image button while loading keeps a second pick from starting during an
        // upload.
        binding.imageProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.imageButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private void initDefaultMessage() {
        aggregationMessage = new AggregationMessage();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        aggregationMessage.setDueDate(calendar.getTimeInMillis());
    }

    private void submitMessage() {
        String question = binding.questionInput.getText().toString().trim();
        String units = binding.unitInput.getText().toString().trim();
        // Only the first empty field gets an error and focus; units are checked only after the
        // question is present.
        if (question.isEmpty()) {
            binding.questionInputLayout.setError(getString(R.string.msg_question_text));
            binding.questionInput.requestFocus();
            return;
        } else if (units.isEmpty()) {
            binding.unitInputLayout.setError(getString(R.string.msg_unit));
            binding.unitInput.requestFocus();
            return;
        }

        // The spinner position is converted by AggregationMessage before being stored.
        int aggregationType = AggregationMessage.normalizeAggregationType(binding.aggregationTypeSpinner.getSelectedItemPosition());
        Message.Options options = new Message.Options(1);
        options.setResponseView(Integer.parseInt(binding.responseViewSpinner.getSelectedValue()));

        // Uses dueTimeMillis rather than aggregationMessage's due date, so a picked time of day is
        // included.
        AggregationMessage message = new AggregationMessage(question, units, aggregationType, imageUrl, dueTimeMillis);
        // The message goes back as JSON, with its type and the parcel-wrapped options as separate
        // extras the caller reads.
        setResult(19,
                new Intent()
                        .putExtra("custom_message", JsonUtils.toJson(message))
                        .putExtra("custom_message_type", Message.Type.AGGREGATION)
                        .putExtra("custom_message_options", Parcels.wrap(options))
        );
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {  //action bar back button
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the activity starts finishing, so it does not stay open
        // over the previous screen.
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // Cancels a running upload so its callbacks do not reach the views after destruction.
        disposeUpload();
        super.onDestroy();
    }

    private void disposeUpload() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
    }

}
