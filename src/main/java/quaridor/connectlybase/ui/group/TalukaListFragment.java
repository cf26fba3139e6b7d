/*
 * Loads talukas with their club types from the API into a searchable list and opens a detail
 * fragment for a tapped taluka. Only one request is tracked, in requestDisposable: each load
 * cancels any earlier one, and the swipe-refresh spinner reflects whether that disposable is still
 * live. The toolbar search view feeds debounced query events into the inner adapter, which keeps a
 * full list and a shown list while filtering is on. Expanding the search turns filtering on, and
 * collapsing it restores the full list.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.api.model.TalukaAndClubType;
import quaridor.connectlybase.databinding.FragmentTalukaModuleBinding;
import quaridor.connectlybase.databinding.TalukaItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TalukaListFragment extends BaseToolbarFragment implements SearchListener {

    private SearchView searchView;
    private MenuItem searchMenuItem;
    private TalukaListAdapter adapter;
    private Disposable requestDisposable;
    private Disposable queryDisposable;
    private FragmentTalukaModuleBinding binding;
    /**
     * Collects every successfully loaded item; each load appends to it without clearing it first.
     */
    private List<TalukaAndClubType> talukaTypes = new ArrayList<>();

    @Inject
    MainThreadBus eventBus;

    @Inject
    TalukaApi apiClient;

    @Override
    protected void setUpViews() {
        // Fills eventBus and apiClient through the group component built on the shared data
        // component; both stay null until this runs.
        GroupComponent.builder()
        .dataComponent(getDataComponent())
        .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu, and with it the search view, is offered only when this fragment is not
        // nested inside a parent fragment.
        setHasOptionsMenu(getParentFragment() == null);
        adapter = new TalukaListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTalukaModuleBinding.inflate(inflater, container, false);

        // The load starts before the RecyclerView is set up; the adapter already exists from
        // onCreate, so an early response still has a target.
        loadTalukaTypes();
        scheduleRefreshingUpdate();

        // A swipe reruns the same load, which first cancels any request still in flight.
        binding.refreshLayout.setOnRefreshListener(this::loadTalukaTypes);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        // The title view is registered as the empty-list view and shows the empty-taluka message.
        binding.recyclerView.setEmptyView(binding.titleView);

        binding.titleView.setText(R.string.empty_taluka);

        return binding.getRoot();
    }

    private void scheduleRefreshingUpdate() {
        // Does nothing until onCreateView has created the binding.
        if (binding != null) {
            // Posting defers the spinner update to the view's message queue, so it reads
            // requestDisposable after loadTalukaTypes or cancelRequest has finished assigning or
            // clearing it.
            binding.refreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        binding.refreshLayout.setRefreshing(requestDisposable != null && !requestDisposable.isDisposed());
    }

    private void loadTalukaTypes() {
        // cancelRequest declares throws Exception, which is why the load is wrapped in a try
        // block.
        try {
            // Disposing the previous request first keeps at most one load alive, and its results
            // are then never delivered.
            cancelRequest();
            // doFinally runs cancelRequest when the request completes, fails or is disposed, which
            // clears requestDisposable and turns the spinner off.
            requestDisposable = apiClient.getTalukaWithClubTypes()
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::cancelRequest)
                    .subscribe(this::onTalukasLoaded, this::onLoadError);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleRefreshingUpdate();
    }

    private void cancelRequest() throws Exception {
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        scheduleRefreshingUpdate();
    }



    private void onTalukasLoaded(RestResponse<List<TalukaAndClubType>> response) throws Exception {
        if(response.isSuccess()) {
            // On success the adapter takes the response list object itself, not a copy, so later
            // filtering clears and refills that same list.
            talukaTypes.addAll(response.getData());
            adapter.setTalukaTypes(response.getData());
        } else {
            // A failed response is shown as a snackbar with the server message, and the list is
            // left unchanged.
            showSnackbar(response.getMessage());
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showSnackbar(throwable.getLocalizedMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus registration lasts from onStart to onStop, and any search left open is collapsed
        // each time the fragment starts.
        eventBus.register(this);
        collapseSearch();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the load request is disposed here; the query subscription is held in the shared
        // disposables container.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs every time the menu is prepared, and each run replaces the previous query
        // subscription.
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.getIcon()
                .mutate()
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getSearchHint());

        if (queryDisposable != null) {
            // The previous query subscription is removed from the shared container before
            // subscribing again, so only the latest one is tracked there.
            disposables.remove(queryDisposable);
        }
        // debounce waits for 200 ms without new text before emitting, so typing "pun" quickly
        // yields one event; it emits off the main thread, hence observeOn before the adapter is
        // touched.
        queryDisposable = RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQueryChanged, Throwable::printStackTrace);
        disposables.add(queryDisposable);

        // Returning true lets expand and collapse proceed; expanding starts filtering and
        // collapsing restores the full list.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setSearchActive(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setSearchActive(false);
                return true;
            }
        });
    }

    private void onQueryChanged(SearchViewQueryTextEvent event) throws Exception {
        // The query is trimmed here and lowercased in onSearchQuery to match the lowercased
        // names.
        onSearchQuery(event.queryText()
                .toString()
                .trim(), event.isSubmitted(), searchView);
    }

    @Override
    public void setSearchActive(boolean filtered) {
        adapter.setFiltered(filtered);
    }

    @Override
    public void onSearchQuery(String query, boolean submit, SearchView searchView) {
        // Lowercasing here meets the adapter's rule that the query be lowercase; on submit the
        // search field gives up focus.
        adapter.filter(query.toLowerCase());
        if (submit) {
            searchView.clearFocus();
        }
    }

    @Override
    public void setSearchView(SearchView searchView) {

    }

    @Override
    public String getSearchHint() {
        // getString needs the fragment attached to a context, so null is returned before it is
        // added.
        return isAdded() ? getString(R.string.search_member_hint) : null;
    }

    private void collapseSearch() {
        // Only an expanded search is collapsed; collapsing the menu item fires the collapse
        // listener, which ends filtering.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            searchMenuItem.collapseActionView();
        }
    }

    private class TalukaListAdapter extends RecyclerView.Adapter<TalukaViewHolder> {

        /**
         * visibleTalukaTypes feeds binding and item counts, and allTalukaTypes holds the full set
         * only while filtering.
         */
        private List<TalukaAndClubType> visibleTalukaTypes = new ArrayList<>();
        private List<TalukaAndClubType> allTalukaTypes = new ArrayList<>();
        private boolean filtering;

        TalukaListAdapter() {
            // Stable ids are row positions (see getItemId), so an id follows its row rather than
            // its data, and after filtering the same id can belong to a different taluka.
            setHasStableIds(true);
        }

        public void setTalukaTypes(List<TalukaAndClubType> types) {
            // While filtering, new data replaces only the full list; the shown rows change on the
            // next filter call or when filtering ends.
            if (filtering) {
                allTalukaTypes = types;
            } else {
                visibleTalukaTypes = types;
                notifyDataSetChanged();
            }
        }

        @Override
        public TalukaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public TalukaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new TalukaViewHolder(TalukaItemBinding.inflate(getActivity().getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(TalukaViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        public void bindItemViewHolder(TalukaViewHolder holder, int position) {
            TalukaAndClubType talukaType = visibleTalukaTypes.get(position);
            holder.binding.label.setText(talukaType.getName());
            holder.binding.executePendingBindings();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return visibleTalukaTypes.size();
        }

        public void setFiltered(boolean filtered) {
            // Repeated calls with the same state return early, so the full list is not overwritten
            // by an already filtered one.
            if (filtering == filtered) {
                return;
            }

            if (filtered) {
                allTalukaTypes.clear();
                allTalukaTypes.addAll(visibleTalukaTypes);
            } else {
                visibleTalukaTypes.clear();
                visibleTalukaTypes.addAll(allTalukaTypes);
                notifyDataSetChanged();
            }

            filtering = filtered;

        }

        public void filter(String query) {
            if (!filtering) {
                return;
            }

            // Rebuilds the shown list from the full list by lowercase substring match on the name;
            // the query must already be lowercase, and an empty query keeps every item.
            visibleTalukaTypes.clear();
            for (TalukaAndClubType type : allTalukaTypes) {
                if (type.getName().toLowerCase().contains(query)) {
                    visibleTalukaTypes.add(type);
                }
            }
            notifyDataSetChanged();
        }
    }

    private class TalukaViewHolder extends RecyclerView.ViewHolder {

        TalukaItemBinding binding;

        public TalukaViewHolder(TalukaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // A tap on a holder with no current adapter position is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position refers to the adapter's currently shown (possibly filtered) list
            TalukaTypeFragment fragment = TalukaTypeFragment.newInstance(adapter.visibleTalukaTypes.get(position));
            if (fragment != null) {
                // The detail fragment is added to the container rather than replacing what is
                // there, so this list stays in the fragment manager beneath it.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .commit();
            }
        }
    }

}
