/*
 * Lists who answered a choice poll, or which chat members have not answered it, as tappable rows,
 * and exports that list as a CSV or PDF file to share. One of two static intent builders packs the
 * extras that onCreate reads back, and whether a member list arrives decides the title. It also
 * decides whether bindResponses builds response rows from personResponses or plain name rows from
 * memberList. Every row click goes to showUserDialog, which finds the user in the JSON-decoded
 * users list and opens a profile dialog whose chat rights come from group roles. The CSV share
 * option stores a callback in afterCsvWritten before calling generateCsvFile, which writes on a
 * worker thread and posts that callback once the file is complete.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.EmptyPeopleBindingBase;
import quaridor.connectlybase.databinding.ListItemResultMultiChoicePeopleBinding;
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

import javax.inject.Inject;

public class PollResponsePeopleActivity extends BaseActivity {
    EmptyPeopleBindingBase binding;
    @Inject
    GroupProvider groupProvider;
    @Inject
    User currentUser;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    /**
     * One entry per responder with their selected values; when it is null, bindResponses builds
     * rows from memberList instead.
     */
    List<ChoiceResults.ResponseData.ByPerson> personResponses;
    Message message;
    BasicGroup group;
    /**
     * The empty list is replaced in onCreate by the unwrapped "member_data" extra, and the value
     * it gets there decides the screen's mode.
     */
    List<User> memberList = new ArrayList<>();
    BasicUser selectedUser;
    String question;
    CharSequence appName;
    /**
     * When set, only responders who picked a value equal to it are listed and exported; when null,
     * every responder is shown with all of their selections.
     */
    String listValue;
    /**
     * A value of 2 selects multi-choice handling; any other value, including the default 0, is
     * treated as single choice.
     */
    int selectionType;
    String chatId;
    Uri shareUri;
    /**
     * Decoded from userDataJson, this is the only list showUserDialog searches, so a tapped user
     * missing from it opens no dialog.
     */
    List<User> users;
    String userDataJson;
    boolean allowShare;
    /**
     * One-shot callback that generateCsvFile takes and clears, so a later export without a new
     * callback does not start the share chooser again.
     */
    Runnable afterCsvWritten;

    /**
     * Builds the intent for the responses view. Pass a null listValue to list every responder, or
     * a value to list only those who picked it; allowShare controls the share menu.
     */
    public static Intent newResponsesIntent(Context context,
                                            List<ChoiceResults.ResponseData.ByPerson> personResponses,
                                            Message message,
                                            String listValue,
                                            int selectionType,
                                            String chatId,
                                            String userDataJson,
                                            boolean allowShare) {
        Intent intent = new Intent(context, PollResponsePeopleActivity.class);
        intent.putExtra("extra_person_list", Parcels.wrap(personResponses));
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("extra_list_value", listValue);
        intent.putExtra("selection_type", selectionType);
        intent.putExtra("extra_chaton_id", chatId);
        intent.putExtra("user_data", userDataJson);
        intent.putExtra("extra_allow_share_response", allowShare);
        return intent;
    }

    /**
     * Builds the intent for the non-responder view. It sets no "selection_type" extra, so onCreate
     * reads 0 and bindResponses reads the question from a single-choice message.
     */
    public static Intent newMembersIntent(Context context,
                                          String chatId,
                                          List<User> memberList,
                                          Message message,
                                          String userDataJson,
                                          boolean allowShare) {
        Intent intent = new Intent(context, PollResponsePeopleActivity.class);
        intent.putExtra("extra_chaton_id", chatId);
        intent.putExtra("member_data", Parcels.wrap(memberList));
        intent.putExtra("extra_message", Parcels.wrap(message));
        intent.putExtra("user_data", userDataJson);
        intent.putExtra("extra_allow_share_response", allowShare);
        return intent;
    }

    /**
     * Injection fills groupProvider, currentUser and permissionProvider, which onCreate and
     * showUserDialog rely on.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build().injectPollResponsePeople(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_poll_response_people);

        // The keys read here must match the ones written by newResponsesIntent and
        // newMembersIntent.
        personResponses = Parcels.unwrap(getIntent().getParcelableExtra("extra_person_list"));
        message = Parcels.unwrap(getIntent().getParcelableExtra("extra_message"));
        listValue = getIntent().getStringExtra("extra_list_value");
        selectionType = getIntent().getIntExtra("selection_type", 0);
        chatId = getIntent().getStringExtra("extra_chaton_id");
        memberList = Parcels.unwrap(getIntent().getParcelableExtra("member_data"));
        userDataJson = getIntent().getStringExtra("user_data");
        // The share menu stays on when the extra is absent.
        allowShare = getIntent().getBooleanExtra("extra_allow_share_response", true);
        appName = getString(R.string.app_name);

        // Loaded once; showUserDialog may use it for roles, and both exports write its name into
        // the file.
        group = groupProvider.getGroupById(chatId);

        setSupportActionBar(binding.toolbar);
        setTitle(null);
        if (memberList != null) {
            binding.titleView.setText(getString(R.string.not_response_by_people));
        } else {
            binding.titleView.setText(getString(R.string.response_by_people));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without JSON, users stays null and no profile dialog can open.
        if (userDataJson != null) {
            users = JsonUtils.fromJson(userDataJson, new TypeToken<List<User>>() {
            });
        }

        bindResponses();
    }

    /**
     * The question is read first because the exports name their files after it. Rows then come
     * from personResponses when present, otherwise one name row per member.
     */
    private void bindResponses() {
        // selection type 2 is a multiple choice poll
        if (selectionType == 2) {
            MultiChoiceMessage choiceMessage = message.getContentAs(MultiChoiceMessage.class);
            question = choiceMessage.getText();
        } else {
            SingleChoiceMessage choiceMessage = message.getContentAs(SingleChoiceMessage.class);
            question = choiceMessage.getText();
        }

        if (personResponses != null) {
            showResponses(personResponses);
        } else {
            for (User user : memberList) {
                addMemberRow(binding.peopleContainer, user.getDisplayName(), user.getId());
            }
        }

        // Zero children here means an empty member list or a listValue that no one picked, because
        // showResponses adds its own placeholder when the response list is empty.
        if (binding.peopleContainer.getChildCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the container first, so calling this again does not duplicate rows. Unfiltered, a
     * multi-choice responder gets one card listing all values and a single-choice responder gets
     * one row per value.
     */
    private void showResponses(List<ChoiceResults.ResponseData.ByPerson> responseData) {
        binding.peopleContainer.removeAllViews();
        if (responseData == null || responseData.size() <= 0) {
            binding.peopleContainer.addView(createEmptyView());
            return;
        }

        if (selectionType == 2) {
            for (ChoiceResults.ResponseData.ByPerson person : responseData) {
                if (listValue == null) {
                    addResponseCard(binding.peopleContainer, person);
                    continue;
                }
                // Filtered, a person gets one row for each selected value that matches listValue
                // exactly; a person whose values match twice appears twice.
                for (int i = 0; i < person.getSelectedValues().size(); i++) {
                    if (listValue.equals(person.getSelectedValues().get(i).getValues())) {
                        addChoiceResponseRow(binding.peopleContainer, person.getName(), person.getTime(), person.userId);
                    }
                }
            }
        } else {
            for (ChoiceResults.ResponseData.ByPerson person : responseData) {
                if (listValue == null) {
                    addSingleChoiceRows(binding.peopleContainer, person);
                    continue;
                }
                for (int i = 0; i < person.getSelectedValues().size(); i++) {
                    if (listValue.equals(person.getSelectedValues().get(i).getValues())) {
                        addChoiceResponseRow(binding.peopleContainer, person.getName(), person.getTime(), person.userId);
                    }
                }
            }
        }
    }

    /**
     * Builds one card per person with a TextView for each selected value, padded by the horizontal
     * activity margin and at least one list item tall; tapping the card opens that person's
     * profile.
     */
    private void addResponseCard(ViewGroup container, final ChoiceResults.ResponseData.ByPerson person) {
        ListItemResultMultiChoicePeopleBinding binding = ListItemResultMultiChoicePeopleBinding.inflate(getLayoutInflater(), container, false);

        binding.nameView.setText(person.getName());
        binding.timeView.setText(TimeUtils2.formatDateAndTime(person.getTime()));
        for (ChoiceResults.ResponseData.ListValues listValue : person.getSelectedValues()) {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
            textView.setText(listValue.getValues());
            int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            textView.setPadding(padding, 0, padding, 0);
            binding.itemList.addView(textView);
        }
        binding.choiceLayout.setOnClickListener(v -> onPersonClicked(person, v));
        container.addView(binding.getRoot());
    }

    private void onPersonClicked(ChoiceResults.ResponseData.ByPerson person, View v) {
        showUserDialog(person.userId);
    }

    /**
     * Inflates the shared row layout with the name and formatted receipt time; tapping it opens
     * the profile for userId.
     */
    private void addChoiceResponseRow(ViewGroup containerView, String user_name, long receipt_time, String userId) {
        View row = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_item_response_options, containerView, false);
        TextView name = (TextView) row.findViewById(R.id.name);
        TextView time = (TextView) row.findViewById(R.id.time);
        LinearLayout choice = (LinearLayout) row.findViewById(R.id.choiceLayout);

        name.setText(user_name);
        time.setText(TimeUtils2.formatDateAndTime(receipt_time));
        choice.setOnClickListener(v -> onChoiceRowClicked(userId, v));
        containerView.addView(row);
    }

    private void onChoiceRowClicked(String userId, View v) {
        showUserDialog(userId);
    }

    /**
     * Uses the same layout as addChoiceResponseRow but leaves the time view untouched, since a
     * member who has not answered has no receipt time.
     */
    private void addMemberRow(ViewGroup containerView, String user_name, String userId) {
        View row = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_item_response_options, containerView, false);
        TextView name = (TextView) row.findViewById(R.id.name);
        TextView time = (TextView) row.findViewById(R.id.time);
        LinearLayout choice = (LinearLayout) row.findViewById(R.id.choiceLayout);

        name.setText(user_name);
        choice.setOnClickListener(v -> onMemberRowClicked(userId, v));
        containerView.addView(row);
    }

    private void onMemberRowClicked(String userId, View v) {
        showUserDialog(userId);
    }

    /**
     * Emits one row per selected value, repeating the name and time on each; a person with two
     * values gets two rows.
     */
    private void addSingleChoiceRows(ViewGroup containerView, final ChoiceResults.ResponseData.ByPerson person) {
        for (int i = 0; i < person.getSelectedValues().size(); i++) {
            ListItemResultSingleChoicePeopleBinding binding = ListItemResultSingleChoicePeopleBinding.inflate(getLayoutInflater(), containerView, false);
            binding.choice.setVisibility(View.VISIBLE);
            binding.nameView.setText(person.getName());
            binding.timeView.setText(TimeUtils2.formatDateAndTime(person.getTime()));

            List<ChoiceResults.ResponseData.ListValues> values = person.getSelectedValues();
            if (values != null && values.size() > 0) {
                binding.choice.setText(values.get(i).getValues());
            }

            binding.choiceLayout.setOnClickListener(v -> onSingleChoiceClicked(person, v));
            containerView.addView(binding.getRoot());
        }
    }

    private void onSingleChoiceClicked(ChoiceResults.ResponseData.ByPerson person, View v) {
        showUserDialog(person.userId);
    }

    /**
     * Full-width, centered placeholder text, at least one list item tall.
     */
    private View createEmptyView() {
        TextView tv = new TextView(this);
        tv.setText(R.string.msg_no_responses);
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return tv;
    }

    /**
     * Roles come from the group for AppConfig.MAIN_GROUP_ID whenever chatId names another chat;
     * otherwise the group loaded in onCreate is used. canChat stays false when chatId is
     * null or the tapped user is the current user.
     */
    private void showUserDialog(String userId) {
        boolean hasChatPermission = false;
        boolean canViewMemberDirectory = false;
        boolean canChat = false;

        if (chatId != null) {
            BasicGroup basicGroup;
            if (!chatId.equals(AppConfig.MAIN_GROUP_ID)) {
                basicGroup = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
            } else {
                basicGroup = group;
            }

            if (basicGroup != null) {
                // The roles of both users, plus the permission values for the current user's role,
                // decide whether chatting is allowed.
                int currentUserRole = basicGroup.getRole(currentUser.getId());
                int selectedUserRole = basicGroup.getRole(userId);
                hasChatPermission = basicGroup.hasListPermission(
                        permissionProvider.findChatPermissionValues(currentUserRole),
                        currentUserRole,
                        selectedUserRole
                );
                // Directory access depends only on the current user, not on who was tapped.
                canViewMemberDirectory = basicGroup.canViewMemberDirectory(currentUser.getId());
            }

            // permission only applies when viewing someone other than the current user
            if (!currentUser.getId().equals(userId)) {
                canChat = hasChatPermission;
            }
        }

        // Reset so that an earlier selection does not linger; if the list holds the id twice, the
        // last match wins.
        selectedUser = null;
        if (users != null) {
            for (User user : users) {
                if (user.getId().equals(userId)) {
                    selectedUser = user;
                }
            }
        }
        // A user who is absent from the list gets no dialog.
        if (selectedUser == null) {
            return;
        }
        UserProfileDialog.newInstance(selectedUser, null, canChat, canViewMemberDirectory, null)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share menu is added only when sharing was allowed by the caller.
        if (allowShare) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (allowShare) {
            Drawable drawable = menu.findItem(R.id.action_share).getIcon();
            // mutate gives this icon its own state, so the white tint does not change other users
            // of the same drawable.
            drawable = drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            showShareOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the current list as CSV to the app folder on external storage, on a worker thread
     * behind a progress dialog. The callback in afterCsvWritten runs on the calling thread only
     * after the file is written and closed.
     */
    public void generateCsvFile() throws IOException {
        // The callback is taken and cleared before the thread starts, so it runs once for this
        // export.
        final Runnable onWritten = afterCsvWritten;
        afterCsvWritten = null;
        File file = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        if (!file.exists())
            file.mkdir();

        // Throws IOException before anything is written if the question text leads out of the
        // folder; for example, "../x" resolves outside the app folder and is rejected.
        final String filePath = resolveInAppFolder(file, question + ".csv").getPath();
        final ProgressDialog progressDialog = ProgressDialog.show(this, appName, "Generate File...", true);
        // The Handler is bound to the thread that calls this method, which is the UI thread when
        // it comes from the share dialog, so the callback and error toast run there.
        final Handler handler = new Handler() {
        };

        Thread t = new Thread() {
            @Override
            public void run() {
                // Every header and data line ends with a trailing comma after its fifth field.
                try (FileWriter fw = new FileWriter(filePath)) {

                    //  for header
                    fw.append("Responder Name");
                    fw.append(',');
                    fw.append("Mobile No.");
                    fw.append(',');
                    fw.append("Group Name");
                    fw.append(',');
                    fw.append("Value");
                    fw.append(',');
                    fw.append("Receipt Time");
                    fw.append(',');

                    fw.append('\n');

                    // One line is written per selected value that equals listValue, ignoring case.
                    if (personResponses != null) {
                        for (ChoiceResults.ResponseData.ByPerson byPerson : personResponses) {
                            List<ChoiceResults.ResponseData.ListValues> list_data = byPerson.getSelectedValues();
                            String values = "";
                            for (int i = 0; i < list_data.size(); i++) {
                                if (listValue.equalsIgnoreCase(list_data.get(i).getValues())) {
                                    fw.append(csvField(byPerson.getName()));
                                    fw.append(',');
                                    fw.append(byPerson.mobile);
                                    fw.append(',');
                                    fw.append(csvField(group.getName()));
                                    fw.append(',');
                                    // values builds up within one person: the first match writes
                                    // "Yes", and a second match on the same person writes "Yes-
                                    // Yes".
                                    if (!values.equalsIgnoreCase(""))
                                        values = values + "- " + list_data.get(i).getValues();
                                    else
                                        values = list_data.get(i).getValues();
                                    fw.append(csvField(values));
                                    fw.append(',');
                                    fw.append(TimeUtils2.formatDayMonthYear(byPerson.getTime()) + " " + TimeUtils2.formatTime(byPerson.getTime()));
                                    fw.append(',');
                                    fw.append('\n');
                                }
                            }
                        }
                    }

                    // Non-responders get a fixed "No Response" value and " - " as their time.
                    if (memberList != null) {
                        for (User user : memberList) {
                            fw.append(csvField(user.getDisplayName()));
                            fw.append(",");
                            fw.append(user.getMobile());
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

                    // Closing here flushes the file before the callback is posted, so the share
                    // chooser never sees a partly written file.
                    fw.close();
                    if (onWritten != null) {
                        handler.post(onWritten);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(() -> Toast.makeText(PollResponsePeopleActivity.this, "Could not generate file", Toast.LENGTH_LONG).show());
                }

                // Runs after both success and failure, so the progress dialog always closes.
                progressDialog.dismiss();
            }
        };
        t.start();
    }

    /**
     * Wraps the value in quotes and doubles any quotes inside it, so He said "hi" becomes "He said
     * ""hi""". A null value becomes "null" through String.valueOf.
     */
    private static String csvField(String value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling folder such as base plus
     * "X" does not count as inside base. A name that resolves outside base throws IOException.
     */
    private File resolveInAppFolder(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    private void showShareOptions() {
        List<String> menuTitles = new ArrayList<>();
        List<Drawable> menuIcons = new ArrayList<>();

        // The order of the titles fixes the indexes that onShareOptionSelected switches on: 0 for
        // CSV and 1 for PDF.
        menuTitles.add(getString(R.string.share_response_as_csv));
        menuIcons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));

        menuTitles.add(getString(R.string.share_response_as_pdf));
        menuIcons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter menuAdapter = new MenuAdapter(this, menuTitles, menuIcons);

        new AlertDialog.Builder(this)
                .setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null)
                .setAdapter(menuAdapter, this::onShareOptionSelected)
                .show();
    }

    /**
     * For CSV, the URI and intent are built first and the chooser is deferred through
     * afterCsvWritten until the worker has written the file. For PDF, the chooser starts right
     * after exportChoiceResponsesToPdf returns.
     */
    private void onShareOptionSelected(DialogInterface dialog, int selectedOption) {
        switch (selectedOption) {
            case 0:
                try {
                    File csvFile = resolveInAppFolder(new File(Environment.getExternalStorageDirectory() + "/" + appName), question + ".csv");
                    shareUri = FileUtils.getFileUri(this, csvFile);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("*/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    afterCsvWritten = () -> startActivity(Intent.createChooser(sharingIntent, "Share file using"));
                    generateCsvFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    File pdfFile = resolveInAppFolder(new File(Environment.getExternalStorageDirectory() + "/" + appName), question + ".pdf");
                    AppUtils.exportChoiceResponsesToPdf(this, question, group.getName(), personResponses, listValue, memberList);
                    shareUri = FileUtils.getFileUri(this, pdfFile);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("*/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(sharingIntent, "Share file using"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
