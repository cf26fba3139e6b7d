/*
 * Lists the people who answered an event message in a chat, or the members who did not, and lets
 * the viewer open a person's profile or share the list as CSV or PDF. Callers build the launch
 * intent with one of two factory methods. onCreate unpacks the extras and loads the group and
 * message, then showResponses inflates one row per response or member into the container. Tapping
 * a row looks its id up in the user list parsed from the JSON extra and opens a profile dialog
 * whose chat and directory flags come from group roles. The share menu appears only when
 * responseType is not 0, and the CSV is written on a background thread that reports back through a
 * Handler.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.EventHeaderBindingBase;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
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

public class EventResponseByPeopleActivity extends BaseActivity{
    EventHeaderBindingBase binding;
    /**
     * Set only by the response intent; it stays null when the activity is opened through
     * createMemberIntent.
     */
    List<EventResults.Response> responses;
    /**
     * Users who have not responded, set only by the member intent; whether it is present picks the
     * title and adds No Response rows to the CSV.
     */
    List<User> members;
    String chatId,userData,messageId;
    /**
     * 0 selects yes/no/maybe choice rows. It is -1 when the extra is missing, as with
     * createMemberIntent, and the menu code treats -1 like any other non-zero type.
     */
    int responseType;
    CharSequence appName;
    @Inject
    MessageRepository messageProvider;
    @Inject
    GroupProvider groupProvider;
    @Inject
    UserProvider userProvider;
    @Inject
    User currentUser;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    EventMessage eventMessage;
    Message message;
    BasicGroup group;
    BasicUser selectedUser;
    /**
     * Parsed from the user_data JSON; showUserDialog only opens a profile for ids found in this
     * list.
     */
    List<User> users;
    /**
     * Intent for the responders view; the list is wrapped with Parceler so onCreate can unwrap it
     * from response_data.
     */
    public static Intent createResponseIntent(Context context, String chatId, List<EventResults.Response> responses, String messageId, int responseType,String userData) {
        Intent intent = new Intent(context, EventResponseByPeopleActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("response_data", Parcels.wrap(responses));
        intent.putExtra("extra_message_id", messageId);
        intent.putExtra("extra_response_type", responseType);
        intent.putExtra("user_data",userData);
        return intent;
    }
    /**
     * Intent for the non-responders view; it sets no response type, so onCreate reads the default
     * of -1.
     */
    public static Intent createMemberIntent(Context context, String chatId, List<User> members, String messageId, String userData) {
        Intent intent = new Intent(context, EventResponseByPeopleActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("member_data", Parcels.wrap(members));
        intent.putExtra("extra_message_id",messageId);
        intent.putExtra("user_data",userData);
        return intent;
    }
    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills the @Inject fields from the data component; onCreate reads groupProvider and
        // messageProvider, so injection must already be done when it runs.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectEventResponseByPeople(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_response_by_people);
                chatId = getIntent().getStringExtra("chat_id");
                responses = Parcels.unwrap(getIntent().getParcelableExtra("response_data"));
                members = Parcels.unwrap(getIntent().getParcelableExtra("member_data"));
                userData = getIntent().getStringExtra("user_data");
                messageId = getIntent().getStringExtra("extra_message_id");
                responseType = getIntent().getIntExtra("extra_response_type",-1);
                appName = getString(R.string.app_name);
        group = groupProvider.getGroupById(chatId);
        // When no message matches the id, eventMessage stays null and the toolbar, title and up
        // button are not set up.
        message = messageProvider.getMessageById(messageId);
        if (message!=null){
            eventMessage = message.getContentAs(EventMessage.class);
            setSupportActionBar(binding.toolbar);
            setTitle(null);
            if (members!=null){
                binding.title.setText(getString(R.string.not_response_by_people));
            }else{
                binding.title.setText(getString(R.string.response_by_people));
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
         if (userData!=null){
             // The anonymous TypeToken subclass keeps the List<User> generic type so Gson can
             // build User objects.
             users = JsonUtils.fromJson(userData, new TypeToken<List<User>>() {});
         }
        showResponses();
    }

    public void showResponses() {
        if (responses != null) {
            for (EventResults.Response response : responses) {
                   // Type 0 gives choice rows that show the answer label; any other type,
                   // including -1, gives plain option rows.
                   if(responseType ==0) {
                       addChoiceRow(binding.container, response.getDisplayName(), response.time, response.value, response.userId);
                   }else{
                       addOptionRow(binding.container, response.getDisplayName(), response.time, response.value, response.userId);
                   }
            }
        }
        if (members != null) {
            for (User user : members) {

                // Members have no time or value, so 0 is passed and addOptionRow leaves the time
                // blank.
                addOptionRow(binding.container, user.getDisplayName(), 0, 0,user.getId());
            }
        }
        // The placeholder is added only when neither list produced a row, for example when both
        // are null or empty.
        if (binding.container.getChildCount() == 0) {
            binding.container.addView(createEmptyView());
        }
    }

    private void addChoiceRow(ViewGroup parent, String name, long updateAt,int responseValue, final String userId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the row takes the parent's layout params, then added
        // explicitly at the end of this method.
        View itemView = inflater.inflate(R.layout.list_item_result_single_choice_people, parent, false);
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        TextView timeTv = (TextView) itemView.findViewById(R.id.time);
        TextView choiceValue = (TextView) itemView.findViewById(R.id.choice);
        LinearLayout layout = itemView.findViewById(R.id.choiceItemViewLayout);
        nameView.setText(name);
        timeTv.setText(TimeUtils2.formatDateAndTime(updateAt));
// showResponses calls this method only when responseType is 0, so this branch runs for every
// choice row.
if(responseType == 0){
    choiceValue.setVisibility(View.VISIBLE);
    // 20 = yes, 10 = no, anything else = maybe
    if(responseValue==20){
        choiceValue.setText(getString(R.string.action_yes));
    }else  if(responseValue==10){
        choiceValue.setText(getString(R.string.action_no));
    }else{
        // Any value besides 20 and 10 lands here, so a value of 0 or 15 shows Maybe.
        choiceValue.setText(getString(R.string.action_maybe));
    }
}

        // The listener sits on the inner layout rather than the whole row; the row's user id is
        // captured for the dialog lookup.
        layout.setOnClickListener(view -> onChoiceClick(userId,view));
        parent.addView(itemView);
    }

    private void onChoiceClick(String userId,View view) {
        showUserDialog(userId);
    }
    private void addOptionRow(ViewGroup parent, String name, long time,int responseValue, final String userId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_response_options, parent, false);
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.choiceLayout);
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        TextView timeView = (TextView) itemView.findViewById(R.id.time);
        nameView.setText(name);
        // 0 marks a row with no timestamp, as for member rows, so the time view is left empty
        // instead of showing a formatted time zero.
        if(time!=0) {
            timeView.setText(TimeUtils2.formatDateAndTime(time));
        }
        layout.setOnClickListener(v -> onOptionClick(userId,v));
        parent.addView(itemView);
    }

    private void onOptionClick(String userId, View v) {
        showUserDialog(userId);
    }


    private View createEmptyView() {
        TextView empty = new TextView(this);
        empty.setText(R.string.msg_no_responses);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        empty.setGravity(Gravity.CENTER);
        empty.setMinHeight(getResources().getDimensionPixelSize(R.dimen.list_item_normal_height));
        return empty;
    }
    private void showUserDialog(String id) {
        // Both flags start false, so without a chatId the dialog opens with chat and directory
        // access off.
        boolean canChat = false, canViewMembers = false;
        if (chatId != null) {
            BasicGroup group ;
            // Roles are always read from the main group: for any other chat it is fetched by id,
            // and for the main chat the group loaded in onCreate is reused.
            if (!chatId.equals(AppConfig.MAIN_GROUP_ID)) {
                group = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
            } else {
               group = this.group;
            }
            if (group != null) {
                int actorRole = group.getRole(currentUser.getId());
                int targetRole = group.getRole(id);
                // canChat comes from the group's check of the actor and target roles against the
                // chat permission values the provider returns for the actor's role.
                canChat = group.hasListPermission(permissionProvider.findChatPermissionValues(actorRole), actorRole, targetRole);
                canViewMembers = group.canViewMemberDirectory(currentUser.getId());
            }
            // no management actions on the current user's own profile
            if (currentUser.getId().equals(id)) {
                canChat = false;
            }

        }
        // Without the parsed user list no dialog opens, even though the flags were computed.
        if (users == null) return;
        selectedUser = null;
        // The loop does not stop at a match, so if an id appears twice the last matching user is
        // shown.
        for (User user:users){
            if (user.getId().equals(id)){
                selectedUser = user;
            }
        }
        if (selectedUser == null) return;

        UserProfileDialog fragment = UserProfileDialog.newInstance(selectedUser,null, canChat, canViewMembers,null);
        fragment.show(getSupportFragmentManager(),null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Member views also get the share menu, because their responseType is -1.
        if(responseType !=0) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(responseType!=0){
            MenuItem item = menu.findItem(R.id.action_share);
            // mutate() gives this icon its own state, so the white filter does not tint other
            // drawables loaded from the same resource.
            item.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void exportCsv() throws IOException {
        // The export folder is named after the app's name string in external storage; mkdir
        // creates only this last directory level.
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/" + appName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // csvFile can throw before the progress dialog or the thread starts, so a rejected name
        // shows no dialog at all.
        File file = csvFile(folder);
        final String filePath = file.toString();
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, appName, "Generate File...", true);
        // The no-argument Handler binds to the calling thread's looper, so handleMessage runs on
        // the UI thread. A what of 0 means the file was written and starts the share chooser; any
        // other value shows a failure toast.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    Uri uri = FileUtils.getFileUri(EventResponseByPeopleActivity.this, file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share file using"));
                } else {
                    Toast.makeText(EventResponseByPeopleActivity.this, "Failed to generate file", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {


            // try-with-resources closes the writer even when a write throws, and any exception
            // sends 1 to the handler.
            try (FileWriter writer = new FileWriter(filePath)) {
                List<EventResults.Response> results = responses;
                // Header row
                writer.append("Responder Name");
                writer.append(',');
                writer.append("Mobile No.");
                writer.append(',');
                writer.append("Group Name");
                writer.append(',');
                // The fourth column's header is the event text itself, so that column holds each
                // person's answer.
                writer.append(eventMessage.getText());
                writer.append(',');
                writer.append("Receipt Time");
                writer.append(',');
                // Every line, the header included, ends with a comma before the newline, so each
                // line has the same trailing empty field.
                writer.append('\n');
                // One row per response
                if (results != null) {
                for (EventResults.Response response : results) {
                        writer.append(csvField(response.getDisplayName()));
                        writer.append(',');
                    writer.append(response.mobile);
                        writer.append(',');
                    writer.append(csvField(group.getName()));
                    writer.append(',');
                    // Same mapping as the screen: 10 writes No, 20 writes Yes, and anything else
                    // writes Maybe.
                    if (response.value==10){
                        writer.append("No");
                        writer.append(',');
                    }else if(response.value==20){
                        writer.append("Yes");
                        writer.append(',');
                    }else {
                        writer.append("Maybe");
                        writer.append(',');
                    }
                    // Date and time are joined with a single space inside one field.
                    writer.append(TimeUtils2.formatDayMonthYear(response.time)+" "+TimeUtils2.formatTime(response.time));
                    writer.append(',');
                    writer.append('\n');
                }
                }
                // Non-responders get No Response in the answer column and " - " in the time
                // column.
                if (members!=null){
                    for (User member:members){
                        writer.append(csvField(member.getDisplayName()));
                        writer.append(",");
                        writer.append(member.getMobile());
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
                writer.close();
                // The success message is sent only after the writer is closed, so the handler
                // shares a complete file.
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            }
                // Runs after either outcome, so the progress dialog is dismissed whether the
                // export succeeded or failed.
                ringProgressDialog.dismiss();
            }
        };
        thread.start();
    }

    private static String csvField(String value) {
        // Wraps the value in quotes and doubles any inner quote, so He said "hi" becomes "He said
        // ""hi""". A null value becomes the text null through String.valueOf.
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    private File csvFile(File folder) throws IOException {
        // The file name comes from the event text. A text such as ../x resolves outside the
        // folder, its canonical path does not start with base, and an IOException is thrown.
        File file = new File(folder, eventMessage.getText() + ".csv");
        // The trailing separator keeps a sibling folder whose name merely begins with the same
        // text from passing the prefix test.
        String base = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name");
        }
        return file;
    }

    private void showShareDialog() {
        // Titles and icons are paired by index, and their order fixes the which values handled in
        // onShareOptionSelected: 0 for CSV, 1 for PDF.
        List<String> titles = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        titles.add(getString(R.string.share_response_as_csv));
        icons.add(ContextCompat.getDrawable(this,R.drawable.ic_insert_drive_file_grey_24dp));
        titles.add(getString(R.string.share_response_as_pdf));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter adapter = new MenuAdapter(this,titles,icons);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel,null)
                .setAdapter(adapter,(dialog, which) ->onShareOptionSelected(dialog,which))
                .show();
    }
    private void onShareOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // An IOException from the name check is only printed; the user sees no message.
                try {

                    exportCsv();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                AppUtils.exportEventResponsesToPdf(this, eventMessage.getText(), group.getName(), responses, members);
                // The shared path is built from the same app-named folder and event text as the
                // CSV, with a .pdf extension, after the export call returns.
                File sharedFile = new File(Environment.getExternalStorageDirectory() +
                        "/" + appName+"/"+eventMessage.getText()+".pdf");
                Uri uri = FileUtils.getFileUri(this, sharedFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share file using"));
                break;
        }
    }
}
