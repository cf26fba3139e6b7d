/*
 * Hosts one settings screen chosen by an int extra, and defines the fragments for each screen.
 * onCreate maps the setting_type extra to a PreferenceFragmentCompat and adds it to the container
 * once. Each fragment then loads its XML preferences, gets its dependencies from the app component
 * directly or by injection, and handles its own changes. Privacy and group choices go to the
 * server first and appear in the list only after the response, media changes schedule or cancel
 * the auto-delete alarm, and debug host changes restart the process. Every network subscription is
 * held in a per-fragment CompositeDisposable that is disposed in onDestroy.
 */
package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.Privacy;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentDeleteService;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.databinding.AbstractSettingsBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.log.SaveLogService;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.nononsenseapps.filepicker.FilePickerActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import javax.inject.Inject;

public class SubSettingsActivity extends BaseActivity {

    private AbstractSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_settings);

        setSupportActionBar(binding.toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is cleared because binding.title shows the screen name, which the
        // switch below sets.
        setTitle(null);
        applyStatusBarPadding(binding.toolbar);

        PreferenceFragmentCompat fragment = null;
        // A missing extra defaults to 0, which opens the debug screen. The mapping is 1 privacy, 2
        // chat, 3 group, 4 media, 5 notifications and 0 debug. Any other value leaves fragment
        // null, so no fragment is added and binding.title keeps its layout text.
        int type = getIntent().getIntExtra("setting_type", 0);

        switch (type) {
            case 1:
                fragment = new PrivacySettingsFragment();
                binding.title.setText(R.string.header_privacy_preferences);
                break;
            case 2:
                fragment = new ChatSettingsFragment();
                binding.title.setText(R.string.header_chat_preferences);
                break;
            case 4:
                fragment = new MediaSettingsFragment();
                binding.title.setText(R.string.header_media_preferences);
                break;
            case 3:
                fragment = new GroupSettingsFragment();
                binding.title.setText(R.string.header_group_preferences);
                break;
            case 5:
                fragment = new NotificationSettingsFragment();
                binding.title.setText(R.string.title_notifications);
                break;
            case 0:
                fragment = new DebugSettingsFragment();
                binding.title.setText(R.string.header_debug_preferences);
                break;
        }


        // On recreation the fragment manager restores the fragment it already holds. Adding only
        // when there is no saved state avoids a second copy. In that case the instance built above
        // is discarded, but the title is still set on every create.
        if (savedInstanceState == null && fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settingsContainer, fragment)
                    .commit();
        }

    }

    /**
     * Only the toolbar is handed to BaseActivity as an inset view. This reads binding, so onCreate
     * must already have run.
     */
    @Override
    protected View[] getInsetViews() {
        return new View[] {binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen. The item is still passed to super, and super's return
        // value is used.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Edits the three privacy levels and opens the blocked users list. A list choice is never
     * stored directly: it is sent to the server as a full Privacy object, and the lists change
     * only when a response arrives.
     */
    public static class PrivacySettingsFragment extends PreferenceFragmentCompat {

        ConnectlyApi privacyApi;

        AppPreferences appPreferences;

        UserSessionStore sessionStore;

        ListPreference lastSeenPref;
        ListPreference profilePhotoPref;
        ListPreference profileStatusPref;
        Preference blockedUsersPref;
        UserStatusProvider userStatusProvider;

        /**
         * Holds the updatePrivacy subscriptions so that onDestroy can drop them all at once.
         */
        final CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // These dependencies are read from the app component here rather than injected, so
            // they are null until onCreatePreferences runs.
            AppComponent component = ConnectlyBase.getInstance().getAppComponent();
            privacyApi = component.getApi();
            appPreferences = component.getAppPreferences();
            sessionStore = component.getUserSessionStore();

            // The user component is read only while logged in. Otherwise userStatusProvider stays
            // null.
            if (sessionStore.isLoggedIn()) {
                userStatusProvider = ConnectlyBase.getInstance().getUserComponent().getUserStatusProvider();
            }
            addPreferencesFromResource(R.xml.preferences_privacy);

            // All four entries are disabled while logged out. A disabled entry cannot be changed
            // or clicked, so the handlers below, including applyPrivacy's use of
            // userStatusProvider, do not run in that state.
            lastSeenPref = (ListPreference) findPreference(getString(R.string.key_last_seen_privacy_preference));
            lastSeenPref.setIconSpaceReserved(false);
            lastSeenPref.setEnabled(sessionStore.isLoggedIn());
            lastSeenPref.setOnPreferenceChangeListener((preference, val) -> onLastSeenChanged(preference, val));

            profilePhotoPref = (ListPreference) findPreference(getString(R.string.key_profile_photo_privacy_preference));
            profilePhotoPref.setIconSpaceReserved(false);
            profilePhotoPref.setEnabled(sessionStore.isLoggedIn());
            profilePhotoPref.setOnPreferenceChangeListener((preference, val) -> onProfilePhotoChanged(preference, val));

            profileStatusPref = (ListPreference) findPreference(getString(R.string.key_profile_status_privacy_preference));
            profileStatusPref.setIconSpaceReserved(false);
            profileStatusPref.setEnabled(sessionStore.isLoggedIn());
            profileStatusPref.setOnPreferenceChangeListener((preference, val) -> onProfileStatusChanged(preference, val));

            blockedUsersPref = findPreference(getString(R.string.key_blocked_users_privacy_preference));
            blockedUsersPref.setIconSpaceReserved(false);
            blockedUsersPref.setEnabled(sessionStore.isLoggedIn());
            blockedUsersPref.setOnPreferenceClickListener((preference) -> onBlockedUsersClick(preference));
        }

        /**
         * Builds a new Privacy that keeps profile and status and replaces lastSeen with the chosen
         * entry value. For example, with profile 1, status 2 and the choice "0", it sends
         * Privacy(1, 2, 0). Returning false tells the list not to store the choice now;
         * applyPrivacy sets it later.
         */
        boolean onLastSeenChanged(Preference preference, Object value) {
            Privacy privacy = appPreferences.getPrivacy();

            Privacy update = new Privacy(privacy.getProfile(), privacy.getStatus(), Integer.parseInt((String) value));
            savePrivacy(update);

            return false;
        }

        /**
         * Follows the same pattern as onLastSeenChanged, but the chosen value replaces the profile
         * level, which is the first constructor argument.
         */
        boolean onProfilePhotoChanged(Preference preference, Object value) {
            Privacy privacy = appPreferences.getPrivacy();

            Privacy update = new Privacy(Integer.parseInt((String) value), privacy.getStatus(), privacy.getLastSeen());
            savePrivacy(update);

            return false;
        }

        /**
         * Replaces the status level, which is the second constructor argument, and keeps the other
         * two levels.
         */
        boolean onProfileStatusChanged(Preference preference, Object value) {
            Privacy privacy = appPreferences.getPrivacy();

            Privacy update = new Privacy(privacy.getProfile(), Integer.parseInt((String) value), privacy.getLastSeen());
            savePrivacy(update);

            return false;
        }

        /**
         * Returning true marks the click as handled.
         */
        boolean onBlockedUsersClick(Preference preference) {
            openBlockedUsers();
            return true;
        }

        void openBlockedUsers() {
            Intent intent = new Intent(getActivity(), BlockedUsersActivity.class);
            startActivity(intent);
        }

        /**
         * The request is composed with RetrofitTransformer before subscribing. A response goes to
         * applyPrivacy and any error goes to showPrivacyError.
         */
        void savePrivacy(final Privacy privacy) {
            disposables.add(privacyApi.updatePrivacy(privacy)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        applyPrivacy(privacy, response);
                    }, throwable -> showPrivacyError(throwable)));
        }

        /**
         * Runs for every response the call emits and does not look at its contents. It copies all
         * three levels from the Privacy that was sent into the lists, so the lists show exactly
         * what was submitted.
         */
        void applyPrivacy(Privacy privacy, RestResponse response) throws Exception {
            profilePhotoPref.setValue(String.valueOf(privacy.getProfile()));
            profileStatusPref.setValue(String.valueOf(privacy.getStatus()));
            lastSeenPref.setValue(String.valueOf(privacy.getLastSeen()));

            // Relies on userStatusProvider, which onCreatePreferences sets only when the user was
            // logged in at that time.
            userStatusProvider.invalidateStatuses();
        }

        /**
         * A network type of 0 from NetworkUtils shows the fixed network error message. Any other
         * type shows the text that ErrorMessages derives from the throwable.
         */
        void showPrivacyError(Throwable throwable) throws Exception {
            int networkType = NetworkUtils.getNetworkType(getActivity());
            if (networkType == 0) {
                Toast.makeText(getActivity(),
                        R.string.msg_network_error,
                        Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getActivity(),
                        ErrorMessages.getErrorMessage(throwable),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Disposing stops pending responses from reaching the handlers, which touch the
            // preferences and the activity, after the fragment is gone.
            disposables.dispose();
        }
    }

    /**
     * Developer screen for debug toasts, debug logging and the server host. Its three fields are
     * filled by the app component's injectDebugSettingsFragment.
     */
    public static class DebugSettingsFragment extends PreferenceFragmentCompat {

        @Inject
        HostConfig hostConfig;

        @Inject
        AppPreferences environment;

        @Inject
        LogController logController;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Injection comes first because the rest of this method and every listener use the
            // three injected fields.
            ConnectlyBase.getInstance().getAppComponent().injectDebugSettingsFragment(this);

            addPreferencesFromResource(R.xml.preferences_debug);

            SwitchPreferenceCompat debutToastPref = (SwitchPreferenceCompat) findPreference(getString(R.string.key_debug_toast_preference));
            // Only the icon space is changed here; this fragment gives this switch no listener.
            debutToastPref.setIconSpaceReserved(false);

            SwitchPreferenceCompat enableDebugPref = (SwitchPreferenceCompat) findPreference(getString(R.string.key_enable_debug_mode_preference));
            enableDebugPref.setIconSpaceReserved(false);
            enableDebugPref.setOnPreferenceChangeListener((preference, val) -> onDebugModeChanged(preference, val));

            ListPreference hostSetting = (ListPreference) findPreference(getString(R.string.key_host_preference));
            hostSetting.setIconSpaceReserved(false);

            // Builds a three-line summary: the selected host entry, then "API : " with the API
            // host, then "Socket : " with the socket host.
            StringBuilder builder = new StringBuilder();
            builder.append(hostSetting.getEntry());
            builder.append('\n');
            builder.append("API : ").append(hostConfig.getApiHost());
            builder.append('\n');
            builder.append("Socket : ").append(hostConfig.getSocketHost());

            hostSetting.setSummary(builder);

            hostSetting.setOnPreferenceChangeListener((preference, val) -> onHostChanged(preference, val));
        }

        /**
         * value is the switch's new boolean state. Returning true lets the switch store it.
         */
        boolean onDebugModeChanged(Preference preference, Object value) {
            logController.setEnabled((boolean) value);
            // The daily log export runs only while debug logging is on.
            if ((boolean) value) SaveLogService.scheduleDailyLog(getActivity());
            else SaveLogService.cancelDailyLog(getActivity());
            return true;
        }

        /**
         * The value 1 means a custom host: the dialog collects the hosts, and returning false
         * keeps the list from storing 1 for now. Any other value is stored because true is
         * returned, and the process restarts 400 ms later.
         */
        boolean onHostChanged(Preference preference, Object value) {
            // Entry values must be numeric strings, or parseInt throws.
            int hostType = Integer.parseInt((String) value);
            if (hostType == 1) {
                showCustomHostDialog();
                return false;
            }

            // restart
            restartAppDelayed();
            return true;
        }

        void showCustomHostDialog() {
            // with host 0 the dialog starts from the built-in endpoints
            boolean isDefaultHost = environment.getHost() == 0;

            String apiHost = isDefaultHost ? "https://api.host.example/v1/" : hostConfig.getApiHost();
            String wsHost = isDefaultHost ? "https://ws.host.example" : hostConfig.getSocketHost();

            // Inflated with a null parent because setView gives the dialog its own container for
            // it.
            View hostView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_host, null);

            EditText apiText = (EditText) hostView.findViewById(R.id.host_api);
            apiText.setText(apiHost);

            EditText wsText = (EditText) hostView.findViewById(R.id.host_socket);
            wsText.setText(wsHost);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // OK stores the edited hosts and restarts. Cancel only closes the dialog and leaves
            // the host list as it was.
            builder.setTitle("Custom Host")
                    .setView(hostView)
                    .setPositiveButton(R.string.ok, (dialog, i) -> saveCustomHost(apiText, wsText, dialog, i))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        void saveCustomHost(EditText apiText, EditText wsText, DialogInterface dialog, int i) {
            // Both fields are trimmed before being handed to hostConfig.
            hostConfig.setCustomHosts(apiText.getText().toString().trim(), wsText.getText().toString().trim());
            restartAppDelayed();
        }

        /**
         * Posting the restart, rather than calling it directly, lets the current listener return
         * first. A true result from onHostChanged has therefore stored the new list value before
         * the process is replaced.
         */
        void restartAppDelayed() {
            // restart the process shortly after the change
            new Handler().postDelayed(
                    () -> restartApp(),
                    400);
        }


        void restartApp() {
            // ProcessPhoenix starts a fresh process with this activity's own intent, so the app
            // comes back to this same settings screen.
            ProcessPhoenix.triggerRebirth(getActivity(), getActivity().getIntent());
        }

    }

    /**
     * Loads preferences_chat and removes icon space from the enter send entry. The preference
     * framework stores that entry's value, and no handler here reacts to it.
     */
    public static class ChatSettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_chat);
            Preference enterSendPref = findPreference(getString(R.string.key_enter_send_preference));
            enterSendPref.setIconSpaceReserved(false);
        }
    }

    /**
     * Sets how the user responds to group invites. As on the privacy screen, the choice is shown
     * only after the server accepts it.
     */
    public static class GroupSettingsFragment extends PreferenceFragmentCompat {

        ConnectlyApi groupApi;

        final CompositeDisposable disposables = new CompositeDisposable();

        UserSessionStore sessionStore;


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            AppComponent component = ConnectlyBase.getInstance().getAppComponent();
            sessionStore = component.getUserSessionStore();
            groupApi = component.getApi();

            addPreferencesFromResource(R.xml.preferences_group);

            ListPreference groupInvitePref = (ListPreference) findPreference(getString(R.string.key_group_invite_response_preference));
            groupInvitePref.setIconSpaceReserved(false);
            // Disabled while logged out, since sendInviteResponse needs the session user and
            // token.
            groupInvitePref.setEnabled(sessionStore.isLoggedIn());
            groupInvitePref.setOnPreferenceChangeListener((preference, val) -> onInviteResponseChange(preference, val));
        }

        boolean onInviteResponseChange(Preference preference, Object newValue) {
            sendInviteResponse((ListPreference) preference, (String) newValue);
            return false; // do not change pref
        }


        /**
         * The chosen value, parsed as an int, becomes the group join type on the user from
         * sessionStore. The whole user is then sent with the session token through updateUser.
         */
        void sendInviteResponse(final ListPreference preference, final String value) {
            int responseType = Integer.parseInt(value);

            final User user = sessionStore.getUser();
            user.setGroupJoinType(responseType);
            disposables.add(groupApi.updateUser(sessionStore.getUserToken(), user)
            .compose(new RetrofitTransformer<>())
            .subscribe(r -> applyInviteResponse(user, preference, value, r), e -> showInviteError(e)));
        }

        /**
         * Unlike applyPrivacy, this checks response.isSuccess(). On success it saves the changed
         * user to sessionStore and the list shows the new value. Otherwise it shows the server
         * message and the list keeps its old value.
         */
        void applyInviteResponse(User user, ListPreference preference, String value, RestResponse response) throws Exception {
            if (response.isSuccess()) {
                // update user session in local storage
                sessionStore.saveUser(user);

                preference.setValue(value);
            } else {
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Uses the same rule as showPrivacyError: network type 0 gets the fixed message, and any
         * other type gets the message derived from the throwable.
         */
        void showInviteError(Throwable throwable) throws Exception {
            int networkType = NetworkUtils.getNetworkType(getActivity());
            if (networkType == 0) {
                Toast.makeText(getActivity(),
                        R.string.msg_network_error,
                        Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getActivity(),
                        ErrorMessages.getErrorMessage(throwable),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops pending updateUser calls so their handlers never run against a destroyed
            // fragment.
            disposables.dispose();
        }

    }

    /**
     * Edits automatic downloads, media auto-delete and the attachment folder. While resumed it
     * listens for shared preference changes to refresh list summaries and reschedule the
     * auto-delete alarm. It receives the chosen folder back from a file picker.
     */
    public static class MediaSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Inject
        AppSettingPermissionProvider permissionProvider;

        Preference audioDownloadPref;
        Preference imageDownloadPref;
        Preference videoDownloadPref;
        Preference fileDownloadPref;
        Preference autoDeleteMediaPref;
        Preference autoDeleteTimePref;
        Preference attachmentDirPref;
        PreferenceCategory autoDownloadCategory;

        /**
         * Read from the app component in onCreatePreferences rather than injected. It supplies the
         * download folder and the auto-delete duration.
         */
        AppPreferences appPreferences;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            ConnectlyBase.getInstance().getAppComponent().injectMediaSettingsFragment(this);

            addPreferencesFromResource(R.xml.preferences_media);

            // When saving offline media is off, the four download lists, the folder entry and the
            // automatic download category are hidden. The two auto-delete entries stay visible.
            boolean enabled = permissionProvider.isSaveOfflineMediaEnabled();
            appPreferences = ConnectlyBase.getInstance().getAppComponent().getAppPreferences();

            audioDownloadPref = findPreference(getString(R.string.key_audio_download_preference));
            audioDownloadPref.setIconSpaceReserved(false);

            imageDownloadPref = findPreference(getString(R.string.key_image_download_preference));
            imageDownloadPref.setIconSpaceReserved(false);

            videoDownloadPref = findPreference(getString(R.string.key_video_download_preference));
            videoDownloadPref.setIconSpaceReserved(false);

            fileDownloadPref = findPreference(getString(R.string.key_file_download_preference));
            fileDownloadPref.setIconSpaceReserved(false);

            autoDeleteMediaPref = findPreference(getString(R.string.key_media_auto_delete_preference));
            autoDeleteMediaPref.setIconSpaceReserved(false);

            autoDeleteTimePref = findPreference(getString(R.string.key_media_time_auto_delete_preference));
            autoDeleteTimePref.setIconSpaceReserved(false);

            attachmentDirPref = findPreference(getString(R.string.key_attachment_download_dir_preference));
            attachmentDirPref.setIconSpaceReserved(false);

            autoDownloadCategory = (PreferenceCategory) findPreference(getString(R. string.key_automatic_download_preference));

            if (!enabled) {
                audioDownloadPref.setVisible(false);
                imageDownloadPref.setVisible(false);
                videoDownloadPref.setVisible(false);
                fileDownloadPref.setVisible(false);
                attachmentDirPref.setVisible(false);
                autoDownloadCategory.setVisible(false);
            }


            // The click listener is attached whether or not the folder entry is visible.
            attachmentDirPref.setOnPreferenceClickListener((preference) -> onAttachmentDirClick(preference));

            // Shows the stored folder right away. setAttachmentDirectory refreshes the summary
            // after each accepted change.
            updateDirSummary();

        }

        boolean onAttachmentDirClick(Preference preference) {
            openDirectoryPicker();
            return true;
        }

        void openDirectoryPicker() {
            Intent i = new Intent(getActivity(), FilePickerActivity.class);
            // pick a directory
            i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);

            // Configure initial directory by specifying a String.
            // You could specify a String like "/storage/emulated/0/", but that can
            // dangerous. Always use Android's API calls to get paths to the SD-card or
            // internal memory.
            i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

            // onActivityResult matches request code 11 to take the picked folder.
            startActivityForResult(i, 11);
        }


        void updateDirSummary() {
            attachmentDirPref.setSummary(appPreferences.getAttachmentDownloadDir());
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is registered only between onResume and onPause, so this fragment does
            // not handle changes made while another screen is in front.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // pref is used only inside the key checks below, and each check names one of this
            // screen's own preferences.
            Preference pref = findPreference(key);

            if (key.equals(getString(R.string.key_audio_download_preference))
                    || key.equals(getString(R.string.key_image_download_preference))
                    || key.equals(getString(R.string.key_file_download_preference))
                    || key.equals(getString(R.string.key_video_download_preference))) {
                // These keys must be ListPreferences in preferences_media. The summary becomes the
                // label of the selected entry, not its stored value.
                ListPreference listPreference = (ListPreference) pref;
                pref.setSummary(listPreference.getEntry());
                pref.setIconSpaceReserved(false);
            }

            if (key.equals(getString(R.string.key_media_auto_delete_preference))) {
                // Any change to this key reschedules, using the duration that appPreferences now
                // holds.
                scheduleAutoDelete();
            }

            // A change to the auto-delete time only refreshes its summary here.
            if (key.equals(getString(R.string.key_media_time_auto_delete_preference))) {
                ListPreference listPreference = (ListPreference) pref;
                pref.setSummary(listPreference.getEntry());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a confirmed result from the folder picker (code 11) that carries a URI is used.
            // The URI's path is treated as a file system path.
            if (requestCode == 11) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        setAttachmentDirectory(uri.getPath());
                    }
                }
            }
        }

        void setAttachmentDirectory(String path) {
            // Rejects an empty path, a path the app cannot write to (a path that does not exist
            // also fails canWrite), and an existing regular file. For example, picking a file
            // instead of a folder shows the toast and leaves the stored folder unchanged.
            if (TextUtils.isEmpty(path) || (!new File(path).canWrite()) ||
                    new File(path).isFile()) {
                Toast.makeText(getActivity(), R.string.msg_invalid_attachment_directory,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            appPreferences.setAttachmentDownloadDir(path);
            updateDirSummary();
        }

        void scheduleAutoDelete() {
            Intent intent = new Intent(getActivity(), AttachmentDeleteService.class);
            // Request code 112, the same intent and FLAG_UPDATE_CURRENT give the same
            // PendingIntent on every call. That lets cancel match the alarm set earlier, and a new
            // schedule replaces the old one.
            PendingIntent pendingIntent = PendingIntent.getService(getActivity(), 112, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            int day = appPreferences.getMediaAutoDeleteDuration();
            // -1 turns auto-delete off: the alarm is cancelled and the delete service is stopped.
            // Any other value sets the same daily inexact alarm from the start of tomorrow, and
            // the day count itself is not passed on from here.
            if (day == -1) {
                alarmManager.cancel(pendingIntent);
                getActivity().stopService(intent);
            } else {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, TimeUtils2.tomorrowStart().getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }

    }


    /**
     * Picks ringtones for group, mention and personal notifications through the system ringtone
     * picker. Each choice is stored in shared preferences as a URI string, where an empty string
     * means none.
     */
    public static class NotificationSettingsFragment extends PreferenceFragmentCompat {

        Preference notificationTonesPref;
        Preference conversationTonesPref;

        Preference groupRingtonePref;
        Preference mentionRingtonePref;
        Preference personalRingtonePref;

        /**
         * Static, so every instance shares them. onCreate fills them from string resources.
         */
        private static String groupRingtoneKey;
        private static String mentionRingtoneKey;
        private static String personalRingtoneKey;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The keys are read before super.onCreate because PreferenceFragmentCompat calls
            // onCreatePreferences from there, and that method needs them.
            groupRingtoneKey = getString(R.string.key_group_ringtone_preference);
            mentionRingtoneKey = getString(R.string.key_mention_ringtone_preference);
            personalRingtoneKey = getString(R.string.key_personal_ringtone_preference);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_notifications);

            notificationTonesPref = findPreference(getString(R.string.key_notification_tones_preference));
            notificationTonesPref.setIconSpaceReserved(false);

            conversationTonesPref = findPreference(getString(R.string.key_conversation_tones_preference));
            conversationTonesPref.setIconSpaceReserved(false);

            groupRingtonePref = findPreference(groupRingtoneKey);
            groupRingtonePref.setIconSpaceReserved(false);

            // The stored tone is read straight from shared preferences, with "" when nothing has
            // been picked.
            String currentTone = groupRingtonePref.getSharedPreferences().getString(groupRingtoneKey,"");
            updateRingtoneSummary(groupRingtonePref, currentTone);

            mentionRingtonePref = findPreference(mentionRingtoneKey);
            mentionRingtonePref.setIconSpaceReserved(false);

            String currentToneForMention = mentionRingtonePref.getSharedPreferences().getString(mentionRingtoneKey,"");
            updateRingtoneSummary(mentionRingtonePref, currentToneForMention);

            personalRingtonePref = findPreference(personalRingtoneKey);
            String currentToneForPersonal = personalRingtonePref.getSharedPreferences().getString(personalRingtoneKey,"");
            personalRingtonePref.setIconSpaceReserved(false);

            updateRingtoneSummary(personalRingtonePref, currentToneForPersonal);
        }

        /**
         * An empty value shows the none summary. Otherwise the URI is resolved through
         * RingtoneManager and its title is shown, or the summary is cleared if the ringtone cannot
         * be resolved.
         */
        private void updateRingtoneSummary(Preference ringtonePref, String currentTone) {
            if (TextUtils.isEmpty(currentTone)) {
                ringtonePref.setSummary(R.string.ringtone_summary_none);
            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(currentTone));
                ringtonePref.setSummary(ringtone != null ? ringtone.getTitle(getActivity()) : null);
            }
        }

        /**
         * Each ringtone key launches the notification ringtone picker with default and silent
         * entries and the current tone preselected. Request codes 11, 12 and 13 tell
         * onActivityResult which key to update, and other clicks go to super.
         */
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (preference.getKey().equals(groupRingtoneKey)) {
                // Get current tone
                boolean showDefault = true;
                boolean showSilent = true;
                int ringtoneType = RingtoneManager.TYPE_NOTIFICATION;

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, showDefault);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, showSilent);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);

                String uri = groupRingtonePref.getSharedPreferences().getString(groupRingtoneKey, "");
                // An empty stored value is passed as a null existing URI, which the picker treats
                // as the silent entry.
                if (uri.length() == 0) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
                }

                startActivityForResult(intent,
                        11);
                return true;

            } else if (preference.getKey().equals(mentionRingtoneKey)) {
                // Get current tone
                boolean showDefault = true;
                boolean showSilent = true;
                int ringtoneType = RingtoneManager.TYPE_NOTIFICATION;

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, showDefault);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, showSilent);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);

                String uri = mentionRingtonePref.getSharedPreferences().getString(mentionRingtoneKey, "");
                if (uri.length() == 0) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
                }

                startActivityForResult(intent,
                        12);
                return true;
            } else if (preference.getKey().equals(personalRingtoneKey)) {
                // Get current tone
                boolean showDefault = true;
                boolean showSilent = true;
                int ringtoneType = RingtoneManager.TYPE_NOTIFICATION;

                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, showDefault);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, showSilent);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);

                String uri = personalRingtonePref.getSharedPreferences().getString(personalRingtoneKey, "");
                if (uri.length() == 0) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
                }

                startActivityForResult(intent,
                        13);
                return true;
            } else {

                return super.onPreferenceTreeClick(preference);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A result without data falls through to super and leaves the stored tone unchanged.
            if (requestCode == 11 && data != null) {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // A null picked URI, which the picker returns for silent, is stored as "" so it
                // reads back as none.
                String ringtoneToSet = "";
                if (ringtone != null) {
                    ringtoneToSet = ringtone.toString();
                }

                // The summary updates at once, while apply() writes the new value in the
                // background.
                updateRingtoneSummary(groupRingtonePref, ringtoneToSet);
                SharedPreferences.Editor sharedPref = groupRingtonePref.getSharedPreferences().edit();
                sharedPref.putString(groupRingtoneKey, ringtoneToSet);
                sharedPref.apply();
            } else if (requestCode == 12 && data != null) {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String ringtoneToSet = "";
                if (ringtone != null) {
                    ringtoneToSet = ringtone.toString();
                }

                updateRingtoneSummary(mentionRingtonePref, ringtoneToSet);
                SharedPreferences.Editor sharedPref = mentionRingtonePref.getSharedPreferences().edit();
                sharedPref.putString(mentionRingtoneKey, ringtoneToSet);
                sharedPref.apply();
            } else if (requestCode == 13 && data != null) {
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String ringtoneToSet = "";
                if (ringtone != null) {
                    ringtoneToSet = ringtone.toString();
                }

                updateRingtoneSummary(personalRingtonePref, ringtoneToSet);
                SharedPreferences.Editor sharedPref = personalRingtonePref.getSharedPreferences().edit();
                sharedPref.putString(personalRingtoneKey, ringtoneToSet);
                sharedPref.apply();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
