/*
 * Shows the user's pending group and topic invites in a list and sends each accept or decline to
 * the server. loadInvites fetches the list into InviteAdapter, and each response updates the count
 * shown by a parent GroupInvitesFragment. Accepting an invite that has a join form stores it in
 * joinInvite, fetches the form and opens FillGroupJoinFormActivity. That result returns to
 * onActivityResult, which sends the acceptance with the filled form. The refresh spinner mirrors
 * whether the list request is live, and event-bus registration follows visibility and
 * resume/pause.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.BR;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.GroupInviteResponseRequest;
import quaridor.connectlybase.data.api.model.GroupJoinFormDataResponse;
import quaridor.connectlybase.data.api.model.event.GroupInviteEvent;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentGroupInvitesBinding;
import quaridor.connectlybase.databinding.GroupInviteItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.ui.view.PrimaryColorLinkSpan;
import quaridor.connectlybase.util.CustomFormConverter;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.parceler.Parcels;

import io.reactivex.disposables.Disposable;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupInvitesFragment2 extends BaseToolbarFragment {

    /**
     * These injected fields are assigned by GroupComponent in onCreate, so they stay null until
     * then.
     */
    @Inject
    ConnectlyApi apiService;
    @Inject
    MainThreadBus eventBus;
    @Inject
    NotificationManagerCompat notificationManager;
    @Inject
    UserProvider userProvider;

    /**
     * The binding is null until onCreateView, so callbacks from network requests check it before
     * touching views.
     */
    private FragmentGroupInvitesBinding binding;
    private InviteAdapter adapter;
    /**
     * The invite whose join form is being filled; it is kept in saved state so onActivityResult
     * can still send the acceptance after the fragment is recreated.
     */
    private GroupInvite joinInvite;
    /**
     * The in-flight invite list request; whether it is still undisposed is what drives the refresh
     * spinner.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
        adapter = new InviteAdapter();
        // Loading starts before any view exists, so the adapter may already hold data by the time
        // onCreateView runs, which is why that method checks isLoaded.
        loadInvites();
        if (savedInstanceState != null && savedInstanceState.containsKey("state_join_group_invite")) {
            joinInvite = Parcels.unwrap(savedInstanceState.getParcelable("state_join_group_invite"));
        }
    }

    private void loadInvites() {
        // The spinner update is posted, so it runs after this method has assigned the new
        // disposable below and shows the request as active.
        scheduleRefresh();
        // Disposing the previous request keeps only one list load alive, so an older response
        // cannot overwrite a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = apiService.getGroupInvites()
                .compose(new RetrofitTransformer<>())
                .doFinally(this::disposeLoad)
                .subscribe(this::onInvitesLoaded, this::showInviteError);
    }

    /**
     * doFinally runs after success, error or disposal; disposing here marks the request finished,
     * so the posted updateRefreshing turns the spinner off.
     */
    private void disposeLoad() throws Exception {
        disposable.dispose();
        scheduleRefresh();
    }

    /**
     * A successful response replaces the whole list, and a failed one shows its message; thrown
     * errors go to showInviteError instead.
     */
    private void onInvitesLoaded(RestResponse<List<GroupInvite>> response) throws Exception {
        if (response.isSuccess()) {
            adapter.setInvites(response.getData());
            // Notifications are cancelled only while the page is shown to the user, since its
            // invites are then on screen.
            if (getUserVisibleHint()) {
                cancelInviteNotifications();
            }
            if (binding != null) {
                // The empty view is attached only after a load, so the empty text stays hidden
                // while the first request runs.
                binding.groupList.setEmptyView(binding.emptyText);
            }
            updateParentCount();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void updateParentCount() {
        if (getParentFragment() != null && getParentFragment() instanceof GroupInvitesFragment) {
            ((GroupInvitesFragment) getParentFragment()).setInvitesCount(adapter.getItemCount());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (joinInvite != null) {
            outState.putParcelable("state_join_group_invite", Parcels.wrap(joinInvite));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_invites_list,
                container, false);
        binding.groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.groupList.setHasFixedSize(true);
        binding.groupList.addItemDecoration(new DividerItemDecoration(getActivity(),
                R.drawable.list_divider_padding_left_72dp));
        binding.groupList.setAdapter(adapter);
        if (adapter.isLoaded()) {
            binding.groupList.setEmptyView(binding.emptyText);
        }
        // Pull-to-refresh is off; the layout serves only as a loading indicator.
        binding.refreshLayout.setEnabled(false);
        scheduleRefresh();
        return binding.getRoot();
    }

    private void scheduleRefresh() {
        if (binding != null) {
            binding.refreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        // A null disposable, before any load, counts as not refreshing.
        binding.refreshLayout.setRefreshing(disposable != null && !disposable.isDisposed());
    }

    // response 1 accepts the invite, 2 declines it
    private void respondToInvite(GroupInvite invite, int response) {
        // Only an acceptance with a join form takes the form detour; declines and form-less
        // acceptances go straight to the server with no form.
        if (response == GroupInvite.RESPONSE_ACCEPT && invite.hasJoinForm()) {
            joinInvite = invite;
            loadJoinForm();
        } else {
            sendInviteResponse(invite, response, null);
        }
    }

    private void loadJoinForm() {
        // The disposables set is shared by the join-form and response requests, so while either is
        // in flight further taps are ignored; two quick taps send one request.
        if (disposables.size() != 0) {
            return ;
        }
        disposables.add(apiService.getGroupJoinForm(joinInvite.getData().getGroupId())
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onJoinFormFinished)
                .subscribe(this::startJoinForm, this::showJoinFormError));
    }

    /**
     * Clearing the set on completion lets the next tap through.
     */
    private void onJoinFormFinished() throws Exception {
        disposables.clear();
    }

    private void startJoinForm(RestResponse<CustomForm> response) throws Exception {
        Intent intent = new Intent(getActivity(), FillGroupJoinFormActivity.class)
                .putExtra("extra_join_form", Parcels.wrap(response.getData()))
                .putExtra("extra_group_name", joinInvite.getGroupName())
                .putExtra("extra_group_id", joinInvite.getGroupId());
        // When nested, the parent starts the activity, so the framework delivers the result to the
        // parent's onActivityResult; code 11 is the one matched below.
        if (getParentFragment() == null) {
            startActivityForResult(intent, 11);
        } else {
            getParentFragment().startActivityForResult(intent, 11);
        }
    }

    private void showJoinFormError(Throwable err) throws Exception {
        // A network type of 0 gets the msg_network_error text; any other type gets a message built
        // from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(err));
        }
    }

    /**
     * joinForm is null unless this call comes from onActivityResult after the form was filled.
     */
    private void sendInviteResponse(GroupInvite invite, int response,
                                    CustomFormV2 joinForm) {
        if (disposables.size() != 0) {
            return ;
        }
        disposables.add(apiService.respondToGroupInvite(new GroupInviteResponseRequest(invite.getId(),
                response, joinForm))
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onInviteResponseFinished)
                .subscribe(joinResponse -> onInviteResponded(invite, response, joinResponse),
                        this::showInviteError));
    }

    private void onInviteResponseFinished() throws Exception {
        disposables.clear();
    }

    /**
     * The invite is removed locally instead of reloading the list. The posted event carries accept
     * or reject, which onGroupInviteEvent skips, so it does not reload this list.
     */
    private void onInviteResponded(GroupInvite invite, int response, RestResponse<Boolean> joinResponse) throws Exception {
        adapter.removeInvite(invite);
        updateParentCount();
        eventBus.postToMainThread(new GroupInviteEvent(invite, response));
    }

    private void showInviteError(Throwable err) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(err));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: join form filled in, 12: returned from the group overview
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // The result carries both the form and the entered values; they are joined into a
            // GroupJoinFormDataResponse and converted into the CustomFormV2 sent with the
            // acceptance.
            CustomFormValue value = Parcels.unwrap(data.getParcelableExtra("extra_form_value"));
            CustomForm form = Parcels.unwrap(data.getParcelableExtra("extra_join_form"));
            GroupJoinFormDataResponse dataResponse = new GroupJoinFormDataResponse();
            dataResponse.setForm(form);
            dataResponse.setValue(value);
            CustomFormV2 formV2 = CustomFormConverter.toCustomFormV2(dataResponse);
            // With no stored invite there is nothing to accept, so the filled form is dropped.
            if (joinInvite != null) {
                sendInviteResponse(joinInvite, GroupInvite.RESPONSE_ACCEPT,
                        formV2);
            }
        } else if (requestCode == 12 && resultCode == 105) {
            loadInvites();
        }
    }

    @Subscribe
    public void onGroupInviteEvent(GroupInviteEvent event) {
        // Only events whose response is 0 reload the list; accept and decline events are ignored.
        if (event.inviteResponse != 0) return;
        loadInvites();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Registration follows the pager's visibility hint as well as resume/pause; notifications
        // are cancelled only if the view is also visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            registerEventBus();
            if (isVisible()) {
                cancelInviteNotifications();
            }
        } else {
            unregisterEventBus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterEventBus();
    }

    private void registerEventBus() {
        // The invite type is the suppression key; the isSuppressed checks make repeated calls from
        // onResume and setUserVisibleHint register or release once. The null check covers a
        // visibility hint that arrives before onCreate's injection.
        if (eventBus != null && !eventBus.isSuppressed(String.valueOf(GroupInvite.TYPE_INVITE))) {
            eventBus.suppressAndRegister(String.valueOf(GroupInvite.TYPE_INVITE), this);
        }
    }

    private void unregisterEventBus() {
        if (eventBus != null && eventBus.isSuppressed(String.valueOf(GroupInvite.TYPE_INVITE))) {
            eventBus.releaseAndUnregister(String.valueOf(GroupInvite.TYPE_INVITE), this);
        }
    }

    private void cancelInviteNotifications() {
        if (adapter != null) {
            for (GroupInvite invite: adapter.invites) {
                // Each listed invite's notification is cancelled by the hashCode of the invite id.
                notificationManager.cancel(invite.getId().hashCode());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {

        GroupInviteItemBinding binding;

        public InviteViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // A tap on the avatar view accepts the invite, and a tap on the status icon declines
            // it.
            binding.avatarView.setOnClickListener(this::onAcceptClicked);
            binding.statusIcon.setOnClickListener(this::onDeclineClicked);
        }

        private void onAcceptClicked(View view) {
            // NO_POSITION skips taps on a row that is being removed or has not been laid out yet.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                GroupInvite invite = adapter.invites.get(getAdapterPosition());
                respondToInvite(invite, GroupInvite.RESPONSE_ACCEPT);
            }
        }

        private void onDeclineClicked(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                GroupInvite invite = adapter.invites.get(position);
                respondToInvite(invite, GroupInvite.RESPONSE_REJECT);
            }
        }
    }

    class InviteAdapter extends RecyclerView.Adapter<InviteViewHolder> {

        /**
         * The inflater is taken from the activity when the adapter is built in onCreate.
         */
        private final LayoutInflater inflater = LayoutInflater.from(getActivity());
        private final List<GroupInvite> invites = new ArrayList<>();
        /**
         * Set by the first successful load and never reset, so a recreated view knows data has
         * arrived.
         */
        private boolean hasLoaded = false;

        void setInvites(List<GroupInvite> invites) {
            this.invites.clear();
            this.invites.addAll(invites);
            notifyDataSetChanged();
            hasLoaded = true;
        }

        boolean isLoaded() {
            return hasLoaded;
        }

        @Override
        public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_group_invite, parent, false);
            return new InviteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InviteViewHolder holder, int position) {
            GroupInvite invite = invites.get(position);
            holder.binding.setVariable(BR.invite, invite);
            holder.binding.executePendingBindings();
            // The text reads display name, then a title chosen by whether the invite data is a
            // group or a topic, then the invite name.
            SpannableString mainText = new SpannableString(invite.getDisplayName() + " "
                    + getString(invite.getData().isGroup()
                    ? R.string.title_group_invite_formatted
                    : R.string.title_topic_invite_formatted

            ) + " " + invite.getName());
            PrimaryColorLinkSpan usersSpan = new PrimaryColorLinkSpan(getContext()) {
                @Override
                public void onClick(View view) {
                    String userId = invite.getData().getInviteeId();
                    BasicUser basicUser = new BasicUser();
                    basicUser.setId(userId);
                    Intent intent = new Intent(getContext(), UserProfileActivity.class)
                            .putExtra("extra_basic_user", Parcels.wrap(basicUser));
                    startActivity(intent);
                }
            };
            PrimaryColorLinkSpan groupSpan = new PrimaryColorLinkSpan(getContext()) {
                @Override
                public void onClick(View view) {
                    String groupId = invite.getData().getGroupId();
                    Intent intent = new Intent(getActivity(), GroupOverviewActivity.class);
                    intent.putExtra("group_id", groupId);
                    // Request code 12 is started from this fragment itself, so onActivityResult
                    // here receives it.
                    startActivityForResult(intent, 12);
                }
            };
            // For display name "Ann" and name "Chess", the user span covers characters 0 to 3 and
            // the group span covers the last 5, making both names tappable links.
            mainText.setSpan(usersSpan, 0, invite.getDisplayName().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainText.setSpan(groupSpan, mainText.length() - invite.getName().length(),
                    mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.binding.dateView.setText(mainText);
            holder.binding.dateView.setMovementMethod(LinkMovementMethod.getInstance());
            String displayName = invite.getDisplayName();
            // The avatar letter is the first character uppercased, or no text for an empty name.
            holder.binding.nameView.setText(TextUtils.isEmpty(displayName) ? null : displayName.substring(0, 1).toUpperCase());
        }

        @Override
        public int getItemCount() {
            return invites.size();
        }

        /**
         * indexOf relies on GroupInvite.equals; an invite not found gives -1 and nothing changes.
         */
        public void removeInvite(GroupInvite invite) {
            int pos = invites.indexOf(invite);
            if (pos >= 0 && pos < invites.size()) {
                invites.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }
}
