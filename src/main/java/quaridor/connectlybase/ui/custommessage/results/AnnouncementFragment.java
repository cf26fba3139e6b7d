/*
 * Shows who has seen, received or not yet received an announcement. It fetches per-recipient
 * results by message id, sorts each response by status into three tabbed lists, and draws a
 * three-slice pie chart of the counts. Arguments written by newInstance are read in onCreate,
 * views and chart styling are set in onCreateView, and onActivityCreated either restores saved
 * results or starts a network load. The results field is shared state: handleResponse or a state
 * restore fills it, populateResults renders it, and onSaveInstanceState saves it again so a
 * recreated screen skips the request.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AnnouncementResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.databinding.FragmentResponseAnnouncementBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import org.parceler.Parcels;

import java.util.ArrayList;

import javax.inject.Inject;

public class AnnouncementFragment extends BaseToolbarFragment {

    /**
     * Source of the results request used by loadResults; it is only set when setUpViews finds a
     * MessageResultActivity host.
     */
    @Inject
    MessageResultsProvider dataProvider;

    @Inject
    protected User user;

    /**
     * Content of the passed message, read in setupViews and handed to the layout binding; stays
     * null when no message was passed.
     */
    AnnouncementMessage announcement;

    private FragmentResponseAnnouncementBinding binding;
    private String messageId;
    private String chatId;
    private Message message;
    /**
     * Last loaded results; null until a load succeeds or a saved copy is restored, and saved only
     * when non-null.
     */
    private AnnouncementResults results;

    /**
     * chatId is stored under "extra_chat_id" and read back in onCreate; it decides screen
     * tracking. message may be null, in which case no announcement is bound to the layout.
     */
    public static AnnouncementFragment newInstance(String chatId, String messageId, Message message) {

        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = new Bundle();
        // The message is wrapped with Parceler so it can travel in the arguments Bundle; onCreate
        // unwraps it under the same key.
        bundle.putParcelable("extra_message", Parcels.wrap(message));
        bundle.putString("extra_message_id", messageId);
        bundle.putString("extra_chat_id", chatId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Injection happens only under MessageResultActivity; under any other host dataProvider
        // and user stay unset.
        if(getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectAnnouncementFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance, since these three keys match the ones written
        // there.
        message = Parcels.unwrap(getArguments().getParcelable("extra_message"));
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentResponseAnnouncementBinding.inflate(inflater, container, false);

        ((MessageResultActivity) getActivity()).setToolbarTitle(
                getString(R.string.announcement_response));

        // This private setupViews is separate from the overridden setUpViews: it wires the tabs
        // and chart on the freshly inflated binding, so it must run after inflate.
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        binding.seenLayout.setOnClickListener(v -> onFirstTabClicked(v));
        binding.deliveredLayout.setOnClickListener(v -> onSecondTabClicked(v));
        binding.pendingLayout.setOnClickListener(v -> onThirdTabClicked(v));

        // Hole radius is a percentage of the chart radius, so 60 leaves room in the middle for the
        // total that updateChart sets as center text.
        binding.pieChart.setHoleColorTransparent(true);
        binding.pieChart.setHoleRadius(60);
        binding.pieChart.setDescription("");
        binding.pieChart.setDrawCenterText(true);
        binding.pieChart.setDrawHoleEnabled(true);
        binding.pieChart.setRotationAngle(270);
        binding.pieChart.setRotationEnabled(true);
        binding.pieChart.setUsePercentValues(false);
        binding.pieChart.animateXY(1500, 1500);

        // Without a message the tabs and chart still work; only binding the announcement to the
        // layout is skipped.
        if (message == null)
            return;
        announcement = message.getContentAs(AnnouncementMessage.class);
        binding.setAnnouncement(announcement);
    }

    /**
     * In the tab handlers, containers use GONE so hidden lists take no space, while underlines use
     * INVISIBLE so the underline row keeps its height.
     */
    private void onFirstTabClicked(View v) {
        binding.seenContainer.setVisibility(View.VISIBLE);
        binding.deliveredContainer.setVisibility(View.GONE);
        binding.pendingContainer.setVisibility(View.GONE);

        binding.seenLine.setVisibility(View.VISIBLE);
        binding.deliveredLine.setVisibility(View.INVISIBLE);
        binding.pendingLine.setVisibility(View.INVISIBLE);
    }

    private void onSecondTabClicked(View v) {
        binding.seenContainer.setVisibility(View.GONE);
        binding.deliveredContainer.setVisibility(View.VISIBLE);
        binding.pendingContainer.setVisibility(View.GONE);

        binding.seenLine.setVisibility(View.INVISIBLE);
        binding.deliveredLine.setVisibility(View.VISIBLE);
        binding.pendingLine.setVisibility(View.INVISIBLE);
    }

    private void onThirdTabClicked(View v) {
        binding.seenContainer.setVisibility(View.GONE);
        binding.deliveredContainer.setVisibility(View.GONE);
        binding.pendingContainer.setVisibility(View.VISIBLE);

        binding.seenLine.setVisibility(View.INVISIBLE);
        binding.deliveredLine.setVisibility(View.INVISIBLE);
        binding.pendingLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved copy from onSaveInstanceState skips the request; setLoading(false) is called
        // directly because no doFinally runs on this path.
        if (savedInstanceState != null && savedInstanceState.containsKey("results")) {
            results = Parcels.unwrap(savedInstanceState.getParcelable("results"));
            populateResults();
            setLoading(false);
        } else {
            loadResults();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the first successful load, so a fragment recreated earlier
        // requests again.
        if (results != null)
            outState.putParcelable("results", Parcels.wrap(results));
    }

    private void loadResults() {
        setLoading(true);
        // The subscription is held in the shared disposables container; doFinally clears the
        // loading state after either a response or an error.
        disposables.add(dataProvider.getAnnouncementResults(messageId).compose(new RetrofitTransformer<>())
                .doFinally(() -> hideProgress())
                .subscribe(response -> handleResponse(response), e -> handleError(e)));
    }

    private void hideProgress() throws Exception {
        setLoading(false);
    }

    private void handleResponse(RestResponse response) throws Exception {
        // The cast assumes that this request always returns AnnouncementResults as its data.
        results = (AnnouncementResults) response.getData();
        populateResults();
    }

    private void handleError(Throwable error) throws Exception {
        // Network type 0 from NetworkUtils shows the inline error view plus a snackbar; any other
        // value only shows the mapped error message in a snackbar.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            binding.progressView.setVisibility(View.GONE);
            binding.resultError.setVisibility(View.VISIBLE);
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void populateResults() {
        // Containers are cleared first so a repeated call does not duplicate rows or empty
        // placeholders.
        binding.seenContainer.removeAllViews();
        binding.deliveredContainer.removeAllViews();
        binding.pendingContainer.removeAllViews();
        // SEEN goes to seen, CLIENT_DELIVERED to delivered, and any status up to SERVER_DELIVERED
        // to pending; any other status is left out of every list and the chart.
        for (AnnouncementResults.Response response : results.getResponseData()) {
            if (response.status == Message.Status.SEEN) {
                addResponseRow(binding.seenContainer, response.getDisplayName(), response.time);
            } else if (response.status == Message.Status.CLIENT_DELIVERED) {
                addResponseRow(binding.deliveredContainer, response.getDisplayName(), response.time);
            } else if (response.status <= Message.Status.SERVER_DELIVERED) {
                addResponseRow(binding.pendingContainer, response.getDisplayName(), response.time);
            }
        }
        // Counts are read before the empty placeholder is added, so a placeholder never counts.
        // For 3 seen, 0 delivered and 2 pending, the labels show 3, 0 and 2, the delivered list
        // gets one placeholder, and the chart total is 5.
        int seenCount = binding.seenContainer.getChildCount();
        binding.seenCount.setText(String.valueOf(seenCount));
        if (seenCount == 0)
            binding.seenContainer.addView(createEmptyView());

        int deliveredCount = binding.deliveredContainer.getChildCount();
        binding.deliveredCount.setText(String.valueOf(deliveredCount));
        if (deliveredCount == 0)
            binding.deliveredContainer.addView(createEmptyView());

        int pendingCount = binding.pendingContainer.getChildCount();
        binding.pendingCount.setText(String.valueOf(pendingCount));
        if (pendingCount == 0)
            binding.pendingContainer.addView(createEmptyView());

        updateChart(seenCount, deliveredCount, pendingCount);
    }


    private void addResponseRow(ViewGroup container, String name, long time) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false so the container's layout params apply; the row is then
        // added explicitly below.
        View rowView = inflater.inflate(R.layout.list_item_response_options, container,
                false);

        TextView nameView = (TextView) rowView.findViewById(R.id.name);
        TextView timeView = (TextView) rowView.findViewById(R.id.time);

        nameView.setText(name);
        timeView.setText(TimeUtils2.formatDateAndTime(time));

        container.addView(rowView);
    }

    /**
     * Placeholder row for an empty list; its minimum height matches the normal list item height,
     * so an empty tab does not collapse.
     */
    private View createEmptyView() {
        TextView v = new TextView(getActivity());
        v.setText(R.string.empty);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return v;
    }

    private void updateChart(int seenCount, int deliveredCount, int pendingCount) {

        // The center text is the total with the word Total on the next line, e.g. "5\nTotal" for
        // counts 3, 0 and 2.
        binding.pieChart.setCenterText(seenCount + deliveredCount + pendingCount + "\nTotal");

        // Entry x-indices 0, 1 and 2 line up with the labels and colors below, in seen, delivered,
        // pending order; a zero count yields an empty slice.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(seenCount, 0));
        yVals1.add(new Entry(deliveredCount, 1));
        yVals1.add(new Entry(pendingCount, 2));

        ArrayList<String> xVals = new ArrayList<>();

        // The slice labels are the counts themselves as text.
        xVals.add("" + seenCount);
        xVals.add("" + deliveredCount);
        xVals.add("" + pendingCount);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(getActivity(),
                R.color.md_blue_400));
        colors.add(ContextCompat.getColor(getActivity(),
                R.color.md_green_400));
        colors.add(ContextCompat.getColor(getActivity(),
                R.color.md_red_400));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0);

        binding.pieChart.setData(data);
        // undo all highlights
        binding.pieChart.highlightValues(null);
        binding.pieChart.getLegend().setEnabled(false);
    }

    /**
     * INVISIBLE rather than GONE keeps the chart container's space, so the layout does not jump
     * when loading ends.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.chartContainer.setVisibility(View.INVISIBLE);
        } else {
            binding.progressView.setVisibility(View.INVISIBLE);
            binding.chartContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean trackScreen() {
        // The screen is logged with the chat id only when one was passed; the return value tells
        // the caller whether tracking happened.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }
}
