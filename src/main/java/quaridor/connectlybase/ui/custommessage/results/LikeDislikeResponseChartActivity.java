/*
 * Shows the results of a like/dislike poll message: a pie chart of per-choice counts, tappable
 * choice rows, the number of group members who have not responded, and share actions that export
 * the responses as CSV or PDF. createIntent parcels the message, results and chat id, and onCreate
 * unwraps them, looks up the group and poll content, then calls setUpViews to fill the views and
 * start an asynchronous subscriber fetch. That fetch sets usersJson and nonResponders, which the
 * people screens and both exports read later, so a tap before it returns sees a null usersJson and
 * an empty nonResponders list. CSV export writes on a background thread and returns to the main
 * thread through a Handler to open the share chooser.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ChartResultsBinding;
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

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LikeDislikeResponseChartActivity extends BaseActivity {

    /**
     * Set by the injection in preCreate and used only to resolve the chat's group from chatId.
     */
    @Inject
    GroupProvider groupProvider;
    @Inject
    ConnectlyApi apiService;
    ChartResultsBinding binding;

    LikeDislikePollMessage poll;
    BasicGroup group;
    Uri fileUri;

    /**
     * Chart entries from results.getChartsByType; the iteration order of its values decides both
     * the pie slice order and the order of the choice rows.
     */
    Map<Integer, BinaryResults.Chart> chartMap;
    List<BinaryResults.Response> responses;
    private BinaryResults results;

    Message message;

    String chatId;
    String usersJson;
    /**
     * Starts as an empty list so the not-responded screen and the exports have a list before the
     * subscriber fetch finishes; handleNonResponders replaces it with the fetched, filtered list.
     */
    List<User> nonResponders = new ArrayList<>();

    /**
     * The extra keys here must match the ones onCreate reads; message and results are wrapped with
     * Parceler because they are plain model objects.
     */
    public static Intent createIntent(Context context, Message message, BinaryResults results, String chatId) {
        Intent intent = new Intent(context, LikeDislikeResponseChartActivity.class);
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("result", Parcels.wrap(results));
        intent.putExtra("extra_chat_id", chatId);
        return intent;
    }

    /**
     * Injects groupProvider and apiService through the custom-message component; onCreate uses
     * groupProvider, so these fields must be set before it runs.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        CustomMessageComponent2.builder().dataComponent(getDataComponent()).build().injectLikeDislikeResponseChart(this);
    }

    /**
     * appName names the export folder under external storage and titles the progress dialog; title
     * holds the poll text and becomes the CSV file name.
     */
    CharSequence appName;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_like_dislike_response_chart);

        message = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));
        results = Parcels.unwrap(getIntent().getParcelableExtra("result"));
        chatId = getIntent().getStringExtra("extra_chat_id");

        setSupportActionBar(binding.toolbar);
        // The default title is cleared because the toolbar shows its text in a separate
        // toolbarTitle view.
        setTitle(null);
        binding.toolbarTitle.setText(getString(R.string.like_dislike_poll_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appName = getString(R.string.app_name);

        group = groupProvider.getGroupById(chatId);
        // The poll text read from this content is used as the CSV file name, the CSV column header
        // and the PDF name.
        poll = message.getContentAs(LikeDislikePollMessage.class);

        title = poll.getText();
        setUpViews();
    }

    private void setUpViews() {

        chartMap = results.getChartsByType();
        responses = results.getResponseData();

        // Not-responded count is member count minus response count, for example 25 members and 18
        // responses show "7"; onNotRespondedClicked later compares this displayed text.
        binding.textNotResponded.setText(String.valueOf(group.getMemberCount() - responses.size()));

        // Runs asynchronously; responses is assigned just above because handleNonResponders
        // filters the fetched users against this.responses.
        loadNonResponders();

        for (BinaryResults.Response response : responses) {
            addResponseGroup(chartMap, response);
        }

        binding.layoutResponded.setOnClickListener(view -> openResponsePeople(view));

        binding.buttonShare.setOnClickListener(view -> onShareClicked(view));

        binding.layoutNotResponded.setOnClickListener(view -> onNotRespondedClicked(view));

        // configure pie chart
        binding.pieChart.setHoleColorTransparent(true);

        // Hole radius is a percentage of the chart radius, leaving a ring wide enough for the
        // center text.
        binding.pieChart.setHoleRadius(60f);

        binding.pieChart.setDescription(null);

        binding.pieChart.setDrawCenterText(true);
        binding.pieChart.setDrawHoleEnabled(true);
        // Rotating by 270 degrees makes the first slice start at the top of the circle.
        binding.pieChart.setRotationAngle(270);
        binding.pieChart.setRotationEnabled(true);
        binding.pieChart.setUsePercentValues(false);

        // Animates both axes over 1500 ms each when the chart first draws.
        binding.pieChart.animateXY(1500, 1500);

        setUpPieChart(chartMap);

        // Center text shows the response count on two lines, for example "18\nResponses".
        if (responses != null)
            binding.pieChart.setCenterText(responses.size() + "\nResponses");

    }

    private void openResponsePeople(View view) {
        // Passes a null choice and type 0, so the people screen gets the full results rather than
        // one choice; usersJson is null if the fetch has not returned yet.
        startActivity(LikeDislikeResponsePeopleActivity.createResultIntent(LikeDislikeResponseChartActivity.this, results, null, 0, message, chatId, false, usersJson));
    }

    private void onShareClicked(View view) {

        showShareDialog();
    }

    private void onNotRespondedClicked(View view) {

        // Compares the displayed count text, so a computed count of 0 opens nothing while any
        // other value, including a negative one, opens the member list.
        if (!binding.textNotResponded.getText().toString().equals("0")) {
            startActivity(LikeDislikeResponsePeopleActivity.createMembersIntent(this, chatId, nonResponders, message, usersJson, true));
        }
    }

    /**
     * Clears the holder before adding either a chart row or the empty view, so after the loop in
     * setUpViews the holder shows only what the last call added; with an empty responses list it
     * is never called.
     */
    private void addResponseGroup(Map<Integer, BinaryResults.Chart> chartMap, BinaryResults.Response response) {
        binding.layoutResponseHolder.removeAllViews();
        if (chartMap != null && chartMap.size() > 0) {
            addChartRow(binding.layoutResponseHolder, chartMap, response);
        } else {
            // add empty view
            binding.layoutResponseHolder.addView(createEmptyView());
        }
    }

    /**
     * Inflates one row and adds one choice item per chart entry into its layoutChoices container,
     * then attaches the row to the holder.
     */
    private void addChartRow(ViewGroup holder, Map<Integer, BinaryResults.Chart> chartMap, BinaryResults.Response response) {

        ListItemChoiceResultByResponseBinding rowBinding = ListItemChoiceResultByResponseBinding.inflate(getLayoutInflater(), holder, false);
        for (BinaryResults.Chart chart : chartMap.values()) {
            addChartItem(rowBinding.layoutChoices, chart.label, chart.value, response.value);
        }
        holder.addView(rowBinding.getRoot());
    }


    /**
     * The choice label goes in the name view and its count in the time view; a label of exactly
     * "No" routes taps to the type 10 handler, and every other label to the type 20 handler.
     */
    private void addChartItem(ViewGroup holder, String chartItemName, int chartItemCount, int responseType) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_view_response, holder, false);

        TextView textNameView = (TextView) view.findViewById(R.id.name);
        TextView textTimeView = (TextView) view.findViewById(R.id.time);
        LinearLayout layoutResponseItem = (LinearLayout) view.findViewById(R.id.layoutResponseItem);
        textNameView.setText(chartItemName);

        textTimeView.setText(String.valueOf(chartItemCount));

        if (chartItemName.equals("No")) {
            layoutResponseItem.setOnClickListener(itemView -> onNoResponseItemClicked(chartItemCount, chartItemName, itemView));
        } else {
            layoutResponseItem.setOnClickListener(itemView -> onResponseItemClicked(chartItemCount, chartItemName, itemView));
        }

        holder.addView(view);
    }

    private void onNoResponseItemClicked(int chartItemCount, String chartItemName, View view) {
        // Choices with a zero count open nothing; otherwise the people screen is filtered to this
        // label with type 10.
        if (chartItemCount != 0)
            startActivity(LikeDislikeResponsePeopleActivity.createResultIntent(LikeDislikeResponseChartActivity.this, results, chartItemName, 10, message, chatId, true, usersJson));
    }

    private void onResponseItemClicked(int chartItemCount, String chartItemName, View view) {
        // Same as the "No" handler but passes type 20, the value the CSV export writes as "Yes".
        if (chartItemCount != 0)
            startActivity(LikeDislikeResponsePeopleActivity.createResultIntent(LikeDislikeResponseChartActivity.this, results, chartItemName, 20, message, chatId, true, usersJson));
    }


    private void loadNonResponders() {
        // Requests the chat's subscribers with arguments 0 and 1000; the subscription goes into
        // the disposables held by BaseActivity, and success and failure go to the two handlers
        // below.
        disposables.add(apiService.getSubscribersBasic(chatId, 0, 1000).compose(new RetrofitTransformer<>())
                .subscribe(response -> handleNonResponders(response), throwable -> handleError(throwable)));
    }

    private void handleNonResponders(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // usersJson is serialized before filtering, so it holds every fetched subscriber,
            // while nonResponders ends up holding only the members who have not responded.
            usersJson = JsonUtils.toJson(response.getData());
            nonResponders = (List<User>) response.getData();
            if (nonResponders == null) return;
            // keep only the members who have not responded
            for (Iterator<User> iterator = nonResponders.iterator(); iterator.hasNext(); ) {
                User user = iterator.next();
                for (BinaryResults.Response chartResponse : this.responses) {
                    if (user.getId().equals(chartResponse.userId))
                        iterator.remove();
                }
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleError(Throwable error) throws Exception {
        // A network type of 0 shows the generic network error string; any other type shows the
        // message derived from the throwable.
        if (NetworkUtils.getNetworkType(LikeDislikeResponseChartActivity.this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Centered full-width text view with a minimum list-item height, shown when there are no chart
     * entries.
     */
    private View createEmptyView() {
        TextView textView = new TextView(this);
        textView.setText(R.string.msg_no_responses);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(getResources()
                .getDimensionPixelSize(R.dimen.list_item_normal_height));
        return textView;
    }

    /**
     * Builds three parallel lists in the same order: one Entry per chart with an increasing x
     * index, its count as the x label, and a color by type, where 20 is blue, 10 is red and any
     * other type is green.
     */
    private void setUpPieChart(Map<Integer, BinaryResults.Chart> chartMap) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int i = 0;
        for (BinaryResults.Chart chart : chartMap.values()) {
            yVals1.add(new Entry(chart.value, i++));
            xVals.add(String.valueOf(chart.value));

            if (chart.type == 20)
                colors.add(ContextCompat.getColor(this, R.color.md_blue_400));
            else if (chart.type == 10)
                colors.add(ContextCompat.getColor(this, R.color.md_red_400));
            else
                colors.add(ContextCompat.getColor(this, R.color.md_green_400));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, null);
        dataSet.setSliceSpace(3f);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        // A value text size of 0 keeps slice values from being drawn on the chart.
        data.setValueTextSize(0);

        binding.pieChart.setData(data);

        // undo all highlights
        binding.pieChart.highlightValues(null);

        binding.pieChart.getLegend().setEnabled(false);

        // Redraws the chart so the new data and settings take effect.
        binding.pieChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen and returns to the previous one.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the target path, shows a progress dialog, writes the file on a new thread, then posts
     * 0 for success or 1 for failure to a Handler created on the calling main thread, which shares
     * the file or shows a toast.
     */
    public void exportCsv() throws IOException {

        File exportDir = new File(android.os.Environment.getExternalStorageDirectory() + "/" + appName);
        if (!exportDir.exists()) {
            // mkdir creates only the app folder itself, so the external storage root must already
            // exist.
            exportDir.mkdir();
        }

        // Slashes in the poll text are replaced, so a title "Lunch a/b" gives
        // "<storage>/<appName>/Lunch a_b.csv".
        String filename = exportDir.toString() + "/" + toFileName(title) + ".csv";
        ProgressDialog progressDialog = ProgressDialog.show(this, appName, "Generate File...", true);

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    fileUri = FileUtils.getUriForFile(LikeDislikeResponseChartActivity.this, new File(filename));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Share file using"));
                } else {
                    Toast.makeText(LikeDislikeResponseChartActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread() {
            @Override
            public void run() {

                // try-with-resources closes the writer even when a write throws; the explicit
                // close below flushes the file before the success message is posted.
                try (FileWriter fileWriter = new FileWriter(filename)) {
                    List<BinaryResults.Response> responses = results.getResponseData();

                    fileWriter.append("Responder Name");
                    fileWriter.append(',');
                    fileWriter.append("Mobile No.");
                    fileWriter.append(',');
                    fileWriter.append("Group Name");
                    fileWriter.append(',');
                    // The poll text becomes the answer column header and is written without
                    // csvField quoting.
                    fileWriter.append(poll.getText());
                    fileWriter.append(',');
                    fileWriter.append("Receipt Time");
                    fileWriter.append(',');
                    fileWriter.append('\n');

                    if (responses != null) {
                        for (BinaryResults.Response response : responses) {
                            // Names and group names are quoted with csvField because they can
                            // contain commas or quotes; mobile numbers are written as they are.
                            fileWriter.append(csvField(response.name));
                            fileWriter.append(',');
                            fileWriter.append(response.mobile);
                            fileWriter.append(',');
                            fileWriter.append(csvField(group.getName()));
                            fileWriter.append(',');
                            // Value 10 writes "No" and 20 writes "Yes"; any other value writes
                            // neither cell, so that row's time lands in the answer column.
                            if (response.value == 10) {
                                fileWriter.append("No");
                                fileWriter.append(',');
                            } else if (response.value == 20) {
                                fileWriter.append("Yes");
                                fileWriter.append(',');
                            }
                            fileWriter.append(TimeUtils2.formatDate(response.time) + " " + TimeUtils2.formatTime(response.time));
                            fileWriter.append(',');

                            fileWriter.append('\n');
                        }
                    }

                    // Non-responders get the same columns, with "No Response" as the answer and "
                    // - " as the time.
                    if (nonResponders != null) {
                        for (User user : nonResponders) {
                            fileWriter.append(csvField(user.getDisplayName()));
                            fileWriter.append(",");
                            fileWriter.append(user.getMobile());
                            fileWriter.append(",");
                            fileWriter.append(csvField(group.getName()));
                            fileWriter.append(',');
                            fileWriter.append("No Response");
                            fileWriter.append(',');
                            fileWriter.append(" - ");
                            fileWriter.append(',');
                            fileWriter.append('\n');
                        }
                    }

                    fileWriter.close();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
                // Runs after either outcome so the dialog closes whether the file was written or
                // not.
                progressDialog.dismiss();
            }
        }.start();
    }


    /**
     * Wraps the value in double quotes and doubles any inner quote, for example He said "hi"
     * becomes "He said ""hi"""; a null value becomes "null" through String.valueOf.
     */
    private static String csvField(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Replaces both slash characters with underscores so the name cannot add directories to the
     * path; null becomes "null".
     */
    private static String toFileName(String name) {
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * The two options are added in the same order that onShareOptionSelected switches on: position
     * 0 is CSV, position 1 is PDF.
     */
    private void showShareDialog() {
        List<String> optionNames = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        optionNames.add(getString(R.string.share_response_as_csv));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        optionNames.add(getString(R.string.share_response_as_pdf));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter menuAdapter = new MenuAdapter(this, optionNames, icons);

        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(menuAdapter, (dialogInterface, optionNo) -> {
                    onShareOptionSelected(dialogInterface, optionNo);
                })
                .show();
    }


    private void onShareOptionSelected(DialogInterface dialogInterface, int optionNo) {

        switch (optionNo) {
            case 0:
                // Share Responses as CSV

                try {
                    // An IOException here is only printed, so the user gets no failure toast for
                    // it.
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                // Share Responses as PDF

                AppUtils.exportBinaryResponsesToPdf(this, poll.getText(), group.getName(), results, 0, nonResponders);
                File file = new File(android.os.Environment.getExternalStorageDirectory() + "/" + appName + "/" + poll.getText() + ".pdf");
                fileUri = FileUtils.getUriForFile(this, file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(intent, "Share file using"));

                break;
        }
    }
}
