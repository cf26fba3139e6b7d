/*
 * Shows the detail screen for one aggregation message. It reads the message from the local
 * repository and fills the data-bound layout with the sender, sent time, target group and expiry
 * state, then loads the aggregated responses and shows the maximum, the current user's own value
 * and a response tally. onCreate reads groupProvider, so the injection done in setUpViews has to
 * have happened by then. onActivityCreated either restores results from saved state or requests
 * them. Like, unlike, close and reminder actions send API requests whose callbacks update the
 * view, and between onResume and onPause the fragment listens on the bus under chatId.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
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
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentResultAggregationBinding;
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

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

import javax.inject.Inject;

public class AggregationMessageFragment extends BaseToolbarFragment {

    @Inject
    MessageResultsProvider resultsProvider;
    @Inject
    MessageRepository messageRepository;
    @Inject
    GroupProvider groupProvider;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    UserProvider userProvider;
    @Inject
    MainThreadBus eventBus;

    BasicGroup group;
    Message message;
    /**
     * Due date in epoch milliseconds, compared against Calendar time in bindData and sent
     * unchanged to expireMessage by closeMessage.
     */
    long expiresAt;
    AggregationMessage aggregationMessage;


    private FragmentResultAggregationBinding binding;
    private String messageId, chatId;
    /**
     * Stays null until loadResults succeeds or onActivityCreated restores it, so showResponders
     * and onSaveInstanceState check for null first.
     */
    private AggregationResults results;
    private ChatTheme chatTheme;

    /**
     * showResults adds the number of response entries to this on each call, and nothing in this
     * class resets it.
     */
    private int responseCount = 0;

    /**
     * The chat id, message id and theme keys written here are the ones onCreate reads back, so a
     * key renamed on one side must be renamed on the other.
     */
    public static AggregationMessageFragment newInstance(String groupId, String messageId, int
            aggregationType, String unitType, ChatTheme chatTheme) {
        AggregationMessageFragment fragment = new AggregationMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_chat_id", groupId);
        bundle.putString("extra_message_id", messageId);
        bundle.putString("extra_unit_type", unitType);
        bundle.putInt("extra_aggregation_type", aggregationType);
        bundle.putSerializable("chat_theme", chatTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

        // Injection only happens when the host is a MessageResultActivity. Every injected field is
        // used without a null check, starting with groupProvider in onCreate.
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectAggregationMessageFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
        chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");

        // The group is resolved once here; bindData uses its name and showResults uses its member
        // count.
        group = groupProvider.getGroupById(chatId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResultAggregationBinding.inflate(inflater, container, false);
        // bindData also runs on every onResume and every bus update, so the view is rebuilt from
        // the repository each time rather than only here.
        bindData();
        return binding.getRoot();
    }

    /**
     * Reloads the message from the repository on every call, so changes saved elsewhere show up,
     * and reassigns every click listener, replacing the previous ones.
     */
    private void bindData() {
        message = messageRepository.getMessageById(messageId);
        message.setStar(messageRepository.countStoredForReceiver(message.getId()));
        message.setPersonalResourceCount(messageRepository.getUnreadCount(message.getId(), 4));
        binding.setMessage(message);

        aggregationMessage = message.getContentAs(AggregationMessage.class);
        expiresAt = aggregationMessage.getDueDate();
        binding.footerTitle.setText(aggregationMessage.getText());


        BasicUser user = userProvider.getCachedUser(message.getSender());

        // The sender label has three cases: the current user gets "By You", a sender with no
        // cached entry or an invalidated one is fetched asynchronously, and otherwise the cached
        // display name is used at once.
        if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
            binding.progressCount.setText("By " + "You");
        } else if (user == null || user.isInvalidated()) {
            // The request is added to the base class's disposables. Results are moved to the main
            // thread because showSenderName writes to a view, and a failure is only printed, so
            // the label stays unset.
            disposables.add(userProvider.getUser(message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BasicUser>() {
                        @Override
                        public void accept(BasicUser user) throws Exception {
                            showSenderName(user);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        } else {
            binding.progressCount.setText("By " + user.getDisplayName());
        }

        binding.resultTitle.setText("On " + (TimeUtils2.formatDateAndTime(message.getSentTime())));
        binding.resultDate.setText("Sent to " + group.getName());

        // The message counts as closed when the due date has passed or is zero or negative. For
        // example, with now = 1,000,000 and expiresAt = 1,000,500 it is open and the subtitle
        // shows the remaining time; with expiresAt = 0 it is closed whatever the clock says.
        long now = Calendar.getInstance().getTimeInMillis();
        if (expiresAt < now || expiresAt <= 0) {
            binding.resultHeader.setVisibility(View.GONE);
            binding.statusLayout.setVisibility(View.GONE);
            binding.resultSubtitle.setText(getString(R.string.title_aggregation) + "Closed");
        } else {
            binding.resultSubtitle.setText(getString(R.string.title_aggregation)
                    + " Expires in "
                    + TimeUtils2.formatDurationBetween(now, expiresAt)
                    + " " +
                    "(" + TimeUtils2.formatDateAndTime(expiresAt) + ")");
            // Only the sender keeps the close header visible. For everyone else both the header
            // and the reminder layout are hidden.
            if (currentUser.getId().equals(message.getSender())) {
                binding.resultHeader.setVisibility(View.VISIBLE);
                binding.resultCount.setText("Expires in " + TimeUtils2.formatDurationBetween(now, expiresAt));
            } else {
                binding.resultHeader.setVisibility(View.GONE);
                binding.statusLayout.setVisibility(View.GONE);

            }
        }

        binding.resultContainer.setOnClickListener(this::showResponders);
        binding.statusContainer.setOnClickListener(this::openDiscussion);
        binding.statusIcon.setOnClickListener(this::toggleLike);
        binding.footerDate.setOnClickListener(this::openLikeList);

        // To show closing confirmation box
        binding.resultHeader.setOnClickListener(this::confirmClose);
        // to send reminder
        binding.statusLayout.setOnClickListener(this::onReminderClicked);
    }

    /**
     * A null user leaves the label as it was.
     */
    private void showSenderName(BasicUser user) throws Exception {
        if (user != null) {
            binding.progressCount.setText("By " + user.getDisplayName());
        }
    }

    /**
     * Opens the full results only after they have loaded and hold at least one entry. The
     * replacement in R.id.container is committed without addToBackStack.
     */
    private void showResponders(View view) {

        if (results != null && results.getResponseData().size() > 0) {
            AggregationResultFragment fragment = AggregationResultFragment.newInstance(chatId,
                    message.getId(),
                    message,
                    results,
                    aggregationMessage.getType(),
                    aggregationMessage.getLabel()
            );
            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }

        } else {
            Toast.makeText(getActivity(), "No one responded.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openDiscussion(View view) {
        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId);
        if (chatTheme != null) {
            intent.putExtra("chat_theme", chatTheme);
        }
        startActivity(intent);
    }

    private void toggleLike(View view) {
        // A network type of 0 takes the offline path, so no request is sent.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar
                    .LENGTH_SHORT).show();
        } else {
            // Whether to like or unlike is decided from the current flag, and that flag changes
            // only in a successful response handler, so a failed request leaves the toggle where
            // it was.
            if (message.isLiked()) {

                disposables.add(apiService.unlikeMessage(messageId)
                        .compose(new RetrofitTransformer<RestResponse<MessageLikeEvent>>())
                        .subscribe(this::onUnlikeResponse, this::onUnlikeError));

            } else {
                disposables.add(apiService.likeMessage(messageId)
                        .compose(new RetrofitTransformer<RestResponse<MessageLikeEvent>>())
                        .subscribe(this::onLikeResponse, this::onLikeError));
            }
        }
    }

    /**
     * On success, stores the server's like count rather than adjusting the count locally, saves
     * the message, broadcasts it on the bus and rebinds at once. On failure, shows the server's
     * error text.
     */
    private void onUnlikeResponse(RestResponse<MessageLikeEvent> response) throws Exception {
        if (response.isSuccessful()) {
            message.setLiked(false);
            message.setLikesCount(response.getData().getLikesCount());
            messageRepository.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    /**
     * Checks connectivity again after the failure, so an offline device gets the network message
     * instead of the raw error text.
     */
    private void onUnlikeError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Mirrors onUnlikeResponse, but sets the liked flag to true.
     */
    private void onLikeResponse(RestResponse<MessageLikeEvent> response) throws Exception {
        if (response.isSuccessful()) {
            message.setLiked(true);
            message.setLikesCount(response.getData().getLikesCount());
            messageRepository.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getErrorMessage());
        }
    }

    private void onLikeError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Opens the list only when at least one like exists, passing the message as a Parceler
     * wrapper.
     */
    private void openLikeList(View view) {
        if (message != null) {
            if (message.getLikesCount() > 0) {
                Intent intent = new Intent(getContext(), LikeListActivity.class);
                intent.putExtra("extra_message", org.parceler.Parcels.wrap(message));
                startActivity(intent);
            }
        }
    }

    /**
     * The negative button has no listener and only dismisses the dialog, so nothing is sent unless
     * the user confirms.
     */
    private void confirmClose(View view) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.close_aggregation_message)
                .setPositiveButton(R.string.ok, this::onCloseConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Confirming the close runs closeMessage, which posts expireMessage. The reminder
     * layout has its own handler.
     */
    private void onCloseConfirmed(DialogInterface dialog, int which) {
        closeMessage();
    }

    private void onReminderClicked(View view) {
        sendReminder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            results = org.parceler.Parcels
                    .unwrap(savedInstanceState.getParcelable("results"));
            showResults();
            setLoading(false);
        } else {
            loadResults();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Results are saved only once loaded, so a configuration change before the response
        // arrives starts a new request.
        if (results != null) {
            outState.putParcelable("results", org.parceler.Parcels.wrap(results));
        }
    }

    private void loadResults() {
        // The spinner is shown before subscribing. doFinally hides it after either success or
        // error.
        setLoading(true);
        disposables.add(resultsProvider.getAggregationResults(messageId)
                .compose(new RetrofitTransformer<RestResponse<AggregationResults>>())
                .doFinally(this::onLoadFinished)
                .subscribe(this::onResultsResponse, this::onResultsError));
    }

    private void onLoadFinished() throws Exception {
        setLoading(false);
    }

    /**
     * The payload is stored so that it can be saved in the instance state and passed to the
     * results screen.
     */
    private void onResultsResponse(RestResponse<AggregationResults> response) throws Exception {
        results = response.getData();
        showResults();
    }

    private void onResultsError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // When offline, the spinner is hidden and progressText is shown in place of the list.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressBar.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Sends the stored due date with the message id. A successful response hides only the close
     * header and leaves the reminder layout as it is.
     */
    public void closeMessage() {
        disposables.add(apiService.expireMessage(messageId, expiresAt)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onCloseResponse, this::onCloseError));
    }

    private void onCloseResponse(RestResponse response) throws Exception {
        binding.resultHeader.setVisibility(View.GONE);
    }

    private void onCloseError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * On success the user gets a toast. Failures follow the same offline-or-error split as the
     * other requests.
     */
    public void sendReminder() {
        disposables.add(apiService.getResponseReminder(messageId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onReminderResponse, this::onReminderError));
    }

    private void onReminderResponse(RestResponse response) throws Exception {
        showToast(getString(R.string.sent_reminder));
    }

    private void onReminderError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void showResults() {
        // footerText shows the maximum. progressTitle shows the value of any entry whose name
        // contains the current user's full name; because this is a substring test, when several
        // entries match, the last one wins.
        binding.footerText.setText(String.valueOf(results.getMaximum()));
        for (AggregationResults.ResponseData data : results.getResponseData()) {
            if (data.name.contains(currentUser.getFullName())) {
                binding.progressTitle.setText(String.valueOf(data.value));
            }
        }
        // The reminder layout is hidden once the number of response entries equals the group's
        // member count, because no member is left to remind.
        if (results.getResponseData().size() == group.getMemberCount()) {
            binding.statusLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < results.getResponseData().size(); i++) {
            responseCount += 1;
        }
        // For example, with 3 entries in a 5-member group, the first call shows "3 of 5 people
        // responded".
        binding.footerCount.setText(String.valueOf(responseCount + " of " + group
                .getMemberCount()) + " people responded");
    }

    /**
     * The spinner and the result list are shown one at a time, never both.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.resultList.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.resultList.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageRepository.updateMessage(event.message);
        markMessageRead(event.message);
        bindData();
    }

    /**
     * Applies only to basic message types sent by the current user. It looks up the record stored
     * under chatId and marks it as followed if it is not already, and returns quietly if that
     * record is missing.
     */
    private void markMessageRead(Message message) {
        if (Message.isBasicType(message.getMessageType())) {
            if (message.getSender().equals(currentUser.getId())) {
                Message msg = messageRepository.getMessageById(chatId);
                if (msg == null) {
                    return;
                }
                if (!msg.isFollowing()) {
                    msg.setFollowing(true);
                    messageRepository.updateMessage(msg);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds before registering, so the view is current before any bus event arrives.
        bindData();
        // Paired with releaseAndUnregister in onPause using the same chatId; the two calls must stay
        // balanced.
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.releaseAndUnregister(chatId, this);
    }

    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        } else {
            return false;
        }
    }
}
