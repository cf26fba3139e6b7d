/*
 * Lets the user compose an event message with name, venue, description, date range, time range,
 * map location, image and response view, and hands it back to the calling screen as JSON in a
 * result intent. The date and time pickers write into four Calendar fields and set two flags, and
 * saveEvent reads those flags to choose between picked values and defaults. A venue tap asks for
 * location permission, and only a grant opens the place picker, whose result arrives in
 * onActivityResult. A picked image is compressed into a hidden folder and uploaded, and the
 * returned URL is stored for the message. Only the chosen location is kept across recreation.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.ActivityAttachEventBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Dialog;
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

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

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
 * Serves as the listener for permission results, picked files and both range pickers, and each of
 * those callbacks writes into fields that saveEvent reads later.
 */
public class AttachEventActivity extends BaseActivity
        implements PermissionHelper.PermissionCallback, MediaPicker.PickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    //helpers
    private PermissionHelper permissionRequester;
    /**
     * Receives every activity result forwarded from onActivityResult and reports a chosen file
     * through onFileSelected.
     */
    private MediaPicker imagePicker;
    //injectables
    @Inject ConnectlyApi apiService;
    ActivityAttachEventBinding binding;
    /**
     * Stays null until a place is picked, and null shows the placeholder instead of a map; it is
     * the only state written in onSaveInstanceState.
     */
    private LatLng selectedLocation;
    /**
     * Holds at most one running upload; a new upload and onDestroy both dispose the previous one.
     */
    private Disposable uploadSubscription;
    /**
     * URL returned by the upload; a non-empty value adds the remove option to the image menu, and
     * removal sets it back to null.
     */
    private String imageUrl;
    /**
     * Time at which onCreate ran; it sets the first date and time labels and becomes both start
     * and end when no date is picked.
     */
    long defaultTimeMillis;
    /**
     * Set to now, then onDateSet replaces only year, month and day, so the time of day stays at
     * screen opening.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Both flags are set by the pickers and never cleared; saveEvent uses them to choose picked
     * values over defaults.
     */
    private boolean isDateChanged = false;
    private boolean isTimeChanged = false;
    /**
     * Only the hour and minute of these two calendars are read.
     */
    private Calendar startTime;
    private Calendar endTime;
    private long eventTimeMillis;

    /**
     * The chat id is read back in onCreate and used only for screen tracking.
     */
    public static Intent createIntent(Context context, String chatId) {
        Intent intent = new Intent(context, AttachEventActivity.class);
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectAttachEvent(this);
    }

    /**
     * Set only by createDefaultEvent, so it stays null when the screen is restored with a saved
     * location; saveEvent then uses the combined calendar time.
     */
    EventMessage eventMessage;
    private String chatId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either restores the saved location or builds the default event, never both.
        if (savedInstanceState!=null && savedInstanceState.containsKey("selected_location")) {
            selectedLocation = savedInstanceState.getParcelable("selected_location");
        } else {
            createDefaultEvent();
        }

        // Null when the intent lacks the extra; trackScreen then logs nothing.
        chatId = getIntent().getStringExtra("chat_id");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_event);
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startTime = Calendar.getInstance();
        endTime = Calendar.getInstance();
        //helpers
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);
        permissionRequester = new PermissionHelper(this);
        permissionRequester.setListener(this);
        //init toolbar
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The selector starts at value "0", and saveEvent parses the chosen value as an int.
        binding.responseSelector.setEntryValues(R.array.view_message_response_values);
        binding.responseSelector.setSelection(String.valueOf(0));
        //register listeners
        binding.locationPreview.setOnClickListener(this::onLocationClick);
        defaultTimeMillis = Calendar.getInstance().getTimeInMillis();

        String dateString = TimeUtils2.formatRelativeDay(defaultTimeMillis);
        // Upper-cases the first letter of the relative day label.
        dateString = dateString.substring(0, 1).toUpperCase() + dateString.substring(1);
        binding.dateText.setText(dateString);
        binding.dateText.setOnClickListener(this::onDateClick);

        String timeString = TimeUtils2.formatTime(defaultTimeMillis);
        binding.timeText.setText(timeString);
        binding.timeText.setOnClickListener(this::onTimeClick);
        binding.doneButton.setOnClickListener(this::onSaveClick);
        binding.imageButton.setOnClickListener(this::onImageClick);
        // Shows the placeholder, or the map for a location restored above.
        updateLocationPreview();
    }

    /**
     * A tap only asks for permission; the place picker opens from onGranted.
     */
    private void onLocationClick(View view) {
        requestLocationPermission();
    }

    /**
     * Opens the range picker preset to the current start and end dates, with today as the minimum
     * so past days cannot be chosen.
     */
    private void onDateClick(View view) {
        hideKeyboard();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.accent_color_dark));
        datePickerDialog.setThemeDark(true);
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(getFragmentManager(), null);
    }

    /**
     * Opens the time range picker preset to the stored start and end hour and minute.
     */
    private void onTimeClick(View view) {
        hideKeyboard();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                startTime.get(Calendar.HOUR_OF_DAY),
                startTime.get(Calendar.MINUTE),
                endTime.get(Calendar.HOUR_OF_DAY),
                endTime.get(Calendar.MINUTE),
                false);
        timePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.accent_color_dark));
        timePickerDialog.setThemeDark(true);
        timePickerDialog.show(getFragmentManager(), null);
    }

    private void onSaveClick(View view) {
        hideKeyboard();
        saveEvent();
    }

    private void onImageClick(View view) {
        hideKeyboard();
        showImageSourceDialog();
    }



    /**
     * Sets a due date 30 minutes ahead, so opening the screen at 10:00 gives 10:30.
     */
    private void createDefaultEvent() {
        //default date
        eventMessage = new EventMessage();
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 30);
        eventMessage.setDueDate(cal.getTimeInMillis());
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{
                binding.toolbar
        };
    }

    @Override
    protected boolean trackScreen() {
        if (chatId!=null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only the location is written; picked dates, times and the image URL are not stored here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedLocation !=null) {
            outState.putParcelable("selected_location", selectedLocation);
        }
    }

    /**
     * Clears focus from both inputs and hides the soft keyboard, but only while it accepts text;
     * the field errors are cleared every time.
     */
    private void hideKeyboard() {
        //clear focus
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            binding.focusHolder.setFocusable(true);
            binding.focusHolder.setFocusableInTouchMode(true);
            binding.nameInput.clearFocus();
            binding.venueInput.clearFocus();
            binding.focusHolder.setFocusable(true);
            binding.focusHolder.setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //hide error
        binding.nameInputLayout.setErrorEnabled(false);
        binding.venueInputLayout.setErrorEnabled(false);
    }

    /**
     * Menu order must match the cases in onImageSourceSelected: gallery is 0, camera is 1, and
     * remove is 2 and exists only while an image URL is set.
     */
    private void showImageSourceDialog() {
        List<String> menus = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        final boolean canRemoveImage = !TextUtils.isEmpty(imageUrl);
        menus.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        menus.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));
        if (canRemoveImage) {
            menus.add(getString(R.string.remove_image));
            icons.add(ContextCompat.getDrawable(this, R.drawable.ic_close_grey600_24dp));
        }

        final MenuAdapter adapter = new MenuAdapter(this, menus, icons);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_select_image_from)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, this::onImageSourceSelected);
        dialog.show();
    }

    /**
     * Index 2 can only arrive when the remove entry was added; the image then returns to the
     * default background.
     */
    private void onImageSourceSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
            case 2:
                //remove event image
                imageUrl = null;
                binding.eventImage.setImageDrawable(ContextCompat.getDrawable
                        (AttachEventActivity.this, R.drawable.bg_event_default));
                break;
        }
    }

    //CALL FOR PERMISSION
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private void requestLocationPermission() {
        // location permission
        permissionRequester.requestPermission(5);
    }

    /**
     * Request code 11 must match the check in onActivityResult. A repairable Play Services error
     * shows the system dialog, while a missing service is logged and shown as a toast.
     */
    private void startPlacePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), 11);
        } catch (GooglePlayServicesRepairableException e) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), this, 0);
            if (errorDialog != null) {
                errorDialog.show();
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.e(e, "Google Play Services not available");
            Toast.makeText(this, R.string.msg_play_services_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every result goes to imagePicker first; the place branch runs only for code 11 with
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            final Place place = PlacePicker.getPlace(data, this);
            selectedLocation = place.getLatLng();
            // Fills the venue with the place name only when the field is empty, so a typed venue
            // is kept.
            if (!TextUtils.isEmpty(place.getName()) && binding.venueInput.getText().toString().isEmpty()) {
                binding.venueInput.setText(place.getName());
            }
            updateLocationPreview();
        }
    }

    /**
     * Loads a 400 by 200 static map image for the location into the preview, centre-cropped.
     */
    private void updateLocationPreview() {
        //update preview
        if (selectedLocation ==null) {
            binding.locationPlaceholder.setVisibility(View.VISIBLE);
            binding.locationPreview.setImageDrawable(null);
        } else {
            binding.locationPlaceholder.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.buildStaticMapUrl(this, selectedLocation.latitude, selectedLocation.longitude, 400, 200))
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
                    .into(binding.locationPreview);
        }
    }

    /**
     * Checks the name and then the venue, stops at the first empty one, and shows its error and
     * focuses it; nothing is returned until both are present.
     */
    private void saveEvent() {
        final String name = binding.nameInput.getText().toString().trim();
        final String location = binding.venueInput.getText().toString().trim();
        final String description = binding.descriptionInput.getText().toString().trim();
        //validate input
        if (name.isEmpty()) {
            binding.nameInputLayout.setError(getString(R.string.msg_event_name_error));
            binding.nameInput.requestFocus();
            return;
        }
        if (location.isEmpty()) {
            binding.venueInputLayout.setError(getString(R.string.msg_enter_event_venue));
            binding.venueInput.requestFocus();
            return;
        }
        long startTimeValue;
        long endTimeValue;
        // Without a picked date, start and end are both the screen-opening time.
        if (isDateChanged) {
            startTimeValue = startDate.getTimeInMillis();
            endTimeValue = endDate.getTimeInMillis();
        } else {
            startTimeValue = defaultTimeMillis;
            endTimeValue = defaultTimeMillis;
        }
        // Unpicked hour and minute values are sent as -1; a picked range of 9:15 to 11:00 gives 9,
        // 15, 11 and 0.
        final int startHourValue = isTimeChanged ? startTime.get(Calendar.HOUR_OF_DAY) : -1;
        final int startMinuteValue = isTimeChanged ? startTime.get(Calendar.MINUTE) : -1;
        final int endHourValue = isTimeChanged ? endTime.get(Calendar.HOUR_OF_DAY) : -1;
        final int endMinuteValue = isTimeChanged ? endTime.get(Calendar.MINUTE) : -1;
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTimeValue);
        if (isTimeChanged) {
            c.set(Calendar.HOUR_OF_DAY, startHourValue);
            c.set(Calendar.MINUTE, startMinuteValue);
        }
        // Combines the start date with the start hour and minute. For example, a start date of day
        // 3 with a 14:30 start time gives 14:30 on day 3. With neither picked, the default event's
        // due date (30 minutes after the screen opened) stands.
        eventTimeMillis = isDateChanged || isTimeChanged || eventMessage == null ? c.getTimeInMillis() : eventMessage.getDueDate();

        // This local message is new and hides the field; the field only feeds the eventTimeMillis
        // choice above.
        final EventMessage eventMessage = new EventMessage(name, location, description, selectedLocation, startTimeValue,
                endTimeValue, startHourValue, startMinuteValue, endHourValue, endMinuteValue, imageUrl, eventTimeMillis);
        final Message.Options options = new Message.Options(1);
        // The selected value is parsed as an int and stored as the response view.
        options.setResponseView(Integer.parseInt(binding.responseSelector.getSelectedValue()));
        //send result back
        setResult(19,
                new Intent()
                        .putExtra("custom_message", JsonUtils.toJson(eventMessage))
                        .putExtra("custom_message_type", Message.Type.EVENT)
                        .putExtra("custom_message_options", Parcels.wrap(options))
        );
        finish();
    }

    /**
     * Months arrive zero-based, so the labels add one; day 5 with month index 2 shows as 5/3
     * followed by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day,
                                          int yearEnd, int monthEnd, int dayEnd) {

        if (year == yearEnd && month == monthEnd && day == dayEnd) {
            String date = day + "/" + (month + 1) + "/" + year;
            binding.dateText.setText(date);
        } else {
            Calendar startCal = Calendar.getInstance();
            startCal.set(year, month, day);
            Calendar endCal = Calendar.getInstance();
            endCal.set(yearEnd, monthEnd, dayEnd);
            // An end before the start shows a toast and returns before the calendars or the flag
            // change, so the previous choice stands.
            if (endCal.getTimeInMillis() < startCal.getTimeInMillis()) {
                Toast.makeText(this, "End date must be greater or equal to start date", Toast.LENGTH_SHORT).show();
                return;
            }
            String dateStart = day + "/" + (month + 1) + "/" + year;
            String dateEnd = dayEnd + "/" + (monthEnd + 1) + "/" + yearEnd;
            binding.dateText.setText(dateStart + "   to   " + dateEnd);
        }
        // Stored only after the range passes the check above.
        startDate.set(year, month, day);
        endDate.set(yearEnd, monthEnd, dayEnd);
        isDateChanged = true;
    }

    /**
     * Both ends are built on today's date with the chosen hour and minute, so only clock times are
     * compared.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        final String startTime = TimeUtils2.formatTime(cal.getTimeInMillis());
        if (hourOfDay == hourOfDayEnd && minute == minuteEnd) {
            binding.timeText.setText(startTime);
        } else {
            Calendar calEnd = Calendar.getInstance();
            calEnd.set(Calendar.HOUR_OF_DAY, hourOfDayEnd);
            calEnd.set(Calendar.MINUTE, minuteEnd);
            // Only an end strictly earlier than the start is rejected; equal times take the
            // single-time branch above.
            if (calEnd.getTimeInMillis() < cal.getTimeInMillis()) {
                Toast.makeText(this, "End time must be greater than start time", Toast.LENGTH_SHORT).show();
                return;
            }
            String endTime = TimeUtils2.formatTime(calEnd.getTimeInMillis());
            String timeText = startTime + "   to   " + endTime;
            binding.timeText.setText(timeText);
        }

        // The picked hours and minutes are written only when the range is accepted.
        this.startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.startTime.set(Calendar.MINUTE, minute);
        endTime.set(Calendar.HOUR_OF_DAY, hourOfDayEnd);
        endTime.set(Calendar.MINUTE, minuteEnd);

        isTimeChanged = true;
    }

    /**
     * Only request code 5 is handled; it closes the keyboard and opens the place picker.
     */
    @Override
    public void onGranted(int requestCode) {
        // location permission
        if (requestCode == 5) {
            hideKeyboard();
            startPlacePicker();
        }

    }

    @Override
    public void onFileSelected(String filePath) {
        // Ignores an empty path or a file that does not exist.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }
        String hiddenPath = getHiddenImagePath(filePath);
        // The compressed copy is uploaded instead of the original file; any exception from
        // compressing or starting the upload shows the invalid-file toast.
        try {
            ImageCompressor.compress(filePath, hiddenPath, 1280);
            uploadImage(new File(hiddenPath));
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the hidden folder if needed and names the file with a unique id plus the source
     * extension, so photo.jpg becomes the id followed by .jpg.
     */
    private String getHiddenImagePath(String filePath) {
        File dir = new File(AppConfig.defaultDirectory, ".hiddenImages");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getExtension(filePath);
    }

    private void uploadImage(File file) {
        // The progress indicator is hidden again in doFinally, after success, error or disposal.
        showUploading(true);
        //upload file
        Map<String, RequestBody> body = new HashMap<>();
        // The key places a quoted filename after the field name file, so a multipart part built
        // from it carries both the field name and the file's own name.
        body.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file));
        // Drops any earlier upload so only the newest result can set imageUrl.
        cancelUpload();
        uploadSubscription = apiService.uploadAttachment(body)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onUploadFinished)
                .subscribe(this::onUploadSuccess, this::handleRxError);
    }


    private void onUploadFinished() throws Exception {
        showUploading(false);
    }

    /**
     * The response data is cast to the URL string; a failed image load shows the default event
     * background.
     */
    private void onUploadSuccess(RestResponse restResponse) throws Exception {
        imageUrl = (String) restResponse.getData();
        ImageBindings.loadImageUrlWithErrorRes(binding.eventImage, imageUrl, R.drawable.bg_event_default);
    }

    /**
     * Uses the generic network message when NetworkUtils reports type 0, and otherwise the message
     * derived from the throwable.
     */
    private void handleRxError(Throwable throwable) throws Exception {
        // no network connection
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Swaps the image button for the progress indicator, so a second pick cannot start while an
     * upload runs.
     */
    private void showUploading(boolean show) {
        binding.imageProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.imageButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /**
     * A denial does nothing, so the venue tap simply has no effect.
     */
    @Override
    public void onDenied(int requestCode) {

    }

    /**
     * The toolbar up arrow acts like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    /**
     * Disposes the upload before teardown so onUploadSuccess is no longer delivered after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        cancelUpload();
        super.onDestroy();
    }

    /**
     * Safe to call with no upload or an already finished one.
     */
    private void cancelUpload() {
        if (uploadSubscription != null && !uploadSubscription.isDisposed()) {
            uploadSubscription.dispose();
        }
    }
}
