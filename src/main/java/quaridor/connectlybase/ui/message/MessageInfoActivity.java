/*
 * Shows one message together with the users it was delivered to and the users who have seen it.
 * The message comes from the extra_message extra and is drawn by a non-interactive MessageAdapter.
 * The two user lists are filled from api.getMessageStatus, which takes separate offset and limit
 * pairs for delivered users (messageStatus) and seen users (response). The first load and every
 * refresh pass both offsets as 0 and replace the lists, while the two buttons load the next 100 of
 * one list and merge new users by id. While the activity is started it listens on the event bus
 * for status changes to this message and reloads when one arrives.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.MessageInfoRequest;
import quaridor.connectlybase.data.api.model.MessageStatusHistory;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupUserMessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.MessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListLayoutBinding;
import quaridor.connectlybase.databinding.MessageStatusItemBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import org.solovyev.android.views.llm.LinearLayoutManager;

public class MessageInfoActivity extends BaseActivity
{

    @Inject
    ConnectlyApi api;

    @Inject
    User currentUser;

    @Inject
    UserProvider userStore;

    @Inject
    AttachmentManager attachmentHelper;

    @Inject
    GroupProvider groupStore;

    @Inject
    MessageRepository messageStore;

    @Inject
    MainThreadBus eventBus;
    @Inject
    AppSettingPermissionProvider appSettings;

    ListLayoutBinding binding;

    /**
     * Set from the intent, then replaced by the event's message whenever a status event matches
     * its id.
     */
    Message message;

    MessageAdapter adapter;
    /**
     * Delivered users, shown in firstList and paged with the messageStatus offset and limit.
     */
    UserInfoAdapter deliveredAdapter;
    /**
     * Seen users, shown in thirdList and paged with the response offset and limit.
     */
    UserInfoAdapter seenAdapter;

    @Override
    protected void preCreate() {
        DaggerMessageComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_info);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.bottomText.setText(R.string.title_message_info);
        applyStatusBarPadding(binding.toolbar);

        // Must come before the adapter is set up, because setMessage and updateGroupMemberCount
        // read message. A missing extra throws here.
        readIntent(getIntent());

        adapter = new MessageAdapter(this, this, currentUser, userStore,
                groupStore, messageStore, attachmentHelper,appSettings);

        adapter.setInteractive(false);
        adapter.setMessage(message);
        updateGroupMemberCount();

        binding.secondList.setLayoutManager(new LinearLayoutManager(this));
        binding.secondList.setAdapter(adapter);

        deliveredAdapter = new UserInfoAdapter(getLayoutInflater());
        seenAdapter = new UserInfoAdapter(getLayoutInflater());
        binding.firstList.setLayoutManager(new LinearLayoutManager(this));
        binding.firstList.setHasFixedSize(true);
        binding.firstList.setAdapter(deliveredAdapter);

        binding.thirdList.setLayoutManager(new LinearLayoutManager(this));
        binding.thirdList.setHasFixedSize(true);
        binding.thirdList.setAdapter(seenAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // First page of both lists. Both offsets are 0, so the response replaces the lists rather
        // than merging into them.
        loadMessageInfo(0, 100, 0, 100);

        // confirmButton pages the seen list and cancelButton pages the delivered list.
        binding.confirmButton.setOnClickListener(this::onReadTabClicked);
        binding.cancelButton.setOnClickListener(this::onUnreadTabClicked);
    }

    private void onReadTabClicked(View v) {
        showTab(1);
    }

    private void onUnreadTabClicked(View v) {
        showTab(2);
    }

    @Override
    protected View[] getInsetViews() {
        return new View[] { binding.toolbar };
    }

    @Override
    protected boolean trackScreen() {
        if(message != null) {
            // The id logged is the message's other party, as seen from the current user.
            EventTracker.logScreenWithId(getClass().getSimpleName(), message.getOtherParty(currentUser.getId()));
            return true;
        }
        return false;
    }

    private void updateGroupMemberCount() {
        // The receiver id is looked up as a group. When no group is found, the adapter is given no
        // member count.
        BasicGroup group = groupStore.getGroupById(message.getReceiver());
        if(group != null) {
            adapter.setMemberCount(group.getMemberCount());
        }
    }

    /**
     * Loads the next 100 entries of one list and asks for none of the other. For example, with 100
     * rows in seenAdapter, tab 1 requests response offset 100, limit 100. The list asked for
     * with limit 0 is never replaced, so its rows are kept.
     */
    private void showTab(int position) {

        setTabVisibility(true, position);
        if(position == 1) {
            loadMessageInfo(0, 0, seenAdapter.getItemCount(), 100);
        } else if(position == 2){
            loadMessageInfo(deliveredAdapter.getItemCount(), 100, 0, 0);
        }
    }

    private void loadMessageInfo(int messageStatusOffset, int messageStatusLimit, int responseOffset,
                                 int responseLimit) {
        MessageInfoRequest request = new MessageInfoRequest(message.getId(),
                messageStatusOffset, messageStatusLimit, responseOffset, responseLimit);

        // A list requested with limit 0 gets offset -1, so only a load where both limits are
        // positive and both offsets are 0 counts as initial. For example, showTab(2) with 0
        // delivered rows passes (0, -1) and merges instead of replacing. doFinally runs after both
        // success and error but only hides the first spinner; the per-tab spinners are reset by
        // setLoading.
        disposables.add(api.getMessageStatus(request)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> hideLoading())
                .subscribe((response) -> handleInfoResponse(messageStatusLimit > 0 ? messageStatusOffset : -1,
                                responseLimit > 0 ? responseOffset : -1, response),
                        (error) -> handleRxError(error)));
    }

    private void hideLoading() throws Exception {
        binding.firstProgress.setVisibility(View.GONE);
    }

    private void handleInfoResponse(int messageStatusOffset, int responseOffset, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // A success always goes through bindHistory, which itself calls setLoading(false), so
            // every outcome restores both buttons.
            bindHistory(messageStatusOffset == 0 && responseOffset == 0, (MessageStatusHistory) response.getData());
        } else {
            showSnackbar(response.getMessage());
            setLoading(false);
        }
    }

    private void handleRxError(Throwable error) throws Exception {
        // A network type of 0 shows the network error string. Otherwise the text comes from the
        // error itself.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
        setLoading(false);
    }

    class UserInfoAdapter extends RecyclerView.Adapter {
        /**
         * Rows in display order. setUsers replaces the whole list, while addUsers appends to it.
         */
        List<MessageStatusHistory.UserInfo> users = new ArrayList<>();
		LayoutInflater inflater;

        UserInfoAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

        void setUsers(List<MessageStatusHistory.UserInfo> users) {
		    // Keeps the given list itself, not a copy, so later addUsers calls append into that
		    // same list.
		    this.users = users;
            notifyDataSetChanged();
        }

        /**
         * Appends only users whose id is not already present, so overlapping pages or a repeated
         * request add no duplicates. The id check scans the whole list for each incoming user.
         */
        void addUsers(List<MessageStatusHistory.UserInfo> users) {
            for(MessageStatusHistory.UserInfo user : users) {
                if(!containsUser(user)) {
                    this.users.add(user);
                }
            }
            notifyDataSetChanged();
        }

        private boolean containsUser(MessageStatusHistory.UserInfo user) {
            for(MessageStatusHistory.UserInfo existing : users) {
                if(existing.getId().equals(user.getId())) {
                    return true;
                }
            }
            return false;
        }

		@Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageStatusItemBinding binding = MessageStatusItemBinding.inflate(inflater, parent, false);
            return new UserInfoViewHolder(binding);
        }

        public UserInfoViewHolder createHolder(ViewGroup parent, int viewType) {
            MessageStatusItemBinding binding = MessageStatusItemBinding.inflate(inflater, parent, false);
            return new UserInfoViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((UserInfoViewHolder) holder, position);
        }

        /**
         * executePendingBindings applies the new user at once, so a recycled row does not briefly
         * show the previous user.
         */
        public void bindHolder(UserInfoViewHolder holder, int position) {
            holder.binding.setUserInfo(users.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        MessageStatusItemBinding binding;

        public UserInfoViewHolder(MessageStatusItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private void bindHistory(boolean initial, MessageStatusHistory messageStatusHistory) {
        // Both sections are read from every response, even when one of the lists was requested
        // with limit 0.
        List<MessageStatusHistory.UserInfo> deliveredUsers = messageStatusHistory.getDelivered().getUsers();
        List<MessageStatusHistory.UserInfo> seenUsers = messageStatusHistory.getSeen().getUsers();
        // An initial response replaces both lists; any other response merges new users in by id.
        if(initial) {
            deliveredAdapter.setUsers(deliveredUsers);
            seenAdapter.setUsers(seenUsers);
        } else {
            deliveredAdapter.addUsers(deliveredUsers);
            seenAdapter.addUsers(seenUsers);
        }

        // Emptiness is judged from the adapters after merging, not from this response alone.
        boolean deliveredEmpty = deliveredAdapter.getItemCount() <= 0;
        boolean seenEmpty = seenAdapter.getItemCount() <= 0;

        binding.firstProgress.setVisibility(View.GONE);
        binding.contentContainer.setVisibility(View.VISIBLE);
        binding.spacer.setVisibility(View.VISIBLE);
        setLoading(false);
        // The binding values are set as follows: selectedIndex and columns take the delivered and
        // seen row counts, itemCount and spacing take the delivered and seen totals, maxLength
        // takes the pending total, and rows takes the delivered plus pending totals.
        binding.setSelectedIndex(deliveredAdapter.getItemCount());
        binding.setItemCount(messageStatusHistory.getDelivered().getTotalCount());
        binding.setMaxLength(messageStatusHistory.getPending().getTotalCount());
        binding.setColumns(seenAdapter.getItemCount());
        binding.setSpacing(messageStatusHistory.getSeen().getTotalCount());
        binding.setRows(messageStatusHistory.getDelivered().getTotalCount() + messageStatusHistory.getPending().getTotalCount());

        // The spacer between the sections is shown only when both lists have rows.
        if(seenEmpty || deliveredEmpty) {
            binding.spacer.setVisibility(View.GONE);
        }
        binding.executePendingBindings();
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space, so the layout does not shift while its
     * spinner shows.
     */
    private void setLoading(boolean isLoading) {
        binding.thirdProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.confirmButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        binding.secondProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Like setLoading, but for one tab: 1 swaps confirmButton for thirdProgress, and 2 swaps
     * cancelButton for secondProgress. Other positions change nothing.
     */
    private void setTabVisibility(boolean isVisible, int tabPosition) {
        if(tabPosition == 1) {
            binding.thirdProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            binding.confirmButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        } else if(tabPosition == 2) {
            binding.secondProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            binding.cancelButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void readIntent(Intent intent) {
        message = Parcels.unwrap(intent.getParcelableExtra("extra_message"));
        if(message == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so status events arrive only while the
        // activity is started. Each register is paired with the unregister in onStop.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onMessageStatusChange(MessageStatusChangeEvent event) {
        // Events for other messages are ignored by comparing ids.
        if(event.message.getId().equals(message.getId())) {
            this.message = event.message;
            refreshMessageStatus();
        }
    }

    @Subscribe
    public void onGroupMessageStatusChange(GroupUserMessageStatusChangeEvent event) {
        // Handled the same way as a plain status change.
        if(event.message.getId().equals(message.getId())) {
            this.message = event.message;
            refreshMessageStatus();
        }
    }

    private void refreshMessageStatus() {
        // Reloads from offset 0 with at least 100 rows, or as many as each list already holds.
        // With 250 delivered rows, for example, the delivered limit is 250. Both offsets are 0, so
        // the response replaces both lists.
        loadMessageInfo(0, Math.max(deliveredAdapter.getItemCount(), 100), 0,
                Math.max(seenAdapter.getItemCount(), 100));
        // The message row is redrawn from the event's message.
        adapter.updateMessage(message);
    }
}
