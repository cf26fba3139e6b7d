/*
 * Shows the results screen for one like/dislike poll message. It reads the stored message and its
 * group by the ids in the fragment arguments, fills a data-binding layout with the sender, send
 * time, expiry and like state, and fetches the poll results to show the response count, the
 * current user's vote and the leading label. Network calls for results, like/unlike, closing the
 * poll and reminders are added to the shared disposables, and their callbacks update the binding
 * or show a snackbar. While resumed, the fragment is registered on the event bus for its chat, so
 * message updates rebuild the views. Loaded results survive recreation through the saved state
 * bundle.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ResultBinaryBinding;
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

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LikeDislikePollResultFragment extends BaseToolbarFragment {
    /**
     * Both ids are read from the arguments in onCreate and used as keys for the repository, the
     * API calls and the intent extras.
     */
    private String messageId;
    private String chatId;
    @Inject MessageResultsProvider resultsProvider;
    @Inject MessageRepository messageProvider;
    @Inject GroupProvider groupProvider;
    @Inject ConnectlyApi messageApi;
    @Inject User currentUser;
    @Inject UserProvider userProvider;
    @Inject MainThreadBus eventBus;
    /**
     * Looked up once in onCreate; refreshViews reads its name and updateChartData its member
     * count, so both expect a non-null group.
     */
    BasicGroup group;
    /**
     * Re-read from the repository on every refreshViews, so likes saved elsewhere show up after a
     * refresh.
     */
    Message message;
    private ResultBinaryBinding binding;
    /**
     * Poll due date in milliseconds, taken from the message content; it stays 0 when the message
     * is missing, which refreshViews treats as a closed poll, and closePoll sends it unchanged.
     */
    long expiryTime;
    /**
     * Null until loadResults succeeds or onActivityCreated restores it; showResponseChart and
     * onSaveInstanceState check for null before using it.
     */
    private BinaryResults results;

    /**
     * Copied from results by updateChartData; updateWinningLabel reads responses to decide whether
     * to pick a label.
     */
    List<BinaryResults.Response> responses;
    Map<Integer, BinaryResults.Chart> chartMap;
    ChatTheme chatTheme;

    /**
     * The bundle keys written here must match the ones onCreate reads.
     */
    public static LikeDislikePollResultFragment newInstance(String chatId, String messageId, ChatTheme chatTheme) {
        LikeDislikePollResultFragment fragment = new LikeDislikePollResultFragment();
        Bundle args = new Bundle();
        args.putString("extra_message_id", messageId);
        args.putString("extra_chat_id", chatId);
        args.putSerializable("extra_chat_theme", chatTheme);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection only happens when the host is MessageResultActivity; any other host leaves every
     * injected field null, and onCreate then fails on groupProvider.
     */
    @Override
    protected void setUpViews() {
        super.setUpViews();
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity)getActivity()).getComponent().injectLikeDislikePollResultFragment(this);
        }
    }



    /**
     * Needs injection done first, because it calls groupProvider.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
        chatTheme = (ChatTheme) getArguments().getSerializable("extra_chat_theme");
        group = groupProvider.getGroupById(chatId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before refreshViews, which writes into it.
        binding = ResultBinaryBinding.inflate(inflater, container, false);
        refreshViews();
        return binding.getRoot();
    }

    /**
     * Called from onCreateView, onResume and onUpdateMessage; each call re-reads the message and
     * sets all texts, visibilities and click listeners again, replacing the earlier listeners.
     */
    private void refreshViews() {
        message = messageProvider.getMessageById(messageId);
        if (message != null) {
            message.setMessageCount(messageProvider.countStoredForReceiver(message.getId()));
            message.setUnreadCount(messageProvider.getUnreadCount(message.getId(), 4));
            binding.setMessage(message);
            LikeDislikePollMessage pollMessage = message.getContentAs(LikeDislikePollMessage.class);
            expiryTime = pollMessage.getDueDate();
            binding.setLikeDislikePollMessage(pollMessage);
        }
        // Without a stored message nothing else is filled in, and no click listeners are set.
        if (message == null) {
            return;
        }

        // A cached sender that is present and not invalidated is shown at once; otherwise the
        // sender is fetched.
        BasicUser sender = userProvider.getCachedUser(message.getSender());

        // This ownership check ignores case, while the expiry branch below compares ids exactly.
        if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
            binding.errorText.setText("By You");
        } else if (sender != null && !sender.isInvalidated()) {
            binding.errorText.setText("By " + sender.getDisplayName());
        } else {
            // The fetched user arrives on the main thread, so showSenderName can write to the
            // binding; a failure is only printed.
            disposables.add(userProvider.getUser(message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(basicUser -> showSenderName(basicUser), Throwable::printStackTrace));
        }

        binding.likeCountText.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));
        binding.questionText.setText("Sent to " + group.getName());
        binding.pollLayout.setOnClickListener(v -> showResponseChart(v));
        binding.resultLayout.setOnClickListener(v -> openDiscussion(v));
        binding.resultIcon.setOnClickListener(v -> toggleVote(v));
        binding.detailText.setOnClickListener(v -> openLikeList(v));
        // Example: an expiry one hour after now takes the open branch and shows "Expires in" plus
        // the duration; an expiry of 0 or one already past takes the closed branch.
        long today = Calendar.getInstance().getTimeInMillis();
        if(expiryTime >= today && expiryTime > 0) {

            binding.dislikeCountText.setText(getString(R.string.poll) + " Expires in "+TimeUtils2.formatDurationBetween(today, expiryTime) + " ("+TimeUtils2.formatDateAndTime(expiryTime)+")");
            // Only the sender sees the close-poll row while the poll is open; for the sender the
            // reminder footer keeps whatever visibility it already has.
            if(currentUser.getId().equals(message.getSender())) {
                binding.dislikeLayout.setVisibility(View.VISIBLE);
                binding.totalCountText.setText("Expires in "+TimeUtils2.formatDurationBetween(today, expiryTime));
            } else {
                binding.dislikeLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.GONE);
            }
        } else {
            binding.dislikeLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.dislikeCountText.setText(getString(R.string.poll) + " Closed");
        }

        // These listeners are set in every case; a row hidden with GONE cannot be clicked.
        binding.dislikeLayout.setOnClickListener(v -> {
            confirmClosePoll(v);
        });
        binding.footerLayout.setOnClickListener(v -> {
            sendReminder(v);
        });
    }

    private void showSenderName(BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            binding.errorText.setText("By " + basicUser.getDisplayName());
        }
    }

    /**
     * Opens the chart screen only when at least one response exists, otherwise shows a toast.
     */
    private void showResponseChart(View view) {
        // Does nothing until the results load has finished.
        if (results == null) {
            return;
        }
        if(results.getResponseData().size() > 0) {
            Intent likeDislikeResponseIntent = LikeDislikeResponseChartActivity.createIntent(getActivity(), message, results, chatId);
            startActivity(likeDislikeResponseIntent);
        } else {
            Toast.makeText(getActivity(), "No one responded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message is non-null here, because this listener is set only after refreshViews has
     * returned early for a missing message.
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

    /**
     * A network type of 0 is handled as no connection, and no request is sent; otherwise the
     * current liked flag picks unlike or like.
     */
    private void toggleVote(View view) {
        if(NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }

        if(message.isLiked()) {
            disposables.add(messageApi.unlikeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(restResponse -> onDislikeResponse(restResponse),
                            error -> onDislikeError(error)));
        } else {
            disposables.add(messageApi.likeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(restResponse -> onLikeResponse(restResponse),
                            error -> onLikeError(error)));
        }

    }

    /**
     * On success, the response data is cast to MessageLikeEvent for the new count. The message is
     * stored, announced on the bus and rebound, and executePendingBindings applies the change at
     * once instead of on the next frame.
     */
    private void onDislikeResponse(RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            message.setLiked(false);
            message.setLikesCount(((MessageLikeEvent) restResponse.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    /**
     * When there is no connection, the network string resource is shown; otherwise ErrorMessages
     * turns the throwable into text.
     */
    private void onDislikeError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Mirrors onDislikeResponse with the liked flag set to true.
     */
    private void onLikeResponse(RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            message.setLiked(true);
            message.setLikesCount(((MessageLikeEvent) restResponse.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void onLikeError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Opens the like list only when there is at least one like; the message travels as a
     * Parceler-wrapped extra.
     */
    private void openLikeList(View v) {
        if (message != null && message.getLikesCount() > 0) {
            Intent likeList = new Intent(getContext(), LikeListActivity.class);
            likeList.putExtra("extra_message", Parcels.wrap(message))
                    .putExtra("chat_id",chatId);
            startActivity(likeList);
        }

    }

    /**
     * Closing happens only through the dialog's positive button; cancel just dismisses it.
     */
    private void confirmClosePoll(View v) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.close_poll_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    onConfirmClose(dialog,which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    private void onConfirmClose(DialogInterface dialog, int which) {
        closePoll();
    }

    private void sendReminder(View v) {
        sendReminderRequest();
    }


    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause. The
     * event's message is stored, the follow flag may be set, and the screen is rebuilt from the
     * repository.
     */
    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageProvider.updateMessage(event.message);
        markMessageRead(event.message);
        refreshViews();
    }

    /**
     * For basic-type messages sent by the current user, the stored message found under chatId is
     * marked as followed if it is not already. Nothing happens when no message is stored under
     * that id.
     */
    private void markMessageRead(Message message) {
        if (Message.isBasicType(message.getMessageType())) {
            if (message.getSender().equals(currentUser.getId())) {
                Message storedMessage = messageProvider.getMessageById(chatId);
                if (storedMessage == null) {
                    return;
                }
                if (!storedMessage.isFollowing()) {
                    storedMessage.setFollowing(true);
                    messageProvider.updateMessage(storedMessage);
                }
            }
        }

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Results are fetched unless the saved bundle holds them; the restore path redraws the
        // chart and hides the spinner without a request.
        if (savedInstanceState == null || !savedInstanceState.containsKey("results")) {
            loadResults();
        } else {
            results = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            updateChartData();
            setLoading(false);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while a load is still pending, so the next creation loads again.
        if (results != null) {
            outState.putParcelable("results", Parcels.wrap(results));
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Refreshing here picks up changes made while the fragment was paused.
        refreshViews();
        // Paired with releaseAndUnregister in onPause using the same chatId and listener.
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override public void onPause() {
        super.onPause();
        eventBus.releaseAndUnregister(chatId, this);
    }

    /**
     * doFinally hides the spinner after success, after error and on disposal, so the loading state
     * cannot stay on.
     */
    private void loadResults() {
        setLoading(true);
        disposables.add(resultsProvider.getBinaryResults(messageId)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> hideLoading())
                .subscribe(resp -> onResultsLoaded(resp), e -> onResultsLoadError(e)));
    }


    private void hideLoading() throws Exception {
        setLoading(false);
    }

    private void onResultsLoaded(RestResponse resp) throws Exception {
        // The response data is cast to BinaryResults; updateChartData then reads it.
        results = (BinaryResults) resp.getData();
        updateChartData();
    }

    private void onResultsLoadError(Throwable e) throws Exception {
        // When offline, the error icon is shown as well as the snackbar; other failures only show
        // a snackbar.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.errorIcon.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Sends the stored expiryTime with the expire request; on success only the close row is
     * hidden, and the "Closed" text appears only after the next refreshViews.
     */
    public void closePoll() {
        disposables.add(messageApi.expireMessage(messageId, expiryTime)
                .compose(new RetrofitTransformer<>())
                .subscribe(resp -> onClosePollResponse(resp), e -> onClosePollError(e)));
    }

    private void onClosePollResponse(RestResponse resp) throws Exception {
        binding.dislikeLayout.setVisibility(View.GONE);
    }

    private void onClosePollError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Asks the server to remind members for this message; success shows a toast.
     */
    public void sendReminderRequest() {
        disposables.add(messageApi.getResponseReminder(messageId)
                .compose(new RetrofitTransformer<>())
                .subscribe(resp -> onReminderSent(resp), e -> onReminderError(e)));
    }

    private void onReminderSent(RestResponse resp) throws Exception {
        showToast(getString(R.string.sent_reminder));
    }

    private void onReminderError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Requires results to be set. Nothing is updated when the chart map is null or empty.
     */
    private void updateChartData() {
        responses = results.getResponseData();
        chartMap = results.getChartsByType();

        Map<Integer, BinaryResults.Chart> chart = results.getChartsByType();

        if (chart != null && chart.size() > 0) {
            int yesVote = 0;
            int noVote = 0;
            int totalGroupMemberCount = group.getMemberCount();
            updateVoteStatus(chartMap, responses);

            // This loop runs once per response and adds only to yesVote, while noVote stays 0, so
            // peopleResponded equals the number of responses. Example: 3 responses in a group of
            // 10 give "3 of 10 people responded".
            if (responses.size() > 0) {
                for (int i = 0; i < responses.size(); i++) {
                    yesVote++;
                }
            }

            // The reminder footer is hidden when the response count equals the group's member
            // count.
            if(responses.size() == group.getMemberCount()) {
                binding.footerLayout.setVisibility(View.GONE);
            }

            int peopleResponded = yesVote + noVote;

            binding.subtitleText.setText(String.valueOf(peopleResponded + " of " +totalGroupMemberCount)+ " people responded");

            updateWinningLabel(chartMap);
        }
    }

    /**
     * Sets the vote label from each response whose name contains the current user's full name;
     * when several match, the last one wins.
     */
    private void updateVoteStatus(Map<Integer, BinaryResults.Chart> chart, List<BinaryResults.Response> responses) {

        List<String> tempChartList = new ArrayList<>();

        for (BinaryResults.Response response: responses) {
            if(response.name.contains(currentUser.getFullName())) {
                // A response value of 10 is shown as a "No" vote
                if(response.value == 10) {

                    binding.voteText.setText("No");

                } else {
                    binding.voteText.setText("Yes");
                }
            }
        }
        for (BinaryResults.Chart chartItem : chart.values()){

            tempChartList.add(chartItem.label);
        }
    }

    /**
     * Shows the label of the chart entry with the largest value; with no responses the title is
     * left unchanged.
     */
    private void updateWinningLabel(Map<Integer, BinaryResults.Chart> chart) {

        if(responses.size() > 0) {

            List<Integer> tempValueList = new ArrayList<>();
            List<BinaryResults.Chart> tempChartList = new ArrayList<>();

            for (BinaryResults.Chart chartItem : chart.values()) {
                timber.log.Timber.d("Values---->" + chartItem.value);
                tempValueList.add(chartItem.value);
                timber.log.Timber.d("ValuesAdded---->" + tempValueList.get(0));
                tempChartList.add(chartItem);
            }
            // indexOf returns the first maximum, so on a tie the entry that comes first in the
            // map's iteration wins. Example: values [2, 5, 5] give index 1.
            int index = tempValueList.indexOf(Collections.max(tempValueList));

            timber.log.Timber.d("Label---->"+index);

            timber.log.Timber.d("set---->"+tempChartList.get(index).label);

            binding.titleText.setText(tempChartList.get(index).label);
        }
    }

    /**
     * The spinner and the like layout are shown in turn, never together.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.likeLayout.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.likeLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Logs the screen with the chat id only when one is set, and returns whether it logged.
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
