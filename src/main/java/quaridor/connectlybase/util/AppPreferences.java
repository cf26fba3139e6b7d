/*
 * Reads and writes the app's user settings in an injected SharedPreferences store. Most keys are
 * resolved once from string resources in the constructor, and a few are fixed literals. Getters
 * return a default when a key is absent. Several numeric settings are kept as decimal strings and
 * read back with Integer.parseInt, so a stored string that is not a number throws
 * NumberFormatException. Setters write through edit().apply(), which updates the in-memory values
 * at once and saves to disk in the background, so a getter called right after sees the new value.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.api.model.PWALoginData;
import quaridor.connectlybase.data.api.model.Privacy;
import quaridor.connectlybase.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class AppPreferences {

  /**
   * Resolved from string resources in the constructor, so any other code that reads or writes the
   * same store must use the same resource strings to reach these entries.
   */
  public final String enterSendKey;
  public final String debugModeKey;
  public final String debugToastKey;
  public final String hostKey;
  public final String groupInviteResponseKey;
  public final String attachmentDownloadDirKey;
  public final String audioDownloadKey;
  public final String imageDownloadKey;
  public final String fileDownloadKey;
  public final String videoDownloadKey;
  public final String conversationTonesKey;
  public final String notificationTonesKey;
  public final String groupRingtoneKey;
  public final String mentionRingtoneKey;
  public final String personalRingtoneKey;
  public final String mediaAutoDeleteKey;
  public final String mediaTimeAutoDeleteKey;
  public final String lastSeenPrivacyKey;
  public final String profilePhotoPrivacyKey;
  public final String profileStatusPrivacyKey;
  public final String uploadDownloadImageKey;
  public final String uploadDownloadVideoKey;
  public final String uploadDownloadAudioKey;
  public final String uploadDownloadGifKey;

  /**
   * Unlike the keys above, these two are fixed literal strings, not resource lookups.
   */
  public final String uploadAttachmentDirPath;
  public final String attachmentSavePath;

  private final SharedPreferences preferences;

  @Inject
  AppPreferences(Context context, SharedPreferences preferences) {
    this.enterSendKey = context.getString(R.string.key_enter_send_preference);
    this.debugModeKey = context.getResources()
        .getString(R.string.key_enable_debug_mode_preference);
    this.debugToastKey = context.getString(R.string.key_debug_toast_preference);
    this.hostKey = context.getString(R.string.key_host_preference);
    this.groupInviteResponseKey = context
        .getString(R.string.key_group_invite_response_preference);
    this.attachmentDownloadDirKey = context.getString(R.string.key_attachment_download_dir_preference);
    this.audioDownloadKey = context.getString(R.string.key_audio_download_preference);
    this.imageDownloadKey = context.getString(R.string.key_image_download_preference);
    this.fileDownloadKey = context.getString(R.string.key_file_download_preference);
    this.videoDownloadKey = context.getString(R.string.key_video_download_preference);
    this.conversationTonesKey = context.getString(R.string.key_conversation_tones_preference);
    this.notificationTonesKey = context.getString(R.string.key_notification_tones_preference);
    this.groupRingtoneKey = context.getString(R.string.key_group_ringtone_preference);
    this.mentionRingtoneKey = context.getString(R.string.key_mention_ringtone_preference);
    this.personalRingtoneKey = context.getString(R.string.key_personal_ringtone_preference);
    this.mediaAutoDeleteKey = context.getString(R.string.key_media_auto_delete_preference);
    this.mediaTimeAutoDeleteKey = context.getString(R.string.key_media_time_auto_delete_preference);
    this.lastSeenPrivacyKey = context.getString(R.string.key_last_seen_privacy_preference);
    this.profilePhotoPrivacyKey = context.getString(R.string.key_profile_photo_privacy_preference);
    this.profileStatusPrivacyKey = context
        .getString(R.string.key_profile_status_privacy_preference);
    this.uploadDownloadImageKey = context.getString(R.string.key_upload_download_image_preference);
    this.uploadDownloadVideoKey = context.getString(R.string.key_upload_download_video_preference);
    this.uploadDownloadAudioKey = context.getString(R.string.key_upload_download_audio_preference);
    this.uploadDownloadGifKey = context.getString(R.string.key_upload_download_gif_preference);

    this.uploadAttachmentDirPath = "upload_attachment_dir_path";
    this.attachmentSavePath = "key_attachment_save_path";
    this.preferences = preferences;
  }

  public boolean isEnterSend() {
    return preferences.getBoolean(enterSendKey, false);
  }

  public void setDebugModeEnabled(boolean set) {
    preferences.edit().putBoolean(debugModeKey, set).apply();
  }

  public boolean isDebugMode() {
    return preferences.getBoolean(debugModeKey, false);
  }

  public boolean isDebugToast() {
    return preferences.getBoolean(debugToastKey, false);
  }

  /**
   * The host is stored as a decimal string and defaults to 0. setHost writes the same string form,
   * so setHost(3) followed by getHost() returns 3.
   */
  public int getHost() {
    return Integer.parseInt(preferences.getString(hostKey, "0"));
  }

  public void setHost(int host) {
    preferences.edit().putString(hostKey, String.valueOf(host)).apply();
  }

  /**
   * Stored as a decimal string, the same way as the host.
   */
  public void setGroupInviteResponse(int response) {
    preferences.edit().putString(groupInviteResponseKey, String.valueOf(response)).apply();
  }

  /**
   * Falls back to AppConfig.storageDirectory until a directory has been saved.
   */
  public String getAttachmentDownloadDir() {
    return preferences.getString(attachmentDownloadDirKey, AppConfig.storageDirectory);
  }

  public void setAttachmentDownloadDir(String path) {
    preferences.edit().putString(attachmentDownloadDirKey, path).apply();
  }

  /**
   * Each download setting is a decimal string that defaults to 0. The contact setting below uses
   * the literal key contact_download instead of a resource key.
   */
  public int getAudioDownload() {
    return Integer.parseInt(preferences.getString(audioDownloadKey, String.valueOf(0)));
  }

  public int getFileDownload() {
    return Integer.parseInt(preferences.getString(fileDownloadKey, String.valueOf(0)));
  }

  public int getImageDownload() {
    return Integer.parseInt(preferences.getString(imageDownloadKey, String.valueOf(0)));
  }

  public int getVideoDownload() {
    return Integer.parseInt(preferences.getString(videoDownloadKey, String.valueOf(0)));
  }

  public int getContactDownload() {
    return Integer.parseInt(preferences.getString("contact_download", String.valueOf(0)));
  }

  /**
   * Written under a fixed literal key, not a resource key.
   */
  public void setUpdateRequired(boolean updateRequired) {
    preferences.edit().putBoolean("update_required", updateRequired).apply();
  }

  /**
   * Both tone switches default to true, so an absent key counts as enabled.
   */
  public boolean isConversationTones() {
    return preferences.getBoolean(conversationTonesKey, true);
  }

  public boolean isNotificationTones() {
    return preferences.getBoolean(notificationTonesKey, true);
  }

  /**
   * Makes a three-way choice. With notification tones off it returns Uri.EMPTY. With tones on and
   * no saved ringtone it returns the system default notification sound. Otherwise it parses the
   * saved string. contains() separates a saved value, even an empty one, from a missing one.
   */
  public Uri getGroupRingtone() {
    if (isNotificationTones()) {
      if (preferences.contains(groupRingtoneKey)) {
        return Uri.parse(preferences.getString(groupRingtoneKey, ""));
      } else {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }
    } else {
      return Uri.EMPTY;
    }
  }

  /**
   * Same three-way choice as getGroupRingtone, for the mention ringtone key.
   */
  public Uri getMentionRingtone() {
    if (isNotificationTones()) {
      if (preferences.contains(mentionRingtoneKey)) {
        return Uri.parse(preferences.getString(mentionRingtoneKey, ""));
      } else {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }
    } else {
      return Uri.EMPTY;
    }
  }

  /**
   * Same three-way choice as getGroupRingtone, for the personal ringtone key.
   */
  public Uri getPersonalRingtone() {
    if (isNotificationTones()) {
      if (preferences.contains(personalRingtoneKey)) {
        return Uri.parse(preferences.getString(personalRingtoneKey, ""));
      } else {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }
    } else {
      return Uri.EMPTY;
    }
  }

  /**
   * Returns -1 when auto-delete is off, whatever time is stored. When it is on, the stored time
   * string is parsed, and 1 is used if none was saved. For example, switch on with no time saved
   * gives 1; switch off gives -1.
   */
  public int getMediaAutoDeleteDuration() {
    boolean isEnabled = preferences.getBoolean(mediaAutoDeleteKey, false);
    return (isEnabled) ? Integer.parseInt(preferences.getString(mediaTimeAutoDeleteKey,
        String.valueOf(1))) : -1;
  }

  /**
   * A null argument leaves the stored values untouched. All three values go through one editor, so
   * they are applied together.
   */
  public void setPrivacy(Privacy privacy) {
    if (privacy == null) return;
    preferences.edit()
        .putString(lastSeenPrivacyKey, String.valueOf(privacy.getLastSeen()))
        .putString(profilePhotoPrivacyKey, String.valueOf(privacy.getProfile()))
        .putString(profileStatusPrivacyKey, String.valueOf(privacy.getStatus()))
        .apply();
  }

  /**
   * Passes the profile photo, status and last-seen values to the Privacy constructor in that
   * order, which differs from the order setPrivacy writes them. Each value is "0" when absent.
   */
  public Privacy getPrivacy() {
    return new Privacy(preferences.getString(profilePhotoPrivacyKey, "0"),
        preferences.getString(profileStatusPrivacyKey, "0"),
        preferences.getString(lastSeenPrivacyKey, "0"));
  }

  public int getZero() {
    return 0;
  }

  /**
   * Fixed literal key, and isShowAppUpdate reads it with a default of false.
   */
  public void setShowAppUpdate(boolean b) {
    preferences.edit().putBoolean("show_app_update", b).apply();
  }

  public boolean isShowAppUpdate() {
    return preferences.getBoolean("show_app_update", false);
  }

  /**
   * A mode of 0 returns early, so the stored mode can never be set back to 0 here.
   * getUploadDownloadImage therefore returns 0 only when nothing was ever saved. These modes are
   * stored as ints, unlike the download settings, which are strings.
   */
  public void setUploadDownloadImage(int mode) {
    if(mode == 0) return;
    preferences.edit().putInt(uploadDownloadImageKey, mode).apply();
  }

  public int getUploadDownloadImage(){
    return preferences.getInt(uploadDownloadImageKey, 0);
  }

  /**
   * Same rule as the image mode: a mode of 0 is ignored.
   */
  public void setUploadDownloadVideo(int mode) {
    if(mode == 0) return;
    preferences.edit().putInt(uploadDownloadVideoKey, mode).apply();
  }

  public int getUploadDownloadVideo(){
    return preferences.getInt(uploadDownloadVideoKey, 0);
  }

  /**
   * Same rule as the image mode: a mode of 0 is ignored.
   */
  public void setUploadDownloadAudio(int mode) {
    if(mode == 0) return;
    preferences.edit().putInt(uploadDownloadAudioKey, mode).apply();
  }

  public int getUploadDownloadAudio(){
    return preferences.getInt(uploadDownloadAudioKey, 0);
  }

  /**
   * Same rule as the image mode: a mode of 0 is ignored.
   */
  public void setUploadDownloadGif(int mode) {
    if(mode == 0) return;
    preferences.edit().putInt(uploadDownloadGifKey, mode).apply();
  }

  public int getUploadDownloadGif(){
    return preferences.getInt(uploadDownloadGifKey, 0);
  }

  /**
   * Serialized to JSON with JsonUtils and stored under a fixed literal key.
   */
  public void setPwaLoginData(PWALoginData pwaLoginData) {
    String jsonData = JsonUtils.toJson(pwaLoginData);
    preferences.edit().putString("pwa_login_data", jsonData).apply();
  }

  /**
   * Returns null when nothing is stored or the stored text is empty. Otherwise it parses the JSON
   * back into PWALoginData with JsonUtils.
   */
  public PWALoginData getPwaLoginData() {
    String jsonData = preferences.getString("pwa_login_data", "");
    if (jsonData != null && !jsonData.isEmpty()) {
      return JsonUtils.fromJson(jsonData, PWALoginData.class);
    }
    return null;
  }
}
