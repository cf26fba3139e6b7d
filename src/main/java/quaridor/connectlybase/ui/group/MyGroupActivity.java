/*
 * Shows a searchable list of groups fetched from the server. A boolean extra picks the source:
 * either groups for a taluka name and type, or the groups from getElcUserGroups for the session
 * token. loadGroups starts one Retrofit request and keeps it in loadSubscription, and the
 * request's doFinally clears that field again. The pull-to-refresh spinner is derived from that
 * field by a posted updateRefreshing call, which each load step schedules. Search text is
 * debounced and filters an in-memory copy of the full list, and tapping a row opens the group
 * overview only when canViewGroupInfo allows it for the current user.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.TalukaAndClubType;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.MyGroupItemBinding;
import quaridor.connectlybase.databinding.SubgroupsBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MyGroupActivity extends BaseActivity {

  @Inject
  GroupProvider groupProvider;

  @Inject
  User currentUser;

  @Inject
  MainThreadBus eventBus;

  @Inject
  ConnectlyApi groupApi;

  @Inject
  UserSessionStore sessionStore;

  private SubgroupsBinding binding;

  /**
   * The request in flight: non-null and not disposed means a load is running. It is replaced on
   * each load and cleared by doFinally or onDestroy.
   */
  private Disposable loadSubscription;

  private SearchView searchView;

  private MenuItem searchMenuItem;

  private GroupAdapter groupAdapter;
  private String title;
  private String talukaName;
  private String talukaTypeName;
  private int talukaType;
  /**
   * Chooses which endpoint loadGroups calls: true for the taluka/club-type query, false for
   * getElcUserGroups.
   */
  private boolean showGroupDisplay=false;

  /**
   * Does not set "extra_title", so onCreate builds the title as "talukaName > talukaTypeName", for
   * example "North > Clubs".
   */
  public static Intent createIntent(Context context, String talukaName, String talukaTypeName, int talukaType,boolean showGroupDisplay){
    Intent intent = new Intent( context , MyGroupActivity.class );
    intent.putExtra( "extra_taluka_name" , talukaName );
    intent.putExtra( "extra_taluka_type_name" , talukaTypeName );
    intent.putExtra( "extra_taluka_type" , talukaType );
    intent.putExtra( "extra_taluka_group_display" , showGroupDisplay );
    return intent;
  }

  @Override protected void preCreate() {
    GroupComponent.builder().dataComponent( getDataComponent() ).build().inject( this );
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );

    binding = DataBindingUtil.setContentView( this , R.layout.activity_my_group );

    talukaName = getIntent().getStringExtra( "extra_taluka_name" );
    talukaTypeName = getIntent().getStringExtra( "extra_taluka_type_name" );
    // Falls back to -1 when the extra is absent.
    talukaType = getIntent().getIntExtra( "extra_taluka_type", -1 );
    showGroupDisplay = getIntent().getBooleanExtra("extra_taluka_group_display",false);
    title=getIntent().getStringExtra( "extra_title" );

    setSupportActionBar( binding.toolbar );
    setTitle( "" );
    // With no "extra_title", both taluka extras are joined. If they are also missing, the text
    // becomes "null > null".
    if(title == null) {
      title=talukaName + " > " + talukaTypeName;
    }
    binding.subtitleView.setText( title ==null && TextUtils.isEmpty( title ) ?getString( R.string.title_my_group ) :title );

    getSupportActionBar().setDisplayHomeAsUpEnabled( true );

    loadGroups();
    scheduleRefreshUpdate();

    // Pull-to-refresh starts a new request, which overwrites loadSubscription.
    binding.refreshLayout.setOnRefreshListener( () -> loadGroups() );

    groupAdapter = new GroupAdapter();
    binding.subgroupList.setLayoutManager( new LinearLayoutManager( this ) );
    binding.subgroupList.setAdapter( groupAdapter );

    // The list swaps to titleView when it has no rows, including when a search filter matches
    // nothing.
    binding.subgroupList.setEmptyView( binding.titleView );

    binding.titleView.setText( R.string.empty_my_topics );

    // The detector only observes touches. Returning false leaves the event to the list, so
    // scrolling still works while the keyboard is hidden.
    final GestureDetectorCompat detector=new GestureDetectorCompat( this, new ScrollListener() );
    binding.subgroupList.setOnTouchListener( new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent( event );
        return false;
      }
    } );
  }

  // Hides the keyboard while the list is being scrolled.
  class ScrollListener extends GestureDetector.SimpleOnGestureListener {
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      AppUtils.hideKeyboard( MyGroupActivity.this );
      return super.onScroll( e1 , e2 , distanceX , distanceY );
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Unregistration happens in onDestroy, not in a matching onStop.
    eventBus.register( this );
  }

  @Override public void onDestroy() {
    // Disposing here stops a late response from reaching the adapter or snackbar after the
    // activity is gone.
    if(loadSubscription != null) {
      loadSubscription.dispose();
      loadSubscription =null;
    }
    super.onDestroy();
    eventBus.unregister( this );
  }

  /**
   * Both branches send the session token and route into handlers that behave the same. Only the
   * request differs. The posted refresh update runs after loadSubscription is assigned, so the
   * spinner shows for the new request.
   */
  private void loadGroups() {
    if(showGroupDisplay)
    {
      TalukaAndClubType.TalukaGroupDisplay groupDisplay = new TalukaAndClubType.TalukaGroupDisplay(talukaName,talukaType );
      loadSubscription = groupApi.getGroupsByTalukaAndClubType(sessionStore.getUserToken(), groupDisplay)
          .compose( new RetrofitTransformer<>() )
          .doFinally( this::onTalukaLoadFinished )
          .subscribe( this::handleTalukaResponse , this::handleTalukaError );
    }else {
      loadSubscription =
              groupApi.getElcUserGroups( sessionStore.getUserToken())
                      .compose( new RetrofitTransformer<>() )
                      .doFinally( this::onGroupLoadFinished )
                      .subscribe( this::handleResponse , this::handleRxError );
    }
    scheduleRefreshUpdate();
  }

  /**
   * doFinally runs after success, error or disposal. Nulling the field makes the next
   * updateRefreshing stop the spinner.
   */
  private void onTalukaLoadFinished() throws Exception {
    if(loadSubscription != null) {
      loadSubscription.dispose();
      loadSubscription =null;
    }
    scheduleRefreshUpdate();
  }

  /**
   * On a failed response the existing list stays as it is and only the server message is shown.
   */
  private void handleTalukaResponse(RestResponse< List< BasicGroup > > response) throws Exception {
    if(response.isSuccess()) {
      groupAdapter.setGroups( response.getData() );
    }
    else {
      showSnackbar( response.getMessage() );
    }
  }

  private void handleTalukaError(Throwable error) throws Exception {
    // 0 means there is no network connection
    if(NetworkUtils.getNetworkType(this)==0) {
      showSnackbarRes(R.string.msg_network_error);
    }
    else {
      showSnackbar(ErrorMessages.getErrorMessage(error));
    }
  }

  private void onGroupLoadFinished() throws Exception {
    if(loadSubscription != null) {
      loadSubscription.dispose();
      loadSubscription =null;
    }
    scheduleRefreshUpdate();
  }

  private void handleResponse(RestResponse< List< BasicGroup > > response) throws Exception {
    if(response.isSuccess()) {
      groupAdapter.setGroups( response.getData() );
    }
    else {
      showSnackbar( response.getMessage() );
    }
  }

  private void handleRxError(Throwable error) throws Exception {
    // 0 means there is no network connection
    if(NetworkUtils.getNetworkType(this)==0) {
      showSnackbarRes(R.string.msg_network_error);
    }
    else {
      showSnackbar(ErrorMessages.getErrorMessage(error));
    }
  }

  /**
   * Posting to refreshLayout defers the check until the current main-thread work has finished,
   * such as assigning loadSubscription. The null check covers calls made before setContentView has
   * run.
   */
  private void scheduleRefreshUpdate() {
    if(binding !=null) {
      binding.refreshLayout.post( () -> updateRefreshing() );
    }
  }

  private void updateRefreshing() {
    // Spinning only while loadSubscription is non-null and isDisposed() returns false.
    binding.refreshLayout.setRefreshing( loadSubscription!=null && !loadSubscription.isDisposed() );
  }

  /**
   * The overview screen receives the group through the "group_id" extra.
   */
  private void openGroup(BasicGroup group) {
    startActivity( new Intent( this , GroupOverviewActivity.class ).putExtra(
        "group_id" ,
        group.getId() ) );
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected( item );
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate( R.menu.menu_search , menu );
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu( menu );
    searchMenuItem = menu.findItem( R.id.action_search );
    // mutate() gives this menu icon its own drawable state, so the white tint does not leak to
    // other users of the same icon.
    searchMenuItem.getIcon().mutate().setColorFilter( Color.WHITE , PorterDuff.Mode.SRC_ATOP );

    searchView = ( SearchView ) MenuItemCompat.getActionView( searchMenuItem );
    searchView.setQueryHint( getString( R.string.search_member_hint ) );
    // debounce emits on a background scheduler, so observeOn moves onQueryChanged back to the main
    // thread before it touches the adapter and SearchView. Typing "abc" quickly produces a single
    // filter call after 200 ms of quiet.
    disposables.add( RxSearchView.queryTextChangeEvents( searchView ).debounce( 200L , TimeUnit.MILLISECONDS )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( this::onQueryChanged ) );
    return true;
  }

  /**
   * Surrounding spaces are trimmed, so "  club " filters the same as "club". Submitting also
   * clears focus, which dismisses the keyboard.
   */
  private void onQueryChanged(SearchViewQueryTextEvent event) throws Exception {
    String query = event.queryText().toString().trim();
    groupAdapter.filterGroups( query );

    if(event.isSubmitted()) {
      searchView.clearFocus();
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Holds one row's binding. The click handler looks up the group by the holder's current adapter
   * position, not by a position captured at bind time.
   */
  class GroupViewHolder extends RecyclerView.ViewHolder {
    MyGroupItemBinding binding;

    public GroupViewHolder(MyGroupItemBinding binding) {
      super( binding.getRoot() );
      this.binding = binding;
      itemView.setOnClickListener( this::onItemClick );
    }

    private void onItemClick(View view) {
      // NO_POSITION occurs while the row is being removed or a layout is pending. Indexing the
      // list with it would fail.
      if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
      BasicGroup group = groupAdapter.getGroup( getAdapterPosition() );
      // If the user may not view this group's info, the tap does nothing.
      if(group.canViewGroupInfo(currentUser.getId())) {
        openGroup(group);
      }
    }
  }

  /**
   * allGroups holds the last server result and groups holds the visible, filtered subset. Every
   * position, count and id refers to groups.
   */
  class GroupAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {
    private final LayoutInflater inflater;
    private final List< BasicGroup > groups;
    private final List< BasicGroup > allGroups;

    GroupAdapter() {
      setHasStableIds( true );
      inflater = LayoutInflater.from( MyGroupActivity.this );
      groups = new ArrayList<>();
      allGroups = new ArrayList<>();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder( parent , viewType );
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder( ( GroupViewHolder ) holder , position );
    }

    /**
     * filterGroups("") rebuilds groups from allGroups and notifies the list. After each reload the
     * full list is shown even if text is still in the search box.
     */
    void setGroups(List< BasicGroup > items) {
      groups.clear();
      allGroups.clear();
      groups.addAll( items );
      allGroups.addAll( items );
      filterGroups( "" );
    }

    BasicGroup getGroup(int position) {
      return groups.get( position );
    }

    public GroupViewHolder createHolder(ViewGroup parent, int viewType) {
      return new GroupViewHolder( MyGroupItemBinding.inflate( inflater , parent , false ) );
    }

    public void bindHolder(GroupViewHolder holder, int position) {
      BasicGroup group = groups.get( position );
      holder.binding.setGroup( group );
      // The row's name comes from the officer data, while searching matches group.getName(). A row
      // can therefore match on text that is not the name it displays.
      holder.binding.setGroupName( group.getOfficerData().getName());
      // The arrow is hidden for every row on this screen.
      holder.binding.arrowImage.setVisibility( View.GONE );
      holder.binding.executePendingBindings();
    }

    @Override public int getItemCount() {
      return groups.size();
    }

    /**
     * With stable ids on, each row's id is the hash of its group id string. Equal id strings give
     * the same item id.
     */
    @Override public long getItemId(int position) {
      return groups.get( position ).getId().hashCode();
    }

    /**
     * Matching is a case-insensitive substring test, so "lab" matches "Lab Club" and "Elab". An
     * empty or null query shows every group.
     */
    void filterGroups(String query) {
      groups.clear();
      if(!TextUtils.isEmpty( query )) {
        for(BasicGroup group : allGroups) {
          if(group.getName().toLowerCase().contains( query.toLowerCase() )) {
            groups.add( group );
          }
        }
      }
      else {
        groups.addAll( allGroups );
      }
      notifyDataSetChanged();
    }
  }
}
