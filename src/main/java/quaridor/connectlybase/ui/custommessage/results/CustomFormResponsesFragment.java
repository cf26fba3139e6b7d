/*
 * Shows the results screen for one custom form message: who sent it, where it went, whether it is
 * still open, who responded and who didn't. Arguments from newInstance are read in onCreate, and
 * refreshMessage fills the header from local repositories. Once the activity exists, responses
 * load on an io thread, and their arrival starts the subscriber fetch that is pruned into
 * nonResponders. The shared fields responses, nonResponders, usersJson, group and form feed the
 * list screens and the CSV and PDF exports. Message updates arrive over an event bus that is
 * registered in onResume and unregistered in onPause, keyed by chatId.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessageResult;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.MessageResponseBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.custommessage.LikeListActivity;
import quaridor.connectlybase.ui.group.DiscussionActivity;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import quaridor.connectlybase.util.Logger;

import org.parceler.Parcels;

/**
 * Dependencies are injected in setUpViews rather than in a constructor, so the injected fields
 * stay null until the base class runs setUpViews under a MessageResultActivity host.
 */
public class CustomFormResponsesFragment extends BaseToolbarFragment {

    /**
     * Gives the form results for a message; fetchResponses blocks on its first emission from an io
     * thread.
     */
    @Inject
    MessageResultsProvider customFormProvider;

    @Inject
    User currentUser;

    @Inject
    UserProvider userProvider;

    @Inject
    MessageRepository messageProvider;

    @Inject
    GroupProvider groupProvider;

    @Inject
    ConnectlyApi apiService;

    /**
     * Receives UpdateMessageEvent posts after like changes, and delivers them to onUpdateMessage
     * while this fragment is registered under chatId.
     */
    @Inject
    MainThreadBus eventBus;


    private String messageId;
    private String messageTitle;
    /**
     * Set either from the loaded response or from the "results" entry of the saved state in
     * onActivityCreated.
     */
    private CustomFormMessageResult formResult;
    private CustomForm form;
    private MessageResponseBinding binding;
    /**
     * Starts empty so the size checks in openResponseList and the CSV export work before loading;
     * handleResponsesLoaded replaces the whole list.
     */
    private List<CustomFormMessageResult.Response> responses = new ArrayList<>();
    /**
     * Holds the group subscribers with every responder removed; stays empty until
     * handleNonRespondersLoaded runs.
     */
    List<User> nonResponders = new ArrayList<>();
    private ChatTheme chatTheme;
    /**
     * JSON of the full subscriber list, taken before responders are pruned, so it still includes
     * them.
     */
    String usersJson;
    /**
     * The message's other party as seen by the current user; it serves as the group id, the
     * subscriber query id and the event bus key.
     */
    String chatId;
    /**
     * The form's due date; 0 or a past time makes refreshMessage show the form as closed.
     */
    long expiryTime;
    /**
     * The app name, used as the export folder name and as the progress dialog title.
     */
    CharSequence title;
    Message message;
    CustomFormMessage customFormMessage;
    BasicGroup group;
    /**
     * The current user's own answers, picked out of responses; null means this user has not
     * responded.
     */
    CustomFormValue myResponse;

    /**
     * The argument keys written here must match the ones onCreate reads; the form is wrapped with
     * Parcels because it is stored as a Parcelable.
     */
    public static CustomFormResponsesFragment newInstance(String messageId, CustomForm form, String toolbarTitle, ChatTheme colorsTheme) {
        CustomFormResponsesFragment fragment = new CustomFormResponsesFragment();
        Bundle args = new Bundle();
        args.putString("extra_message_id", messageId);
        args.putParcelable("extra_custom_form", Parcels.wrap(form));
        args.putString("extra_message_title", toolbarTitle);
        args.putSerializable("chat_theme", colorsTheme);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection happens only when the host is MessageResultActivity; under any other host the
     * injected fields remain null.
     */
    @Override
    protected void setUpViews() {
        super.setUpViews();
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectCustomFormResponsesFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without arguments, messageId, form, chatTheme and messageTitle all stay null.
        if (getArguments() != null) {
            messageId = getArguments().getString("extra_message_id");
            form = Parcels.unwrap(getArguments().getParcelable("extra_custom_form"));
            chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");
            messageTitle = getArguments().getString("extra_message_title");
        }
    }

    /**
     * The binding is inflated before refreshMessage runs, because refreshMessage writes straight
     * into it; title is also set here, ahead of any export.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = MessageResponseBinding.inflate(inflater, container, false);
        title = getString(R.string.app_name);
        binding.textMessageTitle.setText(messageTitle);
        refreshMessage();
        return binding.getRoot();
    }

    /**
     * Rebuilds the header from the stored message and group and reattaches every button listener.
     * It runs from onCreateView, onResume and onUpdateMessage; since setOnClickListener replaces
     * the previous listener, repeated calls do not stack handlers.
     */
    public void refreshMessage() {

        message = messageProvider.getMessageById(messageId);
        chatId = message.getOtherParty(currentUser.getId());
        group = groupProvider.getGroupById(chatId);

        if (message != null) {
            // Before binding, the stored copy is updated with a count from countStoredForReceiver
            // and an unread count for this message id.
            message.setStar(messageProvider.countStoredForReceiver(message.getId()));
            message.setPersonalResourceCount(messageProvider.getUnreadCount(message.getId(), 4));
            binding.setMessage(message);

            // The message body is read as CustomFormMessage; its due date becomes expiryTime,
            // which the status block below depends on.
            customFormMessage = message.getContentAs(CustomFormMessage.class);
            expiryTime = customFormMessage.getDueDate();


            BasicUser sender = userProvider.getCachedUser(message.getSender());
            // The sender label has three cases: the current user, a cached user that is still
            // valid, or otherwise an async fetch whose result goes to showUserName on the main
            // thread.
            if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
                binding.textSender.setText("By You");
            } else if (sender != null && !sender.isInvalidated()) {
                binding.textSender.setText("By " + sender.getDisplayName());
            } else {
                // The subscription is added to the inherited disposables container alongside the
                // network calls below.
                disposables.add(userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            showUserName(user);
                        }, Throwable::printStackTrace));
            }
            binding.textSentTime.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));
            binding.textSentTo.setText("Sent to " + group.getName());
        }

        // For example, with expiryTime one hour ahead, the open branch shows "Expires in" with the
        // duration and due date. An expiryTime of 0 fails the > 0 test and shows "Closed" whatever
        // the clock says.
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (expiryTime >= currentTime && expiryTime > 0) {
            binding.textFormStatus.setText(getString(R.string.title_custom_form) + " Expires in " + TimeUtils2.formatDurationBetween(currentTime, expiryTime) + " (" + TimeUtils2.formatDateAndTime(expiryTime) + ")");
            // Only the sender gets the close button. The reminder button is only ever hidden in
            // this method, so on the sender's open form it keeps the visibility it already had.
            if (currentUser.getId().equals(message.getSender())) {
                binding.btnCloseForm.setVisibility(View.VISIBLE);
                binding.textExpiresIn.setText("Expires in " + TimeUtils2.formatDurationBetween(currentTime, expiryTime));
            } else {
                binding.btnCloseForm.setVisibility(View.GONE);
                binding.btnSendReminder.setVisibility(View.GONE);
            }
        } else {
            binding.btnCloseForm.setVisibility(View.GONE);
            binding.btnSendReminder.setVisibility(View.GONE);
            binding.textFormStatus.setText(getString(R.string.title_custom_form) + " Closed");
        }

        binding.btnDiscussion.setOnClickListener(v -> {
            openDiscussion(v);
        });

        binding.btnLike.setOnClickListener(v -> {
            onLikeClicked(v);
        });

        binding.btnLikeList.setOnClickListener(v -> {
            openLikeList(v);
        });

        binding.btnMyResponse.setOnClickListener(v -> {
            openMyResponse(v);
        });

        binding.btnResponses.setOnClickListener(v -> {
            openResponseList(v);
        });

        binding.btnNotResponded.setOnClickListener(v -> {
            openNonResponders(v);
        });

        binding.btnCloseForm.setOnClickListener(v -> {
            confirmClose(v);
        });

        binding.btnSendReminder.setOnClickListener(v -> {
            onReminderClicked(v);
        });
        binding.btnShare.setOnClickListener(v -> {
            onShareClicked(v);
        });
    }

    /**
     * A null result leaves the label unchanged.
     */
    private void showUserName(BasicUser result) throws Exception {

        if (result != null) {
            binding.textSender.setText("By " + result.getDisplayName());
        }
    }

    /**
     * The discussion is keyed by this message's id within chatId; the theme is passed along only
     * when one was given.
     */
    private void openDiscussion(View v) {

        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId);
        if (chatTheme != null) {
            intent.putExtra("chat_theme", chatTheme);
        }
        startActivity(intent);
    }

    private void onLikeClicked(View v) {

        // A network type of 0 is treated as offline, so the request is not sent.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The local liked flag chooses the request: a liked message is unliked and any other
        // message is liked.
        if (message.isLiked()) {
            disposables.add(apiService.unlikeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        handleUnlikeResponse(response);
                    }, throwable -> {
                        handleUnlikeError(throwable);
                    }));
        } else {
            disposables.add(apiService.likeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        handleLikeResponse(response);
                    }, throwable -> {
                        handleLikeError(throwable);
                    }));
        }
    }

    /**
     * On success, the local message takes the server's like count, is saved, and is posted on the
     * bus so listeners refresh. executePendingBindings applies the new state right away instead of
     * on the next frame.
     */
    private void handleUnlikeResponse(RestResponse response) throws Exception {

        if (response.isSuccess()) {
            MessageLikeEvent event = (MessageLikeEvent) response.getData();
            message.setLiked(false);
            message.setLikesCount(event.getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Connectivity is checked again when the error arrives, to decide between the offline message
     * and the error text.
     */
    private void handleUnlikeError(Throwable e) throws Exception {

        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            String message = ErrorMessages.getErrorMessage(e);
            showSnackbar(message);
        }
    }

    /**
     * Mirrors handleUnlikeResponse but sets liked to true.
     */
    private void handleLikeResponse(RestResponse response) throws Exception {

        if (response.isSuccess()) {
            MessageLikeEvent event = (MessageLikeEvent) response.getData();
            message.setLiked(true);
            message.setLikesCount(event.getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleLikeError(Throwable e) throws Exception {

        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            String message = ErrorMessages.getErrorMessage(e);
            showSnackbar(message);
        }
    }

    /**
     * Opens the like list only for a loaded message with at least one like; otherwise a tap does
     * nothing.
     */
    private void openLikeList(View v) {

        if (message != null) {
            if (message.getLikesCount() > 0) {
                Intent intent = new Intent(getContext(), LikeListActivity.class);
                intent.putExtra("extra_message", Parcels.wrap(message));
                startActivity(intent);
            }
        }
    }

    /**
     * myResponse is set only after handleResponsesLoaded finds a response from this user, so
     * before loading the tap shows the not-responded toast.
     */
    private void openMyResponse(View v) {

        if (myResponse != null) {
            startActivity(CustomFormResultDetailActivity.createIntent(getContext(),
                    form,
                    myResponse));
        } else {
            showToast(getString(R.string.you_have_not_responded));
        }
    }

    private void openResponseList(View v) {

        // Passes the responses loaded in handleResponsesLoaded. When there are zero responses,
        // which includes the time before they have loaded, a toast is shown instead of opening
        // the list.
        if (responses.size() > 0) {
            Intent intent = new Intent(CustomFormPeopleResponseActivity.createResponseIntent(getActivity(),
                    chatId,
                    messageId,
                    form,
                    responses,
                    false));
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No one responded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes both the pruned nonResponders and usersJson, the full subscriber list. An empty list,
     * which includes the time before loading, makes the tap do nothing.
     */
    private void openNonResponders(View v) {

        if (nonResponders.size() != 0) {
            Intent intent = new Intent(CustomFormPeopleResponseActivity.createMembersIntent(getActivity(),
                    chatId,
                    nonResponders,
                    form,
                    messageId,
                    usersJson,
                    true));
            startActivity(intent);
        }
    }

    /**
     * Only the positive button closes the form; cancel just dismisses the dialog.
     */
    private void confirmClose(View v) {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.close_custom_form_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    closeFormConfirmed(dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void closeFormConfirmed(DialogInterface dialog, int which) {
        closeForm();
    }

    private void onReminderClicked(View v) {
        sendReminder();
    }

    private void onShareClicked(View v) {
        showShareDialog();
    }

    /**
     * A saved "results" entry restores only formResult and hides the progress bar; no fetch runs
     * in that case, and responses and nonResponders keep their current contents.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            formResult = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            setLoading(false);
        } else {
            loadResponses();
        }
    }

    /**
     * The progress bar is shown first; loadNonResponders hides it once responses arrive. The fetch
     * runs on Schedulers.io and the handlers run on the main thread.
     */
    private void loadResponses() {

        setLoading(true);

        Observable.<RestResponse>create(emitter -> {
            fetchResponses(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleResponsesLoaded(response);
                }, e -> {
                    handleResponsesError(e);
                });
    }

    /**
     * blockingFirst waits for the first emission on the io thread. Any exception goes to
     * emitter.onError, so it reaches handleResponsesError instead of escaping create.
     */
    private void fetchResponses(ObservableEmitter<RestResponse> emitter) throws Exception {
        try {
            RestResponse response = customFormProvider.getCustomFormResults(messageId).blockingFirst();
            emitter.onNext(response);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * responses is assigned before loadNonResponders starts, because the pruning step reads it.
     * For example, 3 responses in a 5 member group read "3 of 5 people responded" and "2 people
     * not responded". An equal count hides the reminder button.
     */
    private void handleResponsesLoaded(RestResponse response) throws Exception {

        Logger.d("Response true" + new Gson().toJson(response));

        formResult = (CustomFormMessageResult) response.getData();
        responses = formResult.getResponseData();
        loadNonResponders();
        if (responses.size() == group.getMemberCount()) {
            binding.btnSendReminder.setVisibility(View.GONE);
        }
        binding.textRespondedCount.setText(String.valueOf(responses.size() + " of " + group.getMemberCount()) + " people responded");
        binding.textNotRespondedCount.setText(String.valueOf(group.getMemberCount() - responses.size()) + " people not responded");

        // Ids are compared without case; if the same user appears more than once, the last match
        // becomes myResponse.
        for (CustomFormMessageResult.Response r : responses) {

            if (r.getUserId().equalsIgnoreCase(currentUser.getId())) {
                myResponse = r.getFormValue();
            }
        }

        // Both branches use the accent color; only the text differs.
        if (myResponse != null) {
            binding.textMyResponse.setText(getString(R.string.tap_to_view_response));
            binding.textMyResponse.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_color));
        } else {
            binding.textMyResponse.setText(getString(R.string.you_have_not_responded));
            binding.textMyResponse.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_color));
        }
    }

    /**
     * When offline, the progress bar is swapped for the no-network layout; otherwise only a
     * snackbar with the error text appears.
     */
    private void handleResponsesError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.layoutNoNetwork.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }


    /**
     * setLoading(false) runs right after subscribing, not when subscribers arrive, so the progress
     * bar hides as soon as responses are shown.
     */
    private void loadNonResponders() {

        Observable.<RestResponse>create(emitter -> {
            fetchNonResponders(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleNonRespondersLoaded(response);
                }, e -> {
                    handleNonRespondersError(e);
                });
        setLoading(false);
    }

    /**
     * Asks for at most 1000 subscribers starting at offset 0; the call blocks on the io thread and
     * any failure is passed to onError.
     */
    private void fetchNonResponders(ObservableEmitter<RestResponse> emitter) throws Exception {
        try {

            int limit = 1000;
            RestResponse response = apiService.getSubscribersBasic(chatId, 0, limit).blockingFirst();
            emitter.onNext(response);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * usersJson is captured before pruning, so it lists every subscriber. Iterator.remove deletes
     * matches while iterating. Ids are trimmed and compared with case, unlike the case-insensitive
     * myResponse match. For example, subscribers A, B and C with one response from B leave A and
     * C.
     */
    private void handleNonRespondersLoaded(RestResponse response) throws Exception {

        Logger.d("Response true" + new Gson().toJson(response));

        if (response.isSuccess()) {
            usersJson = JsonUtils.toJson(response.getData());
            nonResponders = (List<User>) response.getData();
            if (nonResponders != null) {
                Iterator<User> iterator = nonResponders.iterator();
                while (iterator.hasNext()) {
                    User user = iterator.next();
                    for (CustomFormMessageResult.Response r : responses) {

                        if (user.getId().trim().equals(r.getUserId().trim())) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Shows the offline or error snackbar and logs the throwable.
     */
    private void handleNonRespondersError(Throwable e) throws Exception {

        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

        Logger.d("Response false" + e);
    }

    /**
     * Sends the message id together with the current expiryTime to the expire endpoint.
     */
    public void closeForm() {

        disposables.add(apiService.expireMessage(messageId, expiryTime)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    handleFormClosed(response);
                }, e -> {
                    handleFormCloseError(e);
                })
        );
    }

    /**
     * Hides the close button for any delivered response; the success flag is not read, and the
     * status text keeps its text until the next refresh.
     */
    private void handleFormClosed(RestResponse response) throws Exception {

        binding.btnCloseForm.setVisibility(View.GONE);
    }

    private void handleFormCloseError(Throwable e) throws Exception {

        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Requests a reminder for this message; any delivered response produces the sent toast.
     */
    public void sendReminder() {

        disposables.add(apiService.getResponseReminder(messageId)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    handleReminderSent(response);
                }, e -> {
                    handleReminderError(e);
                })
        );
    }

    private void handleReminderSent(RestResponse response) throws Exception {
        showToast(getString(R.string.sent_reminder));
    }

    private void handleReminderError(Throwable e) throws Exception {

        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Hiding uses INVISIBLE, which keeps the bar's layout space; the offline path in
     * handleResponsesError uses GONE instead.
     */
    private void setLoading(boolean show) {
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the CSV under external storage in a folder named after title, creating just that one
     * folder level if it is missing. The file is written on a plain thread, and the Handler, built
     * on the calling main thread, then shares it (what 0) or shows a failure toast (what 1).
     */
    public void exportCsv() throws IOException {

        File rootPath = new File(Environment.getExternalStorageDirectory() + "/" + title);
        if (!rootPath.exists()) {
            rootPath.mkdir();
        }

        String pathname = rootPath.toString() + "/" + csvFileName();

        final ProgressDialog ringProgressDialog = ProgressDialog.show(getActivity(), title, "Generate File...", true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Once the fragment is detached, the result is dropped, because getActivity and
                // startActivity need an attached fragment.
                if (!isAdded()) return;
                if (msg.what == 0) {
                    Uri fileUri = FileUtils.getUriForFile(getActivity(), new File(pathname));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(shareIntent, "Share file using"));
                } else {
                    Toast.makeText(getActivity(), "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread() {
            public void run() {
                // Every cell, including the last one, is followed by a comma. For two fields F1
                // and F2 the header is "Responder Name,Mobile No,Group Name,F1,F2,Receipt Time,"
                // followed by a newline.
                try (FileWriter fw = new FileWriter(pathname)) {
                    fw.append("Responder Name");
                    fw.append(',');
                    fw.append("Mobile No");
                    fw.append(',');
                    fw.append("Group Name");
                    fw.append(',');

                    for (CustomField field : form.getFields()) {
                        fw.append(field.getCustomFieldName());
                        fw.append(',');
                    }
                    fw.append("Receipt Time");
                    fw.append(',');
                    fw.append('\n');

                    // One row per response. Cells follow form.getFields order, and each field's
                    // value is looked up by field id in that response's field map.
                    for (CustomFormMessageResult.Response r : responses) {
                        fw.append(csvField(r.getName()));
                        fw.append(',');
                        fw.append(r.getMobile());
                        fw.append(',');
                        fw.append(csvField(group.getName()));
                        fw.append(',');

                        Map<String, CustomFieldValue> values = r.getFormValue().getFieldMap();

                        for (CustomField field : form.getFields()) {

                            CustomFieldValue value = values.get(field.getCustomFieldId());

                            // Each listed type writes exactly one cell and its comma; a type not
                            // listed here adds no cell to the row.
                            switch (field.getCustomFieldType()) {


                                case CustomField.Type.STRING:
                                case CustomField.Type.NOTE:
                                case CustomField.Type.URL: {
                                    // Newlines become spaces before quoting, so a value keeps the
                                    // record on one line; "a\nb" is written as "a b" in quotes.
                                    fw.append(csvField(values.get(field.getCustomFieldId()).getStringValue()
                                            .contains("\n") ?
                                            values.get(field.getCustomFieldId()).getStringValue().replaceAll("\n", " ") :
                                            values.get(field.getCustomFieldId()).getStringValue()));
                                    fw.append(',');
                                    break;
                                }
                                case CustomField.Type.NUMBER: {

                                    // Numbers are written without quotes, using the value's
                                    // toString.
                                    fw.append((values.get(field.getCustomFieldId()).getNumberValue()).toString());
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.MONTH_YEAR: {

                                    // The stored month indexes the months array directly, and the
                                    // year is appended when present; month 2 with year 2021 gives
                                    // the array's third entry followed by " 2021".
                                    Map<String, Integer> map = values.get(field.getCustomFieldId()).getHashMap();
                                    int month = map.get("month");
                                    Resources res = getActivity().getResources();
                                    String[] monthsName = res.getStringArray(R.array.months);
                                    StringBuilder builder = new StringBuilder(monthsName[month]);
                                    if (map.containsKey("year")) {
                                        builder.append(" ");
                                        builder.append(map.get("year"));

                                    }
                                    fw.append(builder);
                                    fw.append(',');
                                    break;
                                }

                                // The number value is used directly as the index into the months
                                // array.
                                case CustomField.Type.MONTH: {
                                    int month = value.getNumberValue().intValue();
                                    Resources res = getActivity().getResources();
                                    String[] monthsName = res.getStringArray(R.array.months);
                                    fw.append(new StringBuilder(monthsName[month]));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.TIME: {

                                    // The stored number's text is parsed to a long and passed to
                                    // the TimeUtils2 formatter; the result is written without
                                    // quotes.
                                    fw.append(TimeUtils2.formatTime(Long.parseLong(values.get(field.getCustomFieldId()).getNumberValue().toString())));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.DATE: {

                                    fw.append(TimeUtils2.formatDayMonthYear(Long.parseLong(values.get(field.getCustomFieldId()).getNumberValue().toString())));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.DATE_TIME: {

                                    // The same number is formatted twice, time first and then
                                    // date, joined by a space.
                                    fw.append(TimeUtils2.formatTime(Long.parseLong(values.get(field.getCustomFieldId()).getNumberValue().toString())) + " " + TimeUtils2.formatDayMonthYear(Long.parseLong(values.get(field.getCustomFieldId()).getNumberValue().toString())));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.SINGLE_CHOICE: {

                                    // The stored string is an option id; the matching option's
                                    // label is written quoted, and no match leaves the cell empty.
                                    for (int j = 0; j < field.getCustomFieldList().size(); j++) {
                                        if (field.getCustomFieldList().get(j).getListValueId().equals(values.get(field.getCustomFieldId()).getStringValue())) {
                                            fw.append(csvField(field.getCustomFieldList().get(j).getListValue()));
                                        }
                                    }
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.MULTIPLE_CHOICE: {

                                    // Labels are joined with "-" in the order of the stored ids;
                                    // for example, ids [b, a] with labels B and A give "B-A".
                                    List<String> listItem = (values.get(field.getCustomFieldId()).getStringList());
                                    String item = "";
                                    for (int i = 0; i < listItem.size(); i++) {
                                        for (CustomField.ListItem rest : field.getCustomFieldList()) {
                                            if (rest.getListValueId().equals(listItem.get(i))) {
                                                if (!(item.equalsIgnoreCase(""))) {
                                                    item = item + "-" + rest.getListValue();
                                                } else {
                                                    item = rest.getListValue();
                                                }
                                            }
                                        }

                                    }

                                    fw.append(csvField(item));
                                    fw.append(',');
                                    break;
                                }


                                case CustomField.Type.BOOL: {

                                    // Written as the text "true" or "false".
                                    fw.append(String.valueOf(values.get(field.getCustomFieldId()).getBooleanValue()));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.YEAR: {
                                    // The year comes from the "year" entry of the value's hash
                                    // map.
                                    int year = value.getHashMap().get("year");
                                    fw.append(new StringBuilder(String.valueOf(year)));
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.IMAGES: {
                                    // Each attachment string is followed by a space, without
                                    // quotes, so the cell ends in a trailing space.
                                    List<String> attachmentList = (values.get(field.getCustomFieldId()).getStringList());
                                    for (int j = 0; j < attachmentList.size(); j++) {
                                        fw.append(attachmentList.get(j));
                                        fw.append(" ");
                                    }
                                    fw.append(',');
                                    break;
                                }

                                case CustomField.Type.HIERARCHY: {
                                    List<String> linkList = (values.get(field.getCustomFieldId()).getStringList());
                                    // The flattened map lets ids from any level of the hierarchy
                                    // be looked up by id.
                                    Map<String, CustomField.ListItem> itemMap = CustomFormPeopleResponseActivity.flattenListItems(field.getCustomFieldList());
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < linkList.size(); i++) {
                                        CustomField.ListItem item = itemMap.get(linkList.get(i));
                                        // Html.fromHtml turns the &#8226; entity into a bullet
                                        // character. The <br/> tags are replaced by spaces before
                                        // parsing, so two items come out roughly as "• X • Y" on
                                        // one line.
                                        builder.append(" &#8226; ");
                                        builder.append(item.getListValue());

                                        if (i < linkList.size() - 1) {
                                            builder.append("<br/>");
                                        }
                                    }

                                    // An empty builder writes an empty cell. Otherwise one kind of
                                    // line break is replaced before Html.fromHtml turns the markup
                                    // into plain text, which is then quoted.
                                    if (!builder.toString().isEmpty()) {

                                        if (builder.toString().contains("\n")) {
                                            fw.append(csvField(Html.fromHtml(builder.toString().replaceAll("\n", " "))));
                                        } else if (builder.toString().contains("<br/>")) {
                                            fw.append(csvField(Html.fromHtml(builder.toString().replaceAll("<br/>", " "))));
                                        } else {
                                            fw.append(csvField(Html.fromHtml(builder.toString())));
                                        }

                                    } else {
                                        fw.append("");
                                    }

                                    fw.append(',');
                                    break;
                                }
                            }
                        }

                        // Receipt time is written as date then time, followed by the row's
                        // trailing comma and newline.
                        fw.append(TimeUtils2.formatDayMonthYear(r.getTime()) + " " + TimeUtils2.formatTime(r.getTime()));
                        fw.append(',');
                        fw.append('\n');
                    }
                    // Non-responder rows put " - " in every field column and in the receipt
                    // column, so each row has as many cells as the header.
                    if (nonResponders != null) {
                        for (User user : nonResponders) {
                            fw.append(csvField(user.getDisplayName()));
                            fw.append(',');
                            fw.append(user.getMobile());
                            fw.append(',');
                            fw.append(csvField(group.getName()));
                            fw.append(',');
                            for (CustomField field : form.getFields()) {
                                fw.append(" - ");
                                fw.append(',');
                            }
                            fw.append(" - ");
                            fw.append(',');
                            fw.append('\n');

                        }
                    }

                    // The writer is closed before the success message so the file is complete when
                    // the share sheet opens it.
                    fw.close();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while writing, including a missing or unexpected field value,
                    // sends the failure code 1 to the handler.
                    handler.sendEmptyMessage(1);
                }
                ringProgressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Wraps the value in quotes and doubles any quote inside it; He said "hi" becomes "He said
     * ""hi""". A null value is written as "null" because of String.valueOf.
     */
    private static String csvField(CharSequence value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * The form text becomes the file name, with path separators replaced; "Q1/Survey" gives
     * "Q1_Survey.csv".
     */
    private String csvFileName() {
        return String.valueOf(customFormMessage.getText()).replace(File.separatorChar, '_') + ".csv";
    }

    /**
     * The list order fixes the indexes onShareOptionSelected switches on: 0 for CSV and 1 for PDF.
     */
    private void showShareDialog() {

        List<String> shareList = new ArrayList<>();
        List<Drawable> iconList = new ArrayList<>();
        shareList.add(getString(R.string.share_response_as_csv));
        iconList.add(ContextCompat.getDrawable(getActivity(), R.drawable.ic_insert_drive_file_grey_24dp));
        shareList.add(getString(R.string.share_response_as_pdf));
        iconList.add(ContextCompat.getDrawable(getActivity(), R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter shareAdapter = new MenuAdapter(getActivity(), shareList, iconList);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(shareAdapter, (dialog, which) -> {
                    onShareOptionSelected(dialog, which);
                }).show();
    }

    /**
     * IOException from the CSV setup is printed and nothing else happens; failures while writing
     * go through the handler instead.
     */
    private void onShareOptionSelected(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                try {
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;

            case 1:

                // The PDF path is rebuilt from the same title and form text that the export call
                // is given, and the share intent points at that path. Unlike the CSV name, the
                // form text is used without replacing separators.
                AppUtils.exportCustomFormResponsesToPdf(getActivity(), customFormMessage.getText(), group.getName(), form, responses, nonResponders);
                File pdfPath = new File(Environment.getExternalStorageDirectory() + "/" + title + "/" + customFormMessage.getText() + ".pdf");
                Uri pdfUri = FileUtils.getUriForFile(getActivity(), pdfPath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                startActivity(Intent.createChooser(shareIntent, "Share file using"));

                break;
        }
    }

    /**
     * Saves the incoming message, makes it current, follows its parent if needed, and then redraws
     * the header through refreshMessage.
     */
    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {

        Logger.log("onUpdateMessage : " + JsonUtils.toJson(event.message));

        messageProvider.updateMessage(event.message);
        message = event.message;
        markMessageRead(event.message);
        refreshMessage();
    }

    /**
     * Applies only to basic message types sent by the current user. The parent is looked up by
     * chatId and saved only when its following flag actually changes; a missing parent is ignored.
     */
    private void markMessageRead(Message message) {


        if (Message.isBasicType(message.getMessageType()) && message.getSender().equals(currentUser.getId())) {

            Message parent = messageProvider.getMessageById(chatId);
            if (parent == null) return;
            if (!parent.isFollowing()) {
                parent.setFollowing(true);
                messageProvider.updateMessage(parent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessage();

        // The bus registration is keyed by chatId and must stay paired with releaseAndUnregister in
        // onPause. The call comes after refreshMessage, which sets chatId.
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters under the chatId in effect at pause time, pairing with the registration in
        // onResume.
        eventBus.releaseAndUnregister(chatId, this);
    }
}
