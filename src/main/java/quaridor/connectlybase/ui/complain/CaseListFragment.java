/*
 * Lists the complaint cases for one status tab. newInstance stores the status in the arguments,
 * and onCreateView starts a load from the API and binds the adapter. onCasesLoaded keeps only
 * items whose status matches and whose type is Complaint. A counter of pending loads, together
 * with the inherited disposables collection, drives the refresh spinner and decides when finished
 * subscriptions are released. Tapping a row opens CaseDetailActivity with the chosen case
 * Parcels-wrapped, and a successful add reported through onActivityResult triggers a reload.
 */
package quaridor.connectlybase.ui.complain;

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
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.connectlybase.util.TimeUtils;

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

public class CaseListFragment extends BaseToolbarFragment {
    protected RecyclerViewBinding binding;
    /**
     * The status this tab filters on, read from the arguments in onCreate and compared ignoring
     * case.
     */
    String status;
    @Inject
    ConnectlyApi apiService;
    CaseListAdapter adapter;
    List<Case> cases = new ArrayList<>();
    /**
     * Counts getComplaints requests that have started but not yet finished. loadCases increments
     * it and onLoadComplete decrements it.
     */
    private int activeLoads;

    public static CaseListFragment newInstance(String status) {

        CaseListFragment fragment = new CaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Fills apiService through the component. loadCases dereferences apiService, so this
        // injection must have run before onCreateView calls it.
        DaggerComplainComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
            // The adapter is created only when arguments exist, so the fragment has to be built
            // through newInstance to get one.
            adapter = new CaseListAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_recycler_view, container, false);
        // binding is assigned on the line above first, because the load callbacks post to
        // binding.swipeRefresh.
        loadCases();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setEmptyView(binding.emptyLabel);
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the refresh widget acts only as a loading spinner.
        binding.swipeRefresh.setEnabled(false);
        registerForContextMenu(binding.recyclerView);
        binding.emptyLabel.setText("No Complain");
        // Posting defers the update until the view is attached. If a request is still pending
        // then, disposables is non-empty and the spinner shows.
        scheduleRefresh();
        return binding.getRoot();
    }

    private void scheduleRefresh() {
        if (binding != null) {
            binding.swipeRefresh.post(() -> updateRefreshing());
        }
    }

    // shows the spinner while a request is still pending
    private void updateRefreshing() {
        binding.swipeRefresh.setRefreshing(disposables.size() != 0);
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

    /**
     * Each call adds one pending load and adds its subscription to disposables. Overlapping loads,
     * such as the first load plus a reload after an add, each hold a slot until they finish.
     */
    private void loadCases() {
        activeLoads++;
        disposables.add(apiService.getComplaints()
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onLoadComplete())
                .subscribe(this::onCasesLoaded, this::onLoadError));
    }

    private void onLoadComplete() throws Exception {
        // The collection is cleared only when the last outstanding load ends, so a still-running
        // request is never disposed. For example, two loads in flight set activeLoads to 2. The
        // first completion drops it to 1 and clears nothing. The second drops it to 0 and clears.
        if (--activeLoads == 0) {
            disposables.clear();
        }
    }


    public void onCasesLoaded(RestResponse<List<Case>> response) {
        binding.swipeRefresh.post(() -> hideRefreshing());
        // A null or empty payload shows the server's message and leaves cases untouched, so the
        // adapter is refilled with the previous list rather than emptied.
        if ((response.getData() == null || response.getData().isEmpty())) {
            showSnackbar(response.getMessage());
        } else {
            cases.clear();
            // keep only complaints with this tab's status
            for (Case complaintCase : response.getData()) {
                // Both checks ignore case, so a status of "open" matches the Open tab. An Open
                // case whose type is not Complaint is still skipped.
                if (complaintCase.getStatus().equalsIgnoreCase(status) &&
                        complaintCase.getType().equalsIgnoreCase("Complaint")) {
                    cases.add(complaintCase);
                }
            }
        }
        // The adapter copies the entries into its own list, so clearing cases on a later load does
        // not empty the rows until setCases runs again.
        adapter.setCases(cases);
    }

    private void hideRefreshing() {
        binding.swipeRefresh.setRefreshing(false);
    }

    public void onLoadError(Throwable error) {
        binding.swipeRefresh.post(() -> hideRefreshing());
        // When NetworkUtils.getNetworkType returns 0, the fixed network-error message is shown.
        // Any other failure shows the text ErrorMessages derives from the exception.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class CaseListAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater = LayoutInflater.from(getActivity());
        private final List<Case> cases = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCase((CaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCaseViewHolder(parent, viewType);
        }

        CaseListAdapter() {
            // Ids are not stable, so notifyDataSetChanged in setCases rebinds every visible row.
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

        public CaseViewHolder createCaseViewHolder(ViewGroup parent, int viewType) {
            return new CaseViewHolder(ListItemCaseBinding.inflate(inflater, parent, false));
        }

        public void bindCase(CaseViewHolder holder, int position) {
            Case complaintCase = cases.get(position);
            // Creation time is in seconds and is scaled to milliseconds before the age is
            // formatted. The media view reads, for example, "2 Media Files", or "No Media" for a
            // null or empty list.
            holder.binding.subtitleView.setText("#" + complaintCase.getSequenceNo() + " - " + complaintCase.getCaseTitle());
            holder.binding.countView.setText(complaintCase.getCategory() + " (" + complaintCase.getSubCategory() + ")");
            holder.binding.emptyView.setText(complaintCase.getZone());
            holder.binding.descView.setText(TimeUtils2.formatTimeAgo(TimeUtils.now() - complaintCase.getCreatedOn() * 1000L));
            String mediaText;
            if (complaintCase.getMedia() != null && !complaintCase.getMedia().isEmpty()) {
                mediaText = String.valueOf(complaintCase.getMedia().size()) + " Media Files";
            } else {
                mediaText = "No Media";
            }
            holder.binding.timeView.setText(mediaText);
            // The media frame is always hidden in this list.
            holder.binding.mediaFrame.setVisibility(View.GONE);
            holder.binding.titleView.setText(complaintCase.getCaseDescription());
        }


        @Override
        public int getItemCount() {
            return cases.size();
        }
    }

    class CaseViewHolder extends RecyclerView.ViewHolder {
        ListItemCaseBinding binding;

        public CaseViewHolder(ListItemCaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder and looks up the case by the holder's
            // adapter position at click time, so a recycled holder opens the row it now shows.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // Clicks that arrive while the holder has no adapter position, for example during a
            // data change, are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Case data = adapter.getCase(getAdapterPosition());
                Intent detailIntent = new Intent(getActivity(), CaseDetailActivity.class);
                detailIntent.putExtra("extra_case", Parcels.wrap(data));
                startActivity(detailIntent);
            }
        }

    }

}
