/*
 * Lets the user save a chat message, one of its attachments, or a group resource as a personal
 * bookmark with a title and a folder. readIntentExtras turns the launching intent into a
 * PersonalResource draft. The folder label starts as "My Bookmarks", and SelectFolderActivity,
 * started with request code 11, can replace the label and the draft's folder id. Saving posts the
 * draft through the API. On success the source message is marked locally, the response's object is
 * cached in personalResourceStore, and the screen finishes with RESULT_OK.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.databinding.ToolbarFormBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import javax.inject.Inject;

import org.parceler.Parcels;

public class AddPersonalResourceActivity extends BaseActivity {
    private ToolbarFormBaseBinding binding;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User user;

    @Inject
    MessageRepository messageStore;

    @Inject
    PersonalResourceProvider personalResourceStore;

    @Inject
    PersonalResourceFolderProvider folderStore;

    private Message message;
    Resource resource;
    /**
     * Draft sent to the API; readIntentExtras must leave it non-null or onCreate closes the
     * screen, and every later handler relies on that.
     */
    private PersonalResource personalResource;


    public static Intent createIntentForMessage(Context context, Message message) {
        Intent intent = new Intent(context, AddPersonalResourceActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        return intent;
    }

    /**
     * attachmentId travels as a plain string extra; createIntentForMessage leaves it out, so the
     * draft's attachment id is null and a successful save takes the setMessageStatus branch
     * instead of starring an attachment.
     */
    public static Intent createIntentForMessageAttachment(Context context, Message message, String attachmentId) {
        Intent intent = new Intent(context, AddPersonalResourceActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("extra_attachment_id", attachmentId);
        return intent;
    }

    /**
     * Takes precedence over the message extras, because readIntentExtras checks this one first.
     */
    public static Intent createIntentForResource(Context context, Resource resource) {
        Intent intent = new Intent(context, AddPersonalResourceActivity.class);
        intent.putExtra("extra_group_resource", Parcels.wrap(resource));
        return intent;
    }

    @Override
    protected void preCreate() {
        // Fills apiService, user and the three stores; readIntentExtras reads messageStore and
        // user, so these fields must be set before onCreate calls it.
        PersonalResourceComponentImpl.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a usable extra there is nothing to save; the screen closes before any layout is
        // set, so binding stays null.
        if (!readIntentExtras(getIntent())) {
            finish();
            return;
        }

        //View
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_personal_resource);
        binding.input.setText("My Bookmarks");
        if(resource != null) {
            binding.secondInput.setText(resource.getTitle());
            // Puts the cursor after the prefilled title, e.g. a 12-character title places it at
            // index 12, so typing appends.
            binding.secondInput.setSelection(resource.getTitle().length());
        }
        binding.input.setOnClickListener(this::onChooseFolderClicked);
        binding.button.setOnClickListener(this::onSaveClicked);
    }

    private void onChooseFolderClicked(View view) {
        // A null parent id opens the picker at its root level, and true allows folder creation;
        // code 11 is matched in onActivityResult.
        startActivityForResult(SelectFolderActivity.createIntent(this, null, true), 11);
    }

    private void onSaveClicked(View view) {
        AppUtils.hideKeyboard(this);
        savePersonalResource();
    }

    private boolean readIntentExtras(Intent intent) {
        resource = Parcels.unwrap(intent.getParcelableExtra("extra_group_resource"));
        if(resource != null) {
            // Looked up locally by the resource's message id and may come back null, in which case
            // onSaveResponse skips marking the message.
            message = messageStore.getMessageById(resource.getMessageId());
            personalResource = new PersonalResource("", resource.getMessageId(), resource.getMessage(), resource.getAttachmentId(), resource.getType(), "", resource.getGroupId());
        } else {
            message = Parcels.unwrap(intent.getParcelableExtra("extra_message"));
            String attachmentId = intent.getStringExtra("extra_attachment_id");

            if(message != null) {
                personalResource = new PersonalResource(
                        "",
                        message.getId(),
                        message.getMessage(),
                        attachmentId,
                        PersonalResource.Type.getMediaType(message),
                        "", message.getOtherParty(user.getId()));
            }
        }



        // false means neither extra produced a draft, which makes onCreate finish.
        return personalResource != null;
    }

    @Override
    protected boolean trackScreen() {
        if (personalResource != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), personalResource.getChatOnId());
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // Any other result, including RESULT_CANCELED and the picker's cancel code 10, leaves
            // the label and folder id unchanged.
            if (resultCode == RESULT_OK && data != null) {
                String selectedFolderId = data.getStringExtra("result_selected_folder_id");
                PersonalResourceFolder folder = folderStore.getFolderById(selectedFolderId);
                // When the store finds no folder for the returned id, the label and folder id fall
                // back to the default pair rather than keeping an earlier choice.
                if (folder != null) {
                    binding.input.setText(folder.getName());
                    personalResource.setFolderId(selectedFolderId);
                } else {
                    binding.input.setText("My Bookmarks");
                    personalResource.setFolderId("");
                }
            }
        }
    }


    private void savePersonalResource() {

        // Trimmed, so a title of only spaces counts as empty; e.g. "  Notes " is saved as "Notes".
        String title = binding.secondInput.getText().toString().trim();


        if (TextUtils.isEmpty(title)) {
            showSnackbarRes(R.string.msg_empty_title);
            return;
        }

        personalResource.setTitle(title);

        disposables.add(apiService.addPersonalResource(personalResource)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onSaveResponse,
                        this::handleRxError));

    }

    private void onSaveResponse(RestResponse response) throws Exception {
        // A failed response keeps the screen open with the server's message, so the user can edit
        // and retry.
        if (response.isSuccessful()) {
            if (message != null) {

                if(! TextUtils.isEmpty(personalResource.getAttachmentId())) {
                    // Star only the saved attachment inside the message content
                    PostMessage postMessage = message.getContentAs(PostMessage.class);
                    PostMessage.Attachment attachment = postMessage.findAttachmentById(personalResource.getAttachmentId());
                    if (attachment != null) {
                        attachment.setStar(Message.Star.On);
                        message.setMessageFromObject(postMessage);
                        messageStore.updateMessage(message);
                    }
                } else {
                    messageStore.setMessageStatus(message, 1);
                }
            }
            // The object from the response body is cached, not the local draft.
            personalResourceStore.saveResource((PersonalResource) response.getData());
            setResult(RESULT_OK);
            finish();
        } else {
            showSnackbar(response.getErrorMessage());
        }

    }

    private void handleRxError(Throwable e) throws Exception {
        // A network type of 0 gets the generic network message; any other failure is turned into
        // text by ErrorMessages.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }
}
