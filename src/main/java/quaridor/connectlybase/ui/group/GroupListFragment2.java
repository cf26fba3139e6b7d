/*
 * Shows the child groups of one parent group in a searchable list, narrowed either to those the
 * current user created or to those created by others. The group id and filter flags come from the
 * arguments set by the two factory methods. loadGroups fetches through the group provider,
 * filterGroups strips rows in place, and the adapter receives what remains. Loading runs on every
 * onStart and again whenever a GroupsUpdatedEvent arrives on the bus, which is registered in
 * onCreate and unregistered in onDestroy. Scrolling the list hides the keyboard and clears focus
 * from the search view passed in through setSearchView.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.FragmentMyTopicsBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class GroupListFragment2 extends BaseToolbarFragment implements SearchListener, BasicGroupAdapter.GroupClickListener {

  private FragmentMyTopicsBinding binding;
  private BasicGroupAdapter adapter;
  /**
   * Read from the arguments in onCreateView and null until then, so trackScreen reports nothing
   * before the view exists.
   */
  private String groupId;
  private SearchView searchView;
  @Inject GroupProvider groupProvider;
  @Inject User currentUser;
  @Inject MainThreadBus eventBus;
  /**
   * Each factory sets only one of these flags; when both are false, filterGroups keeps every
   * group.
   */
  private boolean showOnlyJoined;
  private boolean showOnlyCreated;

  /**
   * Both factories store the parent id under extra_group_id; this one sets the joined flag, so
   * groups the current user created are hidden.
   */
  public static GroupListFragment2 newJoinedInstance(String groupId) {
    final GroupListFragment2 fragment = new GroupListFragment2();
    final Bundle args = new Bundle();
    args.putString("extra_group_id", groupId);
    args.putBoolean("show_only_joined_topics", true);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Sets the created flag, so only groups whose creator id equals the current user's id remain.
   */
  public static GroupListFragment2 newCreatedInstance(String groupId) {
    final GroupListFragment2 fragment = new GroupListFragment2();
    final Bundle args = new Bundle();
    args.putString("extra_group_id", groupId);
    args.putBoolean("show_only_created_topics", true);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void setUpViews() {
    super.setUpViews();
    // Fills the @Inject fields; onCreate dereferences eventBus, so this injection has to run
    // before it.
    GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new BasicGroupAdapter(getContext());
    adapter.setListener(this);
    // Registered for the fragment's whole lifetime and paired with the unregister in onDestroy, so
    // updates still reach the adapter while the view is gone.
    eventBus.register(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentMyTopicsBinding.inflate(inflater, container, false);
    groupId = getArguments().getString("extra_group_id");
    // A missing group id is rejected outright, since every load is keyed by it.
    if (groupId == null) {
      throw new IllegalArgumentException();
    }
    if (getArguments() != null) {
      showOnlyJoined = getArguments().getBoolean("show_only_joined_topics", false);
      showOnlyCreated = getArguments().getBoolean("show_only_created_topics", false);
    }

    binding.groupList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.groupList.setAdapter(adapter);
    binding.groupList.setEmptyView(binding.emptyText);
    // The created-only list has its own empty message; the joined and unfiltered lists share the
    // other one.
    binding.emptyText.setText(showOnlyCreated ? R.string.empty_created_topics : R.string.empty_my_topics);

    final GestureDetectorCompat detector = new GestureDetectorCompat(getContext(), new ScrollFocusListener());
    binding.groupList.setOnTouchListener((view, motionEvent) -> onTouchScroll(detector, view, motionEvent));
    return binding.getRoot();
  }

  /**
   * Feeds each touch to the gesture detector but returns false, so the list still receives the
   * event and scrolls normally.
   */
  private static boolean onTouchScroll(GestureDetectorCompat detector, View view, MotionEvent motionEvent) {
    detector.onTouchEvent(motionEvent);
    return false;
  }

  @Override public void onStart() {
    super.onStart();
    // Reloads on every start, so returning to the screen refreshes the list.
    loadGroups();
  }

  /**
   * Logs the screen with the group id when one is known and returns false while groupId is still
   * null.
   */
  @Override protected boolean trackScreen() {
    if (groupId != null) {
      EventTracker.logScreenWithId(getClass().getSimpleName(), groupId);
      return true;
    }
    return false;
  }

  /**
   * The observed list passes through the shared Retrofit transformer, is filtered by the flags,
   * then goes to the adapter; errors go to onLoadError.
   */
  private void loadGroups() {
    groupProvider
        .observeChildGroups(groupId)
        .compose(new RetrofitTransformer<>())
        .map(this::filterGroups)
        .subscribe(this::showGroups, this::onLoadError);
  }

  /**
   * Removes rows from the list it receives and returns that same list. Example: with
   * showOnlyCreated set and current user u1, groups created by u1 and u2 leave only u1's group;
   * with showOnlyJoined set, the u1 group is dropped instead.
   */
  private List filterGroups(List<BasicGroup> groups) {
    Iterator<BasicGroup> iterator = groups.iterator();
    while (iterator.hasNext()) {
      BasicGroup group = iterator.next();
      if ((showOnlyCreated && !currentUser.getId().equals(group.getCreatedBy())) ||
          (showOnlyJoined && currentUser.getId().equals(group.getCreatedBy()))) {
        iterator.remove();
      }
    }
    return groups;
  }

  private void showGroups(List groups) {
    adapter.setGroups(groups);
  }

  private void onLoadError(Throwable error) {
    // When the network type is 0, the generic network message is shown; otherwise the message is
    // derived from the throwable.
    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
      showSnackbarRes(R.string.msg_network_error);
    } else {
      showSnackbar(ErrorMessages.getErrorMessage(error));
    }
  }

  @Override public void setSearchView(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override public void setSearchActive(boolean expanded) {
    adapter.setFiltered(expanded);
  }

  @Override public void onSearchQuery(String query, boolean fromSubmit, SearchView searchView) {
    // The query is lowercased before it reaches the adapter's filter.
    adapter.filter(query.toLowerCase());
  }

  @Override public String getSearchHint() {
    return getString(R.string.hint_search_topics);
  }

  @Override public void onGroupClick(int position, BasicGroup group) {
    // Clicks on groups the user may not view are ignored without feedback.
    if (group.canViewGroupInfo(currentUser.getId())) {
      startActivity(
          new Intent(getActivity(), GroupOverviewActivity.class)
              .putExtra("group_id", group.getId()));
    }
  }

  /**
   * Any group update triggers a full reload through the same path as onStart.
   */
  @com.squareup.otto.Subscribe public void onUpdateGroup(GroupsUpdatedEvent event) {
    loadGroups();
  }

  class ScrollFocusListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Hides the keyboard and clears search focus on each scroll callback, then returns the default
     * result so the detector's outcome is unchanged.
     */
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      AppUtils.hideKeyboard(getActivity());
      if (searchView != null) {
        searchView.clearFocus();
      }
      return super.onScroll(e1, e2, distanceX, distanceY);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }
}
