/*
 * Binds chat message cards in a RecyclerView: task cards, single-choice and multi-choice poll
 * cards, and a custom form holder. Each bind method looks up the message for a position and marks
 * it as the user's own or another's. It takes the sender from the user provider's cache, or
 * fetches it on the main thread when the cache entry is missing or invalidated. It then works out
 * a progress percentage, the poll's open or closed state and an optional group name, applies the
 * bindings, and attaches click handlers. In selection mode those handlers toggle the row;
 * otherwise they call the listener fields. The listener interfaces at the end each supply an EMPTY
 * no-op instance.
 */
package quaridor.connectlybase.ui.message;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every bind and click handler reads the same shared state: the signed-in user, the user and group
 * providers, the optional theme, the two role flags, and one listener for each kind of action.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    /**
     * The body is tinted with the theme's accent color once, in the constructor, using whatever
     * chatTheme holds at that moment.
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private ListItemCustomFormBinding binding;

        /**
         * Sender shown on the form card; setUser also passes it to the binding, so the field and
         * the layout show the same user.
         */
        private BasicUser user;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);

            this.binding = binding;

            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getAccentColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        /**
         * The click is ignored unless the message options let the current user respond, given the
         * sender and whether the form already has a current response. Otherwise the message found
         * at the holder's current adapter position, not the message argument, goes to eventHandler
         * when one is set.
         */
        @Override
        public void onItemClick(int position, Message message) {
            CustomFormMessage formMessage = message.getContentAs(CustomFormMessage.class);

            if (!message.getOptions().canRespond(currentUser.getId(), message.getSender(),
                    formMessage.getCurrentResponse() != null)) {
                return;
            }

            if (eventHandler != null) {
                eventHandler.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Holds a final reference to a single view.
     */
    static class ViewWrapper {

        final View view;

        public ViewWrapper(View v) {
            view = v;
        }
    }

    public int selectedPosition;
    /**
     * The list object is created once and never reassigned; only its contents can change.
     */
    private final List<Object> items = new ArrayList<>();
    public int selectedPosition2 = 0;
    /**
     * Used for theme colors, drawables, string resources, Toasts and the network-type check.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Compared with each message's sender to choose own-versus-other flags and outgoing or
     * incoming card colors.
     */
    private final User currentUser;
    /**
     * getCachedUser answers at once from the cache; getUser is the asynchronous path used when the
     * cache has no usable entry.
     */
    private final quaridor.connectlybase.data.provider.UserProvider userProvider;
    /**
     * Looked up by group id when a poll card may show its group's name.
     */
    private final quaridor.connectlybase.data.provider.GroupProvider groupProvider;
    /**
     * Click handlers call these listeners directly, so each one must be set before its view can be
     * clicked.
     */
    private MessagePinListener pinnedMessageListener;
    private MessageCopyListener messageActionListener;
    private ProfileClickListener profileClickListener;
    private ImageClickListener imageListener;
    private ContactClickListener contactListener;
    private MessageActionListener optionsListener;
    private DeleteListener reportListener;
    private OpinionPollListener opinionPollListener;
    private LongPressListener longPressListener;
    private DiscussionListener discussionListener;
    private ReplyClickListener replyClickListener;
    /**
     * When null, cards keep the colors from their layout; when set, each card gets the outgoing or
     * incoming color depending on the sender.
     */
    private ChatTheme chatTheme;

    /**
     * Together with the group's own isOwner and isAdmin answers, these flags decide whether poll
     * cards show the group name.
     */
    private boolean hasGroupOwnerFlag;

    private boolean hasGroupAdminFlag;

    /**
     * Binds the task card at the holder's current adapter position; if that position has no
     * message, the holder is left as it was.
     */
    private void bindTask(TaskResponseViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);

        // For the user's own messages, currentUser is bound directly and no lookup runs.
        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setSelf(true);

            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setSelf(false);
            // The sender lookup is skipped when the holder already shows this sender, as happens
            // when a recycled holder comes back to a message from the same person.
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                // A missing or invalidated cache entry starts a fetch whose result is delivered on
                // the main thread, because the callback touches views.
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) cachedUser -> {
                                // By the time the fetch finishes, the holder may have been rebound
                                // to another message. The result is applied only if the holder
                                // still shows a message from the same sender.
                                if (message.getSender().equals(viewHolder.binding.getMessage().getSender())) {
                                    bindTaskUser(viewHolder, cachedUser);
                                }
                            }, (Consumer<Throwable>) Throwable::printStackTrace);
                }
                // Set at once, even when null or invalidated, so the card does not keep the
                // previous row's sender while the fetch runs.
                viewHolder.setUser(user);

            }
        }
        final TaskMessage taskMessage = message.getContentAs(TaskMessage.class);

        viewHolder.binding.setTask(taskMessage);

        // Percentage of completed tasks
        int progress = 0;
        // Integer percentage. With 3 of 4 tasks completed, 3*100/4 gives 75; with 1 of 3 the
        // division truncates to 33. Without a result, or when either list is missing, the value
        // stays 0.
        if (taskMessage.getResult() != null) {
            if (taskMessage.getResult().getCompletedTasks() != null && taskMessage.getTasks() != null) {
                progress = taskMessage.getResult().getCompletedTasks().size() * 100 / taskMessage.getTasks().size();
            }
        }
        viewHolder.binding.setProgress(progress);

        // Applies the pending bindings during this bind instead of on a later frame, so the row
        // holds its final content before the listeners below are attached.
        viewHolder.binding.executePendingBindings();

        // Listeners are replaced on every bind, so each lambda captures the message and task of
        // this bind rather than those of an earlier row.
        viewHolder.binding.thumbnail.setOnClickListener(view -> onTaskImageClick(viewHolder, taskMessage, view));

        // A long press on the thumbnail is passed to the card root, so it gets the same handling
        // as a long press on the card.
        viewHolder.binding.thumbnail.setOnLongClickListener(view -> onTaskLongClick(viewHolder, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onTaskProfileClick(viewHolder, view));
        // A theme colors the card by sender; without one, the layout's card color stays.
        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }

        viewHolder.binding.discussionButton.setOnClickListener(view -> onTaskDiscussionClick(viewHolder, message, view));

        viewHolder.binding.menuButton.setOnClickListener(view -> onTaskMenuClick(viewHolder, message, view));

        viewHolder.binding.actionButton.setOnClickListener(view -> onMessageActionClick(message, view));

        viewHolder.binding.optionsButton.setOnClickListener(view -> onOpinionPollOptionsClick(message, view));
    }

    /**
     * Applies a fetched sender and re-runs the bindings; a null result leaves the current user in
     * place. It declares Exception so it can be called from an RxJava Consumer lambda.
     */
    private static void bindTaskUser(TaskResponseViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * In selection mode a tap toggles this row; otherwise the task's id is passed to
     * imageListener.
     */
    private void onTaskImageClick(TaskResponseViewHolder viewHolder, TaskMessage taskMessage, View view) {
        if (isSelectionMode()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            imageListener.onImageViewClick(taskMessage.getId(), null, true);
        }
    }

    /**
     * Returns whether the card root's long-click handling consumed the event.
     */
    private static boolean onTaskLongClick(TaskResponseViewHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    /**
     * Passes the holder's user, which is null while a fetch for an uncached sender is still
     * pending.
     */
    private void onTaskProfileClick(TaskResponseViewHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onTaskDiscussionClick(TaskResponseViewHolder viewHolder, Message message, View view) {
        if (isSelectionMode()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * When getNetworkType returns 0, a network-error Snackbar is shown and no listener is called.
     * Otherwise a flagged message is forwarded and any other message is copied.
     */
    private void onTaskMenuClick(TaskResponseViewHolder viewHolder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isFlagged()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onMessageActionClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Send state 0 ignores the tap, 1 asks for deletion, and any other value asks for a resend.
     */
    private void onOpinionPollOptionsClick(Message message, View view) {
        if (message.getSendState() != 0) {
            if (message.getSendState() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Takes the position as an argument. The click lambdas below capture it, so their selection
     * toggles use the position from the time of binding.
     */
    private void bindSingleChoice(FileMessageHolder viewHolder, int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);
        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setOurs(true);
            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setOurs(false);
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    // The fetched sender is applied through loadSingleChoiceUser once it arrives
                    // on the main thread.
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) cachedUser -> {
                                loadSingleChoiceUser(viewHolder, cachedUser);
                            }, (Consumer<Throwable>) Throwable::printStackTrace);
                }
                viewHolder.setUser(user);

            }

        }

        final SingleChoiceMessage singleChoiceMessage = message.getContentAs(SingleChoiceMessage.class);

        viewHolder.binding.setPoll(singleChoiceMessage);
        Calendar c = Calendar.getInstance();
        // Expiry is compared with wall-clock milliseconds; an expiry of zero or below counts as
        // closed.
        long timeInMillis = System.currentTimeMillis();
        long expiryMillis = singleChoiceMessage.getExpiryTimestamp();
        // Open poll: the respond button is shown, expiry is scheduled on every such bind, and the
        // header reads "Due in" followed by the span from now to expiry as formatted by
        // TimeUtils2.
        if (expiryMillis > timeInMillis && expiryMillis > 0) {
            viewHolder.binding.respondButton.setVisibility(View.VISIBLE);
            scheduleMessageExpiry(expiryMillis, message);
            String dur = TimeUtils2.formatDurationBetween(timeInMillis, expiryMillis);
            viewHolder.binding.headerText.setText("Due in " + dur);
            viewHolder.binding.headerText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (expiryMillis < timeInMillis || expiryMillis <= 0) {
            viewHolder.binding.respondButton.setVisibility(View.GONE);
            viewHolder.binding.headerText.setText("Closed");
            viewHolder.binding.headerText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }

        String topText = null;

        // The last responder is shown only when the result has a last response with a user id.
        // Otherwise the binding's user is cleared, so a recycled card does not keep an older
        // poll's responder.
        if (singleChoiceMessage.getResult() != null
                && singleChoiceMessage.getResult().getLastResponse() != null
                && singleChoiceMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(singleChoiceMessage.getResult().getLastResponse().getUserId());


            // When the responder is not usable from the cache, the user and enabled flag are
            // filled in later by bindSingleChoiceUser, while the timestamp below is set at once.
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(singleChoiceMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<BasicUser>) cachedUser1 -> {
                            bindSingleChoiceUser(viewHolder, cachedUser1);
                        }, (Consumer<Throwable>) Throwable::printStackTrace);

            } else {
                viewHolder.binding.setUser(cachedUser);
                // Enabled is true only when the last responder is the current user.
                viewHolder.binding.setEnabled((cachedUser.getId().equals(currentUser.getId())));

            }
            viewHolder.binding.setTimestamp(singleChoiceMessage.getResult().getLastResponse().getTime());
        } else {

            viewHolder.binding.setUser(null);
        }

        // The group name is shown only when a role flag and the group's role match. An admin flag
        // needs isAdmin and an owner flag needs isOwner, so an owner-only group with only the
        // admin flag set gives null. Messages with chat type 1 never look up a group.
        if (hasGroupAdminFlag || hasGroupOwnerFlag) {

            if (message.getChatType() != 1) {
                BasicGroup group = groupProvider.getGroupById(message.getGroupId());

                if (group != null
                        && ((group.isAdmin() && hasGroupAdminFlag)
                        || (group.isOwner() && hasGroupOwnerFlag))) {
                    topText = group.getName();
                }
            }
        }
        // A null topText clears any group name left from a previous row.
        viewHolder.binding.setText(topText);
        // The denominator comes from getGroupValue. When it is 0, the percentage stays 0 and no
        // division happens.
        int responseCount = getGroupValue(message);

        int progress = 0;

        if (singleChoiceMessage.getResult() != null) {
            if (responseCount != 0) {
                // Floating-point division, then truncation: 2 responses out of a denominator of 3
                // gives 66.66…, so 66 is bound.
                progress = (int) (singleChoiceMessage.getResult().getResponseCount() * 100.0 / responseCount);

            }
        }

        viewHolder.binding.setProgress(progress);

        viewHolder.binding.executePendingBindings();

        viewHolder.binding.respondButton.setOnClickListener(view -> onSingleChoiceOpinionClick(position, message, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onSingleChoiceProfileClick(viewHolder, view));

        // Read after executePendingBindings, so the name and time come from the views as just
        // bound. The string is built once per bind and captured by the reply click handler.
        String replyText = context.getString(R.string.msg_replied_at, viewHolder.binding.lastResponseLayout.responderName.getText(), viewHolder.binding.lastResponseLayout.responseTime.getText());

        viewHolder.binding.lastResponseLayout.getRoot().setOnClickListener(view -> onSingleChoiceReplyClick(position, replyText, view));

        viewHolder.binding.pollImage.setOnClickListener(view -> onSingleChoiceImageClick(position, singleChoiceMessage, view));

        viewHolder.binding.pollImage.setOnLongClickListener(view -> onSingleChoiceLongClick(viewHolder, view));

        viewHolder.binding.countLayout.setOnClickListener(view -> onSingleChoiceDiscussionClick(viewHolder, message, view));

        viewHolder.binding.thumbIcon.setOnClickListener(view -> onSingleChoiceMenuClick(viewHolder, message, view));

        viewHolder.binding.totalVotes.setOnClickListener(view -> onSingleChoiceReportClick(message, view));

        viewHolder.binding.bulletIcon.setOnClickListener(view -> onSingleChoiceOptionsClick(message, view));

        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }

    }

    /**
     * Applies a fetched sender to the holder, which also updates the binding's sender; a null
     * result changes nothing.
     */
    private static void loadSingleChoiceUser(FileMessageHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Applies a fetched last responder, not the sender, and sets enabled only when that responder
     * is the current user.
     */
    private void bindSingleChoiceUser(FileMessageHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.binding.setUser(cachedUser);
            viewHolder.binding.setEnabled((cachedUser.getId().equals(currentUser.getId())));
            viewHolder.binding.executePendingBindings();
        }
    }

    private void onSingleChoiceOpinionClick(int position, Message message, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            // The second argument is false for single-choice polls and true for multi-choice
            // polls.
            opinionPollListener.onOpinionPollResponseClick(message, false);
        }
    }

    private void onSingleChoiceProfileClick(FileMessageHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onSingleChoiceReplyClick(int position, String replyText, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            // Shows the responder text built during bind.
            Toast.makeText(context, replyText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In selection mode a tap toggles the row; otherwise the poll's image goes to imageListener.
     */
    private void onSingleChoiceImageClick(int position, SingleChoiceMessage singleChoiceMessage, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(singleChoiceMessage.getImage(), null, true);
        }
    }

    private static boolean onSingleChoiceLongClick(FileMessageHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    private void onSingleChoiceDiscussionClick(FileMessageHolder viewHolder, Message message, View view) {
        if (isSelectionMode()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * Same rules as the task menu: no network shows a Snackbar, a flagged message is forwarded,
     * and others are copied.
     */
    private void onSingleChoiceMenuClick(FileMessageHolder viewHolder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isFlagged()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onSingleChoiceReportClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Send state 0 is ignored, 1 deletes, and anything else resends.
     */
    private void onSingleChoiceOptionsClick(Message message, View view) {
        if (message.getSendState() != 0) {
            if (message.getSendState() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Follows the same steps as bindSingleChoice using the multi-choice binding's fields. Here
     * setIsVoted carries the own-message flag, setCurrentUser carries the last responder, and
     * setVoteCount carries the percentage.
     */
    private void bindMultiChoice(MultiChoiceViewHolder viewHolder, int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);
        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setIsVoted(true);
            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setIsVoted(false);
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<BasicUser>) cachedUser -> {
                                loadMultiChoiceUser(viewHolder, cachedUser);
                            }, (Consumer<Throwable>) Throwable::printStackTrace);
                }
                viewHolder.setUser(user);

            }

        }

        final MultiChoiceMessage multiChoiceMessage = message.getContentAs(MultiChoiceMessage.class);

        viewHolder.binding.setMultiChoiceMessage(multiChoiceMessage);
        Calendar c = Calendar.getInstance();
        // Current time in wall-clock milliseconds, the same scale as the expiry timestamp below.
        long timeInMillis = c.getTimeInMillis();
        long expiryTimestamp = multiChoiceMessage.getExpiryTimestamp();
        // Open poll: the action button shows and votesText shows the remaining time. An expiry of
        // zero or below, or one already passed, closes it.
        if (expiryTimestamp > timeInMillis && expiryTimestamp > 0) {
            viewHolder.binding.actionButton.setVisibility(View.VISIBLE);
            scheduleMessageExpiry(expiryTimestamp, message);
            String dur = TimeUtils2.formatDurationBetween(timeInMillis, expiryTimestamp);
            viewHolder.binding.votesText.setText("Due in " + dur);
            viewHolder.binding.votesText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (expiryTimestamp < timeInMillis || expiryTimestamp <= 0) {
            viewHolder.binding.actionButton.setVisibility(View.GONE);
            viewHolder.binding.votesText.setText("Closed");
            viewHolder.binding.votesText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }

        String topText = null;

        // The last responder is shown only when the result names a user; otherwise
        // setCurrentUser(null) clears what a recycled card might still hold.
        if (multiChoiceMessage.getResult() != null
                && multiChoiceMessage.getResult().getLastResponse() != null
                && multiChoiceMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(multiChoiceMessage.getResult().getLastResponse().getUserId());


            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(multiChoiceMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<BasicUser>) cachedUser1 -> {
                            bindMultiChoiceUser(viewHolder, cachedUser1);
                        }, (Consumer<Throwable>) Throwable::printStackTrace);

            } else {
                viewHolder.binding.setCurrentUser(cachedUser);
                // True only when the last responder is the signed-in user.
                viewHolder.binding.setIsOwnMessage(cachedUser.getId().equals(currentUser.getId()));

            }
            viewHolder.binding.setTimestamp(multiChoiceMessage.getResult().getLastResponse().getTime());
        } else {

            viewHolder.binding.setCurrentUser(null);
        }

        // Same role match as the single-choice card; chat type 1 never shows a group name.
        if (hasGroupAdminFlag || hasGroupOwnerFlag) {

            if (message.getChatType() != 1) {
                BasicGroup group = groupProvider.getGroupById(message.getGroupId());

                if (group != null
                        && ((group.isAdmin() && hasGroupAdminFlag)
                        || (group.isOwner() && hasGroupOwnerFlag))) {
                    topText = group.getName();
                }
            }
        }

        viewHolder.binding.setQuestion(topText);
        int responseCount = getGroupValue(message);

        int progress = 0;

        if (multiChoiceMessage.getResult() != null) {
            if (responseCount != 0) {
                // For example, 5 responses against a denominator of 8 gives 62.5, which truncates
                // to 62.
                progress = (int) (multiChoiceMessage.getResult().getResponseCount() * 100.0 / responseCount);

            }
        }
        viewHolder.binding.setVoteCount(progress);
        viewHolder.binding.executePendingBindings();

        viewHolder.binding.actionButton.setOnClickListener(view -> onMultiChoiceOpinionClick(position, message, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onMultiChoiceProfileClick(viewHolder, view));

        // Built from the header views after the bindings are applied, then captured by the
        // header's click handler.
        String replyText = context.getString(R.string.msg_replied_at, viewHolder.binding.headerBinding.senderName.getText(), viewHolder.binding.headerBinding.replyTime.getText());

        viewHolder.binding.headerBinding.getRoot().setOnClickListener(view -> onMultiChoiceReplyClick(position, replyText, view));

        viewHolder.binding.checkIcon.setOnClickListener(view -> onMultiChoiceImageClick(position, multiChoiceMessage, view));

        viewHolder.binding.checkIcon.setOnLongClickListener(view -> onMultiChoiceLongClick(viewHolder, view));

        viewHolder.binding.optionsLayout.setOnClickListener(view -> onMultiChoiceDiscussionClick(viewHolder, message, view));

        viewHolder.binding.pollIcon.setOnClickListener(view -> onMultiChoiceMenuClick(viewHolder, message, view));

        viewHolder.binding.expiryText.setOnClickListener(view -> onMultiChoiceReportClick(message, view));

        viewHolder.binding.statusIcon.setOnClickListener(view -> onMultiChoiceOptionsClick(message, view));
        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }
    }

    /**
     * Applies a fetched sender to the holder and re-runs the bindings; null is ignored.
     */
    private static void loadMultiChoiceUser(MultiChoiceViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Applies a fetched last responder and marks it as own only when its id equals the current
     * user's id.
     */
    private void bindMultiChoiceUser(MultiChoiceViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.binding.setCurrentUser(cachedUser);
            viewHolder.binding.setIsOwnMessage(cachedUser.getId().equals(currentUser.getId()));
            viewHolder.binding.executePendingBindings();
        }
    }

    private void onMultiChoiceOpinionClick(int position, Message message, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            // Passing true marks this response request as coming from a multi-choice poll.
            opinionPollListener.onOpinionPollResponseClick(message, true);
        }
    }

    private void onMultiChoiceProfileClick(MultiChoiceViewHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onMultiChoiceReplyClick(int position, String replyText, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            Toast.makeText(context, replyText, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMultiChoiceImageClick(int position, MultiChoiceMessage multiChoiceMessage, View view) {
        if (isSelectionMode()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(multiChoiceMessage.getImage(), null, true);
        }
    }

    /**
     * Passes the long press to the card root and returns whether it was consumed.
     */
    private static boolean onMultiChoiceLongClick(MultiChoiceViewHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    private void onMultiChoiceDiscussionClick(MultiChoiceViewHolder viewHolder, Message message, View view) {
        if (isSelectionMode()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * Without a network type the Snackbar is shown; otherwise flagged messages are forwarded and
     * others copied.
     */
    private void onMultiChoiceMenuClick(MultiChoiceViewHolder viewHolder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isFlagged()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onMultiChoiceReportClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Send state 0 does nothing, 1 deletes, and any other value resends.
     */
    private void onMultiChoiceOptionsClick(Message message, View view) {
        if (message.getSendState() != 0) {
            if (message.getSendState() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * EMPTY is a no-op implementation that can be installed where no file handling is wanted.
     */
    public interface FileClickListener {
        FileClickListener EMPTY = (message, attachment) -> {

        };


        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachment);
    }

    public interface ContactClickListener {
        /**
         * No-op instance for screens that ignore contact taps.
         */
        ContactClickListener EMPTY = contact -> {
        };

        void onContactClicked(AttachmentMessage.Contact contact);
    }

    /**
     * With two abstract methods, EMPTY cannot be a lambda, so it is an anonymous class whose
     * methods both do nothing.
     */
    public interface AttachmentListener {
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {

            }

            @Override
            public void onAttachmentPosition(int position) {
            }
        };

        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> fileAttachmentMessage);

        void onAttachmentPosition(int position);
    }

    /**
     * EMPTY ignores both the message and the response type.
     */
    public interface EventResponseListener {
        EventResponseListener EMPTY = (message, responseType) -> {

        };

        void onEventResponse(Message message, int responseType);
    }

    public interface AggregationResponseListener {

        /**
         * No-op instance that can stand in for a real handler.
         */
        AggregationResponseListener EMPTY = message -> {

        };

        void onAggregationResponseClick(Message message);
    }

    public interface CustomFormResponseListener {

        /**
         * No-op instance that can stand in for a real handler.
         */
        CustomFormResponseListener EMPTY = message -> {

        };

        void onCustomFormResponseClick(Message message);
    }

    public interface LinkClickListener {
        /**
         * No-op instance that receives the link text and discards it.
         */
        LinkClickListener EMPTY = linkText -> {

        };

        void onLinkClick(String linkText);
    }
}
