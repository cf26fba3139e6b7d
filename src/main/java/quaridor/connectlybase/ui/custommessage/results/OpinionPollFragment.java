/*
 * Builds a poll results screen from two sources. The first is the locally stored message, which
 * bindData reads to fill the header, sender, dates and close/remind controls. The second is the
 * server's ChoiceResults, loaded in onActivityCreated or restored from saved state, which
 * bindResults turns into the top answer, the viewer's own selection and the responder count.
 * Dependencies come from the hosting MessageResultActivity's component in setUpViews, and onCreate
 * already reads groupProvider, so injection must happen first. Like, close and reminder taps each
 * start an RxJava request added to the inherited disposables. While resumed, the fragment is
 * registered on the event bus under the chat id.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ResultChoiceBinding;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.custommessage.LikeListActivity;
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
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Shows the results of a single- or multi-choice poll message.
 */

public class OpinionPollFragment extends BaseToolbarFragment {

    /**
     * bindData sets question and expiryTime from the poll content. expiryTime stays 0 when no
     * message is found, which makes bindData treat the poll as closed.
     */
    String question;
    /**
     * Looked up by chat id in onCreate. bindData and bindResults call getName and getMemberCount
     * on it, so a group must exist for the chat id.
     */
    BasicGroup group;
    long expiryTime;
    private ResultChoiceBinding binding;
    private String messageId;
    private String chatId;

    @Inject
    MessageResultsProvider messageProvider;
    @Inject
    MessageRepository messageRepository;
    @Inject
    GroupProvider groupProvider;
    @Inject
    UserProvider userProvider;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    MainThreadBus eventBus;

    /**
     * Server results, saved in onSaveInstanceState so that onActivityCreated can rebind without a
     * new request.
     */
    private ChoiceResults choiceResults;

    /**
     * Both are set by bindResults. responseData stays null until results arrive, and showResults
     * uses that to ignore taps.
     */
    ChoiceResults.ResponseData responseData;
    ChoiceResults.ChartData chartData;

    /**
     * Re-read from the repository on every bindData call. It is null when the repository has no
     * entry for messageId.
     */
    Message message;

    private ChatTheme chatTheme;

    /**
     * bindResults adds one to this counter per by-person entry and shows it as "N of M people
     * responded".
     */
    private int responderCount = 0;

    /**
     * Packs the ids and theme into the arguments bundle so that onCreate can read them back after
     * the framework recreates the fragment. The keys here must match the ones onCreate reads. The
     * theme travels as a Serializable.
     */
    public static OpinionPollFragment newInstance(String chatId, String messageId, ChatTheme chatTheme) {
        OpinionPollFragment fragment = new OpinionPollFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_message_id", messageId);
        bundle.putString("extra_chat_id", chatId);
        bundle.putSerializable("chat_theme", chatTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Injection happens only when the host is a MessageResultActivity. In any other host the
        // @Inject fields stay null and onCreate's groupProvider call would fail.
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectOpinionPollFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messageId = getArguments().getString("extra_message_id");
        this.chatId = getArguments().getString("extra_chat_id");
        this.chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");
        this.group = groupProvider.getGroupById(chatId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindData runs here on inflation and again in onResume, so the views are filled twice on
        // first display.
        binding = ResultChoiceBinding.inflate(inflater, container, false);
        bindData();
        return binding.getRoot();
    }

    /**
     * Reloads the message from the repository, then fills the header, sender line and expiry
     * controls and wires the click listeners. It is safe to call repeatedly because each
     * setOnClickListener call replaces the previous listener rather than adding one.
     */
    private void bindData() {


        message = messageRepository.getMessageById(messageId);

        if (message != null) {
            // Refreshes the star and unread counts from the repository before binding, so the
            // header shows local counts rather than the stored copy's values.
            message.setStar(messageRepository.countStoredForReceiver(message.getId()));
            message.setPersonalResourceCount(messageRepository.getUnreadCount(message.getId(), 4));
            binding.setMessage(message);
            // Any type other than SINGLE_OPINION_POLL is read as MultiChoiceMessage content. Both
            // branches fill expiryTime and question the same way.
            if (message.getMessageType() == Message.Type.SINGLE_OPINION_POLL) {
                SingleChoiceMessage singleChoiceMessage = message.getContentAs(SingleChoiceMessage.class);
                this.expiryTime = singleChoiceMessage.getDueDate();
                this.question = singleChoiceMessage.getText();
                binding.setSingleChoiceMessage(singleChoiceMessage);
            } else {
                MultiChoiceMessage multiChoiceMessage = message.getContentAs(MultiChoiceMessage.class);
                this.expiryTime = multiChoiceMessage.getDueDate();
                this.question = multiChoiceMessage.getText();
                binding.setMultiChoiceMessage(multiChoiceMessage);
            }

            // Set sender
            BasicUser sender = userProvider.getCachedUser(message.getSender());
            // Three cases. The viewer's own message, matched ignoring case, shows "By You". A
            // missing or invalidated cached user is fetched asynchronously and named on the main
            // thread when it arrives, with errors only printed. Otherwise the cached display name
            // is used.
            if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
                binding.resultErrorText.setText("By You");
            } else if (sender == null || sender.isInvalidated()) {
                disposables.add(userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(basicUser -> showUserName(basicUser), Throwable::printStackTrace));
            } else {
                binding.resultErrorText.setText("By " + sender.getDisplayName());
            }


            binding.titleText.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));

            //show group name
            binding.memberLabel.setText("Sent to " + this.group.getName());
        }

        // Wall-clock milliseconds, the same unit as expiryTime.
        long currentTime = Calendar.getInstance().getTimeInMillis();


        // The poll counts as open only if expiryTime is positive and not before now. Example: now
        // 1000 and expiry 5000 is open, with 4000 ms passed to formatDurationBetween. Expiry 0 (no
        // message, or no due date) goes to the closed branch.
        if (expiryTime >= currentTime && expiryTime > 0) {
            binding.subtitleText.setText(getString(R.string.poll) + " Expires in " + TimeUtils2.formatDurationBetween(currentTime, expiryTime) + " (" + TimeUtils2.formatDateAndTime(expiryTime) + ")");

            // Only the sender sees the close button and the expiry line. Everyone else loses both
            // the close button and the reminder text.
            if (currentUser.getId().equals(message.getSender()))
            {
                binding.closePollButton.setVisibility(View.VISIBLE);
                binding.expireTimeText.setText("Expires in " + TimeUtils2.formatDurationBetween(currentTime, expiryTime));
            } else {
                binding.closePollButton.setVisibility(View.GONE);
                binding.votesText.setVisibility(View.GONE);
            }
        } else {
            // A closed poll hides both controls whatever the viewer's role.
            binding.closePollButton.setVisibility(View.GONE); //hide
            binding.votesText.setVisibility(View.GONE);
            binding.subtitleText.setText(getString(R.string.poll) + " Closed");
        }

        binding.allResponseLayout.setOnClickListener(view -> showResults(view));
        binding.layoutMessageCount.setOnClickListener(view -> openDiscussion(view));
        binding.thumbIcon.setOnClickListener(view -> onLikeClick(view));
        binding.totalMemberText.setOnClickListener(view -> openLikeList(view));
        binding.closePollButton.setOnClickListener(view -> confirmClosePoll(view));
        binding.votesText.setOnClickListener(view -> onReminderClick(view));
    }

    /**
     * Declared to throw Exception so it fits an RxJava Consumer. A null user leaves the sender
     * text unchanged.
     */
    private void showUserName(BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            binding.resultErrorText.setText("By " + basicUser.getDisplayName());
        }
    }

    /**
     * Ignores taps until results have loaded. A zero total shows a toast instead of opening the
     * chart screen.
     */
    private void showResults(View view) {
        if (responseData == null) {
            return;
        }
        if (responseData.total > 0) {
            startActivity((PollResponseChartActivity.newIntent(getActivity(), chatId, responseData, chartData, message)));
        } else {

            Toast.makeText(getActivity(), "No one responded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses message.getId(), so it relies on bindData having found the message. The theme extra is
     * added only when one was passed in.
     */
    private void openDiscussion(View view) {
        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId);

        if (chatTheme != null) {
            intent.putExtra("chat_theme", chatTheme);
        }

        startActivity(intent);
    }

    private void onLikeClick(View view) {
        // A network type of 0 is handled as offline: only the error snackbar is shown and no
        // request is sent.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            // An unlike request is handled by handleUnlikeResponse, which clears the liked flag. A
            // like request is handled by handleLikeResponse, which sets it.
            if (message.isLiked()) {
                disposables.add(apiService.unlikeMessage(messageId)
                        .compose(new RetrofitTransformer<>())
                        .subscribe(response -> handleUnlikeResponse(response), e -> handleUnlikeError(e)));
            } else {
                disposables.add(apiService.likeMessage(messageId)
                        .compose(new RetrofitTransformer<>())
                        .subscribe(response -> handleLikeResponse(response), e -> handleLikeError(e)));
            }
        }
    }

    /**
     * On success, the new liked state and the server's count are applied to the local copy, saved
     * to the repository and posted to bus subscribers. The binding is then flushed at once with
     * executePendingBindings. On failure, the server's message is shown. The cast requires the
     * unlike response data to be a MessageLikeEvent.
     */
    private void handleUnlikeResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(false);
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageRepository.updateMessage(message);

            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();


        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * A network type of 0 gets the fixed network-error string. Any other failure is turned into
     * text by ErrorMessages.
     */
    private void handleUnlikeError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Mirror of handleUnlikeResponse: it marks the message liked and takes the like count from the
     * server.
     */
    private void handleLikeResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(true);
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageRepository.updateMessage(message);

            // Posting lets any UpdateMessageEvent subscriber receive the message with its new like
            // state.
            eventBus.postToMainThread(new UpdateMessageEvent(message));

            binding.setMessage(message);
            binding.executePendingBindings();

        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Same offline-versus-other split as handleUnlikeError.
     */
    private void handleLikeError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Opens the list only when there is at least one like. The whole message is passed, wrapped
     * with Parceler.
     */
    private void openLikeList(View view) {
        if (message != null && message.getLikesCount() > 0) {
            Intent intent = new Intent(getContext(), LikeListActivity.class);
            intent.putExtra("extra_message", Parcels.wrap(message));
            startActivity(intent);
        }
    }

    /**
     * Closing requires confirmation. The negative button has no listener, so cancelling only
     * dismisses the dialog.
     */
    private void confirmClosePoll(View view) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.close_poll_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirmClose(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onConfirmClose(DialogInterface dialog, int which) {
        closePoll();
    }

    private void onReminderClick(View view) {
        sendReminder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "results" key must match the one written in onSaveInstanceState. On restore no
        // request runs, so the spinner is hidden here directly.
        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            // Restore instance
            choiceResults = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            bindResults();
            showLoading(false);
        } else {
            loadResults();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (choiceResults != null) {
            outState.putParcelable("results", Parcels.wrap(choiceResults));
        }
    }

    /**
     * doFinally calls hideLoading whether the request succeeds, fails or is disposed, so the
     * spinner does not stay up after the request ends.
     */
    private void loadResults() {
        showLoading(true);
        disposables.add(messageProvider.getChoiceResults(messageId)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> hideLoading())
                .subscribe(response -> handleResults(response), (e) -> handleResultsError(e)));
    }

    private void hideLoading() throws Exception {
        showLoading(false);
    }

    private void handleResults(RestResponse response) throws Exception {
        // The cast requires the response data for this endpoint to be a ChoiceResults.
        choiceResults = (ChoiceResults) response.getData();
        bindResults();
    }

    private void handleResultsError(Throwable e) throws Exception {
        e.printStackTrace();
        // When offline, the progress view is hidden and remindResponseText is shown. After this
        // handler, the doFinally in loadResults also runs showLoading(false), which makes the
        // chart container visible.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressView.setVisibility(View.GONE);
            binding.remindResponseText.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Sends the currently known expiryTime with the expire request. Success only hides the close
     * button, so the subtitle keeps its open-poll text until bindData runs again.
     */
    public void closePoll() {
        disposables.add(apiService.expireMessage(messageId, expiryTime)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> handleClosed(response), e -> handleCloseError(e)));
    }

    private void handleClosed(RestResponse response) throws Exception {
        binding.closePollButton.setVisibility(View.GONE);
    }

    /**
     * Same offline-versus-other handling as the like handlers.
     */
    private void handleCloseError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

    }

    /**
     * A successful request shows a toast. Failures go through the same offline check as the other
     * requests.
     */
    public void sendReminder() {
        disposables.add(apiService.getResponseReminder(messageId)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> handleReminderSent(response), e -> handleReminderError(e)));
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
     * Requires choiceResults to be set. It shows the top answer and the viewer's own selection,
     * hides the reminder text when everyone has responded, updates the count, and stores chartData
     * last, which showResults then passes to the chart screen.
     */
    private void bindResults() {
        // Bind with text views and charts
        responseData = choiceResults.getRespondData();

        // Show top answer
        showTopAnswer(responseData.byResponse);

        // Show your response
        showPersonResponses(responseData.byPerson, responseData.selectionType);

        // Example: a group of 5 members with 5 by-person entries hides the reminder text. With 4
        // entries it stays as bindData left it.
        if (responseData.byPerson.size() == this.group.getMemberCount()) {
            binding.votesText.setVisibility(View.GONE);
        }

        for (int i = 0; i < responseData.byPerson.size(); i++) {
            responderCount = responderCount + 1;
        }

        // Example: 3 entries in a group of 8 shows "3 of 8 people responded".
        binding.topResponseNameText.setText(String.valueOf(responderCount + " of " + group.getMemberCount()) + " people responded");

        chartData = choiceResults.getChartData();
    }

    /**
     * Picks the option with the highest total. indexOf returns the first match, so ties go to the
     * earliest option: totals [2, 5, 5] give position 1. It is skipped when the total is 0, and it
     * assumes at least one by-response entry whenever the total is positive.
     */
    private void showTopAnswer(List<ChoiceResults.ResponseData.ByResponse> byResponses) {
        if (responseData.total > 0) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < byResponses.size(); i++) {
                list.add(byResponses.get(i).getTotal());
            }

            int pos = list.indexOf(Collections.max(list));
            ChoiceResults.ResponseData.ListValues listValue = byResponses.get(pos).getListValue();
            binding.percentText.setText(listValue.values);
        }

    }

    /**
     * Finds the viewer by a substring match on display name, not by id. Every matching entry is
     * shown in turn, and later ones overwrite nameText. selectionType 2 uses the comma-joined
     * display; any other value uses the single display.
     */
    private void showPersonResponses(List<ChoiceResults.ResponseData.ByPerson> byPersonList, int selectionType) {
        for (ChoiceResults.ResponseData.ByPerson byPerson : byPersonList) {

            if (byPerson.getName().contains(currentUser.getDisplayName())) {
                if (selectionType == 2) {
                    showMultiChoice(byPerson);
                } else {
                    showSingleChoice(byPerson);
                }
            }

        }
    }

    /**
     * Joins the selected values with ", ". For example, ["Red", "Blue"] gives "Red, Blue". The
     * text is set on each pass, so the last pass shows the full list. An empty selection leaves
     * nameText unchanged.
     */
    private void showMultiChoice(ChoiceResults.ResponseData.ByPerson byPerson) {
        String text = "";
        for (int i = 0; i < byPerson.getSelectedValues().size(); i++) {
            if (text != null && !text.isEmpty()) {
                text = text + ", ";
            }
            text = text + byPerson.getSelectedValues().get(i).values;

            binding.nameText.setText(text);
        }

    }

    /**
     * The last selected value wins. A null value shows the no-responses string instead.
     */
    private void showSingleChoice(ChoiceResults.ResponseData.ByPerson byPerson) {
        for (ChoiceResults.ResponseData.ListValues values : byPerson.getSelectedValues()) {
            if (values.values != null) {
                binding.nameText.setText(values.values);
            } else {
                binding.nameText.setText(R.string.msg_no_responses);
            }
        }
    }

    /**
     * The progress view and chart container are always toggled in opposite directions.
     */
    private void showLoading(boolean flag) {
        if (flag) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.chartContainer.setVisibility(View.GONE);
        } else {
            binding.progressView.setVisibility(View.GONE);
            binding.chartContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the screen with the chat id only when one is known, and returns whether it logged.
     */
    @Override
    protected boolean trackScreen() {
        if (this.chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), this.chatId);
            return true;
        }
        return false;
    }

    /**
     * The repository is updated before bindData, because bindData re-reads the message from the
     * repository and would otherwise overwrite this.message with the older copy.
     */
    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        this.messageRepository.updateMessage(event.message);
        this.message = event.message;
        markAsRead(event.message);
        bindData();
    }

    /**
     * For basic-type messages sent by the current user, the parent stored under the chat id is
     * marked as following and saved. The save happens only if the flag was not already set, and a
     * missing parent is ignored.
     */
    private void markAsRead(Message message) {
        if (Message.isBasicType(message.getMessageType())) {
            if (message.getSender().equals(currentUser.getId())) {
                Message parentMessage = messageRepository.getMessageById(chatId);
                if (parentMessage == null) {
                    return;
                }

                if (!parentMessage.isFollowing()) {
                    parentMessage.setFollowing(true);
                    messageRepository.updateMessage(parentMessage);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
        // The views are rebound before registering on the bus. The registration under chatId is
        // released in onPause.
        bindData();
        eventBus.suppressAndRegister(this.chatId, this);
    }

    @Override
    public void onStop() {
        // Pushes the current message into the binding and flushes it immediately rather than
        // waiting for the next frame.
        super.onStop();
        binding.setMessage(message);
        binding.executePendingBindings();
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.releaseAndUnregister(this.chatId, this);
    }

    @Override
    public void onDestroyView() {
        // Flushes the binding with the latest message before the superclass tears the view down.
        binding.setMessage(message);
        binding.executePendingBindings();
        super.onDestroyView();
    }
}
