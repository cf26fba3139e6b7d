/*
 * Shows one chat's messages, filtered to a set of message types, as a plain list with no input
 * panel, a centered empty-state text and an add action. newInstance packs the chat and options
 * into arguments, and onCreate reads the types back and sets the adapter's chat flags.
 * loadMessages picks a total count and a live message stream by chat type. It enriches and
 * acknowledges each emission on an io thread, then hands it to showMessages on the main thread,
 * which toggles the empty text and the load-more row. Live bus events add matching messages, and
 * the add action shows only when the group's custom message permissions allow it.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.CustomMessagePermission;
import quaridor.connectlybase.data.api.model.event.MessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.EventTracker;

import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the messages of the given types for a chat, with an empty-state text and an add menu.
 */
public class ChatMessageListFragment extends ChatFragment {

    /**
     * Centered text laid over the message container in onViewCreated. It is shown while the list
     * is empty and hidden once a message is shown or added.
     */
    private TextView emptyView;
    /**
     * Message type codes from the arguments. They filter the queries and the live events in
     * onNewMessage, and they choose the create screen in openAddMenu, where the whole array is
     * compared with the poll types and otherwise only its first element counts.
     */
    private int[] messageTypes;
    /**
     * Replaced with the group's custom message permissions each time the menu is prepared; the new
     * value may be null.
     */
    private ArrayList<CustomMessagePermission> permissions = new ArrayList<>();

    /**
     * Builds the fragment with every option in its arguments; the chat goes in through Parceler
     * and the theme as a Serializable.
     */
    public static ChatMessageListFragment newInstance(Chat chat, int[] messageTypes, String emptyMessage, ChatTheme chatTheme, boolean setChatBgImage, boolean isChatBlocked) {
        // A null chat is replaced by a fixed fallback chat built from a constant id and type code,
        // so the arguments always carry a chat.
        if (chat == null) {
            chat = new Chat("chat.global.id", 4);
        }
        ChatMessageListFragment chatFragment = new ChatMessageListFragment();
        Bundle args = new Bundle();
        args.putParcelable("chat", Parcels.wrap(chat));
        args.putIntArray("extra_message_types", messageTypes);
        args.putString("empty_message", emptyMessage);
        args.putSerializable("chat_theme", chatTheme);
        args.putBoolean("set_background_image", setChatBgImage);
        args.putBoolean("is_chat_blocked", isChatBlocked);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by loadMessages, onNewMessage and openAddMenu; it stays null if the argument is
        // missing, since getIntArray returns null for an absent key.
        this.messageTypes = getArguments().getIntArray("extra_message_types");
        // A discussion is both public and multi-user, and a group is multi-user only. The same two codes
        // choose the queries in loadMessages.
        adapter.setPublicChat(chat.getChatType() == Chat.TYPE_DISCUSSION);
        adapter.setMultiUserChat(chat.getChatType() == Chat.TYPE_DISCUSSION || chat.getChatType() == Chat.TYPE_GROUP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the input panel, so this screen only lists messages, and then clears the bottom
        // margin on the container's layout params.
        binding.bottomPanel.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.messageContainer.getLayoutParams();
        lp.bottomMargin = 0;
        ((LinearLayoutManager)binding.messageList.getLayoutManager()).setStackFromEnd(false);

        // Created in code and added to the container, so it starts visible; showMessages decides
        // its visibility once data arrives.
        emptyView = new TextView(getActivity());
        emptyView.setText(getArguments().getString("empty_message"));
        FrameLayout.LayoutParams emptyViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyViewLp.gravity = Gravity.CENTER;
        binding.messageContainer.addView(emptyView, emptyViewLp);
    }

    @Override
    protected void loadRecentMessages() {
        // Asks for a page of 100 with offset 0.
        loadMessages(100L, 0L);
    }

    @Override
    protected void loadMessages(long pageSize, long offsetId) {
        // totalCount is read once, synchronously, when loadMessages runs. Every later emission of
        // the live stream is shown with this same count, so the load-more check compares against
        // the count from the time of the call.
        final long totalCount;
        final Observable<List<Message>> listFlowable;
        // public chats list every message of the types, other chats only those sent to the chat and, for groups, its child groups
        if (chat.getChatType() == Chat.TYPE_DISCUSSION) {
            totalCount = messageProvider.getTotalCount(messageTypes);
            listFlowable = messageProvider.observeMessagesByType(0L, pageSize, messageTypes);
        } else {
            // Non-discussion chats query by receiver ids: the chat's own id plus, for a group,
            // each child group id, so a group with two children queries three ids.
            List<String> receiverIds = new ArrayList<>();
            receiverIds.add(chat.getChatOnId());
            if (chat.getChatType() == Chat.TYPE_GROUP) {
                receiverIds.addAll(groupProvider.getChildGroupIds(chat.getChatOnId()));
            }
            totalCount = messageProvider.getTotalCountForReceivers(receiverIds, chat.getChatType(), messageTypes);
            listFlowable = messageProvider.observeMessagesForReceivers(receiverIds, chat.getChatType(),
                    0L, pageSize, messageTypes);
        }

        // map and doOnNext come before observeOn, so enriching and acknowledging run on the io
        // scheduler and only the subscriber runs on the main thread. The query always starts at 0,
        // and offsetId only reaches showMessages.
        disposables.add(listFlowable.map((Function<List<Message>, List<Message>>) messages -> saveAsResource(messages))
                .doOnNext((Consumer<? super List<Message>>) items -> shareMessages(items))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<? super List<Message>>) items -> loadMessagesFromServer(totalCount, offsetId, items)));

    }

    /**
     * Changes each message in place and returns the same list. Each message's own id is used to
     * look up a latest message, a stored count and an unread count, which costs three lookups per
     * message on the io thread.
     */
    private List<Message> saveAsResource(List<Message> messages) throws Exception {
        for (Message message : messages) {
            message.setLastMessage(messageProvider.getLatestMessage(message.getId()));
            message.setMessageCount(messageProvider.countStoredForReceiver(message.getId()));
            message.setPersonalResourceCount(messageProvider.getUnreadCount(message.getId(), 4));
        }
        return messages;
    }

    /**
     * Acknowledges only messages that the current user did not send and whose status is not SEEN. All
     * matching ids go in one call, and an empty array is still passed when none match.
     */
    private void shareMessages(List<Message> items) throws Exception {
        ArrayList<String> messageIds = new ArrayList<>();
        for(int i=0; i< items.size(); i++) {
            if(!items.get(i).isSentBy(user.getId()) && items.get(i).getStatus() != Message.Status.SEEN)
                messageIds.add(items.get(i).getId());
        }

        // The array is sized exactly to the matches, so three matches in a page of ten give a
        // three-element array.
        acknowledgeMessages(messageIds.toArray(new String[messageIds.size()]));
    }

    /**
     * The second parameter receives the offsetId from loadMessages and is passed on as
     * showMessages' offset; lastRead is null.
     */
    private void loadMessagesFromServer(long totalCount, long pageSize, List<Message> messages) throws Exception {
        showMessages(messages, totalCount, pageSize, null, true);
    }

    @Override
    protected void showMessages(List<Message> messages, long count, long offsetId, Message lastRead, boolean fetchedFromServer) {
        super.showMessages(messages, count, offsetId, lastRead, true);

        if (messages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            loadMoreBinding.getRoot().setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Load more shows only while fewer messages are listed than the total: 100 of 250
            // shows it, and 40 of 40 hides it.
            loadMoreBinding.getRoot().setVisibility(messages.size() < count ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @com.squareup.otto.Subscribe
    public void onNewMessage(NewMessageEvent event) {
        // Each entry of messageTypes equal to the message's type triggers the add. A discussion
        // accepts every such message; other chats accept only one whose other party, seen from the
        // current user, is this chat's id.
        for (int id : messageTypes) {
            if (id != event.message.getMessageType()) continue;
            if (chat.getChatType() == Chat.TYPE_DISCUSSION || event.message.getOtherParty(user.getId()).equals(chat.getChatOnId())) {
                onMessageAdded(event.message);
                // Each added message is acknowledged right away, as shareMessages does for loaded
                // pages.
                acknowledgeMessage(event.message);
            }
        }
    }

    @Override
    protected void onMessageAdded(Message message) {
        super.onMessageAdded(message);
        // The first added message hides the empty text. showMessages is not rerun, so the
        // load-more row is left as it was.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onUpdateMessage(UpdateMessageEvent event) {
        super.onUpdateMessage(event);
    }

    /**
     * Re-declared for the same reason as onUpdateMessage and only delegates.
     */
    @com.squareup.otto.Subscribe
    @Override
    public void onMessageStatusChange(MessageStatusChangeEvent event) {
        super.onMessageStatusChange(event);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // A blocked chat hides add and returns before the group is looked up. Otherwise add shows
        // if at least one permission title matches any of the six localized titles, ignoring case,
        // and stays hidden when the list is null or nothing matches.
        boolean showAddMenu = false;
        if (getArguments().getBoolean("is_chat_blocked", false)) {
            menu.findItem(R.id.action_add).setVisible(false);
            return;
        }
        // Looked up from the chat's id every time the menu is prepared, so permission changes take
        // effect on the next menu refresh.
        permissions = groupProvider.getGroupById(chat.getChatOnId()).getCustomMessage();
        if (permissions != null) {
            for (CustomMessagePermission permission : permissions) {
                if (permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_announcement))
                        || permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_post))
                        || permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_like_dislike_poll))
                        || permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_single_opinion_poll))
                        || permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_multiple_opinion_poll))
                        || permission.getTitle().equalsIgnoreCase(getActivity().getString(R.string.title_event))) {
                    showAddMenu = true;
                }
            }
        }
        menu.findItem(R.id.action_add).setVisible(showAddMenu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item from this menu is shown or hidden later, in onPrepareOptionsMenu.
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the superclass; add opens a create screen and reports the click as
        // handled.
        if (item.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(item);
        }

        openAddMenu();
        return true;
    }

    private void openAddMenu() {
        // Poll types match only when the whole array equals Message.Type.POLL_TYPES in the same
        // order. Other screens are picked by the first type code alone, and a code that matches
        // none of them opens nothing.
        if (Arrays.equals(messageTypes, Message.Type.POLL_TYPES)) {
            openCreatePoll();
        } else if (messageTypes[0] == 92) {
            openCreatePost();
        } else if (messageTypes[0] == 70) {
            openCreateEvent();
        } else if (messageTypes[0] == 20) {
            openCreateAnnouncement();
        }
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen under the class's simple name with the chat id, and returns false
        // without logging when there is no chat.
        if (chat != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chat.getChatOnId());
            return true;
        }
        return false;
    }

    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        // Selection mode on this list hides all seven message actions, whatever the position or
        // checked state.
        mode.getMenu().findItem(R.id.action_message_info).setVisible(false);
        mode.getMenu().findItem(R.id.action_star).setVisible(false);
        mode.getMenu().findItem(R.id.action_star_off).setVisible(false);
        mode.getMenu().findItem(R.id.action_copy).setVisible(false);
        mode.getMenu().findItem(R.id.action_message_forward).setVisible(false);
        mode.getMenu().findItem(R.id.action_share).setVisible(false);
        mode.getMenu().findItem(R.id.action_delete).setVisible(false);
    }
}
