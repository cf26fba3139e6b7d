/*
 * Shows the result screen of an event message: sender, send time, target chat, open or closed
 * state, response count, top chart option and the current user's own answer. The message and chat
 * are read from local providers using the ids in the fragment arguments. The results come from the
 * server in onActivityCreated, or from saved state, and are written back into saved state. Buttons
 * toggle a like, close the event, send a reminder, open the discussion or open the response chart.
 * Like changes are saved to the repository and posted on the bus, whose UpdateMessageEvent handler
 * reloads the views while the fragment is between onResume and onPause.
 */
package quaridor.connectlybase.ui.custommessage.results;

import android.support.v7.app.AlertDialog;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ResultEventBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.group.DiscussionActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessageResultFragment2 extends BaseToolbarFragment {
    /**
     * These fields are set only by the component inject call in setUpViews, which runs only when
     * the host is a MessageResultActivity; under any other host they stay null.
     */
    @Inject
    MessageResultsProvider eventProvider;
    @Inject
    MessageRepository messageProvider;
    @Inject
    GroupProvider chatProvider;
    @Inject
    UserProvider userProvider;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    MainThreadBus eventBus;

    /**
     * chat and message are re-read from the providers on every refreshViews, so they reflect the
     * latest stored copies.
     */
    BasicGroup chat;
    Message message;
    /**
     * Due date in epoch milliseconds, compared with Calendar time; a value of zero or less, or one
     * earlier than now, counts as closed. closeEvent sends it unchanged to expireMessage.
     */
    long expiryTime;
    String eventTitle;
    private ResultEventBinding binding;
    private String messageId, chatId;
    /**
     * Stays null until loadResults succeeds or saved state is restored; onResultsClicked and
     * onSaveInstanceState check for that.
     */
    private EventResults results;

    /**
     * The two argument keys must match the ones onCreate reads; a fragment built any other way has
     * no arguments, and onCreate then throws.
     */
    public static MessageResultFragment2 newInstance(String chatId, String messageId) {
        MessageResultFragment2 fragment = new MessageResultFragment2();
        Bundle args = new Bundle();
        args.putString("extra_message_id", messageId);
        args.putString("extra_chat_id", chatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // The cast is guarded, so an unexpected host skips injection instead of throwing a
        // ClassCastException.
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectMessageResultFragment2(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before refreshViews, because refreshViews writes straight into
        // its views.
        binding = ResultEventBinding.inflate(inflater, container, false);
        refreshViews();
        return binding.getRoot();
    }

    /**
     * Called from onCreateView, onResume and onUpdateMessage, so every listener and text here is
     * rebuilt on each call.
     */
    private void refreshViews() {

        message = messageProvider.getMessageById(messageId);
        chat = chatProvider.getGroupById(chatId);

        if (message != null) {
            EventMessage eventMessage = message.getContentAs(EventMessage.class);
            expiryTime = eventMessage.getDueDate();
            eventTitle = eventMessage.getText();
            binding.setEventMessage(eventMessage);

            // Replaces the star and personal resource counts on the in-memory message with counts
            // from the repository before binding, so the view shows stored counts rather than
            // values carried in the message.
            message.setStar(messageProvider.countStoredForReceiver(message.getId()));
            message.setPersonalResourceCount(messageProvider.getUnreadCount(message.getId(), 4));
            binding.setMessage(message);
        }

        // Nothing below works without a message, so the method stops here; the chat is used later
        // without a null check.
        if (message == null) {
            return;
        }

        // Resolves the creator label in three steps: "By You" on a case-insensitive id match;
        // otherwise the cached user if it is present and not invalidated; otherwise an
        // asynchronous fetch.
        BasicUser user = userProvider.getCachedUser(message.getSender());
        if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
            binding.createdByText.setText("By You");
        } else if (user != null && !user.isInvalidated()) {
            binding.createdByText.setText("By " + user.getDisplayName());
        } else {
            // The result is delivered on the main thread because showCreatorName touches views;
            // errors are only printed, and the label keeps its previous text.
            disposables.add(userProvider.getUser(message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((BasicUser basicUser) -> {
                        showCreatorName(basicUser);
                    }, Throwable::printStackTrace));
        }


        binding.sentOnText.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));
        binding.sentToText.setText("Sent to " + chat.getName());

        // Example: with now at 1000 and expiryTime at 5000, the event counts as open. An
        // expiryTime of 0 or 500 falls to the "Event Closed" branch.
        long miliseconds = Calendar.getInstance().getTimeInMillis();
        //showing results of active event whose date is not expired
        if (expiryTime >= miliseconds && expiryTime > 0l) {
            binding.eventStatusText.setText("Event Expires in " + TimeUtils2.formatDurationBetween(miliseconds, expiryTime) + " (" + TimeUtils2.formatDateAndTime(expiryTime) + ")");

            // This id check is case-sensitive, unlike the one used for the creator label. For the
            // sender, remindButton is not touched here, though showResults may still hide it once
            // everyone has responded.
            if (currentUser.getId().equals(message.getSender())) {
                binding.closeEventButton.setVisibility(View.VISIBLE);
                binding.closeEventExpiryText.setText("Expires in " + TimeUtils2.formatDurationBetween(miliseconds, expiryTime));
            } else {
                //hiding close event button when the current user is not the creator of event
                binding.closeEventButton.setVisibility(View.GONE);
                binding.remindButton.setVisibility(View.GONE);
            }
        } else {
            binding.closeEventButton.setVisibility(View.GONE);
            binding.remindButton.setVisibility(View.GONE);
            binding.eventStatusText.setText("Event Closed");
        }

        // setOnClickListener replaces the previous listener, so repeated refreshes do not stack
        // handlers.
        binding.discussionButton.setOnClickListener(view -> {
            openDiscussion(view);
        });
        binding.likeButton.setOnClickListener(view -> {
            onToggleClicked(view);
        });
        binding.closeEventButton.setOnClickListener(view -> {
            onCloseEventClicked(view);
        });
        binding.remindButton.setOnClickListener(view -> {
            onRemindClicked(view);
        });
        binding.resultsButton.setOnClickListener(view -> {
            onResultsClicked(view);
        });
    }

    /**
     * A null user leaves the label as it was.
     */
    private void showCreatorName(BasicUser user) throws Exception {
        if (user != null) {
            binding.createdByText.setText("By " + user.getDisplayName());
        }
    }

    private void openDiscussion(View view) {
        //opening discussion activity to show comments for current event
        startActivity(new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId));
    }

    /**
     * A network type of 0 is the case this code treats as offline, so no request is sent.
     * Otherwise the current liked flag decides between unlike and like.
     */
    private void onToggleClicked(View view) {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (message.isLiked()) {
            //decline if currently liked
            disposables.add(apiService.unlikeMessage(message.getId())
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        onDeclinedResponse(response);
                    }, error -> {
                        onDeclineFailed(error);
                    }));
        } else {
            disposables.add(apiService.likeMessage(message.getId())
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        onAcceptedResponse(response);
                    }, error -> {
                        onAcceptFailed(error);
                    }));
        }
    }

    /**
     * On success, the local message takes the liked flag and the server's like count, is saved,
     * and is posted on the bus. executePendingBindings then applies the new values at once, not on
     * the next frame. A failed response only shows its message.
     */
    private void onDeclinedResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(false);
            // The cast assumes a successful response carries a MessageLikeEvent; any other data
            // type throws here.
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));

            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Checks the network again at failure time to choose between the generic offline text and the
     * error's own message.
     */
    private void onDeclineFailed(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Mirrors onDeclinedResponse, with liked set to true.
     */
    private void onAcceptedResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(true);
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));

            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onAcceptFailed(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * The negative button has no listener, so cancel only dismisses the dialog.
     */
    private void onCloseEventClicked(View view) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.close_event_message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    onCloseConfirmed(dialogInterface, i);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onCloseConfirmed(DialogInterface dialogInterface, int i) {
        closeEvent();
    }

    private void onRemindClicked(View view) {
        sendReminder();
    }

    /**
     * Opens the chart only when results have loaded and contain at least one response. Example:
     * tapping before loadResults finishes leaves results null and shows the toast.
     */
    private void onResultsClicked(View view) {
        if (results != null && results.getResponseData().size() > 0) {
            //opening result chart activity to show responses from members
            startActivity(EventResponseChartActivity.createIntent(getActivity(), chatId, results, messageId));
        } else {
            Toast.makeText(getActivity(), "No one responded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bus delivers this only while the fragment is registered, between onResume and onPause.
     * It saves the incoming message, may set following on the chat entry, and then rebuilds the
     * views.
     */
    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageProvider.updateMessage(event.message);
        markAsRead(event.message);
        refreshViews();
    }

    /**
     * Acts only on basic-type messages sent by the current user. It loads the repository entry
     * stored under chatId and sets its following flag once; later calls see it already set and
     * write nothing.
     */
    private void markAsRead(Message message) {
        if (!Message.isBasicType(message.getMessageType()) || !message.getSender().equals(currentUser.getId()))
            return;

        Message participation = messageProvider.getMessageById(chatId);
        if (participation == null)
            return;

        if (!participation.isFollowing()) {
            participation.setFollowing(true);
            messageProvider.updateMessage(participation);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored results skip the network, so the spinner is turned off here; otherwise
        // loadResults shows it and clears it when done.
        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            results = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            showResults();
            setLoading(false);
        } else {
            loadResults();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (results != null) {
            outState.putParcelable("results", Parcels.wrap(results));
        }
    }

    /**
     * The spinner is shown before the request. doFinally clears it after success, after error and
     * on disposal, so no single callback has to do it.
     */
    private void loadResults() {
        setLoading(true);
        disposables.add(eventProvider.getEventResults(messageId)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> {
                    onLoadComplete();
                })
                .subscribe(response -> {
                    onResultsReceived(response);
                }, error -> {
                    onResultsFailed(error);
                }));
    }

    private void onLoadComplete() throws Exception {
        setLoading(false);
    }

    private void onResultsReceived(RestResponse response) throws Exception {
        results = (EventResults) response.getData();
        showResults();
    }

    /**
     * When offline, the no-network view is shown. The setLoading(false) from doFinally runs after
     * this handler and makes contentLayout visible as well.
     */
    private void onResultsFailed(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.noNetworkView.setVisibility(View.VISIBLE);

            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * On success, only the close button is hidden; the status text keeps saying the event is open
     * until the next refreshViews.
     */
    public void closeEvent() {
        disposables.add(apiService.expireMessage(messageId, expiryTime).compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    onCloseEventSucceeded(response);
                }, error -> {
                    onCloseEventFailed(error);
                }));
    }

    private void onCloseEventSucceeded(RestResponse response) throws Exception {
        binding.closeEventButton.setVisibility(View.GONE);
    }

    private void onCloseEventFailed(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Needs only messageId. Success shows a toast, and failures follow the same offline or
     * error-message split as the other handlers.
     */
    public void sendReminder() {

        disposables.add(apiService.getResponseReminder(messageId).compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    onReminderSent(response);
                }, error -> {
                    onReminderFailed(error);
                }));
    }

    private void onReminderSent(RestResponse response) throws Exception {
        showToast(getString(R.string.sent_reminder));
    }

    private void onReminderFailed(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Needs results, chat and message to be set. Example: with 3 responses in a chat of 5 members,
     * the text reads "3 of 5 people responded" and the remind button stays; with 5 of 5 it is
     * hidden.
     */
    private void showResults() {
        List<EventResults.Response> responses = results.getResponseData();
        if (responses != null) {
            //if all have responded then no need to remind
            if (responses.size() == chat.getMemberCount()) {
                binding.remindButton.setVisibility(View.GONE);
            }
            binding.responseCountText.setText((String.valueOf(responses.size() + " of " + chat.getMemberCount())) + " people responded");
        }
        //event have responses
        if (responses != null && responses.size() > 0) {
            //picking the option with the highest count from the chart data
            ArrayList<Integer> chartValues = new ArrayList<>();
            // Collections.max needs a non-empty list, so chart data must have entries whenever
            // responses do.
            for (EventResults.Chart chart : results.getChartData()) {
                chartValues.add(chart.value);
            }
            // Despite its name, topValueIndex holds the largest chart value; indexOf maps it back
            // to the first chart with that value. Example: values [4, 7, 2] give 7, then index 1,
            // then that chart's label; on a tie, the earlier chart wins.
            int topValueIndex = Collections.max(chartValues);
            String highestResultOption = results.getChartData().get(chartValues.indexOf(topValueIndex)).label;
            binding.topResponseText.setText(highestResultOption);
        }
        // Only non-senders see their own answer. A response matches when its name contains the
        // user's full name; if several match, the last one sets the text. A value of 20 shows yes,
        // 10 shows no, and anything else shows maybe.
        if (!currentUser.getId().equalsIgnoreCase(message.getSender())) {
            if (responses != null) {
                for (EventResults.Response response : responses) {
                    //getting user response from responses and showing it
                    if (response.name.contains(currentUser.getFullName())) {
                        binding.myResponseLayout.setVisibility(View.VISIBLE);
                        if (response.value == 20) {
                            binding.myResponseText.setText(getString(R.string.action_yes));
                        } else if (response.value == 10) {
                            binding.myResponseText.setText(getString(R.string.action_no));
                        } else {
                            binding.myResponseText.setText(getString(R.string.action_maybe));
                        }
                    }
                }
            }
        } else {
            binding.myResponseLayout.setVisibility(View.GONE);
        }
        results.getChartsByType();
    }

    /**
     * Shows either the spinner or the content, never both at once.
     */
    private void setLoading(boolean value) {
        if (value) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes so changes made while paused are shown. suppressAndRegister here and releaseAndUnregister in
     * onPause use the same chatId and must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.releaseAndUnregister(chatId, this);
    }

    /**
     * Logs the screen only when a chat id is present, and returns whether it did.
     */
    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }
}
