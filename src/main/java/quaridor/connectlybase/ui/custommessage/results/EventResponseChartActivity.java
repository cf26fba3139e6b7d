/*
 * Shows the yes, no and maybe results of one event message in a group chat. The counts and the pie
 * chart come from the EventResults passed in the launching intent, while the members who have not
 * answered are fetched from the server and filtered against those results. onCreate reads the
 * intent extras and looks up the group and message through the injected providers. initViews then
 * wires the click handlers and starts the subscriber request, and updateCounts fills the chart and
 * counters. Tapping a counter opens EventResponseByPeopleActivity with the matching subset, and
 * the share button exports responses plus non-responders as CSV or PDF and hands the file to a
 * share chooser.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.EventResponseChartBinding;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import org.parceler.Parcels;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EventResponseChartActivity extends BaseActivity {

    EventResponseChartBinding binding;

    String chatId;
    /**
     * Results carried in from the launching intent; initViews, updateCounts and the CSV export
     * read it without a check, so it must be present.
     */
    EventResults chartData;
    String messageId;
    Uri shareUri;
    /**
     * JSON of the whole subscriber list, set only when the subscriber request succeeds, so a tap
     * before then passes null to EventResponseByPeopleActivity.
     */
    String usersJson;
    Message message;
    CharSequence appName;

    EventMessage eventMessage;
    BasicGroup group;

    /**
     * Replaced by the intent's response list in initViews; the empty list only covers the time
     * before that.
     */
    List<EventResults.Response> responses = new ArrayList<>();
    /**
     * Starts empty and is replaced by the fetched subscriber list when the request returns, so an
     * export done earlier lists no non-responders.
     */
    List<User> nonResponders = new ArrayList<>();

    @Inject
    MessageRepository messageProvider;

    @Inject
    GroupProvider groupProvider;

    @Inject
    ConnectlyApi responseApi;

    /**
     * The three extra keys must match the ones onCreate reads; the results are wrapped with
     * Parcels.wrap here and unwrapped with Parcels.unwrap there.
     */
    public static Intent createIntent(Context context, String chatId, EventResults eventResults, String messageId) {

        Intent intent = new Intent(context, EventResponseChartActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chart-data", Parcels.wrap(eventResults));
        intent.putExtra("extra_message_id", messageId);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        // Fills the @Inject fields; onCreate reads groupProvider and messageProvider straight
        // away, so injection has to be done before it.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectEventResponseChart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_response_chart);

        chatId = getIntent().getStringExtra("chat_id");
        chartData = Parcels.unwrap(getIntent().getParcelableExtra("chart-data"));
        messageId = getIntent().getStringExtra("extra_message_id");
        appName = getResources().getString(R.string.app_name);

        // Both lookups use ids from the intent; when message is null the toolbar is not set up and
        // eventMessage stays null, while group is used directly by initViews and the exports.
        group = groupProvider.getGroupById(chatId);
        message = messageProvider.getMessageById(messageId);
        if (message != null) {
            eventMessage = message.getContentAs(EventMessage.class);
            setSupportActionBar(binding.toolbar);
            setTitle(null);
            binding.toolbarTitle.setText(getString(R.string.event_result));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initViews has to run first: it replaces responses with the intent data, which
        // updateCounts then uses for the center text.
        initViews();
        updateCounts();
    }

    public void initViews() {
        responses = chartData.getResponseData();
        // Member count minus the number of responses minus one more, e.g. 12 members and 4
        // responses show 12 - 5 = 7; onNoResponseClicked later checks this displayed text.
        binding.noResponseCount.setText(String.valueOf(group.getMemberCount() - (responses.size() + 1)));
        // Starts the async subscriber request; its result only updates nonResponders and usersJson
        // later, never the counters.
        loadResponses();

        binding.yesLayout.setOnClickListener(this::onYesClicked);
        binding.noLayout.setOnClickListener(this::onNoClicked);
        binding.maybeLayout.setOnClickListener(this::onMaybeClicked);
        binding.share.setOnClickListener(this::onShareClicked);
        binding.totalResponsesLayout.setOnClickListener(this::onAllResponsesClicked);
        binding.noResponseLayout.setOnClickListener(this::onNoResponseClicked);

        binding.pieChart.setHoleColorTransparent(true);
        binding.pieChart.setHoleRadius(60f);  //in percent

        binding.pieChart.setDescription(null);

        binding.pieChart.setDrawCenterText(true);
        binding.pieChart.setDrawHoleEnabled(true);
        // 270 degrees starts the first slice at the top of the circle.
        binding.pieChart.setRotationAngle(270f);
        binding.pieChart.setRotationEnabled(true);
        binding.pieChart.setUsePercentValues(false);

        //Animate the chart
        binding.pieChart.animateXY(1500, 1500);
    }

    private void onShareClicked(View view) {
        showShareDialog();
    }

    private void onAllResponsesClicked(View view) {
        // Passes every response with 0 as the mode argument, where the yes, no and maybe taps pass
        // a filtered list with 1.
        startActivity(EventResponseByPeopleActivity.createResponseIntent(this, chatId, responses, messageId, 0, usersJson));
    }

    private void onNoResponseClicked(View view) {
        // Gated on the shown count text rather than on nonResponders, so the list can open before
        // the fetch has filled it.
        if (!binding.noResponseCount.getText().toString().equals("0")) {
            startActivity(EventResponseByPeopleActivity.createMemberIntent(this, chatId, nonResponders, messageId, usersJson));
        }
    }

    private void loadResponses() {

        // Results go to handleResponses and errors to handleRxError; the subscription is kept in
        // the inherited disposables container.
        disposables.add(responseApi.getSubscribersBasic(chatId, 0, 1000)
                .compose(new RetrofitTransformer<>())
                .subscribe((Consumer<RestResponse>) response -> {
                    handleResponses(response);
                }, (Consumer<Throwable>) e -> {
                    handleRxError(e);
                })
        );
    }

    private void handleResponses(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // Serialized before the filtering below, so usersJson keeps every subscriber,
            // including those who answered.
            usersJson = JsonUtils.toJson(response.getData());

            // nonResponders refers to the response data list itself, so the removals below change
            // that same list.
            nonResponders = (List<User>) response.getData();
            if (nonResponders != null) {
                // Drop members who already responded, and the sender
                Iterator<User> it = nonResponders.iterator();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list during the loop would throw; the inner loop stops at the
                // first matching response.
                while (it.hasNext()) {
                    User member = it.next();
                    for (EventResults.Response r : responses) {
                        if (member.getId().equals(r.userId) || member.getId().equals(message.getSender())) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        } else {
            // A failed response only shows its server message; nonResponders and usersJson keep
            // their previous values.
            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable e) throws Exception {

        // A network type of 0 gets the network-error string; any other case turns the throwable
        // into text with ErrorMessages.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            CharSequence error = ErrorMessages.getErrorMessage(e);
            showSnackbar(error.toString());
        }
    }

    private void updateCounts() {

        // The pie is drawn only when the per-type map has entries; with a null or empty map the
        // chart gets no data, while the counters below are still filled.
        Map<Integer, EventResults.Chart> chartsByType = chartData.getChartsByType();
        if (chartsByType != null && chartsByType.size() > 0) {
            drawPieChart(chartsByType);
        }

        if (responses != null) {
            // Center text is two lines, e.g. 4 responses shows 4 above Responses.
            binding.pieChart.setCenterText("" + responses.size() + "\nResponses");
        }

        // 10 = no, 20 = yes, anything else = maybe
        for (EventResults.Chart chart : chartData.getChartData()) {
            if (chart.type == 10) {
                binding.noCount.setText(String.valueOf(chart.value));
            } else if (chart.type == 20) {
                binding.yesCount.setText(String.valueOf(chart.value));
            } else {
                binding.maybeCount.setText(String.valueOf(chart.value));
            }
        }


    }

    private void drawPieChart(Map<Integer, EventResults.Chart> chartsByType) {

        // Entries, labels and colors are parallel lists filled in the map's iteration order, so
        // slice i gets value i, label i and color i; colors follow the same type split as the
        // counters.
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        int index = 0;
        for (EventResults.Chart chart : chartsByType.values()) {
            // index becomes the entry's x-index, counting 0, 1, 2 for three types.
            entries.add(new Entry(chart.value, index++));
            labels.add(String.valueOf(chart.value));
            if (chart.type == 20) {
                colors.add(ContextCompat.getColor(this, R.color.md_blue_400));
            } else if (chart.type == 10) {
                colors.add(ContextCompat.getColor(this, R.color.md_red_400));
            } else {
                colors.add(ContextCompat.getColor(this, R.color.md_green_400));
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(3f);
        dataSet.setColors(colors);

        PieData data = new PieData(labels, dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Zero-sized value text keeps the numbers off the slices, leaving the colors and the
        // center text.
        data.setValueTextSize(0f);
        binding.pieChart.setData(data);

        // undo all highlights
        binding.pieChart.highlightValues(null);
        // Legend is turned off and invalidate redraws the chart with the new data.
        binding.pieChart.getLegend().setEnabled(false);
        binding.pieChart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar up arrow behaves like the back button.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The Handler is created on the calling thread, the UI thread when reached from the share
     * dialog, so handleMessage can start the chooser or show a toast there while the file is
     * written on a separate thread.
     */
    public void exportCsv() throws IOException {
        File rootDir = new File(Environment.getExternalStorageDirectory() + "/" + appName);

        if (!rootDir.exists()) {
            // mkdir makes only the last folder and its result is not checked; a failure shows up
            // as a FileWriter exception, which sends message 1.
            rootDir.mkdir();
        }

        // Named after the event text via csvBaseName, e.g. Trip 3/4 gives Trip 3_4.csv.
        final String fullFileName = rootDir.toString() + "/" + csvBaseName() + ".csv";
        final ProgressDialog progress = ProgressDialog.show(this, appName, "Generate File...", true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // what 0 is sent after a complete write and 1 after any exception; on success the
                // file is shared through the URI from FileUtils.getUriForFile.
                if (msg.what == 0) {
                    shareUri = FileUtils.getUriForFile(EventResponseChartActivity.this, new File(fullFileName));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(intent, "Share file using"));
                } else {
                    Toast.makeText(EventResponseChartActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };

        new Thread() {
            public void run() {
                {
                    // try-with-resources closes the writer even when a write throws; the explicit
                    // close below flushes the data before success is reported.
                    try (FileWriter fileWriter = new FileWriter(fullFileName)) {

                        List<EventResults.Response> responseList = chartData.getResponseData();

                        fileWriter.append("Responder Name");
                        fileWriter.append(',');

                        fileWriter.append("Mobile No.");
                        fileWriter.append(',');

                        fileWriter.append("Group Name");
                        fileWriter.append(',');

                        // The event's own text heads the column that holds each person's answer.
                        fileWriter.append(eventMessage.getText());
                        fileWriter.append(',');

                        fileWriter.append("Receipt Time");
                        fileWriter.append(',');
                        fileWriter.append('\n');


                        // Responder rows come from the intent data again, not from the responses
                        // field; names and group name go through csvField while mobile numbers are
                        // written as they are, and every row, like the header, ends with a comma
                        // before the newline.
                        for (EventResults.Response value : responseList) {

                            fileWriter.append(csvField(value.name));
                            fileWriter.append(',');

                            fileWriter.append(value.mobile);
                            fileWriter.append(',');

                            fileWriter.append(csvField(group.getName()));
                            fileWriter.append(',');

                            // Same value split as the counters, with every other value written as
                            // Maybe.
                            if (value.value == 10) {
                                fileWriter.append("No");
                                fileWriter.append(',');
                            } else if (value.value == 20) {
                                fileWriter.append("Yes");
                                fileWriter.append(',');
                            } else {
                                fileWriter.append("Maybe");
                                fileWriter.append(',');
                            }

                            fileWriter.append(TimeUtils2.formatDayMonthYear(value.time) + " " + TimeUtils2.formatTime(value.time));
                            fileWriter.append(',');
                            fileWriter.append('\n');
                        }

                        // Non-responders come last, reading whatever list handleResponses has
                        // left; before the fetch returns this loop writes nothing.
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
                        fileWriter.close();
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }

                    // Runs after the handler message is sent, whether the write succeeded or
                    // failed.
                    progress.dismiss();
                }
            }

        }.start();

    }

    /**
     * Quotes the value and doubles any inner quote, so He said "hi" becomes "He said ""hi""", and
     * a null becomes the quoted text null through String.valueOf.
     */
    private static String csvField(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Turns both slash kinds into underscores so the event text cannot add folders to the file
     * path.
     */
    private String csvBaseName() {
        return eventMessage.getText().replace('/', '_').replace('\\', '_');
    }

    /**
     * The order of items fixes the which index: 0 is CSV and 1 is PDF, as onShareOptionSelected
     * expects; both show the same file icon.
     */
    private void showShareDialog() {
        List<String> items = new ArrayList<>();
        List<Drawable> drawables = new ArrayList<>();
        items.add(getString(R.string.share_response_as_csv));
        drawables.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        items.add(getString(R.string.share_response_as_pdf));
        drawables.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));

        MenuAdapter adapter = new MenuAdapter(this, items, drawables);

        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, (dialog, which) -> {
                    onShareOptionSelected(dialog, which);
                })
                .show();
    }


    /**
     * Collects answers with value 20 and opens the list only when at least one exists; onNoClicked
     * and onMaybeClicked do the same for 10 and 30.
     */
    private void onYesClicked(View view) {
        List<EventResults.Response> selectedResponses = new ArrayList<>();
        for (EventResults.Response r : responses) {
            if (r.value == 20) {
                selectedResponses.add(r);
            }
        }
        if (selectedResponses.size() != 0) {
            startActivity(EventResponseByPeopleActivity.createResponseIntent(EventResponseChartActivity.this, chatId, selectedResponses, messageId, 1, usersJson));
        }
    }

    private void onNoClicked(View view) {
        List<EventResults.Response> selectedResponses = new ArrayList<>();
        for (EventResults.Response r : responses) {
            if (r.value == 10) {
                selectedResponses.add(r);
            }
        }
        if (selectedResponses.size() != 0) {
            startActivity(EventResponseByPeopleActivity.createResponseIntent(EventResponseChartActivity.this, chatId, selectedResponses, messageId, 1, usersJson));
        }
    }

    private void onMaybeClicked(View view) {
        List<EventResults.Response> selectedResponses = new ArrayList<>();
        for (EventResults.Response r : responses) {
            if (r.value == 30) {
                selectedResponses.add(r);
            }
        }
        if (selectedResponses.size() != 0) {
            startActivity(EventResponseByPeopleActivity.createResponseIntent(EventResponseChartActivity.this, chatId, selectedResponses, messageId, 1, usersJson));
        }
    }

    private void onShareOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // An IOException from exportCsv is only logged; errors inside its writer thread
                // are reported by the toast instead.
                try {

                    exportCsv();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                //pdf
                AppUtils.exportEventResponsesToPdf(this, eventMessage.getText(), group.getName(), responses, nonResponders);
                // The URI is built from the external storage root, the app-name folder and the
                // event text unchanged plus .pdf; the share intent is then made the same way as
                // for the CSV.
                shareUri = FileUtils.getUriForFile(this, new File(Environment.getExternalStorageDirectory() + "/" + appName + "/" + eventMessage.getText() + ".pdf"));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(intent, "Share file using"));
                break;
        }
    }

}
