/*
 * Handles each intent on the IntentService worker thread. It reads the auto-delete setting from
 * the user component and turns it into a cutoff time. It then asks the message repository for
 * older messages and strips the downloaded copy from each one on a new thread. A missing user
 * component or a setting of -1 makes the intent a no-op.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.JsonUtils;
import timber.log.Timber;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonElement;

import java.util.Calendar;

/**
 * Removes the local copies of attachments in messages older than the configured period and clears
 * their local-copy fields. The message and its remote URL stay as they are.
 */
public class AttachmentDeleteService extends IntentService {

    private DataComponent dataComponent;

    public AttachmentDeleteService() {
        super("DeleteService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Read once per service instance; onHandleIntent returns early while it is null.
        dataComponent = ConnectlyBase.getInstance().getUserComponent();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (dataComponent == null) {
            return;
        }
        int daysPeriod = dataComponent.getAppPreferences().getMediaAutoDeleteDuration();
        // A duration of -1 switches auto-delete off, so the repository is not queried.
        if (daysPeriod == -1) {
            return;
        }
        // The first argument 2 is passed to the repository unchanged. The emitted list is
        // flattened so each message is handled on its own, and because the work runs on a new
        // thread, onHandleIntent can return before any file is removed.
        dataComponent.getMessageRepository().getMessagesOlderThan(2, getCutoffTime(daysPeriod))
                .flatMapIterable(messages -> messages)
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(message -> deleteAttachment(message), AttachmentDeleteService::logError);
    }

    private static void logError(Throwable throwable) throws Exception {
        Timber.e(throwable, "Attachment delete error");
    }

    private void deleteAttachment(Message message) {
        AttachmentMessage<JsonElement> attachment = message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<JsonElement>>(){});
        // Messages that AttachmentManager rejects are left untouched.
        if (AttachmentManager.isValidMessage(attachment)) {
            AttachmentMessage.File file = JsonUtils.fromJson(attachment.getAttachment(),
                    AttachmentMessage.File.class);
            // With no offline path and progress 0, the attachment reads as not downloaded. The
            // file on disk is removed first.
            String offlinePath = file.getOfflinePath();
            if (offlinePath != null && !new java.io.File(offlinePath).delete()) {
                Timber.w("Could not delete attachment file");
            }
            file.setOfflinePath(null);
            file.setProgress(0);
            message.setMessageFromObject(new AttachmentMessage<>(attachment.getAttachmentType(), file));
            dataComponent.getMessageRepository().updateMessage(message);
        }
    }

    /**
     * Maps the setting to a span back from now: 0 is one day, 1 one week, 2 one month, 3 one year
     * and 4 one minute. Any other value gives the epoch as the cutoff. For example, setting 1 at
     * 10:00 on a Friday yields 10:00 on the previous Friday.
     */
    private long getCutoffTime(int daysPeriod) {
        Calendar calendar = Calendar.getInstance();
        switch (daysPeriod) {
            case 0:
                calendar.add(Calendar.DATE, -1);
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 3:
                calendar.add(Calendar.YEAR, -1);
                break;
            case 4:
                calendar.add(Calendar.MINUTE, -1);
                break;
            default:
                calendar.setTimeInMillis(0);
                break;
        }
        return calendar.getTimeInMillis();
    }
}
