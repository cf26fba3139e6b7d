/*
 * Replaces the inherited group settings list with a fixed set of header rows built in code. Each
 * row opens SubSettingsActivity with an int "setting_type" from 1 to 5; in debug mode two more
 * rows appear, one sending 0 and one opening the log screen. onCreate hides the default settings
 * block and adds the rows in display order. addSettingHeader inflates one row into
 * settingsContainer and returns it so the caller can attach its click handler.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivity;
import quaridor.connectlybase.ui.log.LogActivity;
import quaridor.connectlybase.ui.settings.SubSettingsActivity;
import quaridor.connectlybase.util.EventTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaridor.premiumapp.databinding.SettingItemBinding;

import in.bizbrain.monarchcare.R;

public class PremiumGroupSettingsActivity extends GroupSettingsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because binding comes from the parent class and is used here.
        binding.defaultSettings.setVisibility(View.GONE);
        addSettingHeader(getString(R.string.header_privacy_preferences))
                .setOnClickListener(this::onPrivacyClick);
        addSettingHeader(getString(R.string.header_chat_preferences))
                .setOnClickListener(this::onChatClick);
        addSettingHeader(getString(R.string.header_group_preferences))
                .setOnClickListener(this::onGroupPrefsClick);
        addSettingHeader(getString(R.string.header_media_preferences))
                .setOnClickListener(this::onMediaPrefsClick);
        addSettingHeader(getString(R.string.title_notifications))
                .setOnClickListener(this::onNotificationsClick);
        // Debug and log rows are appended last, and only when AppConfig.debugMode is set.
        if(AppConfig.debugMode) {
            addSettingHeader(getString(R.string.header_debug_preferences))
                    .setOnClickListener(this::onDebugPrefsClick);
            addSettingHeader(getString(R.string.title_log))
                    .setOnClickListener(this::onLogClick);
        }
    }

    private void onPrivacyClick(View view) {
        openSubSettings(1);
    }

    private void onChatClick(View view) {
        openSubSettings(2);
    }

    private void onGroupPrefsClick(View view) {
        openSubSettings(3);
    }

    private void onMediaPrefsClick(View view) {
        openSubSettings(4);
    }

    private void onNotificationsClick(View view) {
        openSubSettings(5);
    }

    private void onDebugPrefsClick(View view) {
        openSubSettings(0);
    }

    private void onLogClick(View view) {
        startActivity(new Intent(this,LogActivity.class));
    }

    /**
     * Each header maps to a single setting_type value passed in the intent extra.
     */
    private void openSubSettings(int settingType) {
        Intent intent = new Intent(this,SubSettingsActivity.class);
        intent.putExtra("setting_type",settingType);
        startActivity(intent);
    }

    private View addSettingHeader(String title) {
        SettingItemBinding itemBinding =
                SettingItemBinding.inflate(getLayoutInflater(),binding.settingsContainer,false);
        itemBinding.label.setText(title);
        binding.settingsContainer.addView(itemBinding.getRoot());
        return itemBinding.getRoot();
    }

    @Override
    protected boolean trackScreen() {
        EventTracker.logScreenWithId(getClass().getSimpleName(), AppConfig.MAIN_GROUP_ID);
        return true;
    }

}
