/*
 * Edits one chat's notification settings: the enable flag, vibrate and the tone. onCreate reads
 * the chat id from the intent, loads that chat's NotificationRingtone record from the injected
 * store or starts a new one, and fills the controls from it. Toggling enable or vibrate, or
 * picking in the system ringtone picker, writes into that same record and saves it straight away,
 * so there is no separate save step.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.NotificationRingtone;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.databinding.SettingsBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import javax.inject.Inject;

public class CustomNotificationSettingsActivity extends BaseActivity {
    SettingsBindingBase binding;
    /**
     * Chat id from the launch intent, used as the key for every store lookup and as the tracked
     * screen id.
     */
    private String chatOnId;
    /**
     * The one record all controls edit; each handler changes this instance and passes it to
     * saveRingtone, so each save carries all three settings together.
     */
    private NotificationRingtone ringtone;
    @Inject
    NotificationRingtoneProvider ringtoneStore;

    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills ringtoneStore, which onCreate reads from directly, so this injection has to have
        // happened by then.
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // chatOnId is filled in only by readChatOnId. The store lookup and screen tracking
        // below both need it, so without it the screen closes before any layout is set.
        if (!readChatOnId()) {
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_notification_settings);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.statusText.setText(R.string.custom_notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
        // A chat without a stored record gets a new one keyed by its id. It is not saved here, but
        // setControlsEnabled below saves it, so opening the screen stores a record for this chat.
        ringtone = ringtoneStore.getRingtone(chatOnId);
        if (ringtone == null) {
            ringtone = new NotificationRingtone(chatOnId);
        }
        // Only a non-empty URI is resolved. RingtoneManager.getRingtone may return null for a URI
        // it cannot open, and then the name text is set to null.
        if (!TextUtils.isEmpty(ringtone.getRingtone())) {
            Ringtone ringtoneName = RingtoneManager.getRingtone(this, Uri.parse(ringtone.getRingtone()));
            binding.nameText.setText(ringtoneName != null ? ringtoneName.getTitle(this) : null);
        }
        // Both controls are set before the check box listener is attached, so this setChecked does
        // not call onEnabledChanged; setControlsEnabled is called directly instead to apply the
        // state.
        binding.switchToggle.setChecked(ringtone.getVibrate());
        binding.checkBox.setChecked(ringtone.getEnableSettings());
        setControlsEnabled(ringtone.getEnableSettings());
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onEnabledChanged(buttonView, isChecked));
        binding.notificationsContainer.setOnClickListener(v -> onEnabledRowClick(v));
        binding.optionsContainer.setOnClickListener(v -> onVibrateRowClick(v));
        binding.privacyContainer.setOnClickListener(v -> onRingtoneRowClick(v));
    }

    private void onEnabledChanged(CompoundButton buttonView, boolean isChecked) {
        setControlsEnabled(isChecked);
    }

    private void onEnabledRowClick(View v) {
        // performClick toggles the check box as a tap would, which fires its change listener and
        // through it setControlsEnabled.
        binding.checkBox.performClick();
    }

    private void onVibrateRowClick(View v) {
        // The vibrate switch has no listener of its own, so the row flips it and copies the new
        // state. setControlsEnabled disables this row when settings are off, so the handler then
        // gets no clicks.
        binding.switchToggle.setChecked(!binding.switchToggle.isChecked());
        ringtone.setVibrate(binding.switchToggle.isChecked());
        ringtoneStore.saveRingtone(ringtone);
    }

    private void onRingtoneRowClick(View v) {
        openRingtonePicker();
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        if (chatOnId != null) {
            EventTracker.logScreenWithId(
                    getClass().getSimpleName(),
                    chatOnId
            );
            return true;
        }
        return false;
    }

    /**
     * Serves both the initial render and later toggles; each call also writes the enable flag and
     * saves the record.
     */
    private void setControlsEnabled(boolean enabled) {
        binding.emailText.setEnabled(enabled);
        binding.nameText.setEnabled(enabled);
        binding.optionsContainer.setEnabled(enabled);
        binding.switchToggle.setEnabled(enabled);
        binding.phoneText.setEnabled(enabled);
        ringtone.setEnableSettings(enabled);
        ringtoneStore.saveRingtone(ringtone);
    }

    // Reads the chat id from the intent; returns false when it is missing.
    private boolean readChatOnId() {
        chatOnId = getIntent().getStringExtra("extra_chat_on_id");
        return !TextUtils.isEmpty(chatOnId);
    }

    private void openRingtonePicker() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.notification_tone));
        // Reads the stored record again, in a local that hides the field, to preselect the current
        // tone; a missing record or tone leaves the picker with nothing selected.
        NotificationRingtone ringtone = ringtoneStore.getRingtone(chatOnId);
        Uri uri = ringtone == null || ringtone.getRingtone() == null ? null : Uri.parse(ringtone.getRingtone());
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
        // Request code 10 is the one onActivityResult checks for.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, or a cancelled picker, changes nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A picked URI stores its string form and shows its title; a null one clears the
            // stored tone and shows the none summary. Both cases save.
            if (pickedUri != null) {
                Ringtone ringtoneName = RingtoneManager.getRingtone(this, pickedUri);
                binding.nameText.setText(ringtoneName.getTitle(this));
                this.ringtone.setRingtone(pickedUri.toString());
            } else {
                binding.nameText.setText(R.string.ringtone_summary_none);
                this.ringtone.setRingtone(null);
            }
            ringtoneStore.saveRingtone(this.ringtone);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home press finishes the screen and still passes the item on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the launch intent; the extra key matches readChatOnId, and an empty id makes the
     * screen close at once.
     */
    public static Intent createIntent(Context context, String chatOnId) {
        Intent intent = new Intent(context, CustomNotificationSettingsActivity.class);
        intent.putExtra("extra_chat_on_id", chatOnId);
        return intent;
    }
}
