/*
 * Runs a form that saves a chat message, or one attachment of it, as a resource in a group, or
 * edits the title and categories of an existing resource. The intent factories pack either the
 * message as JSON or the resource as a parcel, and readArguments picks create or update mode from
 * them. onCreate finishes the screen early when the arguments or the group are missing. It then
 * fetches the group's categories and shows each as a toggleable tag, whose selection collects in
 * selectedCategoryIds; categories made in ResourceCategoryDialog join the same list and views
 * through the listener callbacks. On submit, validateAndBuildResource fills the resource, and
 * createResource or updateResource sends it and hands it back to the caller with RESULT_OK.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ActivityFormBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class AddResourceActivity extends BaseActivity implements ResourceCategoryDialog.Listener {
    ActivityFormBinding binding;

    @Inject
    ConnectlyApi resourceApi;
    @Inject
    GroupProvider groupProvider;
    @Inject
    User currentUser;

    /**
     * Required; an empty value makes readArguments fail, which finishes the screen. It is also
     * used to load categories, passed to the category dialog, and set as the new resource's group.
     */
    private String groupId;
    /**
     * Source of a new resource; stays null in update mode because the resource extra is only read
     * when no message is present.
     */
    private Message message;
    /**
     * attachmentId is only supplied by createAttachmentIntent; for POST messages it is copied onto
     * the resource to point at one attachment.
     */
    private String bookmarkTitle, attachmentId;
    /**
     * Set only by readArguments when a resource extra is found; it switches the header text, the
     * pre-selection of categories and which API call submit makes.
     */
    private boolean isUpdate = false;

    /**
     * In update mode this is the unwrapped existing resource, edited in place; in create mode a
     * new one is built each time validation passes.
     */
    private Resource resource;

    /**
     * Every category shown as a tag, both loaded from the server and added through the dialog;
     * isNameAvailable checks new names against it.
     */
    private List<ResourceCategory> categories = new ArrayList<>();
    /**
     * Ids of the tags currently selected; validation needs at least one and hands the list to the
     * resource.
     */
    private List<String> selectedCategoryIds = new ArrayList<>();

    /**
     * Intent for a new resource made from a whole message; the message travels as JSON and is read
     * back with JsonUtils.fromJson.
     */
    public static Intent createIntent(Context context, Message message, String groupId, String bookmarkTitle) {
        Intent intent = new Intent(context, AddResourceActivity.class);
        intent.putExtra("extra_message", JsonUtils.toJson(message));
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_group_bookmark_title", bookmarkTitle);
        return intent;
    }

    /**
     * Same as createIntent, plus the id of the one attachment that should become the resource.
     */
    public static Intent createAttachmentIntent(Context context, Message message, String attachmentId, String groupId, String bookmarkTitle) {
        Intent intent = new Intent(context, AddResourceActivity.class);
        intent.putExtra("extra_message", JsonUtils.toJson(message));
        intent.putExtra("extra_attachment_id", attachmentId);
        intent.putExtra("extra_group_bookmark_title", bookmarkTitle);
        intent.putExtra("extra_group_id", groupId);
        return intent;
    }

    /**
     * Intent for editing; the group id is taken from the resource, and a null resource leaves both
     * extras out, so readArguments rejects it and the screen finishes.
     */
    public static Intent createResourceIntent(Context context, Resource resource) {
        Intent intent = new Intent(context, AddResourceActivity.class);
        intent.putExtra("extra_resource", Parcels.wrap(resource));
        if (resource != null)
            intent.putExtra("extra_group_id", resource.getGroupId());
        return intent;
    }

    @Override
    protected void preCreate() {
        // Fills the @Inject fields (resourceApi, groupProvider, currentUser) from the data
        // component; onCreate reads all three.
        DaggerResourcesComponent.builder()
                .dataComponent(getDataComponent())
                .build().injectAddResourceActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_resource);
        // Below Android O the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Returning straight after finish() keeps the rest of onCreate from running on missing
        // arguments.
        if (!readArguments()) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bookmarkTitle = getIntent().getStringExtra("extra_group_bookmark_title");

        // Default header, e.g. bookmark title "Links" gives "Add to Links"; update mode replaces
        // it below.
        binding.titleView.setText("Add to " + bookmarkTitle);

        if (isUpdate) {
            binding.titleView.setText(R.string.title_update_resource);
            binding.titleInput.setText(resource.getTitle());
        }

        // The group must be known locally; when it is not, the screen closes before any category
        // request is made.
        BasicGroup group = groupProvider.getGroupById(this.groupId);
        if (group == null) {
            finish();
            return;
        }

        // Only users allowed to manage the group's resources get the button that creates new
        // categories.
        if (!group.canManageResources(currentUser.getId())) {
            binding.addCategoryButton.setVisibility(View.GONE);
        } else {
            binding.addCategoryButton.setOnClickListener(this::showCategoryDialog);
        }

        // Asynchronous; tags appear only when the response arrives, so selection is empty until
        // then.
        loadCategories();

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void showCategoryDialog(View view) {
        // The group id goes in under "chat_on_id", and this activity is registered as the
        // listener, so isNameAvailable and onCategoryAdded are answered here.
        ResourceCategoryDialog dialogFragment = new ResourceCategoryDialog();
        Bundle args = new Bundle();
        args.putString("chat_on_id", groupId);
        dialogFragment.setArguments(args);
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    private void onSubmitClicked(View view) {
        // The keyboard is hidden first; when validation fails nothing is sent and the form stays
        // open.
        AppUtils.hideKeyboard(this);

        if (validateAndBuildResource()) {
            if (isUpdate) {
                updateResource();
            } else {
                createResource();
            }
        }
    }

    // Either a message (new resource) or an existing resource (update) must be supplied.
    private boolean readArguments() {
        // The group id is checked before anything else, so a message or resource without it is
        // rejected.
        groupId = getIntent().getStringExtra("extra_group_id");
        if (TextUtils.isEmpty(groupId))
            return false;

        message = JsonUtils.fromJson(getIntent().getStringExtra("extra_message"), Message.class);
        attachmentId = getIntent().getStringExtra("extra_attachment_id");
        // A message takes precedence: when present, the outcome is decided by
        // Resource.Type.isPreviewable for that message and attachment id, and the resource extra
        // is never read.
        if (message != null)
            return Resource.Type.isPreviewable(message, attachmentId);

        resource = Parcels.unwrap(getIntent().getParcelableExtra("extra_resource"));
        if (resource != null) {
            isUpdate = true;
            return true;
        }

        return false;
    }

    private void loadCategories() {
        // The subscription joins the activity's disposables; RetrofitTransformer is applied to the
        // call before subscribing.
        disposables.add(resourceApi.getResourceCategoriesByGroup(groupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::handleCategoriesResponse, this::handleCategoriesError));
    }

    private void handleCategoriesResponse(RestResponse response)
            throws Exception {
        // A failed or empty response shows the server's error and leaves no tags, so submit cannot
        // pass the category check.
        if (!response.isSuccess() || response.getData() == null) {
            showSnackbar(response.getErrorMessage());
            return;
        }

        // The data is cast to a collection of categories, appended to the shared list, then each
        // gets its own tag view.
        Collection<? extends ResourceCategory> loaded = (Collection<? extends ResourceCategory>) response.getData();
        categories.addAll(loaded);

        for (ResourceCategory category : loaded)
            addCategoryView(category);
    }

    private void handleCategoriesError(Throwable error) throws Exception {
        // When NetworkUtils.getNetworkType returns 0 the fixed network-error text is shown;
        // otherwise ErrorMessages turns the throwable into a message.
        if (NetworkUtils.getNetworkType(this) == 0)
            showSnackbarRes(R.string.msg_network_error);
        else
            showSnackbar(ErrorMessages.getErrorMessage(error));
    }

    private void addCategoryView(ResourceCategory category) {
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly; the cancel icon is hidden because tags here only toggle.
        View tagView = inflater.inflate(R.layout.layout_tag, binding.categoriesContainer, false);
        binding.categoriesContainer.addView(tagView);

        View layoutTag = tagView.findViewById(R.id.layoutTag);
        TextView tagText = tagView.findViewById(R.id.tag);
        tagView.findViewById(R.id.cancel).setVisibility(View.GONE);
        tagText.setText(category.getName());
        layoutTag.setOnClickListener(clicked -> toggleCategory(layoutTag, category, clicked));

        // In update mode, categories already on the resource start selected and their ids are
        // recorded, so submitting without touching the tags keeps them.
        if (isUpdate && resource.getResourceCategoryIds().contains(category.getId())) {
            layoutTag.setSelected(true);
            selectedCategoryIds.add(category.getId());
        }
    }

    private void toggleCategory(View tagView, ResourceCategory category, View view) {
        // The tag's selected state decides the list change: selecting adds the id, deselecting
        // removes one matching id.
        tagView.setSelected(!tagView.isSelected());
        if (tagView.isSelected())
            selectedCategoryIds.add(category.getId());
        else
            selectedCategoryIds.remove(category.getId());
    }

    @Override
    protected boolean trackScreen() {
        // Screen views are logged with the group id; without one nothing is logged and false is
        // returned.
        if (groupId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), groupId);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean validateAndBuildResource() {
        // The title is trimmed first, e.g. "  Notes " becomes "Notes" and a blank input counts as
        // empty.
        String title = binding.titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            showToastRes(R.string.msg_empty_resource_title);
            return false;
        }

        if (selectedCategoryIds.isEmpty()) {
            showToastRes(R.string.msg_empty_resource_categories);
            return false;
        }

        // Only create mode builds a resource from the message; in update mode the existing type,
        // message and group are kept and only title and categories change.
        if (!isUpdate) {
            resource = new Resource();

            // The resource type follows the message type; attachments use their attachment type.
            switch (message.getMessageType()) {
                case Message.Type.SIMPLE:
                    resource.setType(Resource.Type.TEXT);
                    break;

                case Message.Type.ATTACHMENT:
                    // Contact attachments are re-read with the Contact content type and written
                    // back into the message before it is stored.
                    AttachmentMessage attachmentMessage = message.getContentAs(AttachmentMessage.class);
                    if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_CONTACT) {
                        resource.setType(Resource.Type.CONTACT);
                        AttachmentMessage<AttachmentMessage.Contact> typedMessage = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
                        });
                        message.setMessageFromObject(typedMessage);
                    } else {
                        if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_IMAGE)
                            resource.setType(Resource.Type.IMAGE);
                        else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_FILE)
                            resource.setType(Resource.Type.FILE);
                        else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_AUDIO)
                            resource.setType(Resource.Type.AUDIO);
                        else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VOICE)
                            resource.setType(Resource.Type.VOICE);
                        else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VIDEO)
                            resource.setType(Resource.Type.VIDEO);
                        else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_GIF)
                            resource.setType(Resource.Type.GIF);

                        // Local file paths are not stored with the resource.
                        AttachmentMessage<AttachmentMessage.File> typedMessage = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                        });
                        // Clearing the offline path and writing the typed content back means the
                        // stored message carries no device-local path.
                        typedMessage.getAttachment().setOfflinePath(null);
                        message.setMessageFromObject(typedMessage);
                    }
                    break;

                case Message.Type.LINK:
                    resource.setType(Resource.Type.LINK);
                    break;

                case Message.Type.POST:
                    // Every post attachment loses its offline path before the post is written
                    // back; attachmentId may be null when the intent came from createIntent.
                    PostMessage postMessage = message.getContentAs(PostMessage.class);
                    for (PostMessage.Attachment attachment : postMessage.getAttachments())
                        attachment.setOfflinePath(null);
                    message.setMessageFromObject(postMessage);
                    resource.setType(Resource.Type.POST_MEDIA);
                    resource.setAttachmentId(attachmentId);
                    break;
            }

            // Read after the rewrites above, so the stored message is the one with local paths
            // removed.
            resource.setMessage(message.getMessage());
            resource.setMessageId(message.getId());
            resource.setGroupId(groupId);
        }

        // Applied in both modes, so an update sends the edited title and the current category
        // selection.
        resource.setTitle(title);
        resource.setResourceCategoryIds(selectedCategoryIds);
        return true;
    }

    private void createResource() {
        // Sends the new resource; success and failure are handled by the two methods below.
        disposables.add(resourceApi.addResource(resource)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::handleCreateResponse, this::handleCreateError));
    }

    private void handleCreateResponse(RestResponse response) throws Exception {
        // On success the resource is returned to the caller under "result_resource" with RESULT_OK
        // and the screen closes; otherwise the error is shown and the form stays open for another
        // try.
        if (response.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("result_resource", Parcels.wrap(resource));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void handleCreateError(Throwable error) throws Exception {
        // Same split as for category errors: result 0 from getNetworkType shows the fixed network
        // message, anything else the converted error.
        if (NetworkUtils.getNetworkType(this) == 0)
            showSnackbarRes(R.string.msg_network_error);
        else
            showSnackbar(ErrorMessages.getErrorMessage(error));
    }

    private void updateResource() {
        // The resource's own id addresses the update; the body is the edited resource.
        disposables.add(resourceApi.updateResource(resource.getId(), resource)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::handleUpdateResponse, this::handleUpdateError));
    }

    private void handleUpdateResponse(RestResponse response) throws Exception {
        // Mirrors handleCreateResponse: the caller gets the edited resource under
        // "result_resource".
        if (response.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("result_resource", Parcels.wrap(resource));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void handleUpdateError(Throwable error) throws Exception {
        // Same error handling as for creating.
        if (NetworkUtils.getNetworkType(this) == 0)
            showSnackbarRes(R.string.msg_network_error);
        else
            showSnackbar(ErrorMessages.getErrorMessage(error));
    }

    // A category name is available when no loaded category already uses it.
    @Override
    public boolean isNameAvailable(String categoryName) {
        // Names are compared with equals, so the check is case-sensitive: "Docs" and "docs" both
        // count as available to each other.
        for (ResourceCategory category : categories)
            if (category.getName().equals(categoryName))
                return false;

        return true;
    }

    @Override
    public void onCategoryAdded(ResourceCategory category) {
        // A new category is appended so later name checks see it, and gets a tag that starts
        // unselected.
        categories.add(category);
        addCategoryView(category);
    }

    @Override
    public void onCategoryEdited(ResourceCategory category) {
        // do nothing
    }
}
