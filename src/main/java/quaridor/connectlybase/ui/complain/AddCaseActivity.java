/*
 * Collects a complaint from a form and submits it as a Case. On start it loads zone names into
 * complainTypes and complaint categories in the background; picking a category refills the
 * sub-category spinner from that category. The media strip's trailing add tile opens a chooser,
 * and each choice comes back through onFileSelected, onActivityResult or
 * onRequestPermissionsResult, which set mediaType and call uploadFile. The upload response URL is
 * added to mediaList together with mediaType as it stands when the response arrives, not when the
 * upload started. submit checks the form, builds the Case with mediaList and the picked
 * coordinates, and finishes with RESULT_OK on success.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.FileRequestBody;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.data.api.model.ComplainCategory;
import quaridor.connectlybase.databinding.ActivityAddCaseBinding;
import quaridor.connectlybase.databinding.GridItemAddMediaBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class AddCaseActivity extends BaseActivity implements PermissionHelper.PermissionCallback, MediaPicker.PickListener {


    ActivityAddCaseBinding binding;
    MediaAdapter mediaAdapter;
    /**
     * Same order as categories, so spinner position i names categories.get(i); showCategories
     * refills both from one response.
     */
    List<String> categoryNames;
    List<ComplainCategory> categories;
    /**
     * Rebuilt from the selected category each time the category spinner changes, so a sub-category
     * position always indexes this list.
     */
    List<String> subCategoryNames;
    MediaPicker mediaPicker;
    /**
     * Stays 0.0, as does longitude, until a place is picked with request 16; submit sends whatever
     * is here.
     */
    double latitude;
    double longitude;
    PermissionHelper permissionHelper;
    ProgressDialog progressDialog;
    @Inject
    ConnectlyApi api;
    /**
     * Set by createAudioFile before the Record Audio permission request; read when that request is
     * granted and again when recording returns with request 33.
     */
    File audioFile;
    // 0 = image, 1 = video, 2 = audio
    int mediaType;
    String locationName;
    /**
     * Filled from api.getZones() by showComplainTypes and shown in the complain type spinner.
     */
    List<String> complainTypes;
    /**
     * MediaAdapter's constructor replaces this list, so the list the strip shows and submit sends
     * is the one made there.
     */
    List<Case.Media> mediaList;
    /**
     * Index order matches the which cases 0 to 5 in showMediaTypeDialog.
     */
    private static final String[] MEDIA_OPTIONS = {"Capture Image", "Pick Image", "Capture Video",
            "Pick Video", "Record Audio", "Pick Audio"};

    /**
     * The lists exist before onCreate so adapters can be bound to them while still empty.
     */
    public AddCaseActivity() {
        categoryNames = new ArrayList<>();
        categories = new ArrayList<>();
        subCategoryNames = new ArrayList<>();
        complainTypes = new ArrayList<>();
        mediaList = new ArrayList<>();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        final ComplainComponent component = DaggerComplainComponent
                .builder()
                .dataComponent(getDataComponent())
                .build();
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_case);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.toolbarTitle.setText("Add Complaint");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both loads run on the io scheduler independently; either may finish first, and each only
        // touches its own spinner.
        loadComplainTypes();
        loadCategories();
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);
        mediaPicker = new MediaPicker(this);
        mediaPicker.setListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait for a while...");
        progressDialog.setCancelable(false);

        mediaAdapter = new MediaAdapter(this);
        binding.mediaRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.mediaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.mediaRecyclerView.setAdapter(mediaAdapter);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
        // Bound to the still empty categoryNames; showCategories sets a new adapter once data
        // arrives.
        binding.categorySpinner.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categoryNames));

        binding.locationButton.setOnClickListener(this::onLocationClicked);
        // Position i is taken from categories, which lines up with categoryNames; a fresh
        // sub-category adapter resets the sub-category selection.
        binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                subCategoryNames.clear();
                subCategoryNames.addAll(categories.get(i).getSubCategories());
                binding.subCategorySpinner.setAdapter(new ArrayAdapter(AddCaseActivity.this, android.R.layout.simple_spinner_dropdown_item, subCategoryNames));
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });
    }

    private void onBackClicked(final View v) {
        onBackPressed();
    }

    private void onSubmitClicked(final View v) {
        submit();
    }

    private void onLocationClicked(final View v) {
        // Request code 5; when PermissionHelper reports it granted, onGranted calls pickLocation.
        permissionHelper.requestPermission(5);
    }


    /**
     * Opens the place picker with request 16; a repairable Play Services problem shows the
     * platform's fix dialog, an unavailable one is logged and reported in a snackbar.
     */
    public void pickLocation() {

        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), 16);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil
                    .getErrorDialog(e.getConnectionStatusCode(), this, 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.e(e, "Google Play Services not available");
            showSnackbarRes(R.string.msg_play_services_unavailable);
        }

    }

    /**
     * fetchComplainTypes runs on an io thread and the callbacks on the main thread; the catch sees
     * only exceptions thrown while building or subscribing, not network failures.
     */
    public void loadComplainTypes() {
        try {
            Observable.create(this::fetchComplainTypes)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        showComplainTypes(response);
                    }, error -> {
                        onTypesError(error);
                    }, () -> {
                        logTypesFinally();
                    });
        } catch (final Exception error) {
            showSnackbar(error.getLocalizedMessage());
        }
    }

    /**
     * blockingFirst waits on the io thread for the first response; any exception goes to
     * onTypesError through the emitter instead of being thrown.
     */
    private void fetchComplainTypes(ObservableEmitter<RestResponse> emitter) throws Exception {
        try {
            RestResponse response = api.getZones().blockingFirst();
            emitter.onNext(response);
        } catch (final Exception error) {
            emitter.onError(error);
        }
    }

    /**
     * A failed response or null data leaves the spinner as it was and shows the server message.
     */
    private void showComplainTypes(final RestResponse response) throws Exception {
        if (response.isSuccessful() && response.getData() != null) {
            complainTypes.clear();
            // The data is treated as a collection of strings for the spinner.
            complainTypes.addAll((Collection) response.getData());
            binding.complainTypeSpinner.setAdapter(new ArrayAdapter(AddCaseActivity.this, android.R.layout.simple_spinner_dropdown_item, complainTypes));
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void onTypesError(final Throwable error) throws Exception {
        // A network type of 0 is treated as no connection and gets the fixed network message;
        // other failures get a message derived from the error.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private static void logTypesFinally() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }

    //Load categories
    public void loadCategories() {
        try {
            Observable.create(this::fetchCategories)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        showCategories(response);
                    }, error -> {
                        onCategoriesError(error);
                    }, () -> {
                        logCategoriesFinally();
                    });
        } catch (final Exception error) {
            showSnackbar(error.getLocalizedMessage());
        }
    }

    private void fetchCategories(ObservableEmitter<RestResponse> emitter) throws Exception {
        try {
            RestResponse response = api.getComplainCategories().blockingFirst();
            emitter.onNext(response);
        } catch (final Exception error) {
            emitter.onError(error);
        }
    }

    /**
     * Both lists are cleared and filled from the same data in the same order, keeping positions
     * aligned for the selection listener.
     */
    private void showCategories(final RestResponse response) throws Exception {
        if (response.isSuccessful() && response.getData() != null) {
            categoryNames.clear();
            categories.clear();
            categories.addAll((Collection) response.getData());
            for (final ComplainCategory category : (List<ComplainCategory>) response.getData()) {
                categoryNames.add(category.getName());
            }
            binding.categorySpinner.setAdapter(new ArrayAdapter(AddCaseActivity.this, android.R.layout.simple_spinner_dropdown_item, categoryNames));
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void onCategoriesError(final Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private static void logCategoriesFinally() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The dialog is shown first, so each early return dismisses it; an empty message or any
     * spinner with nothing selected ends submit without a message.
     */
    public void submit() {
        progressDialog.show();
        final String msg = binding.messageInput.getText().toString();
        if (msg.isEmpty()) {
            progressDialog.dismiss();
            return;
        }
        // A spinner reports -1 when nothing is selected, for example when its list failed to load,
        // and -1 would break the get calls below.
        if (binding.complainTypeSpinner.getSelectedItemPosition() < 0
                || binding.categorySpinner.getSelectedItemPosition() < 0
                || binding.subCategorySpinner.getSelectedItemPosition() < 0) {
            progressDialog.dismiss();
            return;
        }
        // Spinner positions index the backing lists the adapters were built on.
        final String complainType = complainTypes.get(binding.complainTypeSpinner.getSelectedItemPosition());
        final String category = categoryNames.get(binding.categorySpinner.getSelectedItemPosition());
        final String subCategory = subCategoryNames.get(binding.subCategorySpinner.getSelectedItemPosition());
        final String description = binding.detailsInput.getText().toString();
        final String address = binding.addressInput.getText().toString();

        // The Case takes the fixed kind Complaint and status Open, TimeUtils.now() twice, the
        // current mediaList and the picked coordinates, which are 0.0 if no place was chosen.
        final Case myCase = new Case(
                "Complaint",
                complainType,
                category,
                subCategory,
                msg,
                description,
                mediaList,
                TimeUtils.now(),
                TimeUtils.now(),
                "Open",
                address,
                latitude,
                longitude
        );
        try {
            // The progress dialog stays up until onSubmitResponse or onSubmitError dismisses it.
            Observable.create((ObservableEmitter<RestResponse> emitter) -> sendCase(myCase, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        onSubmitResponse(res);
                    }, error -> {
                        onSubmitError(error);
                    }, () -> {
                        logSubmitFinally();
                    });
        } catch (final Exception error) {
            showSnackbar(error.getLocalizedMessage());
        }

    }

    private void sendCase(final Case myCase, final ObservableEmitter<RestResponse> emitter) throws Exception {
        try {
            final RestResponse response = api.submitComplaint(myCase).blockingFirst();
            emitter.onNext(response);
        } catch (final Exception error) {
            emitter.onError(error);
        }
    }

    /**
     * Success needs both a successful flag and non-null data; RESULT_OK tells the starting
     * activity a case was added before this one closes.
     */
    private void onSubmitResponse(final RestResponse response) throws Exception {
        progressDialog.dismiss();
        if (response.isSuccessful() && response.getData() != null) {
            setResult(RESULT_OK);
            finish();
            Toast.makeText(AddCaseActivity.this, "Successfully", Toast.LENGTH_SHORT).show();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void onSubmitError(final Throwable error) throws Exception {
        progressDialog.dismiss();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private static void logSubmitFinally() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to mediaPicker. The request codes checked below are the
        // ones this activity starts itself.
        mediaPicker.onActivityResult(requestCode, resultCode, data);
        // 11: picked video, 33: recorded audio, 16: picked place
        if (requestCode == 11 &&
                resultCode == RESULT_OK && data != null) {
            // The content URI from the video picker is turned into a file path for uploadFile.
            final String filePath = FileUtils.getPathFromUri(this, data.getData());
            mediaType = Case.MEDIA_TYPE_VIDEO;
            uploadFile(filePath);
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            mediaType = Case.MEDIA_TYPE_AUDIO;
            // The recorder wrote to audioFile, so its path is uploaded rather than anything in
            // data.
            uploadFile(audioFile.getAbsolutePath());
        }

        if (requestCode == 16 && resultCode == RESULT_OK) {
            final CharSequence placeAddress = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this).getAddress();
            final String address = placeAddress != null ? placeAddress.toString() : null;
            // A null or empty address is shown as a dash, while locationName keeps the raw value,
            // which may be null.
            final String shownAddress = address != null && !address.isEmpty() ? address : "-";
            LatLng latLng = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this).getLatLng();
            binding.addressInput.setText(shownAddress);
            locationName = address;
            latitude = latLng.latitude;
            longitude = latLng.longitude;
        }
    }


    /**
     * Shows the dialog and uploads on an io thread; onUploadResponse or handleRxError dismisses
     * it, and exceptions while building the stream are dropped.
     */
    public void uploadFile(final String filePath) {
        final File file = new File(filePath);
        if (progressDialog != null) {
            progressDialog.show();
        }
        try {
            final Map fileParams = new HashMap<>();
            Observable.create((ObservableEmitter<RestResponse> emitter) -> sendFile(file, fileParams, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        onUploadResult(response);
                    }, error -> {
                        handleRxError(error);
                    }, () -> {
                        logUploadFinally();
                    });

        } catch (final Exception error) {

        }
    }

    private static void onUploadProgress(final int progress) {

    }

    /**
     * The file is streamed through FileRequestBody; cancelled starts false and nothing here sets
     * it, and progress goes to the empty onUploadProgress.
     */
    private void sendFile(final File file, final Map fileParams, final ObservableEmitter<RestResponse> emitter) throws Exception {
        try {
            final AtomicBoolean cancelled = new AtomicBoolean(false);
            final FileRequestBody requestBody = new FileRequestBody(file, cancelled, progress -> onUploadProgress(progress));
            // The key puts a filename after the part name file; for photo.jpg it reads file\";
            // filename=\"photo.jpg.
            fileParams.put("file\"; filename=\"" + file.getName(), requestBody);
            final RestResponse response = (RestResponse) api.uploadAttachment(fileParams).blockingFirst();
            emitter.onNext(response);

        } catch (final Exception error) {
            emitter.onError(error);
        }
    }

    /**
     * observeOn already delivers on the main thread, and runOnUiThread runs the action at once
     * when called from that thread.
     */
    private void onUploadResult(final RestResponse response) throws Exception {
        runOnUiThread(() -> onUploadResponse(response));
    }

    /**
     * The response data is taken as the uploaded file's URL.
     */
    private void onUploadResponse(final RestResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (response.isSuccessful()) {
            final Case.Media media = new Case.Media();
            // mediaType is read here, when the response arrives, not when the upload started.
            media.setMediaType(mediaType);
            media.setUrl((String) response.getData());
            mediaList.add(media);
            // Refreshes the whole strip, which also moves the trailing add tile one place right.
            mediaAdapter.notifyDataSetChanged();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void handleRxError(final Throwable e) throws Exception {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private static void logUploadFinally() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }


    /**
     * Content URIs are resolved to file paths first so the MIME type can be read from the path.
     */
    @Override
    public void onFileSelected(String path) {
        Toast.makeText(this, path, Toast.LENGTH_LONG).show();

        String mime;
        if (path.startsWith("content")) {
            path = FileUtils.getPathFromContentUri(AddCaseActivity.this, Uri.parse(path));
            mime = FileUtils.getMimeType(path);
        } else {
            mime = FileUtils.getMimeType(path);
        }
        // A null or unmatched MIME type leaves mediaType at its previous value; for example
        // application/ogg counts as audio and image/gif as image.
        if (mime != null) {
            if (mime.startsWith("image/gif")) {
                mediaType = Case.MEDIA_TYPE_IMAGE;
            } else if (mime.startsWith("image")) {
                mediaType = Case.MEDIA_TYPE_IMAGE;
            } else if (mime.startsWith("video")) {
                mediaType = Case.MEDIA_TYPE_VIDEO;
            } else if (mime.startsWith("audio") || mime.equals("application/ogg")) {
                mediaType = Case.MEDIA_TYPE_AUDIO;
            }
        }
        uploadFile(path);
    }

    @Override
    public void onDenied(final int requestCode) {
    }

    /**
     * Code 4 comes from the Pick Video choice and opens a video chooser that returns as request
     * 11; code 5 comes from the location button.
     */
    @Override
    public void onGranted(final int requestCode) {
        if (requestCode == 4) {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, 11);
        } else if (requestCode == 5) {
            pickLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            // This is the request from the Record Audio choice. grantResults[0], the
            // WRITE_EXTERNAL_STORAGE result, and grantResults[1], the RECORD_AUDIO result,
            // decide whether recording starts.
            case 22:
                // The length check guards the two indexes; the third result, WAKE_LOCK, is not
                // consulted.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final int color = getResources().getColor(R.color.primary_color_dark);

                    // Records stereo microphone audio at 48 kHz into audioFile, starting at once
                    // and keeping the screen on; the result returns as request 33.
                    cafe.adriel.androidaudiorecorder.AndroidAudioRecorder.with(this)
                            .setFilePath(audioFile.getAbsolutePath())
                            .setColor(color)
                            .setRequestCode(33)
                            .setSource(cafe.adriel.androidaudiorecorder.model.AudioSource.MIC)
                            .setChannel(cafe.adriel.androidaudiorecorder.model.AudioChannel.STEREO)
                            .setSampleRate(cafe.adriel.androidaudiorecorder.model.AudioSampleRate.HZ_48000)
                            .setAutoStart(true)
                            .setKeepDisplayOn(true)
                            .record();
                } else {
                    Toast.makeText(this, "Permission denied to read your External Storage", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
        }
    }

    /**
     * Builds the path AUD-<timestamp>.wav under AppConfig.storageDirectory; a File object only
     * names the path and does not create the file.
     */
    private void createAudioFile() {
        final long now = Calendar.getInstance().getTimeInMillis();
        final String timestamp = TimeUtils2.formatCompactDate(now);
        audioFile = new File(AppConfig.storageDirectory + File.separator + "AUD-" + timestamp + ".wav");
    }

    /**
     * Shows each uploaded media item followed by one add tile; with two items the count is 3,
     * positions 0 and 1 are media and position 2 is the tile.
     */
    class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

        MediaAdapter(final Context context) {
            mediaList = new ArrayList<>();
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return mediaList.size() + 1;
        }

        @Override
        public AddCaseActivity.MediaViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new MediaViewHolder(
                    GridItemAddMediaBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(final AddCaseActivity.MediaViewHolder holder, final int position) {
            // Holders are recycled, so the background and both visibilities are reset on every
            // bind.
            holder.binding.container.setBackground(ContextCompat.getDrawable(AddCaseActivity.this, R.drawable.bg_add_item));

            if (position < mediaList.size()) {
                holder.binding.addImage.setVisibility(View.GONE);
                holder.binding.imageView.setVisibility(View.VISIBLE);
                final Case.Media item = mediaList.get(position);
                // Images load from their URL; videos get a fixed video icon and any other type the
                // microphone icon.
                if (item.getMediaType() == Case.MEDIA_TYPE_IMAGE) {
                    ImageBindings.loadImageUrl(holder.binding.imageView, item.getUrl());
                } else if (item.getMediaType() == Case.MEDIA_TYPE_VIDEO) {
                    ImageBindings.loadResourceImage(holder.binding.imageView, R.drawable.youtube);
                } else {
                    ImageBindings.loadResourceImage(holder.binding.imageView, R.drawable.microphone);
                }
            } else {
                holder.binding.addImage.setVisibility(View.VISIBLE);
                holder.binding.imageView.setVisibility(View.GONE);
                holder.binding.addImage.setOnClickListener(this::onAddItemClicked);
            }
        }

        private void onAddItemClicked(View v) {
            showMediaTypeDialog();
        }


        /**
         * Each choice closes the dialog; Ok and Cancel only close it.
         */
        public void showMediaTypeDialog() {
            new AlertDialog.Builder(AddCaseActivity.this)
                    .setTitle("Select Media Type")
                    .setSingleChoiceItems(MEDIA_OPTIONS, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            switch (which) {
                                case 0:
                                    mediaPicker.captureImage();
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    mediaPicker.pickImage();
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    mediaPicker.captureVideo();
                                    dialog.dismiss();
                                    break;
                                case 3:
                                    // Pick Video goes through PermissionHelper with code 4, and
                                    // onGranted then opens the chooser.
                                    permissionHelper.requestPermission(4);
                                    dialog.dismiss();
                                    break;
                                case 4:
                                    // The file path must exist before the permission result
                                    // arrives, since onRequestPermissionsResult hands it to the
                                    // recorder.
                                    createAudioFile();
                                    Toast.makeText(AddCaseActivity.this, "Record Audio", Toast.LENGTH_SHORT).show();
                                    ActivityCompat.requestPermissions(AddCaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK}, 22);
                                    dialog.dismiss();
                                    break;
                                case 5:
                                    mediaPicker.pickAudio();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    })
                    .setPositiveButton("Ok", null)
                    .setNegativeButton("Cancel", null)
                    .show();
        }

    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        GridItemAddMediaBinding binding;

        public MediaViewHolder(GridItemAddMediaBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }


}
