/*
 * Lets the user invite app users to a group and send SMS invite links to phone contacts. onCreate
 * reads the group id, fetches the user list from the API, and builds a contact list on an IO
 * thread only when the group has no parent; after recreation it restores both lists and the
 * selection from saved state instead. One adapter shows members first and contacts after them, and
 * a debounced search box filters both by name while the activity keeps the full lists. Sending
 * posts the selected member ids, and a contact's invite button builds a referral link and opens
 * the SMS app.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.GroupInviteRequest;
import quaridor.connectlybase.data.api.model.InvitedUserRequest;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ExternalContactInviteBinding;
import quaridor.connectlybase.databinding.GroupMemberInviteItemBinding;
import quaridor.connectlybase.databinding.MembersBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ContactUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.Logger;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.ProgressDialogHelper;
import quaridor.referboss.Candidate;
import quaridor.referboss.ReferBoss;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

public class GroupMemberInviteActivity extends BaseActivity {

    @Inject
    User          currentUser;
    @Inject
    ConnectlyApi  api;
    @Inject
    GroupProvider groupProvider;
    @Inject
    UserProvider  userProvider;

    /**
     * Holds the member-list request in flight. updateRefreshing shows the pull-to-refresh spinner
     * while it is not disposed. Each loadInvitedUsers call overwrites it, so only the latest load
     * drives the spinner.
     */
    private Disposable subscription;
    private MembersBaseBinding        binding;
    private MemberListAdapter                adapter;
    private String                           groupId;
    private ProgressDialogHelper             progress;
    /**
     * Full, sorted, unfiltered server list. The adapter keeps its own copy, so filtering the
     * adapter never loses entries here.
     */
    private List<BasicUser>                  members          = new ArrayList<>();
    /**
     * Maps phone number to contact name in name order. It stays empty when contacts are not
     * loaded, such as for a group with a parent.
     */
    private LinkedHashMap<String, String>    externalContacts = new LinkedHashMap<>();
    private String                           groupName;

    @Override protected void preCreate() {
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(GroupMemberInviteActivity.this);
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_invite);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.title.setText(R.string.title_group_member_invite);

        applyStatusBarPadding(binding.toolbar);
        // groupId is null if the extra is missing. trackScreen then skips logging, and requests
        // carry a null id.
        groupId = getIntent().getStringExtra("group_id");
        // The group may not be in the provider. groupName then stays null and is passed as-is to
        // the referral link builder.
        BasicGroup group = groupProvider.getGroupById(groupId);
        if (group != null) {
            groupName = group.getName();
        }
        adapter = new MemberListAdapter();
        // savedState is null only on a fresh start, so the network and contact loads are not
        // repeated after a rotation.
        if (savedState == null) {
            loadInvitedUsers();
            if (group != null && group.hasNoParent()) {
                loadExternalContacts();
            }
        } else {
            // Restoring replaces both fields with the saved copies. The selection is added before
            // setMembers, so the first bind already shows the saved checkboxes.
            members = Parcels.unwrap(savedState.getParcelable("state_members"));
            externalContacts = Parcels.unwrap(savedState.getParcelable(
                    "state_external_contacts"));

            List<String> ids = Parcels.unwrap(savedState.getParcelable(
                    "state_selected_members"));
            // The ids are absent when the adapter was null at save time.
            if (ids != null) {
                adapter.selectedIds.addAll(ids);
            }
            adapter.setMembers(members);
            binding.membersList.setEmptyView(binding.subtitle);
            adapter.setExternalContacts(externalContacts);
        }

        binding.membersList.setLayoutManager(new LinearLayoutManager(this));
        binding.membersList.setAdapter(adapter);

        // Refresh reuses the group looked up in onCreate, so a pull does not re-query the
        // provider.
        binding.refreshLayout.setOnRefreshListener(() -> refresh(group));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progress = new ProgressDialogHelper(this);

        // After 200 ms without typing the latest text is delivered. observeOn brings it back to
        // the main thread, because debounce emits on RxJava's computation scheduler by default.
        disposables.add(RxTextView.textChanges(binding.searchInput)
                                      .debounce(200L, TimeUnit.MILLISECONDS)
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(this::onSearchTextChanged));

        // The search key only hides the keyboard and consumes the action. Filtering already
        // happens through the text-change stream above.
        binding.searchInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            AppUtils.hideKeyboard(GroupMemberInviteActivity.this);
                            return true;
                        }
                        return false;
                    }
                }
                                                      );
    }

    private void refresh(BasicGroup group) {
        loadInvitedUsers();
        if (group != null && group.hasNoParent()) {
            loadExternalContacts();
        }
    }

    /**
     * Trimming means a query of only spaces counts as empty and restores the full lists.
     */
    private void onSearchTextChanged(CharSequence query) throws Exception {
        filterMembers(query.toString().trim());
    }

    @Override protected View[] getInsetViews() {
        return new View[]{ binding.toolbar };
    }

    /**
     * Returns false without logging when no group id was passed.
     */
    @Override protected boolean trackScreen() {
        if (groupId != null) {
            Logger.logScreenWithId(getClass().getSimpleName(), groupId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the group id together with the device's phone numbers. scheduleRefresh runs after
     * subscribe, so the spinner turns on while the request is live.
     */
    private void loadInvitedUsers() {
        RetrofitTransformer<RestResponse<List<BasicUser>>> transformer = new RetrofitTransformer<>();
        subscription =
                api.getInvitedUsers(new InvitedUserRequest(groupId, ContactUtils.getPhoneNumbers(this)))
                        .compose(transformer)
                        .doFinally(this::onLoadFinished)
                        .subscribe(this::onInvitedUsersLoaded, this::onLoadError);
        disposables.add(subscription);
        scheduleRefresh();
    }

    /**
     * doFinally runs after both success and error. Disposing here makes isDisposed true, so the
     * posted updateRefreshing turns the spinner off.
     */
    private void onLoadFinished() throws Exception {
        subscription.dispose();
        scheduleRefresh();
    }

    /**
     * Refills the activity's list in place and sorts it by BasicUser's natural order. The
     * selection is cleared because saved ids may no longer match the new list. A non-success
     * response leaves the old list and shows the server message.
     */
    private void onInvitedUsersLoaded(RestResponse<List<BasicUser>> response) throws Exception {
        if (response.isSuccess()) {
            members.clear();
            members.addAll(response.getData());
            Collections.sort(members);
            adapter.clearSelection();
            adapter.setMembers(members);
            binding.membersList.setEmptyView(binding.subtitle);
            scheduleRefresh();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * A network type of 0 gets the generic network message. Any other failure gets a message
     * derived from the exception.
     */
    private void onLoadError(Throwable error) throws Exception {
        error.printStackTrace();
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Reads contacts off the main thread and delivers the map on the main thread. Failures are
     * only logged, so the contact section stays as it was.
     */
    private void loadExternalContacts() {
        disposables.add(Observable.create(this::emitExternalContacts)
                .map(this::sortByName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExternalContactsLoaded, GroupMemberInviteActivity::logContactLoadError));
    }

    // Phone contacts, minus the numbers of known users and of the current user, sorted by name.
    private void emitExternalContacts(ObservableEmitter<Map<String, String>> emitter) throws Exception {
        // Keys are phone numbers and values are names, as the comparator and filterMembers read
        // them. Numbers are parsed with "IN" as the default region.
        Map<String, String> numbers = ContactUtils.getContactNumbers(this, "IN");
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Set<String> contactUserIds = userProvider.getContactUserIds();
        // Each valid mobile is reduced to its national number, the digits without the country
        // code, before removal. A user stored with a +91 prefix therefore still matches a contact
        // key saved without it.
        for (String userId : contactUserIds) {
            BasicUser user = userProvider.getCachedUser(userId);
            // Users missing from the cache are skipped, so their numbers stay listed.
            if (user == null) {
                continue;
            }

            String mobile = user.getMobile();
            // Unparseable or invalid mobiles are logged and left in the map.
            try {
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobile, "IN");
                if (phoneUtil.isValidNumber(phoneNumber)) {
                    numbers.remove(String.valueOf(phoneNumber.getNationalNumber()));
                }
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        // Removes the current user's own number the same way, so they are not offered an invite to
        // themselves.
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(currentUser.getMobile(), "IN");
            if (phoneUtil.isValidNumber(phoneNumber)) {
                numbers.remove(String.valueOf(phoneNumber.getNationalNumber()));
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        List<String> keys = new ArrayList<>(numbers.keySet());
        // Compares names case-insensitively. Every value must be non-null, or toLowerCase throws
        // inside the sort and the stream fails.
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String a, String b) {
                return compareNames(a, b);
            }
            public int compareNames(String a, String b) {
                return numbers.get(a).toLowerCase()
                        .compareTo(numbers.get(b).toLowerCase());
            }
        });
        // LinkedHashMap keeps the sorted order, which the adapter relies on for
        // position-to-contact lookup.
        LinkedHashMap<String, String> sorted = new LinkedHashMap<>();
        for (String key : keys) {
            sorted.put(key, numbers.get(key));
        }
        // Emits exactly one map and then completes.
        emitter.onNext(sorted);
        emitter.onComplete();
    }

    /**
     * Takes a raw Map from the stream and casts every value to String. It returns a name-ordered
     * LinkedHashMap, the type onExternalContactsLoaded accepts.
     */
    private LinkedHashMap sortByName(Map map) throws Exception {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String a, String b) {
                return compareNames(a, b);
            }
            public int compareNames(String a, String b) {
                return ((String) map.get(a)).toLowerCase()
                        .compareTo(((String) map.get(b)).toLowerCase());
            }
        });
        LinkedHashMap<String, String> sorted = new LinkedHashMap<>();
        for (String key : keys) {
            sorted.put(key, (String) map.get(key));
        }
        return sorted;
    }

    /**
     * Replaces the full list and hands the adapter its own copy.
     */
    private void onExternalContactsLoaded(LinkedHashMap contacts) throws Exception {
        this.externalContacts = contacts;
        this.adapter.setExternalContacts(contacts);
    }

    private static void logContactLoadError(Throwable error) throws Exception {
        timber.log.Timber.e(error, "Load external contacts error");
    }

    /**
     * Posting defers the update to the main thread's queue. The binding check covers calls made
     * before the layout is set.
     */
    private void scheduleRefresh() {
        if (binding != null) {
            binding.refreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        // The spinner is on only while a member load exists and is not yet disposed.
        binding.refreshLayout.setRefreshing(subscription != null && !subscription.isDisposed());
    }

    /**
     * Uses case-insensitive substring matching on both member display names and contact names. For
     * example, "an" matches "Anil" and "Rohan". Only the adapter's copies change, and an empty
     * query hands back the full lists.
     */
    private void filterMembers(String query) {
        if (!TextUtils.isEmpty(query)) {
            List<BasicUser> filtered = new ArrayList<>();
            for (BasicUser user : members) {
                if (user.getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(user);
                }
            }
            adapter.setMembers(filtered);
            LinkedHashMap<String, String> filteredContacts = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : externalContacts.entrySet()) {
                String number = entry.getKey();
                String name = entry.getValue();
                if (name.toLowerCase().contains(query.toLowerCase())) {
                    filteredContacts.put(number, name);
                }
            }
            adapter.setExternalContacts(filteredContacts);
        } else {
            adapter.setMembers(members);
            adapter.setExternalContacts(externalContacts);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_invite, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Select-all acts as a toggle: when every visible member is already selected, it clears
        // instead.
        if (id == R.id.action_select_all) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
            return true;
        }

        if (id == R.id.action_select_invert) {
            adapter.invertSelection();
            return true;
        }

        if (id == R.id.action_send) {
            AppUtils.hideKeyboard(this);
            sendInvites();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only member ids are sent; external contacts are invited one by one through their own button.
     * An empty selection stops here with a hint and makes no request.
     */
    private void sendInvites() {
        List<String> selectedIds = adapter.getSelectedIds();
        if (selectedIds.isEmpty()) {
            showSnackbarRes(R.string.msg_selected_member);
            return;
        }
        progress.setShowing(true);
        GroupInviteRequest request = new GroupInviteRequest();
        request.setGroupId(groupId);
        request.setUserIds(selectedIds);
        // doFinally hides the progress dialog whether the call succeeds or fails.
        api.inviteToGroup(request).compose(new RetrofitTransformer<>())
                .doFinally(this::onInviteFinished)
                .subscribe(this::onInviteResponse, this::handleRxError);
    }

    private void onInviteFinished() throws Exception {
        progress.setShowing(false);
    }

    /**
     * On success the screen closes after the toast. On failure it stays open with the selection
     * intact, so the user can retry.
     */
    private void onInviteResponse(RestResponse<Boolean> response) throws Exception {
        if (response.isSuccess()) {
            showToastRes(R.string.msg_group_invite_success);
            finish();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Saves the full lists rather than the filtered view, plus the selected ids when the adapter
     * exists.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("state_members", Parcels.wrap(members));
        outState.putParcelable("state_external_contacts", Parcels.wrap(externalContacts));
        if (adapter != null) {
            outState.putParcelable("state_selected_members",
                                   Parcels.wrap(adapter.selectedIds));
        }

        // super is called last, after the extras are added to the same bundle.
        super.onSaveInstanceState(outState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(this);
    }

    @Override public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    /**
     * Row for a phone contact. Its invite button starts link creation for that contact's number.
     */
    class ExternalContactViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ExternalContactInviteBinding binding;

        public ExternalContactViewHolder(ExternalContactInviteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.inviteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Contact rows follow the members, so the contact index is the adapter position minus
            // the member count. For example, with 3 members shown, position 5 is the contact at
            // index 2. The keys come from the adapter's map, so the index matches what is
            // displayed even while filtered.
            int position = getAdapterPosition();
            ArrayList<String> keys = new ArrayList<String>(adapter.externalContacts
                    .keySet());
            String key = keys.get(position - adapter.members.size());
            progress.setShowing(true);
            // Builds the referral link on an IO thread, tagged with the group id and the inviting
            // user's id. Progress stays visible until one of the callbacks below runs.
            disposables.add(ReferBoss.refer(AppConfig.INVITE_URL,
                    AppConfig.PLAY_STORE_LINK,
                    groupName,
                    new Candidate(User.CANDIDATE_TYPE_GROUP_SHARE,
                            groupId),
                    new Candidate(User.CANDIDATE_TYPE_EVENT_BY,
                            currentUser.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(inviteLink -> onInviteLinkReady(key, inviteLink),
                            this::onInviteLinkError));
        }

        private void onInviteLinkReady(String contactNumber, String inviteLink) throws
                Exception {
            progress.setShowing(false);
            openSmsComposer(contactNumber, inviteLink);
        }

        /**
         * Hides progress before reporting, so the dialog never stays stuck on failure.
         */
        private void onInviteLinkError(Throwable error) throws Exception {
            error.printStackTrace();
            progress.setShowing(false);
            if (NetworkUtils.getNetworkType(GroupMemberInviteActivity.this) == 0) {
                showSnackbarRes(R.string.msg_network_error);
            } else {
                showSnackbar(ErrorMessages.getErrorMessage(error));
            }
        }
    }

    /**
     * Row for an app user. A tap anywhere on the row toggles that member's selection.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        GroupMemberInviteItemBinding binding;

        public MemberViewHolder(GroupMemberInviteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Positions outside the member range, including the -1 RecyclerView gives for a
            // detached row, are ignored by toggleSelection.
            adapter.toggleSelection(getAdapterPosition());
        }
    }

    private void openSmsComposer(String phoneNumber, String inviteLink) {
        // The sms: URI addresses the contact's number. The sms_body extra pre-fills the message
        // with the group share text and the link.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        sendIntent.putExtra("sms_body", getString(R.string.group_share_text,
                AppConfig.FOLDER_NAME,
                inviteLink));
        startActivity(sendIntent);
    }

    // Group members come first (view type 1), followed by external contacts (view type 2).
    private class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Stores user ids rather than positions, so the selection survives filtering, sorting and
         * state restore. contains checks keep each id at most once.
         */
        final List<String>                    selectedIds      = new ArrayList<>();
        final List<BasicUser>                 members          = new ArrayList<>();
        final LinkedHashMap<String, String>   externalContacts = new LinkedHashMap<>();

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            // View type 1 is a member row; any other value builds a contact row.
            if (viewType == 1) {
                return new MemberViewHolder(GroupMemberInviteItemBinding
                        .inflate(getLayoutInflater(), parent, false));
            } else {
                return new ExternalContactViewHolder(ExternalContactInviteBinding
                        .inflate(getLayoutInflater(), parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The first members.size() positions are members, and every later position is a
            // contact.
            if (position <  members.size()) {
                return 1;
            }
            return 2;
        }

        void setExternalContacts(LinkedHashMap<String, String> contacts) {
            externalContacts.clear();
            externalContacts.putAll(contacts);
            notifyDataSetChanged();
        }

        void setMembers(List<BasicUser> users) {
            this.members.clear();
            this.members.addAll(users);
            notifyDataSetChanged();
        }

        BasicUser getMember(int position) {
            if (position >= 0 && position < members.size()) {
                return members.get(position);
            } else {
                return null;
            }
        }

        /**
         * Adds or removes the member's id, then rebinds just that row so its checkbox updates.
         */
        void toggleSelection(int position) {
            BasicUser user = getMember(position);
            if (user != null) {
                if (!selectedIds.contains(user.getId())) {
                    selectedIds.add(user.getId());
                } else {
                    selectedIds.remove(user.getId());
                }
                notifyItemChanged(position);
            }
        }

        /**
         * Checks only the members currently shown, so a filtered view can count as all selected.
         * It returns true when no members are shown.
         */
        boolean isAllSelected() {
            for (int i = 0; i < members.size(); i++) {
                if (!selectedIds.contains(members.get(i).getId())) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Adds ids only for the shown members. Members hidden by a search keep whatever state they
         * had.
         */
        void selectAll() {
            for (int i = 0; i < members.size(); i++) {
                String id = members.get(i).getId();
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
            notifyItemRangeChanged(0, members.size());
        }

        /**
         * Clears every id, including those of members hidden by the current filter.
         */
        void clearSelection() {
            selectedIds.clear();
            notifyItemRangeChanged(0, members.size());
        }

        /**
         * Flips only the shown members. For example, with A selected and B not, A becomes
         * unselected and B selected.
         */
        void invertSelection() {
            for (int i = 0; i < members.size(); i++) {
                String id = members.get(i).getId();
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                } else {
                    selectedIds.remove(id);
                }
            }
            notifyItemRangeChanged(0, members.size());
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 1) {
                MemberViewHolder memberHolder = (MemberViewHolder) holder;
                BasicUser member = getMember(position);
                memberHolder.binding.checkBox
                        .setChecked(selectedIds.contains(member.getId()));
                memberHolder.binding.setUser(member);
                memberHolder.binding.executePendingBindings();
            } else {
                ExternalContactViewHolder contactHolder = (ExternalContactViewHolder) holder;
                // The key and value lists follow the same map iteration order, so the same index
                // gives a matching number and name.
                int index = position - members.size();
                String contactNumber = new ArrayList<>(externalContacts.keySet())
                        .get(index);
                String contactName = new ArrayList<>(externalContacts.values()).get(index);
                contactHolder.binding.setSubtitle(contactNumber);
                contactHolder.binding.setTitle(contactName);
                contactHolder.binding.executePendingBindings();
            }
        }

        @Override public int getItemCount() {
            // Total rows are members plus contacts, which matches the position split in
            // getItemViewType.
            return members.size() + externalContacts.size();
        }

        /**
         * Returns the adapter's own list, not a copy, so later toggles would change what a caller
         * holds.
         */
        List<String> getSelectedIds() {
            return selectedIds;
        }
    }
}
