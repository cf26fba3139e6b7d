/*
 * Shows who answered a custom form message, or who has not, and lets the user share the results.
 * Which intent factory built the intent picks the mode. A parcelled response list fills a
 * RecyclerView whose rows open CustomFormResultDetailActivity with that response's form value. A
 * parcelled member list adds one tappable row per member, and a tap finds the user in a JSON user
 * list and opens a profile dialog whose chat rights come from group roles. The share menu item,
 * shown only when sharing is allowed, exports CSV or PDF into a folder named after the app on
 * external storage and hands the file to a send chooser.
 */
package quaridor.connectlybase.ui.custommessage.results;

import android.support.v7.app.AlertDialog;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessageResult;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.ActivityCustomFormPeopleResponseBinding;
import quaridor.connectlybase.databinding.UserIntroductionResultBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.ui.user.UserProfileDialog;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomForm;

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
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class CustomFormPeopleResponseActivity extends BaseActivity {
    private static final String EXTRA_CHAT_ID = "extra_chat_id";
    String chatId;
    private static final String EXTRA_ALLOW_SHARE_RESPONSE="extra_allow_share_response";
    boolean allowShareResponse;
    private static final String EXTRA_MESSAGE_ID = "extra_message_id";
    private String messageId;
    private static final String EXTRA_CUSTOM_FORM = "extra_custom_form";
    CustomForm customForm;
    /**
     * Content of the message looked up by id in onCreate; its text becomes the base file name of
     * both exports.
     */
    CustomFormMessage message;
    private static final String EXTRA_CUSTOM_FORM_RESPONSE_LIST = "extra_custom_form_response_list";
    List<CustomFormMessageResult.Response> responses;

    /**
     * MEMBER_DATA carries the users parcelled for the rows; USER_DATA carries the same users as
     * JSON, parsed into parsedUsers for the profile lookup.
     */
    private static final String MEMBER_DATA = "member_data";
    private static final String USER_DATA = "user_data";
    /**
     * onCreate replaces this with whatever the member extra unwraps to; a non-null value marks the
     * not-responded mode.
     */
    List<User> members = new ArrayList<>();
    @Inject
    User currentUser;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    @Inject
    GroupProvider groupProvider;
    String userJson;
    @Inject
    MessageRepository messageProvider;
    List<User> parsedUsers;
    BasicUser selectedUser;
    BasicGroup group;
    CharSequence appName;

    /**
     * Builds the intent for the responded mode; no member extra is set, so onCreate shows the
     * responded title and the response list.
     */
    public static Intent createResponseIntent(Context context, String chatId,
            String messageId,
            CustomForm customForm,
            List<CustomFormMessageResult.Response> responses,
            boolean allowShareResponse) {
        Intent intent = new Intent(context, CustomFormPeopleResponseActivity.class);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_CUSTOM_FORM, Parcels.wrap(customForm));
        intent.putExtra(EXTRA_CUSTOM_FORM_RESPONSE_LIST, Parcels.wrap(responses));
        intent.putExtra(EXTRA_ALLOW_SHARE_RESPONSE, allowShareResponse);
        return intent;
    }

    /**
     * Builds the intent for the not-responded mode; no response list is put, so onCreate takes the
     * member-row branch.
     */
    public static Intent createMembersIntent(Context context, String chatId,
            List<User> notResponseUsers,
            CustomForm customForm,
            String messageId,
            String notResponseUsersJson,
            boolean allowShareResponse) {
        Intent intent = new Intent(context, CustomFormPeopleResponseActivity.class);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        intent.putExtra(MEMBER_DATA, Parcels.wrap(notResponseUsers));
        intent.putExtra(EXTRA_CUSTOM_FORM, Parcels.wrap(customForm));
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(USER_DATA, notResponseUsersJson);
        intent.putExtra(EXTRA_ALLOW_SHARE_RESPONSE, allowShareResponse);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Injection has to finish here, before onCreate reads groupProvider and messageProvider.
        CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectCustomFormPeopleResponse(this);
    }

    private ActivityCustomFormPeopleResponseBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_form_people_response);
        this.chatId = this.getIntent().getStringExtra(EXTRA_CHAT_ID);
        this.messageId = this.getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        customForm = Parcels.unwrap(this.getIntent().getParcelableExtra(EXTRA_CUSTOM_FORM));
        responses = Parcels.unwrap(this.getIntent()
                .getParcelableExtra(EXTRA_CUSTOM_FORM_RESPONSE_LIST));
        members = Parcels.unwrap(this.getIntent().getParcelableExtra(MEMBER_DATA));
        userJson = this.getIntent().getStringExtra(USER_DATA);
        // Sharing stays on unless a caller passes false.
        allowShareResponse = this.getIntent().getBooleanExtra(EXTRA_ALLOW_SHARE_RESPONSE, true);
        setSupportActionBar(binding.toolbar);
        setTitle(null);
        if(members !=null){
            binding.titleView.setText(getString(R.string.not_response_by_people));
        } else {
            binding.titleView.setText(getString(R.string.response_by_people));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Group for this chat; its name fills the group column of the CSV and is passed to the PDF
        // export.
        this.group = groupProvider.getGroupById(this.chatId);
        appName = this.getString(R.string.app_name);
        Message message = this.messageProvider.getMessageById(this.messageId);
        if (message != null) {
            this.message = message.getContentAs(CustomFormMessage.class);
        }
        if(userJson !=null) {
            parsedUsers = JsonUtils.fromJson(userJson, new TypeToken<List<User>>() {
            });
        }

        // A response list takes priority when both lists are present; otherwise each member
        // becomes a row in peopleLayout, in list order.
        if(responses !=null) {
            ResponseAdapter adapter = new ResponseAdapter(this, responses);
            binding.responseList.setLayoutManager(new LinearLayoutManager(this));
            binding.responseList.setAdapter(adapter);
        }
        else{
            for (User user : members) {
                addPersonRow(binding.peopleLayout, user.getDisplayName(), user.getId());
            }
        }
    }

    /**
     * The row is inflated with attachToRoot false and then added by hand, so it is attached
     * exactly once; the click handler keeps the userId captured here.
     */
    private void addPersonRow(ViewGroup parent, String userName, String userId) {
        UserIntroductionResultBinding personRowBinding = UserIntroductionResultBinding
                .inflate(getLayoutInflater(), parent, false);
        personRowBinding.nameView.setText(userName);
        personRowBinding.rootLayout.setOnClickListener((view) -> this.onPersonClicked(userId, view));
        parent.addView(personRowBinding.getRoot());
    }

    private void onPersonClicked(String userId, View v) {
        showUserDialog(userId);
    }

    /**
     * Works out chat and member-directory rights for the tapped user, then opens the profile
     * dialog with the matching user from parsedUsers.
     */
    private void showUserDialog(String userId) {
        boolean canChat = false;
        boolean canViewMemebers = false;
        if (chatId != null) {
            BasicGroup localGroup;
            // Rights come from the main group whenever the current chat is another group, and from
            // the already loaded group only when the chat is the main group itself.
            if (!this.chatId.equals(AppConfig.MAIN_GROUP_ID)) {
                localGroup = this.groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
            } else {
                localGroup = this.group;
            }

            boolean canSendPrivateMessage = false;
            if (localGroup != null) {
                int currentUserRole = localGroup.getRole(this.currentUser.getId());
                int otherUserRole = localGroup.getRole(userId);
                // Chat rights depend on the permission values set for the current user's role and
                // on both users' roles; a missing group leaves chat and directory access false.
                canSendPrivateMessage = localGroup
                        .hasListPermission(permissionProvider.findChatPermissionValues(currentUserRole),
                                currentUserRole, otherUserRole);
                canViewMemebers = localGroup.canViewMemberDirectory(currentUser.getId());
            }

            // Tapping your own row never enables private chat.
            if (!this.currentUser.getId().equals(userId)) {
                canChat = canSendPrivateMessage;
            } else {
                canChat = false;
            }
        } else {
            canChat = false;
        }
        // Without the JSON user list, no dialog opens.
        if (parsedUsers == null) return;
        // Linear scan by id; if several users share the id, the last one wins.
        for (User user : parsedUsers) {
            if (user.getId().equals(userId))
                selectedUser = user;

        }
        UserProfileDialog
                .newInstance(selectedUser, null, canChat, canViewMemebers, null)
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Writes the CSV on a worker thread and reports back through a Handler bound to the calling
     * thread's looper, so it must be called on a looper thread such as the UI thread. Every header
     * and data line ends with a trailing comma. With fields Q1 and Q2 the header reads: Responder
     * Name,Mobile No,Group Name,Q1,Q2,Receipt Time, followed by a comma.
     */
    public void exportCsv() throws IOException {
        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        if (!myDir.exists()) {
            // mkdir creates only the last path level, under the external storage root.
            myDir.mkdir();
        }

        // The message text becomes the file name, so resolveInside checks it first; an IOException
        // there propagates before the progress dialog appears.
        String fileName = message.getText() + ".csv";
        String fullPath = resolveInside(myDir, fileName).getPath();
        final ProgressDialog progressDialog = ProgressDialog.show(this, appName, "Generate File...", true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // A what of 0 means the writer finished without an exception; any other value
                // shows the failure toast and shares nothing.
                if (msg.what != 0) {
                    Toast.makeText(CustomFormPeopleResponseActivity.this, "Could not generate file",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // The file is shared through a chooser with a wildcard MIME type.
                Uri uri = FileUtils.getUri(CustomFormPeopleResponseActivity.this, new File(fullPath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share file using"));
            }
        };

        // Writes the CSV in the background; members without a response get " - " in every answer column
        new Thread() {
            public void run() {
                int result = 0;
                try (FileWriter writer = new FileWriter(fullPath)) {
                    writer.append("Responder Name");
                    writer.append(',');
                    writer.append("Mobile No");
                    writer.append(',');
                    writer.append("Group Name");
                    writer.append(',');
                    for (CustomField field : customForm.getFields()) {
                        writer.append(field.getCustomFieldName());
                        writer.append(',');
                    }
                    writer.append("Receipt Time");
                    writer.append(',');
                    writer.append('\n');
                    // Data rows come only from the member list.
                    if(members != null) {
                        for (User user : members) {
                            // Name, mobile and group go through csvValue; the answer and time
                            // columns get bare placeholders.
                            writer.append(csvValue(user.getDisplayName()));
                            writer.append(',');
                            writer.append(csvValue(user.getMobile()));
                            writer.append(',');
                            writer.append(csvValue(group.getName()));
                            writer.append(',');
                            for (CustomField field : customForm.getFields()) {
                                writer.append(" - ");
                                writer.append(',');
                            }
                            writer.append(" - ");
                            writer.append(',');
                            writer.append('\n');
                        }
                    }
                    writer.close();
                } catch (Exception e) {
                    result = 1;
                }
                // The result is posted to the handler before the dialog is dismissed.
                handler.sendEmptyMessage(result);
                progressDialog.dismiss();
            }
        }.start();

    }

    /**
     * Wraps the value in double quotes and doubles each inner quote, so commas and quotes stay
     * inside one cell: He said "hi" becomes "He said ""hi""". A null value becomes the text null
     * through String.valueOf.
     */
    private static String csvValue(String value) {
        String s = String.valueOf(value);
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * Compares canonical paths so that names containing .. or symbolic links cannot resolve
     * outside dir. The appended separator stops a sibling such as /sdcard/AppX from passing as a
     * prefix of /sdcard/App. For example, ../x.csv resolves to the parent folder and throws.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    // Flattens list items and their sublists into one map keyed by list value id
    public static Map<String, CustomField.ListItem> flattenListItems(List<CustomField.ListItem> items) {
        // Entries are added depth first: an item, then its whole sublist, then the next item.
        // Since putAll runs after the parent's put, a repeated id later in that order replaces the
        // earlier entry. A null list gives an empty map.
        Map<String, CustomField.ListItem> flattenedMap = new ArrayMap<>();

        if (items != null) {
            for (CustomField.ListItem item : items) {
                flattenedMap.put(item.getListValueId(), item);

                // If the item has sublist items, recursively add them to the map
                Map<String, CustomField.ListItem> subList = flattenListItems(item.getSubList());
                if (subList != null) {
                    flattenedMap.putAll(subList);  // Combine sublist items with the current map
                }
            }
        }

        return flattenedMap;
    }

    /**
     * The order of the two entries fixes the indexes handled in onShareOptionSelected: 0 is CSV
     * and 1 is PDF.
     */
    private void showShareDialog() {
        List<String> titles = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        titles.add(this.getString(R.string.share_response_as_csv));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        titles.add(this.getString(R.string.share_response_as_pdf));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_insert_drive_file_grey_24dp));
        MenuAdapter menuAdapter = new MenuAdapter(this, titles, icons);
        new AlertDialog.Builder(this).setTitle(R.string.share_response_for)
                .setNegativeButton(R.string.cancel, null).setAdapter(menuAdapter,
                (dialog, which) -> onShareOptionSelected(dialog, which))
                .show();
    }

    private void onShareOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // I/O failures from exportCsv, such as a rejected file name, are only logged.
                try {
                    exportCsv();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                File file;
                try {
                    // The PDF path is built like the CSV path but with a .pdf extension; a name
                    // that escapes the folder stops the option before any export.
                    file = resolveInside(
                            new File(Environment.getExternalStorageDirectory() + "/" + this.appName),
                            this.message.getText() + ".pdf");
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // Unlike the CSV path, this runs in sequence on the calling thread, and the
                // chooser opens right after the export call returns.
                AppUtils.exportCustomFormResponsesToPdf(this, message.getText(), group.getName(), customForm, responses, members);
                Uri uri =FileUtils.getUri(this,file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share file using"));
                break;
        }
    }

    /**
     * Shows one row per response, using the same row layout as the member rows; it keeps the list
     * passed to the constructor.
     */
    class ResponseAdapter extends RecyclerView.Adapter<ResponseViewHolder> {
        private LayoutInflater inflater;
        private List<CustomFormMessageResult.Response> responses = new ArrayList<>();

        public ResponseAdapter(Context context, List<CustomFormMessageResult.Response> responses) {
            inflater = LayoutInflater.from(context);
            this.responses = responses;
        }

        @Override
        public ResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserIntroductionResultBinding binding = UserIntroductionResultBinding
                    .inflate(inflater, parent, false);
            return new ResponseViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ResponseViewHolder holder, int position) {
            CustomFormMessageResult.Response response = responses.get(position);
            // A null response leaves the name and time views as they are.
            if (response != null) {
                holder.binding.nameView.setText(response.getDisplayName());
                holder.binding.timeView.setText(TimeUtils2.formatDateAndTime(response.getTime()));
            }
            // Applies the bindings at once instead of on the next frame, so the row has its final
            // text before it is measured.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return responses.size();
        }

        @Override
        public int getItemViewType(int position) {
            CustomFormMessageResult.Response response = responses.get(position);
            return response != null ? 1 : 0;
        }
    }

    /**
     * The whole row is the click target; the holder reads the activity's responses field, which is
     * the same list the adapter shows.
     */
    class ResponseViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        UserIntroductionResultBinding binding;

        public ResponseViewHolder(UserIntroductionResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = ResponseViewHolder.this.getAdapterPosition();
            // NO_POSITION occurs while a row is being removed or before layout catches up; such
            // clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                // Opens the detail screen with the form definition and this responder's filled
                // values.
                CustomFormMessageResult.Response response = responses.get(position);
                // Handle click event
                startActivity(new Intent(CustomFormResultDetailActivity.createIntent(
                        CustomFormPeopleResponseActivity.this, customForm,
                        response.getFormValue())));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When sharing is not allowed, no menu is inflated, so action_share never appears and
        // onPrepareOptionsMenu skips the tint.
        if(allowShareResponse) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       if(allowShareResponse) {
           // change the color of the specific menu item
           MenuItem shareItem = menu.findItem(R.id.action_share);
           Drawable drawable = shareItem.getIcon();
           // mutate gives this item its own drawable state, so the white tint does not spread to
           // other uses of the same icon resource.
           drawable.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
       }
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            showShareDialog();
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }
}
