/*
 * Collects an idea report (title, type, category, subcategory, description, an optional place and
 * uploaded media) and sends it as a Case through the injected API. onCreate wires the form and
 * starts two background loads whose results fill the type and category spinners. Picking a
 * category refills the subcategory spinner from the matching ComplainCategory. Each media choice
 * reaches uploadMedia through the picker, the permission callbacks or onActivityResult;
 * uploadMedia uploads the file and appends the returned URL to mediaList, which MediaAdapter
 * renders and submitCase sends. Every network call runs on the io scheduler and delivers its
 * result on the main thread, where the form state is read and changed.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.FileRequestBody;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.data.api.model.ComplainCategory;
import quaridor.connectlybase.databinding.CaseFormBindingBase;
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

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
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

public class AddIdeaActivity extends BaseActivity implements PermissionHelper.PermissionCallback, MediaPicker.PickListener {

    CaseFormBindingBase binding;
    MediaAdapter mediaAdapter;

    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills the @Inject apiService field, which loadTypes and loadCategories in onCreate call,
        // so injection has to happen before those loads start.
        DaggerIdeaComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectActivity(this);
    }

    /**
     * The array order is the contract with the switch in showMediaTypeDialog: index 0 is image
     * capture and index 5 is audio pick, so reordering entries changes which action runs.
     */
    private static final String[] MEDIA_OPTIONS = {
            "Capture Image",
            "Pick Image",
            "Capture Video",
            "Pick Video",
            "Record Audio",
            "Pick Audio"
    };


    /**
     * Set just before an upload starts and read again in addMediaToList when the response arrives.
     * It is one field, so it always describes the most recently chosen file.
     */
    int mediaType;
    PermissionHelper permissionHelper;
    MediaPicker mediaPicker;
    ProgressDialog progressDialog;
    /**
     * Target path for the audio recorder, created in createAudioFile. It is kept in the saved
     * instance state so the path is still known when the recorder result (code 33) is handled
     * after the activity is recreated.
     */
    File audioFile;
    String locationName;
    /**
     * Filled only by the place picker result, so without a picked place submitCase sends 0.0 for
     * both coordinates.
     */
    double latitude;
    double longitude;

    @Inject
    ConnectlyApi apiService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Restores the recorder path written by onSaveInstanceState; a missing key leaves
        // audioFile null.
        if (savedInstanceState != null && savedInstanceState.getString("audioFile") != null) {
            audioFile = new File(savedInstanceState.getString("audioFile"));
        }

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_add_idea);

        setSupportActionBar(this.binding.toolbar);
        setTitle("");
        this.binding.toolbarTitle.setText("Add Idea");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Both loads return before their data arrives, because results are posted to the main
        // thread after onCreate has finished binding the views.
        this.loadTypes();
        this.loadCategories();

        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);


        mediaPicker = new MediaPicker(this);
        mediaPicker.setListener(this);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait for a while...");
        this.progressDialog.setCancelable(false);

        // The constructor assigns a fresh empty mediaList, so the adapter, addMediaToList and
        // submitCase all work on that one list object.
        this.mediaAdapter = new MediaAdapter(this);
        this.binding.mediaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.binding.mediaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.binding.mediaRecyclerView.setAdapter(mediaAdapter);

        this.binding.cancelButton.setOnClickListener(this::onBackClicked);
        this.binding.submitButton.setOnClickListener(this::onSubmitClicked);

        // Bound to categoryNames while it is still empty; showCategories later replaces this
        // adapter once the data has loaded.
        this.binding.categorySpinner.setAdapter(new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categoryNames));

        // Code 5 ends in openPlacePicker through onGranted.
        this.binding.pickLocationButton.setOnClickListener(this::onLocationClicked);

        // The selected position indexes categories directly. This relies on showCategories filling
        // categories and categoryNames in the same order.
        this.binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first stops subcategories from earlier selections from piling up in the
                // list.
                subCategoryNames.clear();

                AddIdeaActivity.this.subCategoryNames.addAll(AddIdeaActivity.this.categories.get(position).getSubCategories());
                AddIdeaActivity.this.binding.subCategorySpinner.setAdapter(new ArrayAdapter<>(AddIdeaActivity.this, android.R.layout.simple_spinner_dropdown_item, subCategoryNames));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onSubmitClicked(View v) {
        submitCase();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the recorder path is saved; the loaded lists, media and picked place are not kept
        // across recreation.
        super.onSaveInstanceState(outState);
        if (audioFile != null) {
            outState.putString("audioFile", audioFile.getAbsolutePath());
        }
    }


    private void onLocationClicked(View v) {
        // request code 5 leads to the place picker
        permissionHelper.requestPermission(5);
    }

    public void openPlacePicker() {

        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), 16);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play Services state shows the platform's own resolution dialog instead
            // of the place picker.
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), this, 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.e(e, "Google Play Services not available");
            showSnackbarRes(R.string.msg_play_services_unavailable);
        }
    }


    /**
     * categoryNames and categories are parallel: entry i of each describes the same category.
     * typeNames and subCategoryNames mirror what their spinners show, so spinner positions can be
     * used as indexes.
     */
    List<String> categoryNames = new ArrayList<>();
    List<ComplainCategory> categories = new ArrayList<>();
    List<String> subCategoryNames = new ArrayList<>();
    List<String> typeNames = new ArrayList<>();
    List<Case.Media> mediaList = new ArrayList<>();


    public void loadTypes() {


        try {


            // The create block wraps a blocking call so that it runs on an io thread. The
            // surrounding catch only sees exceptions thrown while subscribing; request failures
            // arrive in onTypesError.
            Observable.create((io.reactivex.ObservableOnSubscribe<RestResponse>) emitter -> emitTypes(emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> showTypes(response), error -> onTypesError(error), () -> logTypesDone());


        } catch (Exception e) {

            showSnackbar(e.getLocalizedMessage());
        }

    }

    private void emitTypes(ObservableEmitter<RestResponse> emitter) throws Exception {

        try {
            // blockingFirst waits on the io thread for the first emitted response, and any
            // exception it throws is passed to the subscriber as onError.
            RestResponse response = apiService.getZones().blockingFirst();

            emitter.onNext(response);


        } catch (Exception e) {


            emitter.onError(e);

        }
    }

    private void showTypes(RestResponse response) throws Exception {


        if (response.isSuccess() && response.getData() != null) {


            typeNames.clear();

            // The unchecked cast treats the response data as a collection of type names in display
            // order; the spinner position later indexes this same list.
            typeNames.addAll((Collection) response.getData());

            binding.typeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, typeNames));


        } else {

            showSnackbar(response.getMessage());
        }
    }

    private void onTypesError(Throwable e) throws Exception {
        // A network type of 0 selects the generic network-error string; any other value shows a
        // message derived from the throwable.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private static void logTypesDone() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }


    public void loadCategories() {


        try {


            Observable.create((io.reactivex.ObservableOnSubscribe<RestResponse>) emitter -> emitCategories(emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> showCategories(response), error -> onCategoriesError(error), () -> logCategoriesDone());


        } catch (Exception e) {

            showSnackbar(e.getLocalizedMessage());
        }

    }

    private void emitCategories(ObservableEmitter<RestResponse> emitter) throws Exception {

        try {
            RestResponse response = apiService.getComplainCategories().blockingFirst();

            emitter.onNext(response);


        } catch (Exception e) {


            emitter.onError(e);

        }
    }

    /**
     * Fills categories and categoryNames together from the same data in the same order, which
     * keeps the index match that the category listener and submitCase depend on.
     */
    private void showCategories(RestResponse response) throws Exception {


        if (response.isSuccess() && response.getData() != null) {

            // Both lists are cleared before refilling, so a second response replaces the first
            // instead of adding duplicate entries.
            categoryNames.clear();
            categories.clear();

            categories.addAll((Collection) response.getData());

            for (ComplainCategory c : (List<ComplainCategory>) response.getData()) {
                categoryNames.add(c.getName());
            }


            binding.categorySpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, categoryNames));
        } else {

            showSnackbar(response.getMessage());
        }
    }

    private void onCategoriesError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private static void logCategoriesDone() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The progress dialog is shown first, so every early return below has to dismiss it again.
     * Invalid input is rejected silently, with no message.
     */
    public void submitCase() {


        progressDialog.show();

        String title = binding.titleEditText.getEditText().getText().toString();
        if (title.isEmpty()) {
            progressDialog.dismiss();
            return;
        }

        // A spinner reports position -1 when it has nothing selected, for example before its list
        // has loaded. Without this check the index lookups below would fail.
        if (binding.typeSpinner.getSelectedItemPosition() < 0
                || binding.categorySpinner.getSelectedItemPosition() < 0
                || binding.subCategorySpinner.getSelectedItemPosition() < 0) {
            progressDialog.dismiss();
            return;
        }
        String type = typeNames.get(binding.typeSpinner.getSelectedItemPosition());
        String catg = categoryNames.get(binding.categorySpinner.getSelectedItemPosition());
        String subCat = subCategoryNames.get(binding.subCategorySpinner.getSelectedItemPosition());
        String description = binding.descriptionEditText.getText().toString();
        String location = binding.locationText.getText().toString();


        // The kind is fixed as "Idea" and the status as "Open". mediaList is passed as the live
        // list, holding every upload that has succeeded so far.
        Case ideaCase = new Case("Idea", type, catg, subCat, title, description, mediaList, TimeUtils.now(), TimeUtils.now(), "Open", location, latitude, longitude);

        try {


            Observable.create((io.reactivex.ObservableOnSubscribe<RestResponse>) emitter -> emitCaseSubmit(ideaCase, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onCaseSubmitted(response), error -> onSubmitError(error), () -> logSubmitDone());


        } catch (Exception e) {

            showSnackbar(e.getLocalizedMessage());
        }

    }

    private void emitCaseSubmit(Case ideaCase, ObservableEmitter<RestResponse> emitter) throws Exception {

        try {
            RestResponse response = apiService.submitComplaint(ideaCase).blockingFirst();

            emitter.onNext(response);


        } catch (Exception e) {


            emitter.onError(e);

        }
    }

    private void onCaseSubmitted(RestResponse response) throws Exception {

        progressDialog.dismiss();

        // A successful response with data sets RESULT_OK before finishing, so IdeaCaseListActivity
        // can pass the result on to its fragments. A failed response keeps the form open and shows
        // the server message.
        if (response.isSuccess() && response.getData() != null) {


            setResult(RESULT_OK);
            finish();


            Toast.makeText(this, "Successfully", Toast.LENGTH_SHORT).show();

        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onSubmitError(Throwable e) throws Exception {
        progressDialog.dismiss();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private static void logSubmitDone() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Each result is offered to mediaPicker first; the codes below are then checked here as
        // well.
        mediaPicker.onActivityResult(requestCode, resultCode, data);


        // 11: picked video, 33: recorded audio, 16: place picker
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            // The picked video arrives as a content URI and is turned into a file path, because
            // uploadMedia builds a File from the path.
            String videoPath = FileUtils.getRealPathFromUri(AddIdeaActivity.this, data.getData());
            mediaType = Case.MEDIA_TYPE_VIDEO;

            uploadMedia(videoPath);
        } else if (requestCode == 33 && resultCode == RESULT_OK) {

            mediaType = Case.MEDIA_TYPE_AUDIO;
            // Uses the path that createAudioFile set, or the one restored from saved state, since
            // the recorder was given that path to write to.
            uploadMedia(audioFile.getAbsolutePath());

        }


        if (requestCode == 16 && resultCode == RESULT_OK) {


            // A place may have a null or empty address. For example, an empty address shows "-" in
            // the form while locationName keeps the empty string.
            CharSequence address = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this).getAddress();
            String addressText = address != null ? address.toString() : null;
            String shownText = addressText != null && !addressText.isEmpty() ? addressText : "-";
            LatLng latLng = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this).getLatLng();


            this.binding.locationText.setText(shownText);

            locationName = addressText;
            latitude = latLng.latitude;
            longitude = latLng.longitude;

        }


    }


    /**
     * Shows the progress dialog, which is dismissed later in addMediaToList on a response or in
     * handleRxError on a failure.
     */
    public void uploadMedia(String filePath) {

        File file = new File(filePath);


        if (progressDialog != null) {
            progressDialog.show();
        }

        try {

            // A new part map is built for each upload, so parts from earlier uploads are never
            // sent again.
            Map map = new HashMap<>();


            Observable.create((io.reactivex.ObservableOnSubscribe<RestResponse>) emitter -> emitUpload(file, map, emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onUploadResponse(response), error -> handleRxError(error), () -> logUploadDone());


        } catch (Exception e) {

        }

    }

    private void emitUpload(File file, Map map, ObservableEmitter<RestResponse> emitter) throws Exception {

        try {


            AtomicBoolean cancelled = new AtomicBoolean(false);

            // The body streams the file and reports progress through the callback to
            // onUploadProgress.
            FileRequestBody requestBody = new FileRequestBody(file, cancelled, progress -> onUploadProgress(progress));


            // The map key carries a filename clause after the field name. For a file named a.jpg
            // the key becomes file"; filename="a.jpg, so the key text as well as the body holds
            // the file name.
            map.put("file\"; filename=\"" + file.getName(), requestBody);


            RestResponse response = (RestResponse) apiService.uploadAttachment(map).blockingFirst();


            emitter.onNext(response);

        } catch (Exception e) {

            emitter.onError(e);
        }
    }

    private void onUploadResponse(RestResponse response) throws Exception {
        // Results are already on the main thread because of observeOn, so runOnUiThread runs
        // addMediaToList at once.
        runOnUiThread(() -> addMediaToList(response));
    }

    private void addMediaToList(RestResponse response) {

        if (this.progressDialog != null)
            this.progressDialog.dismiss();

        if (response.isSuccess()) {


            Case.Media media = new Case.Media();
            media.setMediaType(this.mediaType);
            // On success the response data is taken to be the stored file's URL, and it is paired
            // with the mediaType chosen for this upload.
            media.setUrl((String) response.getData());

            mediaList.add(media);

            // The whole list is rebound because adding an item also moves the trailing add tile
            // one position on.
            mediaAdapter.notifyDataSetChanged();

        } else {

            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable e) throws Exception {
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private static void logUploadDone() throws Exception {
        timber.log.Timber.d("finally:finally called");
    }


    @Override
    public void onFileSelected(String path) {
        Toast.makeText(this, path, Toast.LENGTH_LONG).show();


        String mimeType = null;


        // Content URIs are resolved to file paths first, because both getMimeType and uploadMedia
        // work on a path.
        if (path.startsWith("content")) {
            Uri uri = Uri.parse(path);
            path = FileUtils.getPathFromContentUri(this, uri);
            mimeType = FileUtils.getMimeType(path);
        } else {
            mimeType = FileUtils.getMimeType(path);
        }


        // Maps the MIME type to a media type: for example "audio/mpeg" and "application/ogg" give
        // audio, and "video/mp4" gives video. A null or unmatched type such as "application/pdf"
        // leaves mediaType at its previous value.
        if (mimeType != null) {

            if (mimeType.startsWith("image/gif")) {
                mediaType = Case.MEDIA_TYPE_IMAGE;
            } else if (mimeType.startsWith("image")) {
                mediaType = Case.MEDIA_TYPE_IMAGE;
            } else if (mimeType.startsWith("video")) {
                mediaType = Case.MEDIA_TYPE_VIDEO;
            } else if (mimeType.startsWith("audio") || mimeType.equals("application/ogg")) {
                mediaType = Case.MEDIA_TYPE_AUDIO;
            }

        }


        uploadMedia(path);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 22 is handled here; results for any other code are ignored by this method.
        switch (requestCode) {
            // Requested by the "Record Audio" option. The storage and microphone entries of
            // grantResults decide whether recording starts.
            case 22: {

                // The length check guards the read of index 1. The third requested entry
                // (WAKE_LOCK) is not checked, so a refusal of it alone does not stop recording.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    int color = getResources().getColor(R.color.primary_color_dark);

                    // Records to audioFile, which createAudioFile set before the request, and
                    // returns through onActivityResult with code 33 that is handled there.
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


                    Toast.makeText(this, "Permission denied to read your External Storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }


    @Override
    public void onGranted(int requestCode) {

        // 4: pick a video from storage, 5: pick a place
        if (requestCode == 4) {


            // The picked video's URI comes back in onActivityResult under code 11.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");


            AddIdeaActivity.this.startActivityForResult(intent, 11);
        } else if (requestCode == 5) {

            openPlacePicker();
        }

    }

    private static void onUploadProgress(int progress) {
    }

    @Override
    public void onDenied(int requestCode) {


    }


    /**
     * Shows one tile for each entry in mediaList, followed by a single add tile.
     */
    class MediaAdapter extends RecyclerView.Adapter<AddIdeaActivity.MediaViewHolder> {

        MediaAdapter(Context context) {
            mediaList = new ArrayList<>();
            setHasStableIds(true);
        }


        @Override
        public AddIdeaActivity.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            GridItemAddMediaBinding binding = GridItemAddMediaBinding.inflate(getLayoutInflater(), parent, false);
            return new AddIdeaActivity.MediaViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(AddIdeaActivity.MediaViewHolder holder, int position) {

            // Holders are recycled, so each bind resets the background and sets both visibilities
            // explicitly instead of relying on the view's previous state.
            holder.binding.container.setBackground(android.support.v4.content.ContextCompat.getDrawable(AddIdeaActivity.this, R.drawable.bg_add_item));

            if (position < mediaList.size()) {

                holder.binding.addImage.setVisibility(View.GONE);
                holder.binding.imageView.setVisibility(View.VISIBLE);


                Case.Media item = mediaList.get(position);

                // Only images load their uploaded URL. Video shows a fixed icon, and any other
                // media type, including audio, shows the microphone icon.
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

                // The click listener is attached only in the add-tile branch, so tapping a media
                // tile does not open the dialog.
                holder.binding.addImage.setOnClickListener(this::onAddClicked);
            }

        }

        private void onAddClicked(View v) {

            showMediaTypeDialog();
        }


        public void showMediaTypeDialog() {


            AlertDialog.Builder builder = new AlertDialog.Builder(AddIdeaActivity.this);
            // A checked item of -1 means nothing is preselected. Each choice closes the dialog
            // itself; the Ok and Cancel buttons only close it.
            builder.setTitle("Select Media Type")
                    .setSingleChoiceItems(MEDIA_OPTIONS, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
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
                                    // The video pick goes through PermissionHelper with code 4;
                                    // onGranted then opens the system picker.
                                    permissionHelper.requestPermission(4);


                                    dialog.dismiss();
                                    break;

                                case 4:
                                    // The path has to exist before the permission request, because
                                    // onRequestPermissionsResult passes it straight to the
                                    // recorder.
                                    createAudioFile();
                                    Toast.makeText(AddIdeaActivity.this, "Record Audio", Toast.LENGTH_SHORT).show();

                                    android.support.v4.app.ActivityCompat.requestPermissions(AddIdeaActivity.this, new String[]{
                                            "android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.RECORD_AUDIO",
                                            "android.permission.WAKE_LOCK"}, 22);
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


        private void createAudioFile() {

            String ts = TimeUtils2.formatCompactDate(Calendar.getInstance().getTimeInMillis());

            // The file is named AUD-<compact timestamp>.wav and placed under
            // AppConfig.storageDirectory.
            audioFile = new File(AppConfig.storageDirectory + File.separator + "AUD-" + ts + ".wav");
        }


        @Override
        public int getItemCount() {
            // The extra item is the add tile. For example, two uploaded media give three items,
            // and position 2 is the add tile.
            return mediaList.size() + 1;
        }
    }


    /**
     * Keeps the item binding so onBindViewHolder can reach the tile's child views without looking
     * them up again.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {


        public MediaViewHolder(GridItemAddMediaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        GridItemAddMediaBinding binding;


    }

}
