/*
 * Collects a feedback message and optional pictures, uploads each picture, then sends the message
 * with the returned picture URLs. The list selectedFiles drives both the horizontal picture strip
 * and the upload loop. The adapter shows one thumbnail per file plus a trailing add slot, and
 * tapping a row stores its index in selectedPosition before MediaPicker reports a file. On save,
 * the text is checked, uploadedUrls is cleared, and uploadNextImage chains uploads through
 * onImageUploaded until every file has a URL; then submitFeedback posts the Feedback. An upload
 * failure stops the chain and hides the progress dialog, while a successful send shows a dialog
 * whose closing finishes the activity.
 */
package quaridor.connectlybase.ui.feedback;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.Feedback;
import quaridor.connectlybase.databinding.DescriptionBindingBase;
import quaridor.connectlybase.databinding.GridItemFeedbackAddImageBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.ProgressDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity implements MediaPicker.PickListener {

    /**
     * Set by preCreate through DaggerFeedbackComponent and used for every upload and for the final
     * submit.
     */
    @Inject
    ConnectlyApi apiService;
    private DescriptionBindingBase binding;
    private ProgressDialogHelper progressDialogHelper;
    /**
     * Compressed pictures in display order; index i is shown in adapter row i and uploaded i-th.
     */
    private List<File> selectedFiles = new ArrayList<>();
    /**
     * Server URLs in the same order as selectedFiles; its size is the index of the next file to
     * upload.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private FeedbackActivity.ImageAdapter imageAdapter;
    /**
     * Last tapped adapter row; it equals selectedFiles.size() when the add slot was tapped, which
     * makes onFileSelected append instead of replace.
     */
    private int selectedPosition;
    /**
     * Created once in onCreate with an empty message, and saveFeedback overwrites the message
     * before each send.
     */
    private Feedback feedback;
    private MediaPicker imagePicker;
    private String title ;

    @Override
    protected void preCreate() {
        // A null DataComponent fails here, because the builder's dataComponent setter rejects
        // null.
        DaggerFeedbackComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        title = getIntent().getStringExtra("extra_title");
        setSupportActionBar(binding.toolbar);
        setTitle("");
        // Falls back to the default feedback title when the launching intent has no "extra_title"
        // extra or an empty one.
        binding.titleView.setText(title == null || TextUtils.isEmpty(title) ? getString(R.string.title_feedback) : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        progressDialogHelper = new ProgressDialogHelper(this);
        imageAdapter = new FeedbackActivity.ImageAdapter(this);
        binding.images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.images.setItemAnimator(new DefaultItemAnimator());
        binding.images.setAdapter(imageAdapter);
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);
        this.feedback = new Feedback("", AppConfig.MAIN_GROUP_ID);
        binding.description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking keeps only the action code, so an ACTION_UP that carries pointer bits
                // still hands scrolling back to the parent; returning false leaves normal text
                // handling to the view.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back but still returns false; only the save item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_save) {
            AppUtils.hideKeyboard(this);
            saveFeedback();
            return true;
        }
        return false;
    }

    private void saveFeedback() {
        // Trimming makes whitespace-only text count as empty, so the user stays in the box with a
        // message instead of sending.
        String content = binding.description.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showSnackbarRes(R.string.msg_feedback_empty);
            binding.description.requestFocus();
            return;
        }
        feedback.setMessage(content);
        progressDialogHelper.setShowing(true);
        // Clearing restarts the uploads from the first picture on every save, even if an earlier
        // attempt had already uploaded some of them.
        uploadedUrls.clear();
        uploadNextImage();
    }

    // Uploads the selected images one after another, then submits the feedback
    private void uploadNextImage() {
        // With no pictures both sizes are 0, so the feedback goes straight to submitFeedback with
        // an empty URL list. With 3 files and 2 URLs, file index 2 is uploaded next.
        if (uploadedUrls.size() == selectedFiles.size()) {
            feedback.setImageUrls(uploadedUrls);
            submitFeedback();
            return;
        }
        uploadImage(selectedFiles.get(uploadedUrls.size()));

    }

    private void uploadImage(File file) {
        Map<String, RequestBody> map = new HashMap<>();
        // The map key smuggles the filename into the part header: a header built as name="<key>"
        // reads name="file"; filename="photo.jpg", so the server receives the picture under field
        // file with its own name.
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file));

        // The next upload starts only from onImageUploaded, so uploads run strictly one at a time
        // and in list order.
        disposables.add(apiService.uploadAttachment(map)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onImageUploaded, this::onUploadError)
        );
    }

    private void onImageUploaded(RestResponse restResponse) throws Exception {
        // The response data is taken as the picture's URL; appending it advances the index that
        // uploadNextImage reads.
        String url = (String) restResponse.getData();
        uploadedUrls.add(url);
        uploadNextImage();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        progressDialogHelper.setShowing(false);
        // A network type of 0 gets the generic network message; any other type shows the error's
        // own text. Either way the chain stops, and the next save starts again from the first
        // picture.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void submitFeedback() {
        // doFinally hides the progress dialog after both success and error, so neither handler has
        // to close it.
        disposables.add(apiService.submitFeedback(feedback)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onSubmitComplete)
                .subscribe(this::onFeedbackSubmitted, this::handleRxError)
        );
    }

    private void onSubmitComplete() throws Exception {
        progressDialogHelper.setShowing(false);
    }

    private void onFeedbackSubmitted(RestResponse restResponse) throws Exception {
        // A reply that arrives but reports failure shows the server's message and leaves the form
        // open for another try.
        if (restResponse.isSuccess()) {
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.msg_feedback_success)
                    .setPositiveButton(R.string.ok, FeedbackActivity::ignoreClick)
                    .create();
            dialog.setOnCancelListener(this::onSuccessCancelled);
            dialog.setOnDismissListener(this::onSuccessDismissed);
            dialog.show();
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void onSuccessCancelled(DialogInterface dialog) {
        finish();
    }

    private static void ignoreClick(DialogInterface dialogInterface, int i) {
    }

    private void onSuccessDismissed(DialogInterface dialog) {
        finish();
    }

    private void handleRxError(Throwable throwable) throws Exception {
        // Same message choice as onUploadError; the progress dialog is already handled by
        // doFinally in submitFeedback.
        throwable.printStackTrace();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaPicker sees every activity result and reports picked files back through
        // onFileSelected.
        imagePicker.onActivityResult(requestCode , resultCode , data);
    }

    @Override
    public void onFileSelected(String filePath) {
        // Empty or missing paths are ignored without any message.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) return;
        String imgPath = createImagePath(filePath);
        try {
            // The compressed copy, not the picked file, is what gets shown and uploaded. If
            // compression throws, selectedFiles is left unchanged and only the toast appears.
            ImageCompressor.compress(filePath, imgPath, 1280);
            File compressedFile = new File(imgPath);
            // For example, with 2 files, tapping row 1 (a thumbnail) replaces file 1, while
            // tapping row 2 (the add slot) appends a third file.
            if (selectedPosition < selectedFiles.size()) {
                selectedFiles.set(selectedPosition, compressedFile);
            } else {
                selectedFiles.add(compressedFile);
            }
            imageAdapter.notifyDataSetChanged();
            // Scrolls only after an append; in the example the list grows to 3 files and the strip
            // moves to row 3, the new add slot.
            if (selectedPosition == selectedFiles.size()-1) {
                binding.images.smoothScrollToPosition(selectedFiles.size());
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
        }
    }

    private String createImagePath(String srcImagePath) {
        File dir = new File(AppConfig.storageDirectory, ".hiddenImages");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names the copy with generateUniqueId plus the source's extension, inside the dot-named
        // folder under AppConfig.storageDirectory.
        return dir.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getExtension(srcImagePath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imagePicker != null) {
            // Only the picker's state goes into the bundle; selectedFiles is not saved here.
            imagePicker.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (imagePicker != null) {
            imagePicker.restoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        GridItemFeedbackAddImageBinding binding;

        public ImageViewHolder(GridItemFeedbackAddImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Only one of these two views is visible per row, as set in onBindViewHolder. A
            // thumbnail tap offers removal, and an add-slot tap does not.
            this.binding.pickedImage.setOnClickListener(this::onRemoveClick);
            this.binding.addImage.setOnClickListener(this::onAddClick);
        }

        private void onRemoveClick(View view) {
            // The position is read at click time, so it matches the current list after earlier
            // removals.
            showImageOptions(getAdapterPosition(), true);
        }

        private void onAddClick(View view) {
            showImageOptions(getAdapterPosition(), false);
        }
    }

    private void showImageOptions(int pos, boolean isForRemove) {
        hideKeyboard();
        selectedPosition = pos;
        List<String> options = new ArrayList<>();
        if (isForRemove) {
            options.add(getString(R.string.remove_image));
        }
        options.add(getString(R.string.select_from_gallery));
        options.add(getString(R.string.select_from_camera));
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.title_select_image)
                .setNegativeButton(R.string.cancel, null)
                .setItems(options.toArray(new String[options.size()]), (d, w) -> {
                    // Without the remove entry the list starts at gallery, so the shift lines the
                    // cases up. For an add slot, choice w=0 becomes 1 (gallery); for a thumbnail,
                    // w=0 stays 0 (remove).
                    int itemClicked = isForRemove ? w : w + 1;
                    switch (itemClicked) {
                        case 0:
                            // Removes by index; a full refresh also redraws the add slot at its
                            // new position.
                            selectedFiles.remove(pos);
                            imageAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            imagePicker.pickImageWithCrop(false);
                            break;
                        case 2:
                            imagePicker.captureImageWithCrop(false);
                            break;
                    }
                })
                .show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only while the keyboard takes text. Making the root focusable gives focus somewhere
        // to go, so clearing it from the description can stick before the keyboard is hidden.
        if (imm.isAcceptingText()) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            binding.description.clearFocus();
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<FeedbackActivity.ImageViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FeedbackActivity.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedbackActivity.ImageViewHolder(GridItemFeedbackAddImageBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(final FeedbackActivity.ImageViewHolder holder, int position) {
            // Row selectedFiles.size() is the add slot; every earlier row shows its file,
            // center-cropped by Glide.
            holder.binding.pickedImage.setVisibility(position == selectedFiles.size() ? View.GONE : View.VISIBLE);
            holder.binding.addImage.setVisibility(position == selectedFiles.size() ? View.VISIBLE : View.GONE);
            if (position < selectedFiles.size()) {
                Glide.with(context).load(selectedFiles.get(position)).apply(new RequestOptions().centerCrop()).into(holder.binding.pickedImage);
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the add slot, so an empty list still shows one row to start picking
            // from.
            return selectedFiles.size() + 1;
        }
    }



}
