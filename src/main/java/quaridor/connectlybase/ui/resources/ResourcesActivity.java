/*
 * Shows a group's resources in tabs: a feed, a category browser and, for users who can manage
 * resources, a category management tab. onCreate requires the group id extra and a locally known
 * group, then wires the pager, tabs and floating button, which appears only on the management tab.
 * The pager adapter records each fragment it instantiates so the activity can reach the current
 * page. The search menu is rebuilt on every menu invalidation: a debounced query stream forwards
 * text to the current page when it implements SearchListener. On Lollipop and later the status bar
 * fades from transparent to the dark theme colour as the app bar collapses.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.MainBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.view.ScrollAwareFabBehaviour2;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;

import android.support.v4.app.FragmentPagerAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ResourcesActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    MainBaseBinding binding;

    /**
     * chatOnId comes from "extra_chat_on_id" and title from "extra_title"; the title is applied
     * again in onResume.
     */
    String chatOnId, title;

    @Inject
    GroupProvider groupProvider;
    @Inject
    User currentUser;

    /**
     * Replaced each time onPrepareOptionsMenu runs; queries forwarded to fragments pass this view
     * along.
     */
    private SearchView searchView;
    /**
     * Holds the latest query subscription so it can be disposed before a new search view is
     * subscribed.
     */
    private Disposable searchDisposable;
    private ResourcesPagerAdapter pagerAdapter;
    /**
     * getCount reads this, so it has to be set before the adapter is attached to the pager.
     */
    private BasicGroup group;

    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills groupProvider and currentUser from the data component; both are needed before the
        // group lookup in onCreate.
        DaggerResourcesComponent.builder()
                .dataComponent(getDataComponent())
                .build().injectResourcesActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id throws IllegalArgumentException instead of finishing the screen.
        readChatOnId(getIntent());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resources);
        group = groupProvider.getGroupById(this.chatOnId);
        if (group == null) {
            finish();
            return;
        }

        title = getIntent().getStringExtra("extra_title");

        setSupportActionBar(binding.toolbar);
        setTitle("");

        binding.titleView.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Before Lollipop the app bar gets a fixed background; from Lollipop on the status bar
        // starts transparent and onOffsetChanged tints it.
        if (!AppUtils.isLollipopOrLater())
            binding.appBarLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            binding.appBarLayout.addOnOffsetChangedListener(this);
        }

        // The tab layout takes its tabs and titles from this adapter, so the tab count follows
        // getCount.
        pagerAdapter = new ResourcesPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // getBehavior can return null, so the behaviour is checked before each use below.
        ScrollAwareFabBehaviour2 behaviour = (ScrollAwareFabBehaviour2) ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).getBehavior();

        // The FAB is only shown on the manage tab.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the management tab; leaving any page also clears search state on
                // all pages and invalidates the menu so search visibility and hint follow the new
                // page.
                binding.fab.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                if (behaviour != null) {
                    behaviour.setAutoHide(position == 2);
                }
                setSearchExpanded(false);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.fab.setOnClickListener(this::onFabClicked);

        // The listener only reacts to page changes, so the starting page needs this setup as well.
        if (binding.viewPager.getCurrentItem() != 2) {
            binding.fab.setVisibility(View.GONE);
            if (behaviour != null)
                behaviour.setAutoHide(false);
        }
    }

    private void onFabClicked(View view) {
        // A null argument to showCategoryEditor is passed only when the management fragment exists
        // and is resumed; otherwise the click does nothing.
        if (binding.viewPager.getCurrentItem() == 2) {
            ResourceCategoryListFragment listFragment = (ResourceCategoryListFragment)
                    pagerAdapter.getFragmentAt(binding.viewPager.getCurrentItem());
            if (listFragment != null && listFragment.isResumed())
                listFragment.showCategoryEditor(null);
        }
    }

    private void readChatOnId(Intent intent) {
        chatOnId = intent.getStringExtra("extra_chat_on_id");
        if (chatOnId == null)
            throw new IllegalArgumentException();
    }

    @Override
    protected View[] getInsetViews() {
        // Only the app bar receives window insets.
        return new View[]{binding.appBarLayout};
    }

    @Override
    protected boolean trackScreen() {
        if (chatOnId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatOnId);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        // Search stays visible before the current page's fragment is recorded, and afterwards only
        // for pages that implement SearchListener.
        searchViewItem.setVisible(getCurrentFragment() == null || getCurrentFragment() instanceof SearchListener);
        // mutate() gives this item its own drawable, so the white tint does not change other users
        // of the same icon.
        searchViewItem.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        searchView = (SearchView) searchViewItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getSearchHint());
        // Disposing the old stream first leaves a single subscription feeding queries; with the
        // 200 ms debounce, typing "abc" quickly delivers one event for "abc".
        if (searchDisposable != null)
            searchDisposable.dispose();
        searchDisposable = RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSearchQuery
                );
        disposables.add(searchDisposable);

        searchViewItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding and collapsing the search item switch the pages' search state through
                // setSearchExpanded.
                setSearchExpanded(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setSearchExpanded(false);
                return true;
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    private void onSearchQuery(SearchViewQueryTextEvent queryTextEvent) throws Exception {
        // The query is trimmed and passed on with the submitted flag.
        applySearch(queryTextEvent.queryText().toString().trim(), queryTextEvent.isSubmitted());
    }

    private String getSearchHint() {
        Fragment fragment = getCurrentFragment();
        // The hint comes from the current page only when it implements SearchListener and is
        // added; otherwise it is null.
        if (fragment instanceof SearchListener && fragment.isAdded())
            return ((SearchListener) fragment).getSearchHint();

        return null;
    }

    private void applySearch(String query, boolean submit) {
        Fragment fragment = getCurrentFragment();
        // Queries reach only the current page, and only while it is added.
        if (fragment instanceof SearchListener && fragment.isAdded())
            ((SearchListener) fragment).onSearchQuery(query, submit, searchView);
    }

    // Only the current page is told that search is expanded; all others are collapsed.
    private void setSearchExpanded(boolean isExpanded) {
        int currentIndex = binding.viewPager.getCurrentItem();
        // E.g. with page 1 current and isExpanded true, page 1 receives true and pages 0 and 2
        // receive false.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragmentAt(i);
            if (fragment instanceof SearchListener && fragment.isAdded()) {
                ((SearchListener) fragment).setSearchActive(isExpanded && currentIndex == i);
            }
        }
    }

    private Fragment getCurrentFragment() {
        // Null while the current page's fragment has not yet been instantiated.
        return pagerAdapter.getFragmentAt(binding.viewPager.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes the title from the intent back into the header each time the screen resumes.
        if (title != null)
            binding.titleView.setText(title);
    }

    // Fades the status bar in as the app bar collapses.
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Offset 0 means fully expanded, so the bar stays transparent.
            if (verticalOffset == 0) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Alpha grows with the collapse: offset -100 with a scroll range of 200 gives 100
                // * 255 / 200 = 127 by integer division, and full collapse gives 255.
                String color = AppUtils.toHexColor(ContextCompat.getColor(this, R.color.bg_dark_theme),
                        (Math.abs(verticalOffset) * 255) / appBarLayout.getTotalScrollRange());
                window.setStatusBarColor(Color.parseColor(color));
            }
        }
    }

    private class ResourcesPagerAdapter extends FragmentPagerAdapter {
        /**
         * One slot per possible page, filled by instantiateItem; a slot stays null until its page
         * is created.
         */
        private Fragment[] fragments = new Fragment[3];

        public ResourcesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the fragment for a page. Positions beyond 2 throw.
         */
        @Override
        public Fragment getItem(int position) {
            BaseToolbarFragment fragment;
            switch (position) {
                case 0: {
                    // Every page is created for the same group id.
                    fragment = ResourceListFragment.newInstance(chatOnId);
                    break;
                }

                case 1: {
                    fragment = ResourceCategoryBrowserFragment.newInstance(chatOnId);
                    break;
                }

                case 2: {
                    fragment = ResourceCategoryListFragment.newInstance(chatOnId);
                    break;
                }

                default:
                    throw new IllegalStateException("Not implemented");
            }

            return fragment;
        }

        /**
         * Records the page's fragment, also when the fragment manager restores it after recreation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // Overwrites the slot each time the page is instantiated, so the array holds the
            // instance the pager actually uses.
            fragments[position] = (Fragment) fragment;
            return fragment;
        }

        public Fragment getFragmentAt(int position) {
            // Out-of-range positions return null instead of throwing, so callers only need a null
            // check.
            return position >= 0 && position < fragments.length ? fragments[position] : null;
        }

        // The manage tab is only available to users who can manage resources.
        @Override
        public int getCount() {
            // Evaluated on each call from group and currentUser, both set in onCreate before the
            // adapter is attached.
            return group.canManageResources(currentUser.getId()) ? 3 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match the positions used in getItem; any other position throws.
            switch (position) {
                case 0:
                    return getString(R.string.title_resources_feed);

                case 1:
                    return getString(R.string.title_resources_categories);

                case 2:
                    return getString(R.string.title_resources_manage);
            }

            throw new IllegalStateException("Not implemented");
        }
    }
}
