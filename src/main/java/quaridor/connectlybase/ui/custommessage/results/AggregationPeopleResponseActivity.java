/*
 * Shows who answered an aggregation message, or who has not, as a list of rows, and lets the user
 * open a member's profile or share the list as a CSV or PDF file. One of two intent factories
 * starts it, carrying either response data or member data; onCreate reads the extras into fields
 * and builds rows from whichever list is present. Tapping a row checks permissions in the main
 * group, then opens a profile dialog for the user found in the passed user JSON. The share menu
 * leads to exportCsv, which writes on a background thread and returns to the main thread through a
 * Handler before sharing.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.ListItemResultAggregationBinding;
import quaridor.connectlybase.databinding.ToolbarActivityBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.ui.user.UserProfileDialog;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AggregationPeopleResponseActivity extends BaseActivity {

    /**
     * Root binding of the screen; addResponseRow declares a local binding of the same name for
     * each row.
     */
    private ToolbarActivityBinding binding;
    /**
     * Response rows from the intent; if this is non-null, onCreate shows it and not the members
     * list, and exportCsv writes it before any member rows.
     */
    List<AggregationResults.ResponseData> results;
    String messageId;

    /**
     * Builds the intent for the responders view; it puts no "member_data" extra, which is the
     * extra onCreate reads to pick the non-responders subtitle.
     */
    public static Intent newResponsesIntent(Context context, String chatId, String messageId, List<AggregationResults.ResponseData> results, String userData, boolean showShare) {
        Intent i = new Intent(context, AggregationPeopleResponseActivity.class);
        i.putExtra("results", Parcels.wrap(results));
        i.putExtra("extra_message_id", messageId);
        i.putExtra("extra_chat_id", chatId);
        i.putExtra("user_data", userData);
        i.putExtra("extra_allow_share_response", showShare);
        return i;
    }

    /**
     * Builds the intent for the non-responders view; it puts no "results" extra, so onCreate falls
     * through to showMembers.
     */
    public static Intent newMembersIntent(Context context, String chatId, List<User> members, String messageId, String userData, boolean showShare) {
        Intent i = new Intent(context, AggregationPeopleResponseActivity.class);
        i.putExtra("extra_chat_id", chatId);
        i.putExtra("member_data", Parcels.wrap(members));
        i.putExtra("extra_message_id", messageId);
        i.putExtra("user_data", userData);
        i.putExtra("extra_allow_share_response", showShare);
        return i;
    }

    String chatId;

    /**
     * Replaced in onCreate by whatever the "member_data" extra unwraps to, so the empty list set
     * here is not what later code reads.
     */
    List<User> members = new ArrayList<>();

    /**
     * JSON list of users passed by the caller; showUserProfile can only show a profile for ids
     * found in its parsed form, userData.
     */
    String userDataJson;
    List<User> userData;

    boolean allowShareResponse;

    @Inject
    GroupProvider groupProvider;

    @Inject
    MessageRepository messageRepository;

    @Inject
    User currentUser;

    @Inject
    AppSettingPermissionProvider permissionProvider;

    /**
     * Last user picked for the profile dialog; it is only set inside the loop in showUserProfile.
     */
    BasicUser selectedUser;

    CharSequence appName;

    BasicGroup group;
    AggregationMessage message;

    @Override protected void preCreate() {
        super.preCreate();
        // Fills the @Inject fields; onCreate reads groupProvider and messageRepository.
        CustomMessageComponent2.builder().dataComponent(getDataComponent()).build().injectAggregationPeopleResponse(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aggregation_people_response);
        results = Parcels.unwrap(getIntent().getParcelableExtra("results"));
        messageId = getIntent().getStringExtra("extra_message_id");
        chatId = getIntent().getStringExtra("extra_chat_id");
        members = Parcels.unwrap(getIntent().getParcelableExtra("member_data"));
        userDataJson = getIntent().getStringExtra("user_data");
        // The share menu stays enabled unless the caller passes false.
        allowShareResponse = getIntent().getBooleanExtra("extra_allow_share_response", true);

        appName = getString(R.string.app_name);
        // The chat's group supplies the group name for the CSV and PDF rows and the main group
        // when the chat is the main group.
        group = groupProvider.getGroupById(chatId);

        // Without this JSON, userData stays null and row taps never open a profile.
        if (userDataJson != null) {
            userData = JsonUtils.fromJson(userDataJson, new TypeToken<List<User>>() {
            });
        }
        // The message label is used as the fourth CSV header and its text names the exported
        // files.
        if (messageId != null) {
            message = messageRepository.getMessageById(messageId).getContentAs(AggregationMessage.class);
        }
        setSupportActionBar(binding.toolbar);
        setTitle(null);
        // A non-null member list marks the non-responders view, so the subtitle switches to the
        // "not responded" text.
        if (members != null) {
            binding.subtitleText.setText(getString(R.string.not_response_by_people));
        } else {
            binding.subtitleText.setText(getString(R.string.response_by_people));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Results take precedence: if both lists were present, only results would be shown here.
        if (results != null) {
            showResults(results);
        } else {
            showMembers(members);
        }
    }

    private void showResults(List<AggregationResults.ResponseData> results) {
        // Clears old rows so a repeated call does not append duplicates; an empty list shows one
        // centred placeholder row.
        binding.topContainer.removeAllViews();
        if (!results.isEmpty()) {
            for (AggregationResults.ResponseData responseData : results) {
                addResponseRow(binding.topContainer, responseData.nickName, responseData.time, responseData.value, responseData.userId);
            }
        } else {
            View emptyView = createEmptyView();
            binding.topContainer.addView(emptyView);
        }
    }

    /**
     * Member rows pass time 0 and a null value, so addResponseRow hides both the time and the
     * value views for them.
     */
    private void showMembers(List<User> members) {
        if (members != null) {
            for (User user : members) {
                timber.log.Timber.d("notResponseUserList ----->" + JsonUtils.toJson(user));
                addResponseRow(binding.topContainer, user.getDisplayName(), 0l, null, user.getId());
            }
        }
    }

    /**
     * Inflates one row into parent and attaches it only after setting it up; time 0 and a null
     * value each hide their view, so a responder with time 0 shows no time.
     */
    private void addResponseRow(ViewGroup parent,
                                String name, long time, BigDecimal val, String id) {
        ListItemResultAggregationBinding binding = ListItemResultAggregationBinding.inflate(getLayoutInflater(), parent, false);
        binding.nameView.setText(name);
        if (time != 0l)
            binding.timeView.setText(TimeUtils2.formatDateAndTime(time));
        else
            binding.timeView.setVisibility(View.GONE);

        if (val != null)
            binding.valueView.setText(AppUtils.formatDecimal(val));
        else
            binding.valueView.setVisibility(View.GONE);

        // The captured user id, not the row position, decides whose profile opens.
        binding.rootLayout.setOnClickListener((v) -> {
            onResponseClick(id, v);
        });

        parent.addView(binding.getRoot());
    }

    private void onResponseClick(String uid, View view) {
        showUserProfile(uid);
    }

    private View createEmptyView() {
        // Placeholder row as tall as a normal list item, with its text centred across the full
        // width.
        TextView emptyView = new TextView(this);
        emptyView.setText(R.string.msg_no_responses);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return emptyView;
    }

    /**
     * Both permission flags stay false when no chat id was passed.
     */
    private void showUserProfile(String uid) {
        boolean allowDirectMessage = false;
        boolean allowViewMembers = false;
        if (chatId != null) {

            BasicGroup maingroup;
            // Permissions always come from the main group; it is fetched only when this chat is a
            // different group, otherwise the already loaded group is reused.
            if (!chatId.equals(AppConfig.MAIN_GROUP_ID)) {
                maingroup = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
            } else {
                maingroup = group;
            }
            boolean hasChatPermission = false;
            boolean canViewDirectory = false;
            if (maingroup != null) {
                int myRole = maingroup.getRole(currentUser.getId());
                int newRole = maingroup.getRole(uid);
                // Chat permission is decided from the current user's role, the tapped user's role
                // and the permission values the provider returns for the current user's role.
                hasChatPermission = maingroup.hasListPermission(permissionProvider.findChatPermissionValues(myRole), myRole, newRole);
                canViewDirectory =  maingroup.canViewMemberDirectory(currentUser.getId());
            }
            // Messaging yourself is never allowed, whatever the permissions say.
            allowDirectMessage = !currentUser.getId().equals(uid) && hasChatPermission;
            allowViewMembers = canViewDirectory;
        }
        // Without user data there is nothing to show, so the tap is ignored.
        if (userData == null) return;
        // The loop does not stop at the first match, so with duplicate ids the last matching user
        // wins.
        for (User data : userData) {
            if (data.getId().equals(uid)) {
                selectedUser = data;
            }
        }

        UserProfileDialog.newInstance(selectedUser, null, allowDirectMessage, allowViewMembers, null).show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is only inflated when sharing is allowed, so onPrepareOptionsMenu must
        // check the same flag before looking it up.
        if (allowShareResponse) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (allowShareResponse) {
            // mutate() gives this icon its own drawable state, so the white tint does not spread
            // to other users of the same drawable.
            menu.findItem(R.id.action_share).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the output path on the calling thread, so an invalid file name throws IOException
     * here, before the dialog is shown or the thread starts.
     */
    public void exportCsv() throws IOException {

        File file;
        File root = Environment.getExternalStorageDirectory();
        // Creates the app-named folder under external storage that getCsvFile resolves files into.
        file = new File(root + "/" + appName);
        if (!file.exists()) {
            file.mkdir();
        }
        final String filePath = getCsvFile().getPath();

        ProgressDialog progressDialog = ProgressDialog.show(AggregationPeopleResponseActivity.this,
                appName, "Generate File...", true);


        // Created on the calling thread, so its messages, and with them shareCsv and the failure
        // toast, run on that thread's looper rather than on the writer thread: 0 means written, 1
        // means failed.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    shareCsv();
                } else {
                    Toast.makeText(AggregationPeopleResponseActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The CSV file is written on a background thread
        Thread saveThread = new Thread() {
            @Override
            public void run() {
                // Each line ends with a trailing comma, so every row, header included, has an
                // empty sixth column.
                try (final FileWriter sw = new FileWriter(filePath)) {
                    sw.append("Responder Name");
                    sw.append(',');
                    sw.append("Mobile No.");
                    sw.append(',');
                    sw.append("Group Name");
                    sw.append(',');
                    sw.append(message.getLabel());
                    sw.append(',');
                    sw.append("Receipt Time");
                    sw.append(',');
                    sw.append('\n');

                    if (results != null) {
                        for (AggregationResults.ResponseData responder : results) {
                            // Only the display name and group name go through csvField; the other
                            // fields are written as they are.
                            sw.append(csvField(responder.getDisplayName()));
                            sw.append(',');
                            sw.append(responder.mobile);
                            sw.append(',');
                            sw.append(csvField(group.getName()));
                            sw.append(',');
                            sw.append(responder.value.toString());
                            sw.append(',');
                            sw.append(TimeUtils2.formatDayMonthYear(responder.time) + " " + TimeUtils2.formatTime(responder.time));
                            sw.append(',');
                            sw.append('\n');
                        }
                    }

                    // Non-responders follow responders in the same file, with "No Response" in the
                    // value column and " - " in the time column.
                    if (members != null) {
                        for (User user : members) {
                            sw.append(csvField(user.getDisplayName()));
                            sw.append(",");
                            sw.append(user.getMobile());
                            sw.append(",");
                            sw.append(csvField(group.getName()));
                            sw.append(',');
                            sw.append("No Response");
                            sw.append(',');
                            sw.append(" - ");
                            sw.append(',');
                            sw.append('\n');
                        }
                    }

                    sw.close();
                    // Any exception while writing, such as a missing message or group, is logged
                    // and reported as code 1 instead of reaching the thread.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "CSV export failed");
                    handler.sendEmptyMessage(1);
                }
                // The progress dialog is dismissed on both outcomes, after the result message has
                // been queued.
                progressDialog.dismiss();
            }
        };
        saveThread.start();
    }

    /**
     * Quotes a field and doubles inner quotes, so commas stay inside one cell: He said "hi"
     * becomes "He said ""hi""". A null value becomes the text null through String.valueOf.
     */
    private static String csvField(String value) {
        String s = String.valueOf(value);
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * Shares the file at the same path exportCsv wrote to, as the chooser's stream extra with a
     * wildcard type.
     */
    private void shareCsv() {
        try {
            File file = getCsvFile();
            Uri uri = FileUtils.getFileUri(this, file);

            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("*/*");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentShareFile, "Share file using"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The canonical path check turns names that leave the folder into an IOException: message text
     * "../x" resolves to the parent of the app folder, which fails the prefix test.
     */
    private File getCsvFile() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        File file = new File(dir, message.getText() + ".csv");
        // The separator is part of the prefix, so a sibling folder whose name merely starts with
        // the app name is rejected too.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + message.getText());
        }
        return file;
    }

    /**
     * The two entries are added in a fixed order; their positions, 0 for CSV and 1 for PDF, are
     * the indexes onShareOptionSelected switches on.
     */
    private void showShareDialog() {
        List<String> menuTitles = new ArrayList<>();
        List<Drawable> menuIcons = new ArrayList<>();

        menuTitles.add(getString(R.string.share_response_as_csv));
        menuIcons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));

        menuTitles.add(getString(R.string.share_response_as_pdf));
        menuIcons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));

        MenuAdapter adapter = new MenuAdapter(this, menuTitles, menuIcons);

        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(adapter, this::onShareOptionSelected)
                .show();
    }

    /**
     * which is the tapped row's position in the adapter built by showShareDialog; any other value
     * does nothing.
     */
    private void onShareOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                try {
                    // Export errors are only printed; the user gets no feedback in this path.
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The PDF gets the same inputs as the CSV, responders and non-responders, and is
                // shared from the app folder under the message text with a .pdf suffix.
                AppUtils.exportAggregationResponsesToPdf(this, message.getText(), message.getLabel(),
                        group.getName(), results, members);
                File file = new File(Environment.getExternalStorageDirectory() + "/" + appName
                        + "/" + message.getText() + ".pdf");
                Uri uri = FileUtils.getFileUri(this, file);
                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                intentShareFile.setType("*/*");
                intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intentShareFile, "Share file using"));
                break;
        }
    }
}
