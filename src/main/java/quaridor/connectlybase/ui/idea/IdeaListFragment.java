/*
 * Lists idea cases for one status. newInstance stores the status in the arguments, onCreate reads
 * it and builds the adapter, setUpViews injects ConnectlyApi through DaggerIdeaComponent, and
 * onCreateView starts loading. Each load fetches all complaints, keeps those whose status matches
 * and whose type is Idea, and hands them to IdeaAdapter, which copies them. activeLoads and the
 * inherited disposables track overlapping loads, so subscriptions are cleared only when the last
 * one ends. Tapping a row opens IdeaDetailActivity with that case.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.Case;
import quaridor.connectlybase.databinding.ListItemCaseBinding;
import quaridor.connectlybase.databinding.RecyclerViewBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class IdeaListFragment extends BaseToolbarFragment {
    @Inject
    ConnectlyApi api;
    IdeaAdapter adapter;
    private RecyclerViewBinding binding;
    /**
     * The status filter read from the arguments; it is compared with each case's status, ignoring
     * case.
     */
    String status;
    /**
     * The fragment-side filtered list. The adapter keeps its own copy, so changing this list alone
     * does not update the screen.
     */
    List<Case> cases = new ArrayList();
    /**
     * The count of loads started but not yet finished; onLoadComplete decrements it.
     */
    private int activeLoads;

    class IdeaViewHolder extends RecyclerView.ViewHolder {
        ListItemCaseBinding binding;

        public IdeaViewHolder(ListItemCaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView.setOnClickListener((v) -> {
                IdeaViewHolder.this.onItemClick(v);
            });
        }

        private void onItemClick(View view) {
            // A holder being removed or not yet laid out reports NO_POSITION, and such taps are
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Case aCase = IdeaListFragment.this.adapter.getCase(getAdapterPosition());
                Intent intent = new Intent(IdeaListFragment.this.getActivity(), IdeaDetailActivity.class);
                // Wrapped with Parceler under the key that IdeaDetailActivity unwraps.
                intent.putExtra("extra_case", Parcels.wrap(aCase));
                IdeaListFragment.this.startActivity(intent);
            }
        }
    }

    class IdeaAdapter extends RecyclerView.Adapter {
        private final List<Case> cases = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(IdeaListFragment.this.getActivity());

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((IdeaViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        IdeaAdapter() {
            setHasStableIds(false);
        }

        void setCases(List<Case> cases) {
            this.cases.clear();
            this.cases.addAll(cases);
            notifyDataSetChanged();
        }

        Case getCase(int position) {
            return cases.get(position);
        }

        public IdeaViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new IdeaViewHolder(ListItemCaseBinding.inflate(this.inflater, parent, false));
        }

        public void bindItem(IdeaViewHolder holder, int position) {
            String mediaText;
            Case aCase = this.cases.get(position);
            // Views are filled as assigned here, whatever their names suggest. subtitleView gets
            // the number and title, for example "#12 - Streetlight"; countView gets the category,
            // emptyView the zone, descView the age, timeView the media count and titleView the
            // description.
            holder.binding.subtitleView.setText("#" + aCase.getSequenceNo() + " - " + aCase.getCaseTitle());
            holder.binding.countView.setText(aCase.getCategory() + " (" + aCase.getSubCategory() + ")");
            holder.binding.emptyView.setText(aCase.getZone());
            // The same seconds-times-1000 age computation as on the detail screen.
            holder.binding.descView.setText(TimeUtils2.formatTimeAgo(TimeUtils.now() - (aCase.getCreatedOn() * 1000L)));
            if (aCase.getMedia() == null || aCase.getMedia().isEmpty()) {
                mediaText = "No Media";
            } else {
                mediaText = String.valueOf(aCase.getMedia().size()) + " Media Files";
            }
            holder.binding.timeView.setText(mediaText);
            // The media preview frame is always hidden in list rows.
            holder.binding.mediaFrame.setVisibility(View.GONE);
            holder.binding.titleView.setText(aCase.getCaseDescription());
        }

        @Override
        public int getItemCount() {
            return cases.size();
        }
    }


    public static IdeaListFragment newInstance(String status) {
        IdeaListFragment fragment = new IdeaListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // This sets api, which loadCases dereferences, so the injection must happen before
        // onCreateView.
        DaggerIdeaComponent.builder().dataComponent(getDataComponent()).build().injectFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is only created when arguments exist, and newInstance always supplies them.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            this.adapter = new IdeaAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.layout_recycler_view, parent, false);
        // loadCases adds its subscription to disposables first, so the scheduleRefresh call below
        // finds it and shows the spinner.
        loadCases();
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setEmptyView(this.binding.emptyLabel);
        this.binding.recyclerView.setAdapter(this.adapter);
        // The pull gesture is turned off; only code sets the refreshing indicator.
        this.binding.swipeRefresh.setEnabled(false);
        registerForContextMenu(this.binding.recyclerView);
        this.binding.emptyLabel.setText("No Idea");
        scheduleRefresh();
        return this.binding.getRoot();
    }

    private void scheduleRefresh() {
        if (this.binding != null) {
            // Posted to the view's message queue so the state is applied after the current pass;
            // skipped when no view exists.
            this.binding.swipeRefresh.post(this::updateRefreshState);
        }
    }

    private void updateRefreshState() {
        // The spinner shows while any subscription is still held.
        this.binding.swipeRefresh.setRefreshing(this.disposables.size() != 0);
    }

    /**
     * The host forwards the add screen's result (request 1); a saved case reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadCases();
        }
    }

    private void loadCases() {
        // The counter is raised before subscribing, so a request that finishes right away brings
        // it back to zero instead of below it.
        this.activeLoads++;
        // doFinally runs onLoadComplete after either success or error.
        this.disposables.add(this.api.getComplaints().compose(new RetrofitTransformer<>()).doFinally(this::onLoadComplete).subscribe(this::onCasesLoaded, this::onLoadError));
    }

    private void onLoadComplete() throws Exception {
        // Only the last outstanding load clears disposables. For example, if onActivityResult
        // starts a reload during the first load, the count goes 2, 1, 0, and clearing waits for 0.
        if (--this.activeLoads == 0) {
            this.disposables.clear();
        }
    }

    public void onCasesLoaded(RestResponse<List<Case>> response) {
        this.binding.swipeRefresh.post(this::hideRefresh);
        // Null or empty data shows the server message and leaves cases unchanged, so the adapter
        // is refilled with the previous list.
        if (response.getData() == null || response.getData().isEmpty()) {
            showSnackbar(response.getMessage());
        } else {
            this.cases.clear();
            for (Case aCase : response.getData()) {
                // A case is kept only when its status equals the fragment's status and its type
                // equals Idea, both ignoring case. For example, with status "open", a case with
                // "OPEN" and "idea" stays and one with "InProgress" is dropped. A case with a null
                // status throws here.
                if (aCase.getStatus().equalsIgnoreCase(this.status) && aCase.getType().equalsIgnoreCase("Idea")) {
                    this.cases.add(aCase);
                }
            }
        }
        this.adapter.setCases(this.cases);
    }

    private void hideRefresh() {
        this.binding.swipeRefresh.setRefreshing(false);
    }

    public void onLoadError(Throwable e) {
        this.binding.swipeRefresh.post(this::hideRefresh);
        // A network type of 0 selects the network-error resource; any other type shows the message
        // that ErrorMessages derives from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Only defers to the base class; no state is set up or released here.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
