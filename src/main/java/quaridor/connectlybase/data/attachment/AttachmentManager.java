/*
 * Decides which message attachments to fetch or send, and hands each job to AttachmentService as a
 * queued download or upload with a local target path. Incoming messages go through
 * autoDownloadMessage or the post and announcement variants. These check the network type and the
 * per-media auto-download setting before calling the download methods. saveMessageAttachments
 * walks a message and queues uploads for files that have no URL yet. Download paths come from
 * buildFilePath, which names media with a compact date and a per-kind counter kept in
 * AppPreferences, or from buildUploadPath, which keeps the original name. The storage folder is
 * read at construction and read again whenever its preference changes.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import quaridor.connectlybase.util.Logger;

/**
 * Acts both as the gateway to AttachmentService and as a SharedPreferences listener, so that
 * storagePath follows the download-directory setting.
 */
public class AttachmentManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final AppPreferences appPreferences;
    private final Context context;
    /**
     * Working copies of the file-name counters. buildFilePath reloads them from AppPreferences on
     * every call and writes back the incremented value, so the stored preference, not these
     * fields, holds the real count.
     */
    int imageCount = 0, videoCount = 0, audioCount = 0, gifCount = 0;
    /**
     * Root folder for every path built here. It is replaced in onSharedPreferenceChanged, so a
     * path built before a change keeps the old folder.
     */
    private String storagePath;

    /**
     * storagePath must be set before ensureStorageDir runs, because the folder is created from it.
     * SharedPreferences holds registered listeners only weakly, so directory changes reach this
     * object only while something else keeps it referenced.
     */
    @Inject
    AttachmentManager(Context context, AppPreferences appPreferences, SharedPreferences preferences) {
        this.context = context;
        this.appPreferences = appPreferences;
        this.storagePath = appPreferences.getAttachmentDownloadDir();
        ensureStorageDir();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void autoDownloadMessage(Message message) {

        // toAttachmentMessage returns null for any non-ATTACHMENT message and isValidMessage
        // rejects null, so posts and announcements are ignored here.
        AttachmentMessage<JsonElement> attachmentMessage = toAttachmentMessage(message);

        if (!isValidMessage(attachmentMessage))
            return;

        int networkType = NetworkUtils.getNetworkType(context);

        // Network type 0 stops every automatic download before any preference is read.
        if (networkType == 0) {
            return;
        }

        // Types that getAutoDownloadSetting does not map come back as 2, which fails both tests
        // below, so those types never auto-download.
        int autoDownloadSetting = getAutoDownloadSetting(attachmentMessage.getAttachmentType());

        // setting 0 downloads on any connection, setting 1 only on network type 1
        if (autoDownloadSetting == 0 || autoDownloadSetting == 1 && networkType == 1) {
            // For example, setting 1 on network type 2 fails the test and nothing is queued, while
            // setting 0 on the same network reaches this call.
            downloadAttachments(message);
        }
    }

    /**
     * Applies the same rule as autoDownloadMessage, but per attachment of a POST message, so one
     * post can have its images fetched while its videos are skipped.
     */
    public void downloadPostMessageAttachments(Message message) {
        if (message == null || message.getMessageType() != Message.Type.POST) return;
        PostMessage postMessage = message.getContentAs(PostMessage.class);
        if (postMessage.getAttachments() == null || postMessage.getAttachments().isEmpty()) return;
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == 0)
            return;
        int autoDownloadSetting;

        for (PostMessage.Attachment file : postMessage.getAttachments()) {

            // Post attachment types map to settings as 1 audio, 2 image, 3 file and 4 video. Any
            // other type gets 2 and is skipped.
            switch (file.getType()) {
                case 1:
                    autoDownloadSetting = appPreferences.getAudioDownload();
                    break;
                case 2:
                    autoDownloadSetting = appPreferences.getImageDownload();

                    break;
                case 3:
                    autoDownloadSetting = appPreferences.getFileDownload();
                    break;
                case 4:
                    autoDownloadSetting = appPreferences.getVideoDownload();

                    break;
                default:
                    autoDownloadSetting = 2;
                    break;
            }
            // This is the negated form of the rule in autoDownloadMessage: skip unless the setting
            // is 0, or the setting is 1 and the network type is 1.
            if (autoDownloadSetting != 0 && (autoDownloadSetting != 1 || networkType != 1)) {
                continue;
            }
            // No forward id is passed, so the file gets a counter-based name from buildFilePath.
            downloadPostAttachment(file, message.getId());

        }
    }

    /**
     * Announcement version of the per-attachment rule. Its switch lists only types 1, 3 and 4, so
     * every other type, including 2, takes setting 2 and is never auto-downloaded.
     */
    public void downloadAnnouncementMessageAttachments(Message message) {
        if (message == null || message.getMessageType() != Message.Type.ANNOUNCEMENT) return;
        AnnouncementMessage announcementMessage = message.getContentAs(AnnouncementMessage.class);
        if (announcementMessage.getAttachmentList() == null || announcementMessage.getAttachmentList().isEmpty())
            return;
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == 0)
            return;
        int autoDownloadSetting;

        for (AnnouncementMessage.Attachment file : announcementMessage.getAttachmentList()) {

            switch (file.getType()) {
                case 1:
                    autoDownloadSetting = appPreferences.getAudioDownload();
                    break;
                case 3:
                    autoDownloadSetting = appPreferences.getFileDownload();

                    break;
                case 4:
                    autoDownloadSetting = appPreferences.getVideoDownload();
                    break;

                default:
                    autoDownloadSetting = 2;
                    break;
            }
            if (autoDownloadSetting != 0 && (autoDownloadSetting != 1 || networkType != 1)) {
                continue;
            }
            downloadAnnouncementAttachment(file, message.getId());

        }
    }

    /**
     * Maps a message attachment type to its preference. Type 8 shares the audio setting, 9 shares
     * the image setting and 7 has its own contact setting. Unlisted values such as 5 or 6 return
     * 2, which blocks auto-download.
     */
    private int getAutoDownloadSetting(int attachmentType) {
        switch (attachmentType) {
            case 1:
                return appPreferences.getAudioDownload();

            case 2:
                return appPreferences.getImageDownload();

            case 3:
                return appPreferences.getFileDownload();

            case 4:
                return appPreferences.getVideoDownload();

            case 7:
                return appPreferences.getContactDownload();
            case 8:
                return appPreferences.getAudioDownload();
            case 9:
                return appPreferences.getImageDownload();

            default:
                return 2;
        }
    }

    /**
     * Queues downloads without looking at the network type or the settings, so any gating must
     * happen before this call.
     */
    public void downloadAttachments(Message message) {
        AttachmentMessage<JsonElement> attachmentMessage = toAttachmentMessage(message);
        if (!isValidMessage(attachmentMessage)) {
            return;
        }
        // type 8 carries a list of files
        if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
            // The anonymous TypeToken subclass keeps the generic list type, so the attachment can
            // be parsed as a list of File objects.
            AttachmentMessage<List<AttachmentMessage.File>> filesMessage = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
            });
            for (AttachmentMessage.File file : filesMessage.getAttachment()) {
                // Files that report an offline path are skipped, so running this again on a partly
                // fetched group queues only the rest.
                if(!file.hasOfflinePath()){
                    AttachmentService.enqueueDownload(context, message.getId(), file.getId(), null, file.getUrl(), file.getName(), buildFilePath(file.getName(), file.getId()));
                }

            }
        } else {
            // Single-file types carry one File object, parsed again from the JsonElement. Unlike
            // the list branch, it is queued even when an offline path exists.
            AttachmentMessage.File file = JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
            String filePath = buildFilePath(file.getName(), file.getId());

            AttachmentService.enqueueDownload(context, message.getId(), file.getId(), null, file.getUrl(), file.getName(), filePath);
        }
    }

    /**
     * Normal download with no forward id, so the name comes from buildFilePath and advances a
     * counter.
     */
    public void downloadFile(AttachmentMessage.File file, String messageId) {
        downloadFileTo(file, messageId, null);
    }

    /**
     * Null file or empty messageId queues nothing. With a forwardMessageId, the original name is
     * kept through buildUploadPath. Otherwise a counter-based name is built, for example
     * IMG-<timePart>-0042.jpg for a photo.
     */
    public void downloadFileTo(AttachmentMessage.File file, String messageId, String forwardMessageId) {
        if (file == null || TextUtils.isEmpty(messageId)) return;

        String filePath;
        if (forwardMessageId != null) {
            filePath = buildUploadPath(file.getName());
        } else {
            filePath = buildFilePath(file.getName(), file.getId());
        }

        AttachmentService.enqueueDownload(context, messageId, file.getId(), forwardMessageId, file.getUrl(), file.getName(), filePath);
    }

    public void downloadPostAttachment(PostMessage.Attachment attachment, String messageId) {
        downloadPostAttachmentTo(attachment, messageId, null);
    }

    public void downloadAnnouncementAttachment(AnnouncementMessage.Attachment attachment, String messageId) {
        downloadAnnouncementAttachmentTo(attachment, messageId, null);
    }

    /**
     * Same path choice as downloadFileTo, applied to a post attachment.
     */
    public void downloadPostAttachmentTo(PostMessage.Attachment attachment, String messageId, String forwardMessageId) {
        if (attachment == null || TextUtils.isEmpty(messageId)) return;

        String filePath;
        if (forwardMessageId != null) {
            filePath = buildUploadPath(attachment.getName());
        } else {
            filePath = buildFilePath(attachment.getName(), attachment.getId());
        }

        AttachmentService.enqueueDownload(context, messageId, attachment.getId(), forwardMessageId, attachment.getUrl(), attachment.getName(), filePath);
    }

    /**
     * Always uses the counter-based path, even when forwardMessageId is given. The id is still
     * passed on to the queued job.
     */
    public void downloadAnnouncementAttachmentTo(AnnouncementMessage.Attachment attachment, String messageId, String forwardMessageId) {
        if (attachment == null || TextUtils.isEmpty(messageId)) return;

        String filePath;

        filePath = buildFilePath(attachment.getName(), attachment.getId());

        AttachmentService.enqueueDownload(context, messageId, attachment.getId(), forwardMessageId, attachment.getUrl(), attachment.getName(), filePath);
    }

    /**
     * Always keeps the original name through buildUploadPath. It returns early for non-attachment
     * types or an empty messageId.
     */
    public void downloadMessageFileTo(AttachmentMessage<AttachmentMessage.File> attachmentMessage, String messageId, String forwardMessageId) {

        if (!isValidMessage(attachmentMessage) || TextUtils.isEmpty(messageId)) return;

        AttachmentMessage.File file = attachmentMessage.getAttachment();
        String filePath;

        filePath = buildUploadPath(file.getName());

        AttachmentService.enqueueDownload(context, messageId, file.getId(), forwardMessageId, file.getUrl(), file.getName(), filePath);
    }

    /**
     * Each media kind has its own counter in AppPreferences; this reads it, increments it, stores
     * it back and pads it to four digits. Example: a stored image counter of 41 becomes 42, is
     * saved, and gives storagePath/IMG-<timePart>-0042.jpg. A non-gif image always gets .jpg
     * whatever its own extension, audio and video keep theirs, and other types keep their bare
     * name. Counters advance on every call, even if the download later fails.
     */
    public String buildFilePath(String fileName, String id) {
        // Two calls that produce the same timePart differ only by their counter.
        String timePart = TimeUtils2.formatCompactDate(Calendar.getInstance().getTimeInMillis());

        gifCount = appPreferences.getUploadDownloadGif();
        imageCount = appPreferences.getUploadDownloadImage();
        audioCount = appPreferences.getUploadDownloadAudio();
        videoCount = appPreferences.getUploadDownloadVideo();

        String mimeType = FileUtils.getMimeType(fileName);

        // Checked before the general image/ test, because image/gif also starts with image/ and
        // would otherwise get the IMG prefix and .jpg.
        if (mimeType.startsWith("image/gif")) {
            appPreferences.setUploadDownloadGif(++gifCount);
            return storagePath + File.separator + "GIF-" + timePart +
                    "-" + String.format("%04d", gifCount) + ".gif";
        } else if (mimeType.startsWith("image/")) {
            // Pre-increment means the saved value and the value in the name match. A counter of 0
            // gives 0001.
            appPreferences.setUploadDownloadImage(++imageCount);
            return storagePath + File.separator + "IMG-" + timePart +
                    "-" + String.format("%04d", imageCount) + ".jpg";
        } else if (mimeType.startsWith("audio/")) {
            appPreferences.setUploadDownloadAudio(++audioCount);
            return storagePath + File.separator + "AUD-" + timePart +
                    "-" + String.format("%04d", audioCount) + "." + FilenameUtils.getExtension(fileName);
        } else if (mimeType.startsWith("video/")) {
            appPreferences.setUploadDownloadVideo(++videoCount);
            return storagePath + File.separator + "VID-" + timePart +
                    "-" + String.format("%04d", videoCount) + "." + FilenameUtils.getExtension(fileName);
        } else {
            // FilenameUtils.getName drops any directory part, so a/b/report.pdf is placed as
            // report.pdf directly under storagePath.
            return storagePath + File.separator + FilenameUtils.getName(fileName);
        }
    }


    /**
     * Keeps the original file name with any directory part removed and no counter, then logs the
     * resulting path.
     */
    public String buildUploadPath(String fileName) {
        String filePath = storagePath + File.separator + FilenameUtils.getName(fileName);
        Logger.log("Upload--->"+filePath);
        return filePath;

    }

    /**
     * Queues uploads for the attachments of ATTACHMENT, POST and ANNOUNCEMENT messages; other
     * types do nothing. message must not be null, since its type is read straight away.
     */
    public void saveMessageAttachments(Message message) {
        if (message.getMessageType() == Message.Type.ATTACHMENT) {
            AttachmentMessage<JsonElement> attachmentMessage = toAttachmentMessage(message);

            if (!isValidMessage(attachmentMessage))
                return;

            // The list type is parsed as a list again, and each file is checked for a URL on its
            // own.
            if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                AttachmentMessage<List<AttachmentMessage.File>> filesMessage = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                });
                for (AttachmentMessage.File file : filesMessage.getAttachment()) {
                    uploadIfNeededFile(file, message.getId());
                }
            }
            else {
                AttachmentMessage.File file = JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
                uploadIfNeededFile(file, message.getId());
            }
        } else if (message.getMessageType() == Message.Type.POST) {
            PostMessage postMessage = message.getContentAs(PostMessage.class);
            // Every post attachment is passed on, and uploadIfNeededPostAttachment decides whether
            // it needs an upload.
            for(PostMessage.Attachment attachment: postMessage.getAttachments()){
                uploadIfNeededPostAttachment(attachment, message.getId());
            }

        } else if (message.getMessageType() == Message.Type.ANNOUNCEMENT) {
            AnnouncementMessage announcementMessage = message.getContentAs(AnnouncementMessage.class);
            for(AnnouncementMessage.Attachment attachment: announcementMessage.getAttachmentList()){
                uploadIfNeededAnnouncementAttachment(attachment, message.getId());
            }

        }
    }

    /**
     * Only files with no URL are queued. The upload reads from the file's offline path and is
     * keyed by the file id.
     */
    public void uploadIfNeededFile(AttachmentMessage.File file, String messageId) {
        if (!TextUtils.isEmpty(messageId) && file != null) {
            if (!file.hasUrl()) {
                // attachment is not processed upload it if possible
                AttachmentService.enqueueUpload(context, messageId, file.getOfflinePath(), file.getId());
            }
        }
    }

    /**
     * Same URL check as uploadIfNeededFile, applied to post attachments.
     */
    public void uploadIfNeededPostAttachment(PostMessage.Attachment attachment, String messageId) {
        if (!TextUtils.isEmpty(messageId) && attachment != null) {
            if (!attachment.hasUrl()) {
                // attachment is not processed upload it if possible
                AttachmentService.enqueueUpload(context, messageId, attachment.getOfflinePath(), attachment.getId());
            }
        }
    }

    /**
     * Same URL check as uploadIfNeededFile, applied to announcement attachments.
     */
    public void uploadIfNeededAnnouncementAttachment(AnnouncementMessage.Attachment attachment, String messageId) {
        if (!TextUtils.isEmpty(messageId) && attachment != null) {
            if (!attachment.hasUrl()) {
                // attachment is not processed upload it if possible
                AttachmentService.enqueueUpload(context, messageId, attachment.getOfflinePath(), attachment.getId());
            }
        }
    }


    /**
     * Returns null rather than throwing for other message types. Callers pass the result to
     * isValidMessage, which treats null as invalid.
     */
    private AttachmentMessage<JsonElement> toAttachmentMessage(Message message) {
        if (message.getMessageType() != Message.Type.ATTACHMENT) {
            return null;
        }

        return message.getContentByType(new TypeToken<AttachmentMessage<JsonElement>>() {
        });
    }

    /**
     * Null-tolerant gate used before any download or upload of an ATTACHMENT message.
     */
    public static boolean isValidMessage(AttachmentMessage<?> attachmentMessage){
        return attachmentMessage != null && isAttachmentType(attachmentMessage.getAttachmentType());
    }
    /**
     * Accepts exactly the nine AttachmentMessage type constants listed. Any other value is
     * rejected.
     */
    public static boolean isAttachmentType(int type) {
        return type == AttachmentMessage.TYPE_AUDIO ||
                type == AttachmentMessage.TYPE_FILE ||
                type == AttachmentMessage.TYPE_IMAGE ||
                type == AttachmentMessage.TYPE_VIDEO ||
                type == AttachmentMessage.TYPE_VOICE ||
                type == AttachmentMessage.TYPE_MULTIPLE_IMAGE ||
                type == AttachmentMessage.TYPE_GIF ||
                type == AttachmentMessage.TYPE_CONTACT ||
                type == AttachmentMessage.TYPE_LOCATION;

    }

    /**
     * Answers from AttachmentService's pending check for this id.
     */
    public boolean isAttachmentDownloading(String attachmentId) {
        return AttachmentService.isPending(attachmentId);
    }

    /**
     * Uploads are cancelled through cancelTask, while cancelDownload below uses cancelAny.
     */
    public void cancelUpload(String id) {
        AttachmentService.cancelTask(id);
    }

    public void cancelDownload(String id) {
        AttachmentService.cancelAny(id);
    }

    /**
     * The key may be null, hence the check before equals. Only the download-directory key matters:
     * it swaps storagePath and creates the new folder, so later paths point there.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        if (key != null && key.equals(appPreferences.attachmentDownloadDirKey)) {
            storagePath = appPreferences.getAttachmentDownloadDir();
            ensureStorageDir();
        }
    }

    /**
     * mkdirs creates any missing parent folders and changes nothing if the folder already exists.
     */
    private void ensureStorageDir() {
        new File(storagePath).mkdirs();
    }
}
