/*
 * Shows a dialog that creates a resource category, or edits one passed in its arguments, with a
 * name field and an optional image. Picking an image goes through MediaPicker, whose
 * onFileSelected callback uploads the file and stores the returned URL in imageUrl for the
 * preview. Save runs submit, which validates the name and then calls updateCategory or
 * createCategory. Both guard on the loading flag, disable the save button while the request runs,
 * report success to the Listener and the event bus, and dismiss. apiService and eventBus are
 * filled in setUpViews.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.AddCategoryRequest;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.event.ResourceCategoryEvent;
import quaridor.connectlybase.databinding.DialogAddResourceCategoryBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import org.parceler.Parcels;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ResourceCategoryDialog extends BaseFragment implements MediaPicker.PickListener {

    /**
     * Argument key for the Parcels-wrapped ResourceCategory; its presence switches the dialog to
     * edit mode.
     */
    private static final String KEY_EDIT_CATEGORY = "edit_category";
    /**
     * Argument key for the id sent with every create or update request and used when logging the
     * screen.
     */
    private static final String KEY_CHAT_ON_ID = "chat_on_id";

    @Inject ConnectlyApi apiService;
    @Inject MainThreadBus eventBus;

    /**
     * Non-null means edit mode: submit mutates this object and passes it to updateCategory.
     */
    ResourceCategory category;
    String chatOnId;

    private DialogAddResourceCategoryBinding binding;
    private MediaPicker mediaPicker;
    private io.reactivex.disposables.Disposable subscription;
    /**
     * Current image URL. Empty or null means no image, and the value is sent as it is with the
     * request.
     */
    private String imageUrl;

    private Listener listener;
    private Button saveButton;
    /**
     * True while a create or update request is in flight; it blocks a second submit.
     */
    private boolean loading;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Builds a new component on each call; if getDataComponent() returns null, dataComponent
        // throws.
        ResourcesComponent component = DaggerResourcesComponent.builder()
                .dataComponent(getDataComponent()).build();
        component.injectResourceCategoryDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the dialog stays in create mode and chatOnId stays null, so
        // trackScreen logs nothing.
        if(getArguments() != null) {
            category = Parcels.unwrap(getArguments().getParcelable(KEY_EDIT_CATEGORY));
            chatOnId = getArguments().getString(KEY_CHAT_ON_ID);
        }

        // Must exist before onActivityResult, which forwards every result to it.
        mediaPicker = new MediaPicker(this);
        mediaPicker.setListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks into the host; isNameAvailable is consulted only in create mode.
     */
    public interface Listener {
        void onCategoryAdded(ResourceCategory category);
        // false when a category with this name already exists
        boolean isNameAvailable(String name);
        void onCategoryEdited(ResourceCategory category);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because the root becomes the AlertDialog's custom view.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogAddResourceCategoryBinding.inflate(inflater, null, false);

        binding.categoryImageButton.setOnClickListener(this::onImageButtonClicked);
        binding.categoryImage.setOnClickListener(this::onImageClicked);


        // Edit mode pre-fills the name and image and puts the cursor at the end; for example, the
        // name "Docs" places it at index 4.
        if(category != null) {
            imageUrl = category.getImageUrl();
            binding.nameInput.setText(category.getName());
            binding.nameInput.setSelection(binding.nameInput.getText()
                            .toString().length());
        }
        updateImagePreview();

        // The positive button gets a null listener, which keeps the dialog open on tap. The real
        // handler is attached in onDialogShown, so a failed validation does not dismiss the
        // dialog.
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(category == null ?
                        R.string.title_add_resource_category
                        : R.string.title_edit_resource_category)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        alertDialog.setOnShowListener(di -> onDialogShown(alertDialog, di));

        // Lets the window resize when the soft keyboard opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return alertDialog;
    }

    private void onImageButtonClicked(View view) {
        hideKeyboard();
        toggleImage();
    }

    private void onImageClicked(View view) {
        hideKeyboard();
        pickImage();
    }

    private void onDialogShown(android.support.v7.app.AlertDialog alertDialog, DialogInterface di) {
        // The positive button exists only once the dialog is shown, so saveButton is assigned here
        // and stays null before then.
        saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        saveButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    @Override
    protected boolean trackScreen() {
        // Returns true only after logging with the chat id; without an id nothing is logged and it
        // returns false.
        if(chatOnId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatOnId);
            return true;
        }

        return false;
    }


    private void hideKeyboard() {
        // Moves focus off the name field to the root view, then hides the soft keyboard for the
        // root's window.
        binding.nameInput.setFocusable(false);
        binding.nameInput.setFocusableInTouchMode(true);

        binding.getRoot().setFocusable(true);
        binding.getRoot().setFocusableInTouchMode(true);

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Acts as set-or-remove: with no image it opens the picker, and otherwise it clears the URL
     * locally without any server call.
     */
    private void toggleImage() {
        if(TextUtils.isEmpty(imageUrl)) {
            pickImage();
        }
        else {
            imageUrl = null;
            updateImagePreview();
        }
    }

    private void pickImage() {
        // The argument turns on cropping; the picked file comes back through onFileSelected.
        mediaPicker.pickImageWithCrop(true);
    }

    private void submit() {

        // Trimmed, so "  " counts as empty and " News " is saved as "News".
        String name = binding.nameInput.getText().toString().trim();
        if(name.isEmpty()) {
            Toast.makeText(getContext(), R.string.msg_empty_resource_category,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The name check runs only when creating; without a listener no check is made.
        if(category == null && listener != null) {

            if(!listener.isNameAvailable(name)) {

                Toast.makeText(getContext(), R.string.msg_exist_resource_category,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The shared category object changes before the request, so its new name and image stay on
        // it even if the update fails.
        if(category != null) {
            category.setName(name);
            category.setImageUrl(imageUrl);
            updateCategory(category);
        } else {
            createCategory(name, imageUrl);
        }
    }

    private void updateImagePreview() {
        if(TextUtils.isEmpty(imageUrl)) {
            binding.categoryImage.setVisibility(View.GONE);
            binding.categoryImageButton.setText(R.string.set_image);
        }
        else {
            binding.categoryImage.setVisibility(View.VISIBLE);
            ImageBindings.loadImageUrl(binding.categoryImage, imageUrl);
            binding.categoryImageButton.setText(R.string.remove_image);
        }
    }

    private void setUploading(boolean uploading) {
        binding.progressBar.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileSelected(String filePath) {
        uploadImage(filePath);
    }

    private void uploadImage(String filePath) {

        // Cancels an earlier upload that is still running, so only the latest picked file sets
        // imageUrl.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        setUploading(true);
        File file = new File(filePath);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));

        subscription = apiService.uploadAttachmentPart(body)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> onImageUploaded(response),
                        e -> onImageUploadError(e));
    }

    private void onImageUploaded(RestResponse<String> response) throws Exception {
        setUploading(false);
        // The response data becomes the new imageUrl, replacing any earlier image.
        imageUrl = response.getData();
        updateImagePreview();
    }

    private void onImageUploadError(Throwable e) throws Exception {
        setUploading(false);

        // A network type of 0 shows the network-error string; any other value shows the message
        // derived from the exception.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {

            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    public void createCategory(String name, String imageUrl) {

        if(loading) {
            return;
        }

        setLoading(true);
        // Added to disposables, not to subscription, so an image upload and a create can run at
        // once. doFinally clears loading after success or error.
        disposables.add(apiService.addResourceCategory(new AddCategoryRequest(name, chatOnId, imageUrl))
                    .compose(new RetrofitTransformer<>())
                .doFinally(this::onCreateDone)
                    .subscribe((response) -> onCategoryCreated(response),
                            e -> onCreateError(e)));
    }

    private void onCreateDone() throws Exception {
        setLoading(false);
    }

    private void onCategoryCreated(RestResponse<ResourceCategory> response) throws Exception {
        ResourceCategory category = response.getData();

        if(listener != null) {
            listener.onCategoryAdded(category);
        }

        // Posted after the listener call, so the event goes out whether or not a listener is set.
        eventBus.postToMainThread(new ResourceCategoryEvent(ResourceCategoryEvent.EVENT_ADD, category));
        dismiss();
    }

    private void onCreateError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

        e.printStackTrace();
    }

    private void setLoading(boolean loading) {
        // Stored before touching the button, so the guard works even if the dialog has not been
        // shown yet.
        this.loading = loading;

        if(saveButton != null) {
            saveButton.setEnabled(!loading);
        }
    }

    public void updateCategory(ResourceCategory category) {
        if(loading) {
            return;
        }

        setLoading(true);
        disposables.add(apiService.updateResourceCategory(category.getId(),
                new AddCategoryRequest(category.getName(), chatOnId, category.getImageUrl()))
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::onUpdateDone)
                    .subscribe((response) -> onCategoryUpdated(category, response),
                            e -> onUpdateError(e)));
    }

    private void onUpdateDone() throws Exception {
        setLoading(false);
    }

    private void onCategoryUpdated(ResourceCategory category, RestResponse<ResourceCategory> response) throws Exception {

        if(listener != null) {
            // Passes the dialog's own category field, while the event below uses the method
            // parameter; submit passes that same field in.
            listener.onCategoryEdited(this.category);
        }

        eventBus.postToMainThread(new ResourceCategoryEvent(ResourceCategoryEvent.EVENT_EDIT, category));
        dismiss();
    }

    private void onUpdateError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

        e.printStackTrace();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to MediaPicker, which delivers a picked file through
        // onFileSelected.
        mediaPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the image upload is disposed here; create and update requests are held in
        // disposables.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
