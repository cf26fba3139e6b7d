/*
 * Runs a one-time restore of chat history before the home screen opens, moving through three
 * states shown by showStatus: loading, restoring and error. Once the permission request is
 * granted, it fetches restore data through RestoreHelper if that is not ready, then loads the list
 * of chats from the API, then fetches messages for each chat in turn, raising fetchedChats and the
 * progress bar after each one completes. Status, the chat list and the fetched count survive
 * recreation so the chain can resume. When every chat is fetched, or the list is empty or
 * unsuccessful, history is marked loaded and the home screen replaces this task.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatHistoryObject;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.RestoreBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import org.parceler.Parcels;

import java.util.List;

import javax.inject.Inject;

public class RestoreHistoryActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

    /**
     * restoreStatus holds one of these three values; onGranted uses it to choose which step to
     * resume.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_RESTORING = 2;
    private static final int STATUS_ERROR = 3;
    /**
     * Passed to PermissionHelper; onDenied finishes the screen only for this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 8;

    @Inject
    RestoreHelper restoreHelper;

    @Inject
    ConnectlyApi historyApi;

    @Inject
    MessageRepository messageRepository;

    @Inject
    User currentUser;

    @Inject
    AttachmentManager attachmentManager;

    private RestoreBaseBinding binding;
    private PermissionHelper permissionHelper;
    /**
     * Null until the chat list loads; restoreNextChat does nothing while it is null.
     */
    private List<ChatHistoryObject> chatHistory;
    private int restoreStatus;
    /**
     * Set just before the first permission request and cleared after the first grant, so a later
     * grant from onRestart does not start a second load chain.
     */
    private boolean statusPending;
    /**
     * Index of the next chat to fetch and also the count already done; e.g. 3 of 8 chats gives 300
     * / 8 = 37 percent with integer division.
     */
    private int fetchedChats = 0;

    @Override
    protected void preCreate() {
        // Builds the message component on the data component and fills this activity's @Inject
        // fields, which onCreate reads right away.
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore_history);

        // Returns before any helper or button is set up, since launchMainScreen finishes this
        // activity.
        if (restoreHelper.isHistoryReady()) {
            launchMainScreen();
            return;
        }

        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);

        if (savedInstanceState == null) {
            restoreStatus = STATUS_LOADING;
        } else {
            // These keys match the ones written in onSaveInstanceState. A saved error status is
            // not acted on by onGranted once restore data is ready, so recovery waits for the
            // retry button.
            restoreStatus = savedInstanceState.getInt("state_status");
            chatHistory = Parcels.unwrap(savedInstanceState.getParcelable("state_chat_list"));
            fetchedChats = savedInstanceState.getInt("state_fetched_chats");

            // When recreated mid-restore, the bar is redrawn from the saved count; onGranted resumes
            // the restore at the saved index.
            if (restoreStatus == STATUS_RESTORING) {
                if (chatHistory != null && !chatHistory.isEmpty()) {
                    updateProgress(fetchedChats * 100 / chatHistory.size());
                }
            }
        }

        showStatus(restoreStatus);

        // Marks that the next grant should start or resume work; no network call starts until
        // onGranted.
        statusPending = true;
        permissionHelper.requestPermission(PERMISSION_REQUEST_CODE);

        binding.retryButton.setOnClickListener(this::onRestoreClicked);
    }

    /**
     * Retry resumes at the earliest unfinished step: restore data, then the chat list, then the
     * chat at fetchedChats, so chats already fetched are not fetched again.
     */
    private void onRestoreClicked(View v) {
        if (!restoreHelper.isRestoreReady()) {
            showStatus(STATUS_LOADING);
            requestRestoreData();

        } else if (chatHistory == null) {
            showStatus(STATUS_LOADING);
            loadChatHistoryList();

        } else {
            showStatus(STATUS_RESTORING);
            restoreNextChat();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.rootLayout};
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks again each time the activity comes back to the foreground; a denial reported then
        // finishes the screen through onDenied.
        permissionHelper.requestPermission(PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onGranted(int requestCode) {
        if (!statusPending) {
            return;
        }

        // Missing restore data is fetched first whatever the status; its response handler moves on
        // to the chat list.
        if (!restoreHelper.isRestoreReady()) {
            requestRestoreData();

        } else if (restoreStatus == STATUS_LOADING) {
            loadChatHistoryList();

        } else if (restoreStatus == STATUS_RESTORING) {
            restoreNextChat();
        }

        statusPending = false;
    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            finish();
        }
    }

    /**
     * Also stores the status in restoreStatus, which onGranted and onSaveInstanceState read;
     * loading hides the content, and error shows the message and the retry button.
     */
    private void showStatus(int status) {
        if (status == STATUS_LOADING) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.contentView.setVisibility(View.GONE);

        } else if (status == STATUS_RESTORING) {
            binding.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);

            binding.errorMessageView.setVisibility(View.GONE);
            binding.retryButton.setVisibility(View.GONE);

        } else if (status == STATUS_ERROR) {
            binding.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);

            binding.errorMessageView.setVisibility(View.VISIBLE);
            binding.retryButton.setVisibility(View.VISIBLE);
        }

        restoreStatus = status;
    }

    private void updateProgress(int progress) {
        // Clamps only the upper end; e.g. with a max of 100, a value of 120 is shown as 100.
        int max = binding.progressBar.getMax();
        if (progress > max) {
            progress = max;
        }

        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + " %");
    }

    private void requestRestoreData() {
        // The subscription joins the inherited disposables; onRestoreDone runs after the last
        // response, while an error ends the stream in onRestoreFailed without a completion call.
        disposables.add(restoreHelper.fetchRestoreData()
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onRestoreResponse, this::onRestoreFailed, this::onRestoreDone));
    }

    private void onRestoreResponse(RestResponse response) throws Exception {
        // Loads the chat list as soon as a response leaves restore data ready; otherwise it waits
        // for later responses or for onRestoreDone.
        if (restoreHelper.isRestoreReady()) {
            loadChatHistoryList();
        }
    }

    // Every response is in; data still not ready leaves the retry to the user.
    private void onRestoreDone() throws Exception {
        if (!restoreHelper.isRestoreReady()) {
            showStatus(STATUS_ERROR);
        }
    }

    private void onRestoreFailed(Throwable throwable) throws Exception {
        throwable.printStackTrace();

        // Redraws the bar from the count done, or 0 when no list has loaded, which avoids dividing
        // by a zero size.
        updateProgress(chatHistory != null && !chatHistory.isEmpty() ? fetchedChats * 100 / chatHistory.size() : 0);
        showStatus(STATUS_ERROR);

        // When getNetworkType returns 0 the fixed network error string is shown; otherwise the
        // text comes from the throwable.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(quaridor.connectlybase.R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void loadChatHistoryList() {
        disposables.add(historyApi.getMobileChats()
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onChatListLoaded, this::onChatListFailed));
    }

    private void onChatListLoaded(RestResponse response) throws Exception {
        // An unsuccessful response, null data or an empty list all count as nothing to restore, so
        // history is marked loaded and the home screen opens.
        if (!response.isSuccess() || response.getData() == null || ((List) response.getData()).size() <= 0) {
            messageRepository.setHistoryLoaded();
            launchMainScreen();
            return;
        }

        // Unchecked cast of the response data; a freshly loaded list resets the count so the
        // restore starts again from the first chat.
        chatHistory = (List<ChatHistoryObject>) response.getData();
        fetchedChats = 0;

        showStatus(STATUS_RESTORING);
        updateProgress(0);
        restoreNextChat();
    }

    private void onChatListFailed(Throwable throwable) throws Exception {
        showStatus(STATUS_ERROR);

        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(quaridor.connectlybase.R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    // Loads the chats one at a time; each completion moves on to the next one.
    private void restoreNextChat() {
        if (chatHistory == null) {
            return;
        }

        // Once the index reaches the list size every chat is done; e.g. with 5 chats, the call
        // after the fifth completion sees 5 <= 5 and finishes.
        if (chatHistory.size() <= fetchedChats) {
            messageRepository.setHistoryLoaded();
            launchMainScreen();
            return;
        }

        ChatHistoryObject historyObject = chatHistory.get(fetchedChats);
        // Builds the Chat that fetchChatMessages needs from the history entry's receiver id, chat
        // type and join time.
        Chat chat = new Chat(historyObject.getReceiverId(), historyObject.getChatType(), false, historyObject.getJoinTime(), false);

        // Passes 0 and 100 as the two long arguments. Only completion moves on; an error stops the
        // chain at this index, so a retry resumes with the same chat.
        disposables.add(messageRepository.fetchChatMessages(chat, 0L, 100L)
                .compose(new RetrofitTransformer<>())
                .subscribe(
                        RestoreHistoryActivity::consumeMessages,
                        this::handleRxError,
                        this::onChatRestored));
    }

    // Nothing is done with each loaded page here.
    private static void consumeMessages(Object messages) throws Exception {
    }

    /**
     * Runtime exceptions get fixed text instead of the error's own message; every branch ends in
     * the error state with retry shown.
     */
    private void handleRxError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(quaridor.connectlybase.R.string.msg_network_error);
        } else if (throwable instanceof RuntimeException) {
            showSnackbar("Runtime Exception accured");
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }

        showStatus(STATUS_ERROR);
    }

    private void onChatRestored() throws Exception {
        // The count goes up before the next fetch, so a state saved after this point never repeats
        // a finished chat.
        fetchedChats++;
        updateProgress(fetchedChats * 100 / chatHistory.size());
        restoreNextChat();
    }

    private void launchMainScreen() {
        // CLEAR_TASK with NEW_TASK empties the task, so Back cannot return here. The action string
        // comes from AppConfig.HOME_ACTION.
        Intent intent = new Intent(AppConfig.HOME_ACTION).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putInt("state_status", restoreStatus);
        outState.putParcelable("state_chat_list", Parcels.wrap(chatHistory));
        outState.putInt("state_fetched_chats", fetchedChats);

        super.onSaveInstanceState(outState);
    }
}
