/*
 * Lists pending invites and join requests, either for the group named in the group_id argument or
 * through the user-wide endpoint, and lets the user accept or reject each one. loadInvites fetches
 * the list; onInvitesLoaded sorts it into the inner adapter and reports the row count to a parent
 * GroupInvitesFragment. Row buttons go through handleInviteAction to sendInviteResponse, and a
 * successful reply removes the row and posts a GroupInviteEvent. Bus registration follows both
 * resume/pause and the user-visible hint, guarded by the bus's suppress tag. The subscription
 * field doubles as the loading flag that the refresh spinner reads.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.event.GroupInviteEvent;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.FragmentGroupJoinRequestsBinding;
import quaridor.connectlybase.databinding.GroupInviteSummaryBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PendingInvitesFragment extends BaseToolbarFragment {

  private FragmentGroupJoinRequestsBinding binding;
  @Inject ConnectlyApi api;
  @Inject MainThreadBus eventBus;
  @Inject NotificationManagerCompat notificationManager;
  @Inject GroupProvider groupProvider;
  private PendingInvitesAdapter adapter;
  /**
   * Mirrors the last setUserVisibleHint value, so a load that finishes while the page is shown
   * also clears its notifications.
   */
  private boolean visibleHint;
  /**
   * The row whose profile was opened last; onActivityResult removes that index when the profile
   * screen returns the expected result.
   */
  private int pendingPosition;

  String groupId;
  /**
   * The current list load: null before the first load, and a value that is not disposed means a
   * load is in flight, which updateRefreshing shows as the spinner.
   */
  private Disposable subscription;

  @Override protected void setUpViews() {
    GroupComponent.builder()
        .dataComponent(getDataComponent())
        .build()
        .inject(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments(getArguments());
    adapter = new PendingInvitesAdapter();
    // The load starts before any view exists; its spinner update does nothing until binding is
    // set, and onCreateView schedules another.
    loadInvites();
  }

  /**
   * Without arguments, groupId stays null, which selects the user-wide list.
   */
  private void readArguments(Bundle args) {
    if (args != null) {
      groupId = args.getString("group_id");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentGroupJoinRequestsBinding.inflate(inflater, container, false);
    binding.groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.groupList.setHasFixedSize(true);
    binding.groupList.addItemDecoration(new DividerItemDecoration(getActivity(),
        R.drawable.list_divider_padding_left_72dp));
    binding.groupList.setAdapter(adapter);
    // The empty message depends on the source: one text for the user-wide list, another for a
    // cached group that has a parent, and otherwise the layout's own text, including when the
    // provider does not hold the group.
    if (groupId == null) {
      binding.emptyText.setText(R.string.empty_pending_join_request);
    } else {
      final BasicGroup group = groupProvider.getGroupById(groupId);
      if (group != null && !group.hasNoParent()) {
        binding.emptyText.setText(R.string.empty_topic_pending_invite);
      }
    }
    // The empty view is attached only once data has arrived, so the empty message doesn't show
    // during the first load; otherwise onInvitesLoaded attaches it.
    if (adapter.hasLoaded()) {
      binding.groupList.setEmptyView(binding.emptyText);
    }
    // Pull-to-refresh is off; the layout serves only as the loading spinner.
    binding.refreshLayout.setEnabled(false);
    // Syncs the spinner with a load that may have started in onCreate.
    scheduleRefreshUpdate();
    return binding.getRoot();
  }

  @Override protected boolean trackScreen() {
    if (groupId != null) {
      EventTracker.logScreenWithId(getClass().getSimpleName(), groupId);
      return true;
    }
    return false;
  }

  private void loadInvites() {
    scheduleRefreshUpdate();
    // Disposing the previous load means only the newest request can update the adapter.
    if (subscription != null) {
      subscription.dispose();
    }
    // A null groupId fetches the join requests of every group the user manages; otherwise only that group's.
    Observable<RestResponse<List<GroupInvite>>> request =
        groupId == null ? api.getUserInvites() : api.getGroupInvitesById(groupId);
    // doFinally runs after success, error or disposal and calls cancelLoad, which disposes and
    // turns the spinner off through updateRefreshing.
    subscription = request
        .compose(new RetrofitTransformer<>())
        .doFinally(this::cancelLoad)
        .subscribe(this::onInvitesLoaded, this::onLoadError);
  }

  /**
   * Marking the subscription disposed is what makes updateRefreshing switch the spinner off.
   */
  private void cancelLoad() {
    subscription.dispose();
    scheduleRefreshUpdate();
  }

  private void onInvitesLoaded(RestResponse<List<GroupInvite>> response) {
    if (response.isSuccess()) {
      // Sorts the returned list in place by the invites' natural ordering before the adapter
      // copies it.
      Collections.sort((List) response.getData());
      adapter.setInvites(response.getData());
      // Notifications for these invites are cleared only if the page is currently shown.
      if (visibleHint) {
        cancelNotifications();
      }
      // The load can finish while no view exists, so binding is checked first.
      if (binding != null) {
        binding.groupList.setEmptyView(binding.emptyText);
      }
      notifyParentCount();
    } else {
      // A response that is not a success shows the server's message and leaves the list unchanged.
      showSnackbar(response.getMessage());
    }
  }

  private void onLoadError(Throwable error) {
    error.printStackTrace();
    // A network type of 0 shows the generic network message; otherwise the message is derived from
    // the error.
    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
      showSnackbarRes(R.string.msg_network_error);
    } else {
      showSnackbar(ErrorMessages.getErrorMessage(error));
    }
  }

  /**
   * Only a GroupInvitesFragment parent is told the count; without one, nothing happens.
   */
  private void notifyParentCount() {
    if (getParentFragment() != null && getParentFragment() instanceof GroupInvitesFragment) {
      ((GroupInvitesFragment) getParentFragment()).setJoinRequestCount(adapter.getItemCount());
    }
  }

  private void scheduleRefreshUpdate() {
    if (binding != null) {
      // Posting defers the spinner change to the view's message queue, so it runs on the UI thread
      // after the current work; without a view, nothing is scheduled.
      binding.refreshLayout.post(this::updateRefreshing);
    }
  }

  private void updateRefreshing() {
    // The spinner stays on while a subscription exists and its isDisposed() returns false.
    binding.refreshLayout.setRefreshing(subscription != null && !subscription.isDisposed());
  }

  private void handleInviteAction(int position, String inviteId, int type) {
    // Rejecting asks for a reason first
    if (type == GroupInvite.RESPONSE_REJECT) {
      showRejectDialog(position, inviteId);
    } else {
      sendInviteResponse(position, inviteId, type, null);
    }
  }

  private void showRejectDialog(final int position, final String inviteId) {
    // The dialog view holds a reason field whose text is sent with the rejection, even when it is
    // empty.
    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_reject_invite, null);
    final EditText reason = (EditText) view.findViewById(R.id.reason);
    final android.support.v7.app.AlertDialog dialog =
        new android.support.v7.app.AlertDialog.Builder(getActivity())
            .setTitle(R.string.title_reject_join_person)
            .setView(view)
            .setPositiveButton(R.string.action_reject_join_request, null)
            .setNegativeButton(R.string.cancel, null)
            .create();

    // The button is looked up only once the dialog is shown, when it exists; the positive action
    // sends the rejection and then dismisses the dialog itself, while Cancel just closes it.
    dialog.setOnShowListener(dialogInterface -> {
      dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(button -> {
        sendInviteResponse(position, inviteId, GroupInvite.RESPONSE_REJECT, reason.getText().toString());
        dialog.dismiss();
      });
    });

    dialog.show();
  }

  private void sendInviteResponse(int position, String inviteId, int type, String reason) {
    // The request joins the disposables collection; accept sends a null reason, and reject sends
    // the dialog text.
    disposables.add(api
        .respondToInvite(inviteId, type, reason)
        .compose(new RetrofitTransformer<>())
        .subscribe(response -> onInviteResponse(indexOfInvite(inviteId), type, response), this::onInviteResponseError));
  }

  /**
   * Linear scan by id: with ids a, b, c, looking up b returns 1, and an id no longer present
   * returns -1.
   */
  private int indexOfInvite(String inviteId) {
    for (int i = 0; i < adapter.invites.size(); i++) {
      if (adapter.invites.get(i).getId().equals(inviteId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The position is looked up by invite id when the reply arrives; -1 means the invite has left
   * the list. The invite is read before removal so the event can carry it.
   */
  private void onInviteResponse(int position, int type, RestResponse<Boolean> response) {
    if (response.isSuccess()) {
      if (position < 0) {
        return;
      }
      final GroupInvite invite = adapter.invites.get(position);
      adapter.removeInvite(position);
      notifyParentCount();
      // This fragment's own onGroupInviteEvent reloads only for events whose inviteResponse is 0.
      eventBus.post(new GroupInviteEvent(invite, type));
    } else {
      showSnackbar(response.getMessage());
    }
  }

  private void onInviteResponseError(Throwable error) {
    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
      showSnackbarRes(R.string.msg_network_error);
    } else {
      showSnackbar(ErrorMessages.getErrorMessage(error));
    }
  }

  /**
   * Only the user id is set on the BasicUser that is passed; request code 11 must match the check
   * in onActivityResult.
   */
  private void openUserProfile(String userId, String inviteId, String groupId) {
    final BasicUser user = new BasicUser();
    user.setId(userId);
    startActivityForResult(
        new Intent(getActivity(), UserProfileActivity.class)
            .putExtra("extra_basic_user", Parcels.wrap(user))
            .putExtra("extra_group_profile_id", groupId)
            .putExtra("extra_group_invite_id", inviteId),
        11);
  }

  @Subscribe
  public void onGroupInviteEvent(GroupInviteEvent event) {
    // Events with a nonzero inviteResponse are ignored; only those with 0 trigger a reload.
    if (event.inviteResponse != 0) {
      return;
    }
    loadInvites();
  }

  /**
   * Can be called before onCreate, so adapter and notificationManager are checked before
   * notifications are cleared.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    visibleHint = isVisibleToUser;
    // Visible pages register on the bus and hidden ones unregister, on top of the resume and pause
    // hooks.
    if (isVisibleToUser) {
      registerBus();
      if (adapter != null && notificationManager != null) {
        cancelNotifications();
      }
    } else {
      unregisterBus();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    registerBus();
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterBus();
  }

  private void registerBus() {
    // The isSuppressed check keeps the visibility and onResume paths from both registering under
    // tag "202".
    if (eventBus != null && !eventBus.isSuppressed(String.valueOf(GroupInvite.TYPE_JOIN))) {
      eventBus.suppressAndRegister(String.valueOf(GroupInvite.TYPE_JOIN), this);
    }
  }

  /**
   * Releases only while the tag is held, so the pause and hide paths can both run without a second
   * release.
   */
  private void unregisterBus() {
    if (eventBus != null && eventBus.isSuppressed(String.valueOf(GroupInvite.TYPE_JOIN))) {
      eventBus.releaseAndUnregister(String.valueOf(GroupInvite.TYPE_JOIN), this);
    }
  }

  private void cancelNotifications() {
    for (GroupInvite invite : adapter.invites) {
      // Cancels by the invite id's hashCode, so only notifications posted under that same int id
      // are removed.
      notificationManager.cancel(invite.getId().hashCode());
    }
  }

  /**
   * Holds its own copy of the invites; setInvites replaces the contents and sets the loaded flag,
   * even for an empty result.
   */
  class PendingInvitesAdapter extends RecyclerView.Adapter<InviteViewHolder> {

    private final LayoutInflater inflater;
    private final List<GroupInvite> invites;
    private boolean loaded;

    PendingInvitesAdapter() {
      loaded = false;
      // Reads the activity's inflater, so the fragment must already be attached when onCreate
      // builds the adapter.
      inflater = getActivity().getLayoutInflater();
      invites = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
      bindInvite(holder, position);
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent, viewType);
    }

    void setInvites(List<GroupInvite> invites) {
      this.invites.clear();
      this.invites.addAll(invites);
      notifyDataSetChanged();
      loaded = true;
    }

    boolean hasLoaded() {
      return loaded;
    }

    public InviteViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
      final View view = inflater.inflate(R.layout.list_item_group_pending_invite, parent, false);
      return new InviteViewHolder(view);
    }

    public void bindInvite(InviteViewHolder holder, int position) {
      GroupInvite invite = invites.get(position);
      holder.binding.setInvite(invite);
      holder.binding.executePendingBindings();

      // Builds the invitee's name, styled, followed by a status line. The format is chosen by
      // group versus topic and by whether the activity count is above zero. Example: a group
      // invite with count 2 uses the group rerequest string, and a topic invite with count 0 uses
      // the plain topic one.
      SpannableStringBuilder text = new SpannableStringBuilder();
      SpannableString name = new SpannableString(invite.getDisplayName());
      name.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearanceSmallColored),
          0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      int statusFormat;
      if (invite.getData().isGroup()) {
        statusFormat = invite.getActivityCount() > 0
            ? R.string.title_group_pending_invite_rerequest_formatted : R.string.title_group_pending_invite_formatted;
      } else {
        statusFormat = invite.getActivityCount() > 0
            ? R.string.title_topic_pending_invite_rerequest_formatted : R.string.title_topic_pending_invite_formatted;
      }
      // The leading space separates the status from the name.
      final SpannableString status = new SpannableString(" " + getString(statusFormat, invite.getName()));
      text.append(name);
      text.append(status);

      holder.binding.statusView.setText(text);
    }

    @Override
    public int getItemCount() {
      return invites.size();
    }

    public void removeInvite(int position) {
      // Out-of-range positions, including -1, are ignored.
      if (position >= 0 && position < invites.size()) {
        this.invites.remove(position);
        notifyItemRemoved(position);
      }
    }
  }

  class InviteViewHolder extends RecyclerView.ViewHolder {

    GroupInviteSummaryBinding binding;

    /**
     * avatarView accepts, badgeView rejects, and iconView and statusView both open the invitee's
     * profile.
     */
    public InviteViewHolder(View itemView) {
      super(itemView);
      binding = DataBindingUtil.bind(itemView);
      binding.avatarView.setOnClickListener(this::onAcceptClick);
      binding.badgeView.setOnClickListener(this::onRejectClick);
      binding.iconView.setOnClickListener(this::onUserNameClick);
      binding.statusView.setOnClickListener(this::onUserAvatarClick);
    }

    private void onAcceptClick(View view) {
      // NO_POSITION means the row is no longer bound to adapter data, so the click is dropped.
      final int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        final GroupInvite invite = adapter.invites.get(position);
        handleInviteAction(position, invite.getId(), GroupInvite.RESPONSE_ACCEPT);
      }
    }

    private void onRejectClick(View view) {
      final int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        final GroupInvite invite = adapter.invites.get(position);
        handleInviteAction(position, invite.getId(), GroupInvite.RESPONSE_REJECT);
      }
    }

    private void onUserNameClick(View view) {
      final int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        // Remembered so onActivityResult can remove this row when the profile screen returns
        // result 54.
        pendingPosition = position;
        final GroupInvite invite = adapter.invites.get(position);
        openUserProfile(invite.getData().getInviteeId(), invite.getId(), invite.getData().getGroupId());
      }
    }

    private void onUserAvatarClick(View view) {
      final int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        pendingPosition = position;
        final GroupInvite invite = adapter.invites.get(position);
        openUserProfile(invite.getData().getInviteeId(), invite.getId(), invite.getData().getGroupId());
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result 54 for request 11 removes the remembered row and refreshes the parent's count.
    if (requestCode == 11 && resultCode == 54) {
      adapter.removeInvite(pendingPosition);
      notifyParentCount();
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    // Disposes the list load so its callbacks stop once the fragment has left its activity.
    if (subscription != null) {
      subscription.dispose();
    }
  }
}
