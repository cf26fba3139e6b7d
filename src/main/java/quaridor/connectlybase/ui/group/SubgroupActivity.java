/*
 * Shows three tabbed group lists under one parent group, whose id comes from "extra_group_id" and
 * is looked up through groupProvider. The pager adapter records the fragments it has instantiated,
 * so the activity can reach the current page's fragment. Search box setup, query events and
 * expand/collapse are forwarded to that fragment when it implements SearchListener. The add button
 * is shown and given scroll-aware behaviour only when canCreateSubGroup is true for the current
 * user, and it opens AddGroupNameActivity for a result with request code 11. On Lollipop and later
 * the status bar starts transparent and its tint follows the app bar's collapse offset.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.AbstractMainBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.group.addgroup.AddGroupNameActivity;
import quaridor.connectlybase.ui.view.ScrollAwareFabBehaviour;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;

import android.support.v4.app.FragmentPagerAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SubgroupActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

  @Inject
  GroupProvider groupProvider;

  @Inject
  User currentUser;

  private AbstractMainBinding binding;

  private SearchView searchView;

  private SubgroupPagerAdapter pagerAdapter;

  private MenuItem searchMenuItem;

  /**
   * Kept so each onPrepareOptionsMenu can remove the previous query subscription from disposables
   * before subscribing to the new SearchView.
   */
  private Disposable searchQueryDisposable;

  private String groupId;
  BasicGroup group;
  /**
   * Holds the canCreateSubGroup result. It controls the add button's visibility, its behaviour and
   * the focus-driven hiding.
   */
  boolean isMember;
  String title;

  @Override protected void preCreate() {
    GroupComponent.builder().dataComponent( getDataComponent() ).build().inject( this );
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );

    binding = DataBindingUtil.setContentView( this , R.layout.activity_subgroups );

    title = getIntent().getStringExtra( "extra_title" );

    setSupportActionBar( binding.toolbar );
    setTitle( "" );

    binding.title.setText(title);

    // Before Lollipop the app bar gets a drawable background. From Lollipop on, the status bar is
    // made transparent and then tinted by onOffsetChanged.
    if(!AppUtils.isLollipopOrLater()) {
      binding.appBarLayout.setBackground( ContextCompat.getDrawable( this , R.drawable.bg_toolbar_image ) );
    }
    else {
      getWindow().setStatusBarColor( Color.TRANSPARENT );
      binding.appBarLayout.addOnOffsetChangedListener( this );
    }

    pagerAdapter = new SubgroupPagerAdapter( getSupportFragmentManager() );
    binding.viewPager.setAdapter( pagerAdapter );
    // Opens on the second tab, whose fragment comes from newJoinedInstance.
    binding.viewPager.setCurrentItem( 1 );
    binding.tabLayout.setupWithViewPager( binding.viewPager );

    // Must run before the lookup below. A missing extra throws here and ends onCreate.
    readGroupId( getIntent() );

    group =groupProvider.getGroupById( groupId )  ;
    isMember =group.canCreateSubGroup( currentUser.getId() );

    binding.addGroup.setVisibility( isMember ? View.VISIBLE :View.GONE);
    // The behaviour is set in both cases; null removes any scroll-driven hiding for users who
    // cannot add subgroups.
    CoordinatorLayout.LayoutParams layoutParams = ( CoordinatorLayout.LayoutParams ) binding.addGroup.getLayoutParams();
    if(isMember) {
      layoutParams.setBehavior( new ScrollAwareFabBehaviour( this ) );
    }
    else {
      layoutParams.setBehavior( null );
    }
    binding.addGroup.setLayoutParams( layoutParams );
    binding.addGroup.setOnClickListener( this::onFabClick );

    getSupportActionBar().setDisplayHomeAsUpEnabled( true );

  }

  private void onFabClick(View view) {
    openAddGroup();
  }

  private void readGroupId(Intent intent) {
    groupId = intent.getStringExtra( "extra_group_id" );

    if(groupId == null) {
      throw new IllegalArgumentException();
    }
  }

  @Override protected View[] getInsetViews() {
    return new View[] { binding.appBarLayout };
  }

  /**
   * Logs the screen with its group id only once the id is known. Otherwise it returns false.
   */
  @Override protected boolean trackScreen() {
    if(groupId != null) {
      EventTracker.logScreenWithId( getClass().getSimpleName() , groupId );
      return true;
    }
    return false;
  }

  private void openAddGroup() {
    startActivityForResult(
        AddGroupNameActivity.newIntentForParent( this , groupId ) ,
        11 );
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
    // Search is offered when no page fragment has been recorded yet or when the current page
    // supports SearchListener.
    searchMenuItem.setVisible( getCurrentFragment() == null || ( getCurrentFragment() instanceof SearchListener ) );
    searchMenuItem.getIcon().mutate().setColorFilter( Color.WHITE , PorterDuff.Mode.SRC_ATOP );

    searchView = ( SearchView ) searchMenuItem.getActionView();
    // An unlimited max width lets the expanded search field span the whole toolbar.
    searchView.setMaxWidth( Integer.MAX_VALUE );
    searchView.setQueryHint( getSearchHint() );
    if(searchQueryDisposable != null) {
      disposables.remove( searchQueryDisposable );
    }
    searchQueryDisposable = RxSearchView.queryTextChangeEvents( searchView ).debounce( 200L , TimeUnit.MILLISECONDS )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( this::onSearchQueryChanged );
    disposables.add( searchQueryDisposable );
    searchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);
    attachSearchView( searchView );

    // Expanding or collapsing the search field marks only the current page's fragment as
    // search-active. All other recorded fragments are marked inactive.
    searchMenuItem.setOnActionExpandListener( new MenuItem.OnActionExpandListener() {
      @Override public boolean onMenuItemActionExpand(MenuItem item) {
        setFragmentsSelected( true );
        return true;
      }

      @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        setFragmentsSelected( false );
        return true;
      }
    } );

    return true;
  }

  private void onSearchQueryChanged(SearchViewQueryTextEvent query) throws Exception {
    applySearch( query.queryText().toString().trim() , query.isSubmitted() );
  }

  // The add button is hidden while the search field has focus.
  private void onSearchFocusChanged(View view, boolean hasFocus) {
    // INVISIBLE, unlike GONE, keeps the button's space in the layout while it is hidden.
    if(isMember){
      binding.addGroup.setVisibility( hasFocus ? View.INVISIBLE :View.VISIBLE );
    }
  }

  /**
   * The isAdded check avoids handing the SearchView to a fragment that is recorded but not
   * attached.
   */
  private void attachSearchView(SearchView searchView) {
    Fragment fragment = getCurrentFragment();
    if(fragment instanceof SearchListener) {
      if(fragment.isAdded()) {
        ( ( SearchListener ) fragment ).setSearchView( searchView );
      }
    }
  }

  private String getSearchHint() {
    Fragment fragment = getCurrentFragment();
    if(fragment instanceof SearchListener) {
      if(fragment.isAdded()) {
        return ( ( SearchListener ) fragment ).getSearchHint();
      }
    }
    // Returning null leaves the search field with no hint.
    return null;
  }

  /**
   * The query is delivered only when the current page supports search. A submit also drops focus
   * to close the keyboard.
   */
  private void applySearch(String query , boolean submit) {
    Fragment fragment = getCurrentFragment();
    if(fragment instanceof SearchListener) {
      if(fragment.isAdded()) {
        ( ( SearchListener ) fragment ).onSearchQuery( query , submit , searchView );
        if(submit) {
          searchView.clearFocus();
        }
      }
    }
  }

  // Only the fragment of the current page is told that search is active.
  private void setFragmentsSelected(boolean selected) {
    int selectedIndex = binding.viewPager.getCurrentItem();
    // Pages that have not been instantiated return null and fail the instanceof test, so they are
    // skipped.
    for(int i = 0; i < pagerAdapter.getCount(); i++) {
      Fragment fragment = pagerAdapter.getFragmentAt( i );
      if(fragment instanceof SearchListener) {
        if(fragment.isAdded()) {
          ( ( SearchListener ) fragment ).setSearchActive( selected && selectedIndex == i );
        }
      }
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Each return to the activity starts with the search field collapsed.
    collapseSearch();
  }

  private void collapseSearch() {
    // Acts only when the field is expanded; searchView is null until the menu has been prepared.
    if(searchView != null && !searchView.isIconified()) {
      searchView.setIconified( true );
      searchMenuItem.collapseActionView();
    }
  }

  /**
   * Can return null when the current page's fragment has not been instantiated yet.
   */
  private Fragment getCurrentFragment() {
    return pagerAdapter.getFragmentAt( binding.viewPager.getCurrentItem() );
  }

  private class SubgroupPagerAdapter extends FragmentPagerAdapter {

    /**
     * Mirrors the fragments the pager currently holds. Entries are added in instantiateItem and
     * removed in destroyItem.
     */
    SparseArray< Fragment > fragments;

    public SubgroupPagerAdapter(FragmentManager fragmentManager) {
      super( fragmentManager );
      fragments = new SparseArray<>();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      // Recording here, rather than in getItem, also captures fragments that FragmentPagerAdapter
      // reuses from the fragment manager without calling getItem.
      Object fragment = super.instantiateItem( container , position );
      fragments.put( position , ( Fragment ) fragment );
      return fragment;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem( container , position , object );
      fragments.remove( position );
    }

    public Fragment getFragmentAt(int position) {
      return fragments.get( position );
    }

    @Override public Fragment getItem(int position) {
      switch(position) {
        case 0:
          return GroupListFragment.newInstance( 2, groupId );
        case 1:
          return GroupListFragment2.newJoinedInstance( groupId );
        case 2:
          return GroupListFragment2.newCreatedInstance( groupId );
        default:
          throw new IllegalStateException( "Not implemented" );
      }
    }

    @Override public CharSequence getPageTitle(int position) {
      switch(position) {
        case 0:
          return getString( R.string.title_explore_groups );
        case 1:
          return getString( R.string.title_joined_groups );
        case 2:
          return getString( R.string.title_created_groups );
        default:
          throw new IllegalStateException( "Not implemented" );
      }
    }

    /**
     * Must match the cases handled in getItem and getPageTitle, which throw for any other
     * position.
     */
    @Override public int getCount() {
      return 3;
    }
  }

  // Fades the status bar colour in as the app bar collapses.
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      // Offset 0 means the app bar is fully expanded, so the status bar stays transparent.
      if(verticalOffset == 0) {
        //noinspection InlinedApi
        window.setStatusBarColor( Color.TRANSPARENT );
      }
      else {
        // Scales the collapse distance to 0–255. For example, offset -100 with a scroll range of
        // 200 gives alpha 127.
        int alpha = Math.abs( verticalOffset ) * 255 / appBarLayout.getTotalScrollRange();
        //noinspection InlinedApi
        window.setStatusBarColor( android.graphics.Color.parseColor(
            AppUtils.toHexColor( ContextCompat.getColor( this , R.color.bg_dark_theme ) , alpha ) ) );
      }
    }
  }
}
