/*
 * Shows the members of one group in a list and lets the current user act on each member through a
 * context menu. On create it reads the group id from the intent and checks that the locally stored
 * group lets this user view members. It then fetches the member count and pages of ten members
 * from ConnectlyApi until a short page arrives. SubscriberAdapter keeps every loaded user, the
 * filtered subset that is shown, and a role map that drives both row binding and menu visibility.
 * Member actions call the API and then patch the adapter and the count text, while bus events
 * received between onStart and onStop reload the group and its roles.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.BlockUserMessagesRequest;
import quaridor.connectlybase.data.api.model.Subscriber;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.GroupSubscriberBinding;
import quaridor.connectlybase.databinding.GroupSubscriberItemBinding;
import quaridor.connectlybase.databinding.ProgressBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.setting.BlockTimeDialogFragment;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ContactUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Implementing BlockTimeListener lets the dialog opened by showSubscriberSettings report the
 * chosen duration back through onTimeSelected.
 */
public class GroupSubscriberActivity extends BaseActivity implements BlockTimeDialogFragment.BlockTimeListener {

    private static final String EXTRA_GROUP_ID = "extra_group_id";

    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    GroupProvider groupProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    /**
     * Looked up once from the current user's role in onCreate; when it is null, the message menu
     * item falls back to group.canPersonalChat.
     */
    List<Integer> chatPermissionValues;
    private GroupSubscriberBinding binding;
    private SubscriberAdapter subscriberAdapter;
    private String groupId;
    private BasicGroup group;
    /**
     * True while a page request is in flight; getItemCount reads it to decide whether the progress
     * footer row is added.
     */
    private boolean hasMore = false;
    /**
     * Kept apart from the shared disposables so that each rebuild of the options menu can drop the
     * previous search subscription, and so that onDestroy can end it.
     */
    private Disposable searchDisposable;
    /**
     * Adapter position of the row whose menu was last opened; onContextItemSelected and
     * onTimeSelected both look the user up again from it, so it has to stay meaningful until the
     * menu or dialog returns.
     */
    int selectedPosition;

    @Override
    protected void preCreate() {
        // Injection runs here, before onCreate, so every @Inject field is already set when
        // onCreate reads it.
        super.preCreate();
        GroupComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);

        // With no group id there is nothing to show, so the activity closes before inflating a
        // layout, and binding stays null on this path.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        group = groupProvider.getGroupById(groupId);

        // The group must already be in the local provider; a missing group, or a user who may not
        // view the member directory, also closes the screen.
        if (group == null || !group.canViewMemberDirectory(currentUser.getId())) {
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_group_subscriber);

        setSupportActionBar(binding.toolbar);

        setTitle("");

        applyStatusBarPadding(binding.toolbar);
        // The count request starts before the adapter exists, which works because its callbacks
        // only touch binding, group and groupProvider; once paging ends, updateCountText replaces
        // this number with the count of loaded rows.
        loadSubscriberCount();

        subscriberAdapter = new SubscriberAdapter();

        // Each row also sets its own create-context-menu listener in MemberViewHolder, and that
        // listener fills the menu.
        registerForContextMenu(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(subscriberAdapter);

        final GestureDetectorCompat detector = new GestureDetectorCompat(this, new ScrollListener());

        // Every touch goes to the detector, and returning false leaves the event for the list, so
        // scrolling and row clicks still work while ScrollListener hides the keyboard.
        binding.recyclerView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });

        // This has to follow the adapter's construction because getRole reads the role map the
        // adapter loads; an id with no role is cached as 3.
        chatPermissionValues = permissionProvider.findChatPermissionValues(subscriberAdapter.getRole(currentUser.getId()));

        // The first request uses offset 0 because nothing is loaded yet, and each full page
        // triggers the next request.
        loadSubscribers();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // The screen is logged together with the group id, and the return value reports whether
        // anything was logged.
        if (groupId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), groupId);
            return true;
        }

        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The member is looked up again by position; if the position no longer points at a row,
        // for example after the filter changed, the selection is still reported as handled.
        final User user = subscriberAdapter.getUser(selectedPosition);

        if (user == null) {
            return true;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.action_view) {
            openUserProfile(user);
        } else if (itemId == R.id.action_message) {
            openPersonalChat(user);
        } else if (itemId == R.id.action_remove_subscriber) {
            confirmRemoveSubscriber(user);
        } else if (itemId == R.id.action_make_admin) {
            makeAdmin(user);
        } else if (itemId == R.id.action_add_to_contact) {
            addToContacts(user);
        } else if (itemId == R.id.action_block_user) {
            blockUser(user);
        } else if (itemId == R.id.action_block_user_messages) {
            showSubscriberSettings(user);
        } else if (itemId == R.id.action_unblock_user_messages) {
            unblockUserMessages(user);
        }

        return true;
    }

    private void unblockUserMessages(final User user) {
        // A block time of 0 is sent to lift the block; on success the local copy is set to 0 too,
        // so the next menu offers blocking again, since populateContextMenu checks getBlockTime()
        // <= 0.
        disposables.add(
                apiService.unblockUserMessagesByTime(groupId, new BlockUserMessagesRequest(user.getId(), 0)
                ).compose(new RetrofitTransformer<>()).subscribe(response -> {
                    user.setBlockTime(0);
                    subscriberAdapter.updateUser(user);
                }, e -> {
                    // All API error handlers share this split: a network type of 0 shows the
                    // network-error string, and any other failure shows the text ErrorMessages
                    // derives from the exception.
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    private void showSubscriberSettings(User user) {
        // The dialog gets the group id and user id as arguments; its chosen duration comes back
        // through onTimeSelected rather than as a return value.
        BlockTimeDialogFragment fragment = new BlockTimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_on_id", groupId);
        bundle.putString("user_id", user.getId());
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onTimeSelected(final long timeToBlock) {

        // The dialog does not pass the user back, so the target is recovered from
        // selectedPosition, which was recorded when the menu was opened.
        final User user = subscriberAdapter.getUser(selectedPosition);

        if (user == null) {
            return;
        }

        disposables.add(
                apiService.blockUserMessagesByTime(groupId, new BlockUserMessagesRequest(user.getId(), timeToBlock)
                ).compose(new RetrofitTransformer<>()).subscribe(response -> {
                    // Storing the chosen time locally flips the menu to offer unblocking, because
                    // populateContextMenu shows that item only when getBlockTime() > 0.
                    user.setBlockTime(timeToBlock);
                    subscriberAdapter.updateUser(user);
                }, e -> {
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    private void blockUser(final User user) {
        disposables.add(
                apiService.blockGroupUsers(groupId, Arrays.asList(user.getId())
                ).compose(new RetrofitTransformer<>()).subscribe(response -> {
                    // A blocked user is removed from both adapter lists, and the count label is
                    // then recomputed from the remaining loaded users.
                    subscriberAdapter.removeUser(user);
                    updateCountText();
                }, e -> {
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    private void addToContacts(User user) {
        ContactUtils.insertContact(this, user.getFullName(), user.getMobile(), "Mobile");
    }

    private void makeAdmin(BasicUser user) {
        // Maps the member id to the new role value 1, the same value the adapter uses to hide the
        // make-admin and block-messages items.
        Map<String, Integer> members = new HashMap<>();
        members.put(user.getId(), 1);

        // A successful response is discarded and nothing local changes here; rows and menus pick
        // up a new role only when refreshGroup reloads the role map.
        disposables.add(
                apiService.changeGroupRoles(group.getId(), members
                ).compose(new RetrofitTransformer<>()).subscribe(GroupSubscriberActivity::ignoreResponse, e -> {
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    private void confirmRemoveSubscriber(final BasicUser user) {
        // The message names the place as "group" when the group has no parent, and as "topic"
        // otherwise.
        String message = getString(R.string.msg_remove_subscriber, user.getDisplayName(), group.hasNoParent() ? "group" : "topic");

        // The API call runs only if the user presses OK; Cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> removeSubscriber(user))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void removeSubscriber(final BasicUser user) {
        disposables.add(
                apiService.removeSubscribers(group.getId(), Arrays.asList(user.getId())
                ).compose(new RetrofitTransformer<>()).subscribe(response -> {
                    // removeUser matches by equals on the shown rows, and updateCountText then
                    // shows the size of allUsers.
                    subscriberAdapter.removeUser(user);
                    updateCountText();
                }, e -> {
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }
                }));
    }

    private void openUserProfile(BasicUser user) {
        Intent intent = new Intent(this, UserProfileActivity.class)
                .putExtra("extra_basic_user", Parcels.wrap(user))
                .putExtra("extra_group_profile_id", groupId);

        // The mobile-visibility extra is added only when viewing someone else's profile; it is
        // omitted for the user's own profile.
        if (!user.getId().equals(currentUser.getId())) {
            intent.putExtra("extra_mobile_number_visibility", group.canViewMobileNumber(currentUser.getId()));
        }

        startActivity(intent);
    }

    private void openPersonalChat(BasicUser user) {
        startActivity(new Intent(this, PersonalChatActivity.class).putExtra("extra_user_id", user.getId()));
    }

    private void loadSubscriberCount() {
        // The count label stays hidden until the request ends either way.
        setLoading(true);

        // doFinally shows the label again after success or error, on top of the explicit
        // setLoading(false) calls in each callback.
        disposables.add(
                apiService.getSubscribersCount(groupId)
                        .compose(new RetrofitTransformer<>())
                        .doFinally(this::finishLoading).subscribe(response -> {
                    setLoading(false);

                    if (response.isSuccess()) {
                        // For example, data 42 shows as "(42)" and is written back to the stored
                        // group through the provider, so the member count persists there.
                        binding.subscriberCount.setText("(" + response.getData() + ")");

                        group.setMemberCount(response.getData());
                        groupProvider.saveGroup(group);
                    } else {
                        showSnackbar(response.getMessage());
                    }
                }, e -> {
                    if (NetworkUtils.getNetworkType(GroupSubscriberActivity.this) == 0) {
                        showSnackbarRes(R.string.msg_network_error);
                    } else {
                        showSnackbar(ErrorMessages.getErrorMessage(e));
                    }

                    setLoading(false);
                }));
    }

    /**
     * Has the Action signature that doFinally expects, which is allowed to throw Exception.
     */
    private void finishLoading() throws Exception {
        setLoading(false);
    }

    /**
     * Hides the count label while loading and shows it otherwise; the label's text is not changed
     * here.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            binding.subscriberCount.setVisibility(View.GONE);
        } else {
            binding.subscriberCount.setVisibility(View.VISIBLE);
        }
    }

    private void loadSubscribers() {
        // Setting the flag first makes the footer row appear while the request is running.
        setHasMore(true);

        // The offset is the number of users already loaded and the page size is 10, so after two
        // full pages the next request asks for offset 20.
        disposables.add(
                apiService.getSubscribersBasic(groupId, subscriberAdapter.getTotalCount(), 10)
                        .compose(new RetrofitTransformer<>())
                        .doFinally(this::hideSubscriberLoader).subscribe(response -> {
                    // The flag is cleared before the rows are added; a follow-up request sets it
                    // again.
                    setHasMore(false);

                    if (response.isSuccess()) {
                        //a full page means there may be more subscribers, load them too
                        //otherwise update the count
                        if (response.getData().size() >= 10) {
                            // Tracing the loop: pages of 10, 10 and 4 give requests at offsets 0,
                            // 10 and 20, and the last one stops with a count of 24. With exactly
                            // 20 members, a third request at offset 20 returns an empty page,
                            // which ends the loop.
                            subscriberAdapter.addUsers(response.getData());
                            loadSubscribers();
                        } else {
                            subscriberAdapter.addUsers(response.getData());
                            updateCountText();
                        }
                    } else {
                        showSnackbar(response.getMessage());
                    }
                }, this::handleRxError));
    }

    /**
     * Runs after every page request, so the top progress bar goes away after the first page ends,
     * while the footer row tracks each later page.
     */
    private void hideSubscriberLoader() throws Exception {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * A failed page only removes the footer, with no message; rows already loaded stay in the
     * list.
     */
    private void handleRxError(Throwable throwable) throws Exception {
        setHasMore(false);
    }

    private void updateCountText() {
        // Counts every loaded user, not the filtered subset; filterUsers writes the match count
        // itself while a filter is active.
        binding.subscriberCount.setText("(" + String.valueOf(subscriberAdapter.getTotalCount()) + ")");
    }

    /**
     * Notifies a full change because toggling the flag adds or removes the footer row that
     * getItemCount reports.
     */
    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        subscriberAdapter.notifyDataSetChanged();
    }

    private void refreshGroup() {
        // The group is read from the provider again so that role changes, the name and the
        // add-member permission reflect its current stored copy; if it has disappeared, the screen
        // closes.
        group = groupProvider.getGroupById(groupId);

        if (group != null) {
            subscriberAdapter.loadSubscriberRoles();
            subscriberAdapter.notifyDataSetChanged();
            binding.titleText.setText(group.getName());

            // Rebuilds the options menu so the add-member item's visibility is recomputed against
            // the refreshed group.
            invalidateOptionsMenu();

        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Bus events arrive only between start and stop, so calling refreshGroup on each start
        // picks up changes that were missed while the activity was stopped.
        eventBus.register(this);

        refreshGroup();
    }

    @Override
    protected void onStop() {
        super.onStop();

        eventBus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The search subscription lives outside the shared disposables, so it is ended here before
        // the base class tears down.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

        super.onDestroy();
    }

    @com.squareup.otto.Subscribe
    public void onGroupsUpdated(GroupsUpdatedEvent event) {
        refreshGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_subscriber, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_add_member);

        // mutate gives this item its own drawable state, so the white tint does not spread to
        // other users of the same icon.
        item.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Add Member is shown only when the group lets the current user change members.
        item.setVisible(group != null && group.canChangeMembers(currentUser.getId()));

        item = menu.findItem(R.id.action_search);
        item.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setQueryHint(getString(R.string.search_member_hint));

        // This method can run many times, for instance after each invalidateOptionsMenu in
        // refreshGroup, so the previous subscription is dropped before a new one is made.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

        // Filtering happens once typing pauses for 200 ms; debounce emits on RxJava's computation
        // scheduler, so results are moved back to the main thread before the adapter is touched.
        searchDisposable =
                com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChangeEvents(searchView)
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(queryTextChangeEvent -> {
                    // The query is trimmed and matched case-insensitively, so " ann " becomes
                    // "ann" and matches the display name "Joanna".
                    final String filterText = queryTextChangeEvent.queryText().toString().trim();
                    subscriberAdapter.filterUsers(filterText);

                    if (queryTextChangeEvent.isSubmitted()) {
                        searchView.clearFocus();
                    }
                });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_add_member) {
            openAddMember();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openAddMember() {
        startActivity(new Intent(this, GroupMemberInviteActivity.class).
                putExtra("group_id", group.getId()));
    }

    /**
     * Holds the progress row that SubscriberAdapter places after the members while another page is
     * loading.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBinding binding;

        public FooterViewHolder(ProgressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        public GroupSubscriberItemBinding binding;

        public MemberViewHolder(GroupSubscriberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // A tap and a long press both go through showContextMenu, while the create-menu
            // listener decides which items the menu offers.
            binding.getRoot().setOnCreateContextMenuListener(this::populateContextMenu);
            binding.getRoot().setOnClickListener(this::showContextMenu);
            binding.getRoot().setOnLongClickListener(this::onItemLongPress);
        }

        private void populateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            getMenuInflater().inflate(R.menu.menu_group_member_context, menu);

            // currentUserMember is true on the viewer's own row, and it hides every action aimed
            // at another member.
            final User user = subscriberAdapter.getUser(getAdapterPosition());
            boolean currentUserMember = user.getId().equals(currentUser.getId());

            // Make Admin needs the viewer's admin-change permission, a target whose role is not 1,
            // and a target who is not the viewer.
            menu.findItem(R.id.action_make_admin).setVisible(
                    group.canChangeAdmin(currentUser.getId()) &&
                            subscriberAdapter.getRole(user.getId()) != 1 && !currentUserMember);

            // Add to Contacts is offered only if the number is not already a contact, the row is
            // not the viewer, and the group lets the viewer see mobile numbers.
            menu.findItem(R.id.action_add_to_contact).setVisible(!ContactUtils.hasContactWithNumber(getApplication(), user.getMobile())
                    && !currentUserMember && group.canViewMobileNumber(currentUser.getId()));

            menu.findItem(R.id.action_block_user).setVisible(group.canBlock(currentUser.getId())
                    && !currentUserMember);

            menu.findItem(R.id.action_remove_subscriber).setVisible(group.canChangeMembers(currentUser.getId())
                    && !currentUserMember);

            // Block and unblock messages are mutually exclusive through the block time: a value of
            // 0 or less offers block, and a value above 0 offers unblock.
            menu.findItem(R.id.action_block_user_messages).setVisible(group.canBlockUserMessages(currentUser.getId()) &&
                    subscriberAdapter.getRole(user.getId()) != 1 && user.getBlockTime() <= 0 && !currentUserMember);

            menu.findItem(R.id.action_unblock_user_messages).setVisible(group.canBlockUserMessages(currentUser.getId()) &&
                    subscriberAdapter.getRole(user.getId()) != 1 && user.getBlockTime() > 0 && !currentUserMember);

            // When permission values are known, chat visibility depends on both users' roles
            // through hasListPermission; otherwise it depends on the group's personal-chat flag.
            if (chatPermissionValues != null) {
                menu.findItem(R.id.action_message)
                        .setVisible(!currentUserMember && group.hasListPermission(chatPermissionValues,
                                subscriberAdapter.getRole(currentUser.getId()),
                                subscriberAdapter.getRole(user.getId())));
            } else {
                menu.findItem(R.id.action_message)
                        .setVisible(!currentUserMember && group.canPersonalChat(currentUser.getId()));
            }
        }

        private boolean onItemLongPress(View item) {
            // Returning true consumes the long press, so a click is not also delivered and the
            // menu does not open twice.
            showContextMenu(item);
            return true;
        }

        private void showContextMenu(View item) {
            final int position = getAdapterPosition();
            final User user = subscriberAdapter.getUser(position);

            // getUser returns null for an invalid position such as -1, so a tap on a row that is
            // being removed does nothing.
            if (user == null) {
                return;
            }

            selectedPosition = position;
            openContextMenu(item);
        }

    }

    class SubscriberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * visibleUsers backs the rows and allUsers holds every loaded user in load order;
         * removeUser and updateUser keep the two lists in step.
         */
        private final List<User> visibleUsers = new ArrayList<>();
        private final List<User> allUsers = new ArrayList<>();

        /**
         * Maps a member id to a role value, and getRole adds entries for ids it has not seen
         * before.
         */
        private final Map<String, Integer> subscriberRoles = new android.support.v4.util.ArrayMap<>();

        private final LayoutInflater inflater;

        SubscriberAdapter() {
            this.inflater = getLayoutInflater();

            loadSubscriberRoles();
        }

        // roles come from the group stored under AppConfig.MAIN_GROUP_ID, or from this group when it is that one
        void loadSubscriberRoles() {
            // On a group other than AppConfig.MAIN_GROUP_ID, roles come from the stored main
            // group; the map is cleared only when a subscriber list is available, so otherwise the
            // old roles stay.
            if (!AppConfig.MAIN_GROUP_ID.equals(groupId)) {
                BasicGroup parentGroup = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);

                if (parentGroup != null && parentGroup.getSubscribers() != null) {
                    subscriberRoles.clear();
                    for (Subscriber subscriber : parentGroup.getSubscribers()) {
                        subscriberRoles.put(subscriber.getMemberId(), subscriber.getRole());
                    }
                }
            } else {
                if (group != null && group.getSubscribers() != null) {
                    subscriberRoles.clear();
                    for (Subscriber subscriber : group.getSubscribers()) {
                        subscriberRoles.put(subscriber.getMemberId(), subscriber.getRole());
                    }
                }
            }
        }

        void addUsers(List<User> users) {
            // Adding users reapplies an empty filter, so every loaded user is shown and the label
            // shows the total.
            allUsers.addAll(users);
            filterUsers("");
        }

        int getTotalCount() {
            return allUsers.size();
        }

        void filterUsers(String filterText) {
            visibleUsers.clear();

            // A non-empty filter writes the match count, so 3 matches among 24 loaded users shows
            // "(3)" rather than "(24)".
            if (!TextUtils.isEmpty(filterText)) {
                for (User user : subscriberAdapter.allUsers) {
                    if (user.getDisplayName().toLowerCase().contains(filterText.toLowerCase())) {
                        visibleUsers.add(user);
                    }
                }

                binding.subscriberCount.setText("(" + String.valueOf(visibleUsers.size()) + ")");
            } else {
                visibleUsers.addAll(allUsers);
                updateCountText();
            }

            notifyDataSetChanged();
        }

        int getRole(String userId) {
            Integer role = subscriberRoles.get(userId);

            // An id with no role is given 3 and stored, so later lookups and row bindings see the
            // same value.
            if (role == null) {
                role = 3;
                subscriberRoles.put(userId, role);
            }

            return role;
        }

        User getUser(int position) {
            // Positions past the members, such as the footer, and negative positions return null,
            // and callers treat null as "no user".
            if (position < 0 || position >= visibleUsers.size()) {
                return null;
            }

            return visibleUsers.get(position);
        }

        void removeUser(BasicUser user) {
            // The lookup uses equals on the shown rows; a user hidden by the current filter is
            // removed from neither list.
            int index = visibleUsers.indexOf(user);
            if (index != -1) {
                final User removedUser = visibleUsers.get(index);
                visibleUsers.remove(removedUser);
                allUsers.remove(removedUser);
                notifyItemRemoved(index);
            }
        }

        void updateUser(User user) {
            // The user is replaced in allUsers first, and the shown row is refreshed only if the
            // current filter includes that user.
            int index = allUsers.indexOf(user);
            if (index != -1) {
                allUsers.set(index, user);
                index = visibleUsers.indexOf(user);
                if (index != -1) {
                    visibleUsers.set(index, user);
                    notifyItemChanged(index);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the member count are member rows (type 1), and the single position
            // after them is the footer (type 2).
            if (position < visibleUsers.size()) {
                return 1;
            }

            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new MemberViewHolder(GroupSubscriberItemBinding.inflate(inflater, parent, false));
            }

            return new FooterViewHolder(ProgressBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int type = getItemViewType(position);

            // The footer has no data to bind, so only member rows are filled.
            if (type == 1) {
                MemberViewHolder subscriberHolder = (MemberViewHolder) holder;

                final User user = visibleUsers.get(position);

                subscriberHolder.binding.setUser(user);
                subscriberHolder.binding.setRole(getRole(user.getId()));
                subscriberHolder.binding.setIsCurrentUser(user.getId().equals(currentUser.getId()));
                // The edit state needs the viewer's block-messages permission and a row whose role
                // is not 1, the same rule the block menu items use.
                subscriberHolder.binding.setCanEdit(group.canBlockUserMessages(currentUser.getId()) && !(getRole(user.getId()) == 1));
                subscriberHolder.binding.executePendingBindings();
            }
        }

        // one extra row for the progress footer while more pages are loading and no filter is active
        @Override
        public int getItemCount() {
            // Example: with 10 users loaded, no filter and a request in flight, 11 rows are
            // reported; a filter that matches 3 of those 10 gives just 3.
            if (hasMore && !allUsers.isEmpty() && visibleUsers.size() == allUsers.size()) {
                return visibleUsers.size() + 1;
            }

            return visibleUsers.size();
        }
    }

    class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Every scroll gesture on the list closes the soft keyboard that the search box may
            // have opened.
            AppUtils.hideKeyboard(GroupSubscriberActivity.this);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Success consumer for makeAdmin, which deliberately does nothing with the response.
     */
    private static void ignoreResponse(RestResponse restResponse) throws Exception {

    }

}
