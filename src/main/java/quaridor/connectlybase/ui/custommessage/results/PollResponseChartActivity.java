/*
 * Shows the results of a single- or multi-choice poll in a chat: a count of members who did not
 * answer, one row per choice with its total, and a bar chart of choice counts. The launching
 * intent carries the chat id, the response data, the chart data and the message, and onCreate
 * unpacks them before building views. A background request fetches the chat's subscribers and
 * filters out everyone found in the response data, leaving the non-responders. That list, together
 * with the response data, feeds the people screens and the CSV and PDF exports offered from the
 * share dialog.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ChartResultBinding;
import quaridor.connectlybase.databinding.ListItemChoiceResultByResponseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PollResponseChartActivity extends BaseActivity {
    /**
     * View binding; onCreate sets it, and every view method below reads it, so none of them may
     * run before onCreate.
     */
    ChartResultBinding binding;
    ChoiceResults.ResponseData responseData;
    /**
     * App name; it titles the progress dialog and names the export directory.
     */
    CharSequence title;
    ChoiceResults.ChartData chartData;
    Uri fileUri;
    String question;
    String chatId;
    /**
     * Subscriber list as JSON, filled in by handleResponses and passed on to the people screens;
     * it stays null until the fetch succeeds.
     */
    String usersJson;
    Message message;
    /**
     * Starts empty and is replaced when the subscriber fetch returns, so an export made before
     * then lists no non-responders.
     */
    List<User> nonResponders = new ArrayList<>();
    @Inject
    GroupProvider groupProvider;
    @Inject
    ConnectlyApi chatApi;
    BasicGroup group;


    /**
     * The extra keys used here must match the ones onCreate reads; the three model objects are
     * wrapped with Parceler so they can travel as Parcelables.
     */
    public static Intent newIntent(Context context, String chatId, ChoiceResults.ResponseData responseData, ChoiceResults.ChartData chartData, Message message) {
        Intent intent = new Intent(context, PollResponseChartActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("response_data", Parcels.wrap(responseData));
        intent.putExtra("chart_data", Parcels.wrap(chartData));
        intent.putExtra("extra_message", Parcels.wrap(message));
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills the @Inject fields; onCreate calls groupProvider, so injection has to be done by
        // then.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectPollResponseChart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poll_response_chart);
        title = this.getString(R.string.app_name);
        chatId = getIntent().getStringExtra("chat_id");
        responseData = Parcels.unwrap(getIntent().getParcelableExtra("response_data"));
        chartData = Parcels.unwrap(getIntent().getParcelableExtra("chart_data"));
        // The group is looked up from the chat id; its member count and name are used later for
        // the non-responder count and the export rows.
        group = groupProvider.getGroupById(chatId);
        message = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));
        setSupportActionBar(binding.toolbar);


        // Clearing the title leaves the toolbar showing only the subtitle set below.
        setTitle(null);
        // 40 is the single choice message type
        if (message.getMessageType() == Message.Type.SINGLE_OPINION_POLL)
            binding.subtitleText.setText(this.getString(R.string.single_poll_result));
        else
            binding.subtitleText.setText(this.getString(R.string.multi_poll_result));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        showResponseData();
    }


    public void initViews() {
        // Any type other than the single-choice poll is read as multi-choice content; question
        // becomes the export file name.
        if (message.getMessageType() == Message.Type.SINGLE_OPINION_POLL)
            question = message.getContentAs(SingleChoiceMessage.class).getText();
        else
            question = message.getContentAs(MultiChoiceMessage.class).getText();
        // Starts the asynchronous subscriber fetch; its result arrives later through
        // handleResponses or handleRxError.
        loadResponses();
        binding.footerContainer.setOnClickListener(this::onShareClicked);
        binding.headerContainer.setOnClickListener(this::onResponsesClicked);
        binding.noResponseContainer.setOnClickListener(this::onNonRespondersClicked);
        binding.barChart.setDrawBarShadow(true);
        binding.barChart.setDrawValueAboveBar(true);
        binding.barChart.setDescription("");
        // Zoom and drag are off, so the chart is a fixed picture of the counts.
        binding.barChart.setDoubleTapToZoomEnabled(false);
        binding.barChart.setPinchZoom(false);
        binding.barChart.setDragEnabled(false);
        binding.barChart.setDrawGridBackground(false);
        binding.barChart.setDrawBarShadow(false);

        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = binding.barChart.getAxisLeft();
        // Both Y axes are hidden, leaving the value labels above the bars to show the counts.
        leftAxis.setEnabled(false);
        YAxis rightAxis = binding.barChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void onShareClicked(View view) {
        showShareDialog();
    }

    private void onResponsesClicked(View view) {
        // The null value and false flag open the full list of responders, where a row click passes
        // one choice value and true.
        startActivity(PollResponsePeopleActivity.newResponsesIntent(this, responseData.byPerson, message, null,
                responseData.selectionType, chatId, usersJson, false));
    }

    private void onNonRespondersClicked(View view) {
        // Only opens the list when the shown non-responder count is not the text "0".
        if (!binding.countText.getText().toString().equals("0"))
            startActivity(PollResponsePeopleActivity.newMembersIntent(this, chatId, nonResponders,
                    message, usersJson, true));
    }

    private void showResponseData() {
        if (responseData.byPerson != null) {
            // Non-responders are counted as member count minus responses, e.g. 12 members and 9
            // responses show 3; if byPerson is null nothing here is shown.
            binding.countText.setText(String.valueOf(group.getMemberCount() - responseData.byPerson.size()));
            addResponseViews(responseData.byResponse);
            if (chartData != null)
                populateChart(chartData);
        }
    }


    private void addResponseViews(List<ChoiceResults.ResponseData.ByResponse> byResponses) {
        // Old rows are removed first, so calling this again does not duplicate them.
        binding.summaryContainer.removeAllViews();
        if (byResponses != null && byResponses.size() > 0) {
            for (ChoiceResults.ResponseData.ByResponse byResponse : byResponses) {
                addResponseGroup(binding.summaryContainer, byResponse);
            }
        } else {
            // A null or empty list shows a single centered "no responses" message instead.
            View emptyView = createEmptyView();
            binding.summaryContainer.addView(emptyView);
        }
    }

    private void addResponseGroup(ViewGroup parent, ChoiceResults.ResponseData.ByResponse byResponse) {
        ListItemChoiceResultByResponseBinding binding = ListItemChoiceResultByResponseBinding.inflate(getLayoutInflater(), parent, false);
        // Each choice gets one row labelled with its value text and showing its total.
        addResponseRow(binding.container, byResponse.getListValue().values, byResponse.getTotal());
        parent.addView(binding.getRoot());
    }


    private void addResponseRow(ViewGroup parent, String name, int count) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_view_response, parent, false);
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        TextView time = (TextView) itemView.findViewById(R.id.time);
        LinearLayout layoutResponseItem = (LinearLayout) itemView.findViewById(R.id.layoutResponseItem);
        nameView.setText(name);
        time.setText(String.valueOf(count));

        // The click listener captures the row's own count and label, so each row opens the
        // responders for its own choice.
        layoutResponseItem.setOnClickListener(v -> onResponseRowClicked(count, name, v));

        parent.addView(itemView);
    }


    private void onResponseRowClicked(int count, String value, View view) {
        // Rows with a zero count do nothing when tapped.
        if (count != 0)
            startActivity(PollResponsePeopleActivity.newResponsesIntent(this, responseData.byPerson, message, value,
                    responseData.selectionType, chatId, usersJson, true));
    }


    private View createEmptyView() {
        TextView textView = new TextView(this);
        textView.setText(R.string.msg_no_responses);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return textView;
    }

    private void loadResponses() {
        // Requests the chat's subscribers with the fixed arguments 0 and 1000; the subscription is
        // added to disposables.
        disposables.add(chatApi.getSubscribersBasic(chatId, 0, 1000)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::handleResponses, this::handleRxError));

    }

    private void handleResponses(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // The JSON is made before the filter below, so usersJson holds every fetched
            // subscriber, responders included.
            usersJson = JsonUtils.toJson(response.getData());
            // nonResponders becomes the response's own list, and the loop below removes entries
            // from it in place.
            nonResponders = (List<User>) response.getData();
            // Keep only the members who have not responded
            if (nonResponders != null)
                for (Iterator<User> iterator = nonResponders.iterator(); iterator.hasNext(); ) {
                    User user = iterator.next();
                    // A user is removed when any responder entry has the same id, comparing user
                    // ids as strings.
                    for (ChoiceResults.ResponseData.ByPerson mem : responseData.byPerson) {
                        if (user.getId().equals(mem.userId))
                            iterator.remove();
                    }
                }

        } else {
            showSnackbar(response.getMessage());
        }

    }

    private void handleRxError(Throwable throwable) throws Exception {
        // Network type 0 gets the network-error message; any other failure shows the text mapped
        // from the exception.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void populateChart(ChoiceResults.ChartData chartDataRest) {

        // X values are choice labels and Y values their counts, paired by index; the loop runs
        // over the Y list, so the X list needs at least as many entries.
        ArrayList<ChoiceResults.ResponseData.ListValues> xValues = new ArrayList<>(chartDataRest.getXValues().data);
        ArrayList<Integer> yValues = new ArrayList<>(chartDataRest.getYValues().data);
        ArrayList<ChoiceCount> choiceCounts = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            choiceCounts.add(new ChoiceCount(xValues.get(i).getValues(), yValues.get(i)));
        }

        // Sorts ascending by count, so bars run from the least to the most chosen choice.
        Collections.sort(choiceCounts);


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < choiceCounts.size(); i++) {
            // The bar index i and the label at position i in arrayList must stay aligned so each
            // bar gets its own choice label.
            yVals1.add(new BarEntry(choiceCounts.get(i).count, i));
            arrayList.add(choiceCounts.get(i).label);
        }


        BarDataSet set1 = new BarDataSet(yVals1, "Choice");

        set1.setBarSpacePercent(35f);
        set1.setColor(ContextCompat.getColor(this, R.color.choice_chart_color));
        // Bar labels show whole counts instead of floats.
        set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatValue(value, entry, dataSetIndex, viewPortHandler));

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(arrayList, dataSets);

        binding.barChart.setData(data);
        binding.barChart.getLegend().setEnabled(false); // Hide the legend

    }

    private static String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Casting drops the fraction, e.g. 3.0 prints as "3".
        return String.valueOf((int) value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity, and the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void exportCsv() throws IOException {

        // Files are written under external storage in a directory named after the app name; mkdir
        // creates only that last level.
        File exportDir = new File(Environment.getExternalStorageDirectory() + "/" + title);
        if (!exportDir.exists())
            exportDir.mkdir();

        final String filePath = exportDir.toString() + "/" + question + ".csv";
        // The question text becomes the file name, so a question that resolves outside exportDir,
        // for example one containing "../", is rejected with an IOException.
        if (!new File(filePath).getCanonicalPath().startsWith(exportDir.getCanonicalPath() + File.separator))
            throw new IOException("Invalid file name: " + question);

        final ProgressDialog progressDialog = ProgressDialog.show(this, title, "Generate File...", true);
        // The handler is created on the thread that calls exportCsv and gets the worker's result:
        // 0 opens the share chooser and 1 shows a failure toast.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    fileUri = FileUtils.getFileUri(PollResponseChartActivity.this, new File(filePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(shareIntent, "Share file using"));
                } else {
                    Toast.makeText(PollResponseChartActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new Thread() {
            public void run() {
                try (FileWriter fwOb = new FileWriter(filePath)) {
                    List<ChoiceResults.ResponseData.ByPerson> responseList = responseData.byPerson;

                    // The header has five columns, and every line, header included, ends with a
                    // trailing comma.
                    fwOb.append("Responder Name");
                    fwOb.append(',');
                    fwOb.append("Mobile No.");
                    fwOb.append(',');
                    fwOb.append("Group Name");
                    fwOb.append(',');
                    fwOb.append("Value");
                    fwOb.append(',');
                    fwOb.append("Receipt Time");
                    fwOb.append(',');
                    fwOb.append('\n');

                    if (responseList != null)
                        for (ChoiceResults.ResponseData.ByPerson memberList : responseList) {
                            // Names, group names and choice values go through csvField because
                            // they may hold commas or quotes; mobile numbers are written as they
                            // are.
                            fwOb.append(csvField(memberList.getName()));
                            fwOb.append(',');
                            fwOb.append(memberList.mobile);
                            fwOb.append(',');
                            fwOb.append(csvField(group.getName()));
                            fwOb.append(',');
                            String valueChoice = "";
                            // Several selections are joined with "- ", e.g. Red and Blue become
                            // "Red- Blue"; a single selection is written alone.
                            for (int a = 0; a < memberList.getSelectedValues().size(); a++) {
                                if (!valueChoice.equalsIgnoreCase(""))
                                    valueChoice = valueChoice + "- " + memberList.getSelectedValues().get(a).getValues();
                                else
                                    valueChoice = memberList.getSelectedValues().get(a).getValues();

                            }
                            fwOb.append(csvField(valueChoice));
                            fwOb.append(',');
                            // The receipt time is written as the formatted date, a space, then the
                            // formatted time of day.
                            fwOb.append(TimeUtils2.formatDayMonthYear(memberList.getTime()) + " " + TimeUtils2.formatTime(memberList.getTime()));
                            fwOb.append(',');
                            fwOb.append('\n');
                        }
                    if (nonResponders != null)
                        for (User user : nonResponders) {
                            fwOb.append(csvField(user.getDisplayName()));
                            fwOb.append(",");
                            fwOb.append(user.getMobile());
                            fwOb.append(",");
                            fwOb.append(csvField(group.getName()));
                            fwOb.append(',');
                            // Non-responder rows hold a fixed value and " - " in the time column.
                            String valueNon = "No Response";
                            fwOb.append(valueNon);
                            fwOb.append(',');
                            fwOb.append(" - ");
                            fwOb.append(',');
                            fwOb.append('\n');
                        }
                    // Closing here flushes the file to disk before the share message is sent, so
                    // the chooser gets the finished file.
                    fwOb.close();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while writing sends 1, the failure code, to the handler.
                    handler.sendEmptyMessage(1);
                }
                progressDialog.dismiss();

            }
        }.start();

    }

    private static String csvField(String value) {
        // Wraps the value in quotes and doubles any inner quotes, e.g. say "hi" becomes "say
        // ""hi"""; a null value is written as null.
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    private void showShareDialog() {
        List<String> items = new ArrayList<>();
        List<Drawable> images = new ArrayList<>();
        // Item positions matter: 0 is CSV and 1 is PDF, matching the cases in
        // onShareOptionSelected.
        items.add(getString(R.string.share_response_as_csv));
        images.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        items.add(getString(R.string.share_response_as_pdf));
        images.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter adapter = new MenuAdapter(this, items, images);
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, this::onShareOptionSelected)
                .show();
    }

    private void onShareOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // An IOException from exportCsv, such as a rejected file name, is only printed, so
                // no share starts.
                try {
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:

                // The PDF export runs on this thread before the share intent is built below.
                AppUtils.exportChoiceResponsesToPdf(this, question, group.getName(), responseData.byPerson, null, nonResponders);
                // The path assumes the PDF is written to the same directory and file name as the
                // CSV export, with a .pdf extension.
                fileUri = FileUtils.getFileUri(this, new File(Environment.getExternalStorageDirectory() + "/" + title + "/" + question + ".pdf"));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share file using"));
                break;

        }
    }

    /**
     * Pairs one choice label with its count so populateChart can sort them together.
     */
    public static class ChoiceCount implements Comparable {
        public final String label;
        public final Integer count;

        @Override
        public int compareTo(Object o) {
            // The raw Comparable cast means comparing with anything other than a ChoiceCount
            // throws ClassCastException.
            return compareCount((ChoiceCount) o);
        }

        public ChoiceCount(String label, Integer count) {
            this.label = label;
            this.count = count;
        }

        public int compareCount(ChoiceCount another) {
            // Subtraction gives ascending order, e.g. counts 5 and 2 return 3, so the count of 2
            // sorts first.
            return count - another.count;
        }
    }
}
