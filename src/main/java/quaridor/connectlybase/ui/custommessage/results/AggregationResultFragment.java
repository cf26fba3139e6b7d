/*
 * Shows the results of an aggregation message: a bar chart of the response values, four summary
 * rows built from sum, average, minimum and maximum, and the number of group members who have not
 * responded, with CSV or PDF export. newInstance packs the inputs into arguments, onCreate unpacks
 * them and looks up the group, and onCreateView builds the chart and summary. setupChart also
 * starts an asynchronous subscriber request, and its handler narrows pendingUsers to
 * non-responders. The not-responded screen and both exports read pendingUsers. Exports go into a
 * folder named after the app on external storage and then open a share chooser.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.databinding.AggregationResultBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class AggregationResultFragment extends BaseToolbarFragment {

    @Inject MessageResultsProvider messageProvider;
    @Inject protected User user;
    @Inject GroupProvider groupProvider;
    @Inject
    ConnectlyApi api;

    /**
     * Set in onCreateView; used as the export folder name and as the progress dialog title.
     */
    CharSequence appName;
    /**
     * JSON of the full subscriber list, null until the subscriber request succeeds; passed to both
     * people screens.
     */
    String usersJson;
    AggregationResults results;
    BasicGroup group;
    /**
     * Stays null when no message was passed, yet both exports read its text and label.
     */
    AggregationMessage aggregationMessage;
    private AggregationResultBinding binding;
    private String messageId, chatId;
    private Message message;
    /**
     * Starts empty, then is replaced by the fetched subscriber list and narrowed in place to those
     * with no response.
     */
    List<User> pendingUsers = new ArrayList<>();

    /**
     * Every input goes into the arguments bundle; results and message are wrapped with Parceler,
     * and the unit name and aggregation type are read back later by bindSummary.
     */
    public static AggregationResultFragment newInstance(String chatId, String messageId, Message
            message, AggregationResults data, int aggregationTypeId, String unitName) {
        AggregationResultFragment fragment = new AggregationResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("results", Parcels.wrap(data));
        args.putParcelable("extra_message", Parcels.wrap(message));
        args.putString("extra_message_id", messageId);
        args.putString("extra_chat_id", chatId);
        args.putString("extra_unit_type", unitName);
        args.putInt("extra_aggregation_type", aggregationTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Injection happens only under MessageResultActivity; under any other host every @Inject
        // field stays null.
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity)getActivity()).getComponent().injectAggregationResultFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        results = Parcels.unwrap(getArguments().getParcelable("results"));
        message = Parcels.unwrap(getArguments().getParcelable("extra_message"));
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
        // group is looked up by chat id, and setupChart and both exports dereference it, so chatId
        // must name a group groupProvider knows.
        group = groupProvider.getGroupById(chatId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        binding = AggregationResultBinding.inflate(inflater, container, false);
        ((MessageResultActivity)getActivity()).setToolbarTitle(getString(R.string.aggregation_result));
        appName = getString(R.string.app_name);
        if (message != null)
            aggregationMessage = message.getContentAs(AggregationMessage.class);

        setupChart();
        return binding.getRoot();
    }

    private void setupChart() {

        // The subscriber request is asynchronous, so the chart and summary below come from results
        // alone and pendingUsers fills in later.
        loadResponses();
        setChartData(results.getResponseData());
        bindSummary();

        // Member count minus number of responses, e.g. 12 members and 5 responses shows 7;
        // onNotRespondedClick reads this text back.
        binding.notRespondedCount.setText(String.valueOf(group.getMemberCount() - results.getResponseData().size()));
        binding.shareButton.setOnClickListener(view -> onShareClick(view));
        binding.viewAllButton.setOnClickListener(view -> onViewAllClick(view));
        binding.notRespondedButton.setOnClickListener(view -> onNotRespondedClick(view));
        binding.chart.setDrawBarShadow(true);
        binding.chart.setDescription("");
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDragEnabled(false);
        binding.chart.setDrawGridBackground(false);
        binding.chart.setLogEnabled(true);
        binding.chart.setMaxVisibleValueCount(0);
        binding.chart.setScaleEnabled(false);

        // Overrides the earlier setDrawBarShadow(true), so the chart ends up without bar shadows.
        binding.chart.setDrawBarShadow(false);
        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);

        YAxis leftAxis = binding.chart.getAxisLeft();
        // Only the right axis shows values; the left axis is hidden.
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = binding.chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setValueFormatter((value, yAxis) -> formatAxisValue(value, yAxis));
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    private void onViewAllClick(View view) {
        // usersJson is still null here if the subscriber request has not yet succeeded.
        startActivity(AggregationPeopleResponseActivity.newResponsesIntent(getActivity(),
                chatId, messageId, results.getResponseData(), usersJson, false));
    }

    private void onNotRespondedClick(View view) {
        // Compares the displayed text, so exactly "0" opens nothing. Any other count opens the
        // list, even before pendingUsers has been filled.
        if (!binding.notRespondedCount.getText().toString().equals("0")) {
            startActivity(AggregationPeopleResponseActivity.newMembersIntent(getActivity(),
                    chatId, pendingUsers, messageId, usersJson, true));
        }
    }

    /**
     * The axis parameter is unused; only the value is passed to AppUtils.abbreviateNumber.
     */
    private static String formatAxisValue(float value, YAxis yAxis) {
        return AppUtils.abbreviateNumber(value, 0);
    }

    private void loadResponses() {

        // The returned disposable joins the fragment's other subscriptions in disposables.
        disposables.add(api.getSubscribersBasic(chatId, 0, 1000)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> handleResponses(response),
                        e -> handleError(e)));
    }


    /**
     * usersJson is serialised from the full subscriber list before filtering, so it still includes
     * responders. pendingUsers is the same list, filtered in place. For example, 5 subscribers
     * with 2 responses gives pendingUsers of 3, while usersJson still holds 5.
     */
    private void handleResponses(RestResponse response) throws Exception {
        // On failure the snackbar shows the server message, and usersJson and pendingUsers keep
        // their previous values.
        if (response.isSuccess()) {
            usersJson = JsonUtils.toJson(response.getData());
            // Unchecked cast; the same list object is then filtered in place by the loop below.
            pendingUsers = (List<User>) response.getData();
            if (pendingUsers != null) {
                // keep only the subscribers who have not responded
                Iterator<User> iterator = pendingUsers.iterator();
                while (iterator.hasNext()) {
                    User subscriber = iterator.next();
                    for (AggregationResults.ResponseData userResponse : results.getResponseData()) {
                        if (subscriber.getId().equals(userResponse.userId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else showSnackbar(response.getErrorMessage());

    }

    /**
     * The fixed network-error text is used only when there is no connection; any other failure
     * shows the text derived from the throwable.
     */
    private void handleError(Throwable e) throws Exception {
        // network type 0 means no connection
        if (NetworkUtils.getNetworkType(getActivity()) == 0)
            showSnackbarRes(R.string.msg_network_error);
        else showSnackbar(ErrorMessages.getErrorMessage(e));
    }

    /**
     * The aggregation type picks which statistic leads, labelled with its name and the unit; the
     * other three follow. names is read by index as 0 sum, 1 average, 2 minimum, 3 maximum,
     * matching the getters used. Example: type 1 with unit "kg" gives first label names[1] + " kg:
     * " with the average, then sum, minimum and maximum. A type outside 0 to 3 sets no rows.
     */
    private void bindSummary() {
        String[] names = getResources().getStringArray(R.array.aggregation_type);
        String unitName = getArguments().getString("extra_unit_type");
        int aggregationTypeId = getArguments().getInt("extra_aggregation_type");
        switch (aggregationTypeId) {
            case 0:
                setSummaryRows(names[0] + " " + unitName + ": ", results.getSum(),
                        names[1], results.getAverage(), names[2], results.getMinimum(), names[3], results.getMaximum());
                break;
            case 1:
                setSummaryRows(names[1] + " " + unitName + ": ", results.getAverage(),
                        names[0], results.getSum(), names[2], results.getMinimum(), names[3], results.getMaximum());
                break;
            case 2:
                setSummaryRows(names[2] + " " + unitName + ": ", results.getMinimum(),
                        names[1], results.getAverage(), names[0], results.getSum(), names[3], results.getMaximum());
                break;
            case 3:
                setSummaryRows(names[3] + " " + unitName + ": ", results.getMaximum(),
                        names[1], results.getAverage(), names[2], results.getMinimum(), names[0], results.getSum());
                break;
        }

    }

    /**
     * Only the first label carries the unit and colon added by bindSummary; every value is
     * formatted through AppUtils.formatDecimal.
     */
    private void setSummaryRows(String label1, BigDecimal value1, String label2, BigDecimal value2,
                                String label3, BigDecimal value3, String label4, BigDecimal value4) {

        binding.firstLabel.setText(label1);
        binding.firstValue.setText(AppUtils.formatDecimal(value1));

        binding.secondLabel.setText(label2);
        binding.secondValue.setText(AppUtils.formatDecimal(value2));

        binding.thirdLabel.setText(label3);
        binding.thirdValue.setText(AppUtils.formatDecimal(value3));

        binding.fourthLabel.setText(label4);
        binding.fourthValue.setText(AppUtils.formatDecimal(value4));
    }

    /**
     * The file path is resolved and checked before the progress dialog opens, so an invalid name
     * throws IOException to the caller without a dialog. Writing runs on a new thread that reports
     * back through the handler: message 0 shares the file, 1 shows a failure toast.
     */
    public void exportCsv() throws IOException {
        File exportDir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        // mkdir creates only the last folder level.
        if (!exportDir.exists()) exportDir.mkdir();
        String csvFile = exportFile(".csv").toString();
        final ProgressDialog barProgressDialog = ProgressDialog.show(getActivity(), appName
                , "Generate File...", true);
        // A Handler built without a Looper binds to the calling thread's looper, so handleMessage
        // runs on the thread that called exportCsv.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // After the fragment is detached, getActivity returns null, so the result is
                // dropped.
                if (!isAdded()) return;
                if (msg.what == 0) {
                    Uri contentUri = FileUtils.getUriForFile(getActivity(), new File(csvFile));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share file using"));
                } else {
                    Toast.makeText(getActivity(), "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                // Five header columns, each followed by a comma, so every line ends with an empty
                // sixth field; the fourth header is the message's label.
                try (FileWriter fw = new FileWriter(csvFile)) {
                    fw.append("Responder Name");
                    fw.append(',');
                    fw.append("Mobile No.");
                    fw.append(',');
                    fw.append("Group Name");
                    fw.append(',');
                    fw.append(aggregationMessage.getLabel());
                    fw.append(',');
                    fw.append("Receipt Time");
                    fw.append(',');
                    fw.append('\n');
                    if (results != null) {

                        // A responder "Ann" with mobile 123 in group "Team" and value 3.5 becomes
                        // "Ann",123,"Team",3.5,<date> <time>, followed by a trailing comma.
                        for (AggregationResults.ResponseData response : results.getResponseData()) {

                            fw.append(csvField(response.getDisplayName()));
                            fw.append(',');
                            fw.append(response.mobile);
                            fw.append(',');
                            fw.append(csvField(group.getName()));
                            fw.append(',');
                            fw.append(response.value.toString());
                            fw.append(',');
                            fw.append(TimeUtils2.formatDayMonthYear(response.time) + " " + TimeUtils2.formatTime(response.time));
                            fw.append(',');
                            fw.append('\n');
                        }
                    }

                    // Non-responders follow, with No Response in the value column and a dash as
                    // their time.
                    if (pendingUsers != null) {
                        for (User subscriber : pendingUsers) {
                            fw.append(csvField(subscriber.getDisplayName()));
                            fw.append(",");
                            fw.append(subscriber.getMobile());
                            fw.append(",");
                            fw.append(csvField(group.getName()));
                            fw.append(',');
                            fw.append("No Response");
                            fw.append(',');
                            fw.append(" - ");
                            fw.append(',');
                            fw.append('\n');
                        }
                    }


                    fw.close();
                    // Reached only when every write succeeded; any exception sends 1 instead.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }

                // The dialog is dismissed after either outcome.
                barProgressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Wraps the value in quotes and doubles inner quotes, so commas stay in one field: He said
     * "hi" becomes "He said ""hi""". A null value becomes the text null.
     */
    private static String csvField(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Builds <external storage>/<app name>/<message text><extension>. Any name whose canonical
     * path falls outside that folder is rejected: text "../notes" resolves beside the folder and
     * throws. The separator on the prefix also rejects a sibling folder whose name merely starts
     * with the app name. The file itself is not created here.
     */
    private File exportFile(String extension) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        File file = new File(dir, aggregationMessage.getText() + extension);
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name");
        }
        return file;
    }

    /**
     * CSV sits at index 0 and PDF at index 1; onShareOptionSelected depends on this order.
     */
    private void showShareDialog() {
        List<String> options = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        options.add(getString(R.string.share_response_as_csv));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.ic_insert_drive_file_grey_24dp));
        options.add(getString(R.string.share_response_as_pdf));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter adapter = new MenuAdapter(getActivity(), options, icons);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, (dialogInterface, i) -> onShareOptionSelected(dialogInterface, i))
                .show();
    }

    private void onShareOptionSelected(DialogInterface dialogInterface, int index) {
        switch (index) {
            case 0:
                try {
                    // Failures here are only logged; no message reaches the user.
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                File file;
                try {
                    // Path validation runs first; if it throws, break skips both the PDF export
                    // and the share.
                    file = exportFile(".pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // AppUtils writes the PDF from the message text, label, group name, responses and
                // pending users; the share below then sends the file at the path exportFile
                // returned.
                AppUtils.exportAggregationResponsesToPdf(getActivity(), aggregationMessage.getText(),
                        aggregationMessage.getLabel(), group.getName(), results.getResponseData(),
                        pendingUsers);

                Uri contentUri = null;
                contentUri = FileUtils.getUriForFile(getActivity(), file);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share file using"));
        }
    }

    /**
     * Sorts the given list in place by its natural order, then gives each item an x index equal to
     * its position, so labels and bars line up. Example: sorted items A=2 and B=5 become entries
     * (2, 0) and (5, 1) with labels A and B.
     */
    private void setChartData(List<AggregationResults.ResponseData> groupResult) {

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        Collections.sort(groupResult);
        int i = 0;
        for (AggregationResults.ResponseData item : groupResult) {
            xVals.add(item.name);
            yVals1.add(new BarEntry(item.value.floatValue(), i));
            i++;
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Choice");
        set1.setBarSpacePercent(65f);
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.choice_chart_color));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        binding.chart.setData(data);
        binding.chart.getLegend().setEnabled(false);
    }
}
