/*
 * Shows who answered a like/dislike poll, or, when started with a member list instead of results,
 * the members who did not answer. onCreate reads the launch extras into fields, and
 * populateResponses picks one of two paths: response rows built from the results, or member rows
 * built from the member list. Tapping any row looks the person up in the JSON user list and opens
 * a profile dialog. The share menu exports the same data as CSV or PDF, reading the same results,
 * members, type, group and poll fields that drive the list.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.BinaryResults.Chart;
import quaridor.connectlybase.data.api.model.message.BinaryResults.Response;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.EmptyPeopleBinding;
import quaridor.connectlybase.databinding.ListItemResultSingleChoicePeopleBinding;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LikeDislikeResponsePeopleActivity extends BaseActivity {

    EmptyPeopleBinding binding;
    private BinaryResults results;

    /**
     * Parsed from the "user_data" JSON in onCreate; showUserInfo searches it by id, and when it is
     * null, tapping a row does nothing.
     */
    List<User> userList;
    BasicUser selectedUser;
    BasicGroup group;

    /**
     * The initial empty list is replaced in onCreate by the unwrapped "member_data" extra, which
     * is null when launched through createResultIntent. A non-null value picks the not-responded
     * title and adds "No Response" rows to the CSV.
     */
    List<User> members = new ArrayList<>();
    CharSequence appName;
    /**
     * Response filter read from the "type" extra, defaulting to 0. With 0, responses whose value
     * is not 0 are listed with a Yes/No label; any other type lists only responses whose value
     * equals it.
     */
    int type;
    String userData;
    String chatId;
    LikeDislikePollMessage poll;
    Uri fileUri;
    /**
     * Defaults to true when the extra is missing; it gates both the share menu and the icon
     * tinting.
     */
    boolean allowShareResponse;
    Message message;
    String value;

    @Inject
    GroupProvider groupProvider;

    @Inject
    UserProvider dataProvider;

    @Inject
    User currentUser;

    @Inject
    AppSettingPermissionProvider permissionProvider;

    /**
     * Puts no "member_data" extra, so onCreate gets null members and takes the results path.
     */
    public static Intent createResultIntent(Context context, BinaryResults results, String value, int type, Message message, String chatId, boolean allowShare, String userData) {
        Intent intent = new Intent(context, LikeDislikeResponsePeopleActivity.class);

        intent.putExtra("result", Parcels.wrap(results));
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        intent.putExtra("extra_chaton_id", chatId);
        intent.putExtra("message", Parcels.wrap(message));
        intent.putExtra("user_data", userData);

        intent.putExtra("extra_allow_share_response", allowShare);
        return intent;
    }

    /**
     * Puts no "result" extra, so results is null and populateResponses lists the members instead.
     */
    public static Intent createMembersIntent(Context context, String chatId, List<User> membersList, Message message, String userData, boolean allowShare) {
        Intent intent = new Intent(context, LikeDislikeResponsePeopleActivity.class);

        intent.putExtra("extra_chaton_id", chatId);
        intent.putExtra("member_data", Parcels.wrap(membersList));
        intent.putExtra("message", Parcels.wrap(message));
        intent.putExtra("user_data", userData);

        intent.putExtra("extra_allow_share_response", allowShare);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectLikeDislikeResponsePeople(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_like_dislike_response_people);


        // These keys must match the ones written by the two factory methods; a missing extra
        // unwraps to null or takes the default shown.
        results = Parcels.unwrap(getIntent().getParcelableExtra("result"));
        value = getIntent().getStringExtra("value");
        type = getIntent().getIntExtra("type", 0);
        message = Parcels.unwrap(getIntent().getParcelableExtra("message"));
        chatId = getIntent().getStringExtra("extra_chaton_id");
        members = Parcels.unwrap(getIntent().getParcelableExtra("member_data"));
        userData = getIntent().getStringExtra("user_data");
        allowShareResponse = getIntent().getBooleanExtra("extra_allow_share_response", true);

        appName = getString(R.string.app_name);
        setSupportActionBar(binding.toolbar);
        setTitle(null);

        if (members != null) {
            binding.toolbarTitle.setText(getString(R.string.not_response_by_people));
        } else {
            binding.toolbarTitle.setText(getString(R.string.response_by_people));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The poll text becomes the CSV question column header and the base name of both export
        // files.
        poll = message.getContentAs(LikeDislikePollMessage.class);

        // Group of this chat. It supplies the group-name column in the CSV and PDF, and
        // showUserInfo uses it when the chat is the main group.
        group = groupProvider.getGroupById(chatId);

        if (userData != null) {
            // The anonymous TypeToken subclass keeps the generic type List<User> so Gson can build
            // typed User objects.
            userList = JsonUtils.fromJson(userData, new TypeToken<List<User>>(){});
        }

        populateResponses();

    }


    private void populateResponses() {

        // Results present means a responders view; otherwise each member from the member list
        // becomes a row.
        if (results != null) {

            showResponseList(results.getChartsByType(), results.getResponseData());// [show responses]

        } else {

            for (User user : members) {
                addMemberItem(binding.responseLayout, user.getDisplayName(), user.getId());
            }

        }

        // The empty view appears only when no row was added. When the response list is empty,
        // showResponseList adds its own "no responses" text, so the count is 1. When responses
        // exist but none pass the type filter, the count stays 0 and emptyView shows.
        if (binding.responseLayout.getChildCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void showResponseList(Map<Integer, Chart> chartList, List<Response> responseList) {

        // Clears earlier rows so repeated calls do not stack duplicates.
        binding.responseLayout.removeAllViews();

        if (responseList != null && responseList.size() > 0) {
            for (Response response : responseList) {
                // Example: with type 20, a response of value 20 gets a plain row and one of value
                // 10 is skipped. With type 0, the value-10 response gets a "No" row and the
                // value-20 one a "Yes" row.
                if (response.value == type) {
                    addResponseItem(binding.responseLayout, chartList, response);
                } else if (type == 0) {
                    addLikeDislikeItem(binding.responseLayout, chartList, response);
                }
            }
        } else {
            binding.responseLayout.addView(createEmptyView());
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand. The row shows the nickname
     * and the formatted response time, and tapping opens that responder's profile.
     */
    private void addResponseItem(ViewGroup container, Map<Integer, Chart> chartList, Response response) {
        View itemView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_item_response_options, container, false);


        final TextView nameTextView = (TextView) itemView.findViewById(R.id.name);
        final TextView dateTextView = (TextView) itemView.findViewById(R.id.time);
        final LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.choiceLayout);

        nameTextView.setText(response.nickName);
        dateTextView.setText(TimeUtils2.formatDateAndTime(response.time));

        layout.setOnClickListener(v -> onResponseClicked(response, v));
        container.addView(itemView);
    }

    private void onResponseClicked(Response response, View v) {
        showUserInfo(response.userId);
    }

    /**
     * Uses the same row layout as a response, but the time view is left as inflated because
     * members have no response time.
     */
    private void addMemberItem(ViewGroup container, String name, String memberId) {
        View itemView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_item_response_options, container, false);

        final TextView nameTextView = (TextView) itemView.findViewById(R.id.name);
        final TextView dateTextView = (TextView) itemView.findViewById(R.id.time);
        final LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.choiceLayout);

        nameTextView.setText(name);

        layout.setOnClickListener(v -> onMemberClicked(memberId, v));
        container.addView(itemView);

    }

    private void onMemberClicked(String memberId, View v) {
        // Show member info
        showUserInfo(memberId);

    }

    /**
     * Builds a row with a visible choice label: value 10 shows the "no" string, and any other
     * value shows "yes".
     */
    private void addLikeDislikeItem(ViewGroup container, Map<Integer, Chart> chartList, Response response) {
        ListItemResultSingleChoicePeopleBinding resultBinding
                = ListItemResultSingleChoicePeopleBinding.inflate(getLayoutInflater(), container, false);

        resultBinding.choice.setVisibility(View.VISIBLE);
        if (type == 0) {
            resultBinding.nameView.setText(response.nickName);
            resultBinding.timeView.setText(TimeUtils2.formatDateAndTime(response.time));
            if (response.value == 10) {
                resultBinding.choice.setText(getString(R.string.action_no));
            } else {
                resultBinding.choice.setText(getString(R.string.action_yes));
            }
        }

        resultBinding.choiceLayout.setOnClickListener(v -> onLikeDislikeClicked(response, v));
        container.addView(resultBinding.getRoot());

    }

    private void onLikeDislikeClicked(Response response, View v) {
        showUserInfo(response.userId);
    }

    private View createEmptyView() {
        TextView tv = new TextView(this);
        tv.setText(R.string.msg_no_responses);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return tv;
    }

    /**
     * Works out the two profile-dialog flags before looking the user up. Both stay false when
     * there is no chat id. Permissions come from the main group: it is fetched from the provider
     * when this chat is another group, and the already loaded group is used when this chat is the
     * main group. A user viewing their own profile always gets canChat false.
     */
    private void showUserInfo(String userId) {
        boolean canChat = false;
        boolean canViewMembers = false;

        if (chatId != null) {
            BasicGroup group = null;
            if (!chatId.equals(AppConfig.MAIN_GROUP_ID))
                group = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
            else
                group = this.group;

            if (group != null) {
                int role = group.getRole(currentUser.getId());
                int userRole = group.getRole(userId);
                // canChat comes from the permissions granted to the viewer's role, checked against
                // both the viewer's role and the target user's role.
                canChat = (group.hasListPermission(permissionProvider.getPermissionsForRole(role), role, userRole));
                canViewMembers = group.canViewMemberDirectory(currentUser.getId());
            }

            if (currentUser.getId().equals(userId)) {
                canChat = false;
            }
        }

        if (userList == null) return;
        selectedUser = null;
        // The loop does not break, so if the list holds duplicate ids the last match is used; with
        // no match, no dialog is shown.
        for (User user : userList) {
            if (user.getId().equals(userId)) {
                selectedUser = user;
            }
        }
        if (selectedUser == null) return;

        UserProfileDialog.newInstance(
                selectedUser,
                null,
                canChat,
                canViewMembers
                , null
        ).show(getSupportFragmentManager(), null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflating nothing keeps the share action hidden; returning true still lets the menu
        // show.
        if (allowShareResponse) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Get the menu item.

        if (allowShareResponse) {
            MenuItem item = menu.findItem(R.id.action_share);
            // Update the icon color.
            Drawable drawable = item.getIcon();

            // mutate() gives this icon its own drawable state, so the white tint does not change
            // other users of the same resource.
            drawable.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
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

    /**
     * Writes the current list to <external storage>/<app name>/<poll text>.csv on a background
     * thread, then shares it from the UI thread through the handler.
     */
    public void exportCsv() throws IOException {

        File externalStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        if (!externalStorageDir.exists())
            externalStorageDir.mkdir();

        final String filePath = externalStorageDir.toString() + "/" + poll.getText() + ".csv";
        String basePath = externalStorageDir.getCanonicalPath() + File.separator;
        // Rejects a poll text that would resolve outside the app folder. For example, text "../x"
        // gives a canonical path without the base-path prefix, so an IOException is thrown before
        // any dialog or thread starts.
        if (!new File(filePath).getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + filePath);
        }


        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, appName, "Generate File...", true);
        // Created on the calling UI thread, so handleMessage runs there. Message 0 means the file
        // was written and opens the share chooser; any other value shows a failure toast.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    fileUri = FileUtils.getUriForFile(LikeDislikeResponsePeopleActivity.this, new File(filePath));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(shareIntent, "Share file using"));
                } else {
                    Toast.makeText(LikeDislikeResponsePeopleActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new Thread() {
            @Override
            public void run() {

                // Header row: responder name, mobile, group name, the poll question and receipt
                // time, each followed by a comma, so every line ends with a trailing comma.
                try (FileWriter writer = new FileWriter(filePath)) {
                    writer.append("Responder Name");
                    writer.append(',');
                    writer.append("Mobile No.");

                    writer.append(',');
                    writer.append("Group Name");

                    writer.append(',');
                    writer.append(poll.getText());

                    writer.append(',');
                    writer.append("Receipt Time");

                    writer.append(',');
                    writer.append('\n');


                    // Only responses whose value equals type are written. Value 10 becomes "No"
                    // and value 20 becomes "Yes".
                    if (results != null) {

                        for (Response response : results.getResponseData()) {
                            if (type == response.value) {

                                writer.append(csvField(response.getDisplayName()));
                                writer.append(',');

                                writer.append(response.mobile);
                                writer.append(',');

                                writer.append(csvField(group.getName()));
                                writer.append(',');

                                if (response.value == 10) {
                                    writer.append("No");
                                    writer.append(',');
                                } else if (response.value == 20) {
                                    writer.append("Yes");
                                    writer.append(',');
                                }

                                // The receipt time is the formatted date and time joined by a
                                // single space.
                                writer.append(TimeUtils2.formatDayMonthYear(response.time) + " "
                                        + TimeUtils2.formatTime(response.time));
                                writer.append(',');


                                writer.append('\n');
                            }
                        }
                    }

                    // Members who did not answer get placeholder answer and time cells.
                    if (members != null) {

                        for (User user : members) {


                            writer.append(csvField(user.getDisplayName()));
                            writer.append(",");
                            writer.append(user.getMobile());
                            writer.append(",");
                            writer.append(csvField(group.getName()));
                            writer.append(',');

                            writer.append("No Response");
                            writer.append(',');

                            writer.append(" - ");
                            writer.append(',');


                            writer.append('\n');

                        }
                    }


                    // The file is closed before success is signalled, so the shared file is
                    // complete.
                    writer.close();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }

                // Runs after either outcome, so the progress dialog never stays on screen.
                ringProgressDialog.dismiss();
            }
        }.start();

    }

    /**
     * Quotes a cell and doubles any embedded quotes; a null becomes "null" through String.valueOf.
     * Example: He said "hi" becomes "He said ""hi""".
     */
    private static String csvField(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Option order matters: index 0 is CSV and index 1 is PDF, matching the switch in
     * onShareOptionSelected. Both rows use the same file icon.
     */
    private void showShareDialog() {

        List<String> options = new ArrayList<>();
        List<Drawable> drawables = new ArrayList<>();

        options.add(getString(R.string.share_response_as_csv));

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp);
        drawables.add(drawable);

        options.add(getString(R.string.share_response_as_pdf));

        drawable = ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp);
        drawables.add(drawable);


        MenuAdapter menuAdapter = new MenuAdapter(this, options, drawables);

        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(menuAdapter, (dialog, position) -> onShareOptionSelected(dialog, position))
                .show();

    }

    private void onShareOptionSelected(DialogInterface dialog, int position) {
        switch (position) {
            case 0: {
                // Export response as CSV

                try {
                    // An IOException here comes only from the path check and is printed; no dialog
                    // appears.
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                break;
            }
            // The PDF is generated on the UI thread, then shared from a path built the same way as
            // the CSV path, with a .pdf extension.
            case 1: {
                // Export response as PDF
                AppUtils.exportBinaryResponsesToPdf(this, poll.getText(), group.getName(), results, type, members);

                File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + appName + "/" + poll.getText() + ".pdf");
                fileUri = FileUtils.getUriForFile(this, pdfFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");


                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share file using"));


                break;
            }
        }
    }


}
