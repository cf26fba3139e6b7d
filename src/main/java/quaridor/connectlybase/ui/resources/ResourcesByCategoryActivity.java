/*
 * Lists the resources of one category in a single ResourceListFragment hosted in the container
 * view. It needs a group id and a parcelled category, and finishes otherwise. The fragment is
 * added only on first creation and looked up by container id after recreation, so the same
 * instance keeps receiving search input. The search menu forwards the hint, debounced queries and
 * the expanded state to that fragment only while it is added.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.databinding.ContainerBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.parceler.Parcels;

import java.util.concurrent.TimeUnit;

public class ResourcesByCategoryActivity extends BaseActivity {
    ContainerBaseBinding binding;

    /**
     * Group id from "extra_chat_on_id"; required together with the category and used for screen
     * logging.
     */
    private String chatOnId;
    private ResourceCategory category;
    /**
     * Target of all search calls; set in onCreate either by creating or by finding the fragment.
     */
    private ResourceListFragment feedFragment;
    private SearchView searchView;

    /**
     * The category is wrapped with Parcels and read back with Parcels.unwrap in readArguments.
     */
    public static Intent createIntent(Context context, String chatOnId, ResourceCategory category) {
        Intent intent = new Intent(context, ResourcesByCategoryActivity.class);
        intent.putExtra("extra_chat_on_id", chatOnId);
        intent.putExtra("extra_category", Parcels.wrap(category));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_resources_by_category);
        if (!readArguments()) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        setTitle("");
        // The header shows the category name.
        binding.titleView.setText(category.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar is padded for the status bar.
        applyStatusBarPadding(binding.toolbar);

        // Reuse the restored fragment after a configuration change.
        if (savedInstanceState == null) {
            // The fragment is built for this group and category.
            feedFragment = ResourceListFragment.newInstanceForCategory(
                    chatOnId, category);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, feedFragment)
                    .commit();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up rather than added a second time.
            feedFragment = (ResourceListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.container);
        }
    }

    private boolean readArguments() {
        chatOnId = getIntent().getStringExtra("extra_chat_on_id");
        category = Parcels.unwrap(getIntent().getParcelableExtra("extra_category"));
        // Both are required; an empty id counts as missing.
        return !TextUtils.isEmpty(chatOnId) && category != null;
    }

    @Override
    protected View[] getInsetViews() {
        // Only the toolbar receives window insets.
        return new View[]{binding.toolbar};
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
        searchViewItem.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // The action view is read through MenuItemCompat, the support-library accessor.
        searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchView.setQueryHint(getSearchHint());
        // Queries are debounced by 200 ms and handled on the main thread; the subscription joins
        // disposables.
        disposables.add(RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSearchQuery
                ));

        // Expanding and collapsing the search item switch the fragment's search state.
        MenuItemCompat.setOnActionExpandListener(searchViewItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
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
        // The query is trimmed before reaching the fragment, together with the submitted flag.
        applySearch(queryTextEvent.queryText().toString().trim(), queryTextEvent.isSubmitted());
    }

    private String getSearchHint() {
        // Null when the fragment is not added yet.
        if (feedFragment != null && feedFragment.isAdded())
            return feedFragment.getSearchHint();

        return null;
    }

    private void applySearch(String query, boolean submit) {
        // Queries are dropped while the fragment is not added.
        if (feedFragment != null && feedFragment.isAdded())
            feedFragment.onSearchQuery(query, submit, searchView);
    }

    private void setSearchExpanded(boolean isExpanded) {
        // With a single page, the expanded state goes straight to the one fragment.
        if (feedFragment != null && feedFragment.isAdded())
            feedFragment.setSearchActive(isExpanded);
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
}
