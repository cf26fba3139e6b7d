/*
 * Runs queued attachment uploads and downloads one at a time on a worker thread inside a service,
 * which is foregrounded on API 24 and later. Static enqueue methods add tasks to a shared list and
 * start the service only when no worker is running. The worker reads the head task, runs it, and
 * the task leaves the list through removeTask or a cancel. After an upload, the returned URL is
 * written into the message of every task queued under the same attachment id; the message is
 * saved, posted on the event bus through the main handler, and sent over the socket. After a
 * download, the local path and file name are stored in the message and the file is scanned.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.FileRequestBody;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.AttachmentResponse;
import quaridor.connectlybase.data.api.model.event.AttachmentTaskProgressEvent;
import quaridor.connectlybase.data.api.model.event.DownloadResourceEvent;
import quaridor.connectlybase.data.api.model.event.UpdateAttachmentEvent;
import quaridor.connectlybase.data.api.model.event.UpdateAttachmentImageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdatePostAttachmentEvent;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;
import timber.log.Timber;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class AttachmentService extends Service {

    /**
     * Shared by all service instances and threads, and every access takes its lock. The head entry
     * is the task being worked on. It stays in the list while it runs, so isPending, getTasksFor
     * and the cancel methods still see it.
     */
    private final static List<AttachmentTask> queue = new ArrayList<>();
    /**
     * Guarded by queue. True from the start of a worker until it finds the queue empty or exits on
     * logout.
     */
    private static boolean workerRunning = false;
    @Inject
    ConnectlyApi apiService;
    @Inject
    MessageRepository messageProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    SocketManager socketService;
    @Inject
    Handler mainHandler;
    @Inject
    AppPreferences preferences;
    /**
     * Last progress value published by updateProgress. It is reset to 0 after each finished
     * transfer so the next transfer publishes again from its first 2-point rise.
     */
    int lastProgress = 0;
    @Inject
    AttachmentManager attachmentManager;
    /**
     * Taken from the app component rather than injected, so it is set even when the user is logged
     * out and injection is skipped.
     */
    UserSessionStore userSessionStore;
    private static PendingIntent contentIntent;
    /**
     * Set after the first start command; onDestroy repeats stopForeground and stopSelf only when
     * it is true.
     */
    boolean started = false;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel id here must match the one createNotificationChannel registers.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "connectly_notification_channel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Timber.d("Foreground start");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            buildNotification();
            // Matches the API check in enqueue, which starts the service through
            // ContextCompat.startForegroundService; 101 is the id of the ongoing notification.
            startForeground(101, notification);
        }
        userSessionStore = ConnectlyBase.getInstance().getComponent().getUserSessionStore();
        // Injection needs the user component, so it happens only while logged in. Otherwise the
        // service stops at once and the injected fields stay null; the worker started by
        // onStartCommand then sees the logout, clears workerRunning and exits without touching
        // them.
        if (userSessionStore.isLoggedIn()) {
            AttachmentComponent component = DaggerAttachmentComponent.builder()
                    .setDataComponent(ConnectlyBase.getInstance().getUserComponent()).build();
            component.inject(this);
        } else {
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command spawns a new worker thread. enqueue starts the service only when no
        // worker is running.
        processQueue();
        started = true;
        // START_NOT_STICKY means the system does not recreate the service after killing it; new
        // work arrives through enqueue.
        return START_NOT_STICKY;
    }

    //Runs the queued uploads and downloads on a background thread until the queue is empty
    private void processQueue() {
        new Thread("AttachmentService") {
            @Override
            public void run() {
                // True only when peekTask has already cleared workerRunning under the lock, so
                // only an exit caused by logout has to clear it here.
                boolean drained = false;
                // The session is checked again before each task, so a logout stops work after the
                // current transfer and leaves the remaining tasks queued.
                while (userSessionStore.isLoggedIn()) {
                    // The task is read, not removed; the transfer methods remove it when they
                    // finish or fail.
                    AttachmentTask task = peekTask();
                    if (task == null) {
                        drained = true;
                        break;
                    } else {
                        if (task.isUpload) {
                            uploadFile(task);
                        } else {
                            downloadFile(task);
                        }
                    }
                }
                if (!drained) {
                    synchronized (queue) {
                        workerRunning = false;
                    }
                }
                // Runs on the worker thread after the loop. stopSelf without a start id stops the
                // service however many start commands it received.
                AttachmentService.this.stopForeground(true);
                AttachmentService.this.stopSelf();
            }
        }.start();
    }

    /**
     * The empty check and the clearing of workerRunning share one lock. An enqueue that comes
     * after this call sees no worker and starts the service again, while one that comes before
     * adds a task that this call returns.
     */
    private AttachmentTask peekTask() {
        synchronized (queue) {
            if (queue.isEmpty()) {
                workerRunning = false;
                return null;
            }
            return queue.get(0);
        }
    }

    /**
     * Upload tasks carry only the local file, the message id and the attachment id; the remote
     * URLs come back from the server.
     */
    public static void enqueueUpload(Context context, String messageId, String localPath, String attachmentId) {
        AttachmentTask task = new AttachmentTask();
        task.localPath = localPath;
        task.messageId = messageId;
        task.attachmentId = attachmentId;
        task.isUpload = true;
        enqueue(context, task);
    }

    /**
     * The file is fetched from fileUrl into localPath. When resourceUrl is not null, it is
     * reported back together with localPath in a DownloadResourceEvent after the download.
     */
    public static void enqueueDownload(Context context, String messageId, String attachmentId,
                                       String resourceUrl, String fileUrl, String thumbnailUrl,
                                       String localPath) {
        AttachmentTask task = new AttachmentTask();
        task.fileUrl = fileUrl;
        task.messageId = messageId;
        task.attachmentId = attachmentId;
        task.isUpload = false;
        task.thumbnailUrl = thumbnailUrl;
        task.localPath = localPath;
        task.resourceUrl = resourceUrl;
        enqueue(context, task);
    }

    //Adds task to queue and starts the service if the queue was empty
    private static void enqueue(Context context, AttachmentTask task) {
        synchronized (queue) {
            // A running worker will reach the new task, so the service is started only when no
            // worker is running.
            boolean workerWasRunning = workerRunning;
            queue.add(task);
            if (!workerWasRunning) {
                workerRunning = true;
                Intent service = new Intent(context, AttachmentService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    android.support.v4.content.ContextCompat.startForegroundService(context, service);
                } else {
                    context.startService(service);
                }
            }
        }
    }

    //Determines if file is one of the pending files in queue
    public static boolean isPending(String attachmentId) {
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                AttachmentTask task = queue.get(i);
                if (task.attachmentId != null && task.attachmentId.equals(attachmentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new list, so callers can iterate it after the lock is released while the worker
     * removes entries from the queue. After an upload it lets every task queued under the same
     * attachment id share the one uploaded URL.
     */
    public static List<AttachmentTask> getTasksFor(String attachmentId) {
        List<AttachmentTask> tasks = new ArrayList<>();
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                AttachmentTask task = queue.get(i);
                if (task.attachmentId != null && task.attachmentId.equals(attachmentId)) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    //Cancels uploading/download task for file
    public static void cancelTask(String attachmentId) {
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                AttachmentTask task = queue.get(i);
                if (task.attachmentId != null && task.attachmentId.equals(attachmentId)) {
                    task.cancelled = true;
                    queue.remove(task);
                    break;
                }
            }
        }
    }

    /**
     * Cancels the first queued task with this attachment id.
     */
    public static void cancelAny(String attachmentId) {
        synchronized (queue) {
            for (int i = 0; i < queue.size(); i++) {
                AttachmentTask task = queue.get(i);
                if (attachmentId != null && attachmentId.equals(task.attachmentId)) {
                    task.cancelled = true;
                    queue.remove(task);
                    break;
                }
            }
        }
    }


    //Downloads the file
    private void downloadFile(AttachmentTask task) {
        String url = task.fileUrl;
        File file = new File(task.localPath);
        try {
            // file.getParent() must be non-null, so localPath needs a directory part; otherwise
            // the File constructor throws and the task fails.
            File parent = new File(file.getParent());
            parent.mkdirs();

            URL path = new URL(AppUtils.replaceImageSizeLast(url));
            URLConnection urlConnection = path.openConnection();
            urlConnection.connect();

            // getContentLength returns -1 when the server sends no length. With 0, the progress
            // division throws ArithmeticException on the first chunk and the task fails. With -1,
            // progress comes out negative and never passes the 2-point rise check in
            // updateProgress.
            int fileLength = urlConnection.getContentLength();

            Timber.d("File length %d", fileLength);

            InputStream input = urlConnection.getInputStream();
            OutputStream output = null;
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            int progress;
            int prevProgress = -1;
            long lastProgressTime = TimeUtils.now();
            try {
                output = new FileOutputStream(file);
                while ((count = input.read(data)) != -1) {
                    // Checked once per chunk, so a cancel takes effect within one read. The throw
                    // skips processTaskResult and reaches onTaskFailed after the streams are
                    // closed.
                    if (task.cancelled) {
                        throw new IllegalStateException("task is cancelled");
                    }

                    total += count;
                    // Example: with fileLength 10000 and total 4096, the result is 409600 / 10000
                    // = 40. Because total is a long, multiplying by 100 does not overflow for
                    // large files.
                    progress = (int) (total * 100 / fileLength);
                    // A value is passed on only when the percent changed and more than 100 ms have
                    // passed since the last one; updateProgress then filters again by a 2-point
                    // rise.
                    if (prevProgress != progress && TimeUtils.now() - lastProgressTime > 100) {
                        lastProgressTime = TimeUtils.now();

                        updateProgress(task.messageId, task.attachmentId, progress);

                        prevProgress = progress;
                    }
                    output.write(data, 0, count);
                }
            } finally {
                try {
                    if (output != null) {
                        try {
                            output.flush();
                        } finally {
                            output.close();
                        }
                    }
                } finally {
                    input.close();
                }
            }

            // Reset so the next task's progress starts from 0. processTaskResult runs before
            // removeTask, so the task still counts as pending while its message is updated.
            lastProgress = 0;
            processTaskResult(task);
            removeTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            onTaskFailed(task);
        }
    }


    //Uploads the file
    private void uploadFile(AttachmentTask task) {
        File file = new File(task.localPath);
        Map requestBodyMap = new HashMap<>();
        try {
            AtomicBoolean cancelledAtomic = new AtomicBoolean(false);

            // The callback runs on each progress report from FileRequestBody and copies
            // task.cancelled into cancelledAtomic, so a cancel is seen only at the next report.
            FileRequestBody requestBody = new FileRequestBody(file, cancelledAtomic, progress -> {
                if (task.cancelled) {
                    cancelledAtomic.set(true);
                }
                updateProgress(task.messageId, task.attachmentId, progress);
            });

            // the part name carries the file name of the multipart entry
            requestBodyMap.put("file\"; filename=\"" + file.getName(), requestBody);
            // blockingFirst holds the worker thread until the response arrives, so every later
            // task waits behind this upload.
            RestResponse<AttachmentResponse> response =
                    (RestResponse) apiService.uploadAttachmentV2(requestBodyMap).blockingFirst();
            if (response.isSuccess()) {
                lastProgress = 0;
                // A task cancelled during the upload counts as failed even though the server
                // accepted the file. The cancel has already removed it, so removeTask in
                // onTaskFailed finds nothing to remove.
                if (!task.cancelled) {
                    AttachmentResponse responseObject = response.getData();
                    String path = responseObject.getAttachment();
                    String thumbPath = responseObject.getThumbPathUrl();
                    // When the attachment id is not null, the upload's own task is in this list,
                    // because it is still at the head of the queue.
                    List<AttachmentTask> tasks = getTasksFor(task.attachmentId);
                    updateMessages(tasks, path, thumbPath);
                } else {
                    onTaskFailed(task);
                }
            } else {
                Timber.w(response.getMessage());
                onTaskFailed(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onTaskFailed(task);
        }
    }

    /**
     * Each task is removed only after its message is updated, so it stays pending while the update
     * runs.
     */
    private void updateMessages(List<AttachmentTask> tasks, String downloadLink, String thumbPath) {
        for (AttachmentTask task : tasks) {
            updateMessage(task, downloadLink, thumbPath);
            removeTask(task);
        }
    }

    //Updates message download link and pushes changes
    private void updateMessage(AttachmentTask task, String downloadLink, String thumbPath) {
        Message message = messageProvider.getMessageById(task.messageId);
        if (message == null) return;
        if (message.getMessageType() == Message.Type.ATTACHMENT) {
            AttachmentMessage<JsonElement> attachment = message.getContentByType(
                    new com.google.gson.reflect.TypeToken<AttachmentMessage<JsonElement>>() {});
            if (attachment.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                updateFilesMessage(task.attachmentId, downloadLink, message);
            } else {
                updateFileMessage(task.attachmentId, downloadLink, message, thumbPath);
            }
        } else if (message.getMessageType() == Message.Type.POST) {
            updatePostMessage(task.attachmentId, downloadLink, message);
        } else if (message.getMessageType() == Message.Type.ANNOUNCEMENT) {
            updateAnnouncementMessage(task.attachmentId, downloadLink, message);
        }
    }

    /**
     * For a single-file attachment it sets the remote URL and thumbnail, saves the message and
     * posts an UpdateMessageEvent on the main thread, then sends a copy over the socket. It does
     * nothing when the stored attachment id differs from the task's.
     */
    private void updateFileMessage(String attachmentId, String downloadLink, Message message, String thumbPath) {
        AttachmentMessage<AttachmentMessage.File> attachmentMessage = JsonUtils.fromJson(
                message.getMessage(),
                new com.google.gson.reflect.TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                });
        if (!attachmentMessage.getAttachment().getId().equals(attachmentId)) return;

        attachmentMessage.getAttachment().setUrl(downloadLink);
        attachmentMessage.getAttachment().setThumbnailUrl(thumbPath);
        message.setMessage(JsonUtils.toJson(attachmentMessage));

        messageProvider.updateMessage(message);
        Timber.d("Updated---->" + JsonUtils.toJson(message));
        mainHandler.post(() -> publishFileUpdate(message));

        // The saved JSON keeps the offline path. The socket copy is serialized from
        // attachmentMessage after offlinePath is set to null, so the device-local path stays in
        // the repository and is left out of what is sent.
        Message messageCopy = message.copy();
        attachmentMessage.getAttachment().setOfflinePath(null);
        messageCopy.setMessage(JsonUtils.toJson(attachmentMessage));

        socketService.sendMessage("msg_common", messageCopy);
    }

    private void publishFileUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    /**
     * For a multiple-image attachment it sets the URL on the matching file and saves the message.
     * The message goes over the socket only when every file in the list has a URL; for example,
     * with three files of which two already have URLs, the third upload completes the list and
     * triggers one send.
     */
    private void updateFilesMessage(String attachmentId, String downloadLink, Message message) {
        AttachmentMessage<List<AttachmentMessage.File>> attachmentMessage =
                message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {});
        boolean isCompleted = true;
        for (AttachmentMessage.File file : attachmentMessage.getAttachment()) {
            if (attachmentId.equals(file.getId())) {
                file.setUrl(downloadLink);
                message.setMessage(JsonUtils.toJson(attachmentMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishFilesUpdate(message));
                mainHandler.post(() -> publishFileImage(file));
            }
            // Checked after the URL is set, so the file just uploaded counts as done.
            if (file.hasUrl() == false) {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            Message newMessage = message.copy();
            // offlinePath is cleared on the parsed list after the message was saved, so the stored
            // copy keeps its local paths and only newMessage's JSON drops them.
            for (AttachmentMessage.File file : attachmentMessage.getAttachment()) {
                file.setOfflinePath(null);
            }
            newMessage.setMessage(JsonUtils.toJson(attachmentMessage));
            socketService.sendMessage("msg_common", newMessage);
        }
    }

    private void publishFilesUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishFileImage(AttachmentMessage.File file) {
        eventBus.post(new UpdateAttachmentImageEvent(file, 0));
    }

    /**
     * Same pattern as updateFilesMessage for post attachments; the complete message is sent under
     * msg_92 and each attachment gets an UpdatePostAttachmentEvent.
     */
    private void updatePostMessage(String attachmentId, String downloadLink, Message message) {
        PostMessage postMessage = message.getContentAs(PostMessage.class);
        boolean isCompleted = true;
        for (PostMessage.Attachment attachment : postMessage.getAttachments()) {
            if (attachmentId.equals(attachment.getId())) {
                attachment.setUrl(downloadLink);
                message.setMessage(JsonUtils.toJson(postMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishPostUpdate(message));
                mainHandler.post(() -> publishPostAttachment(attachment));
            }
            if (attachment.hasUrl() == false) {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            Message newMessage = message.copy();
            for (PostMessage.Attachment file : postMessage.getAttachments()) {
                file.setOfflinePath(null);
            }
            newMessage.setMessage(JsonUtils.toJson(postMessage));
            socketService.sendMessage("msg_92", newMessage);
        }
    }

    private void publishPostUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishPostAttachment(PostMessage.Attachment attachment) {
        eventBus.post(new UpdatePostAttachmentEvent(attachment));
    }

    /**
     * Same pattern for announcement attachments; the complete message is sent under msg_20 with
     * UpdateAttachmentEvent.
     */
    private void updateAnnouncementMessage(String attachmentId, String downloadLink, Message message) {
        AnnouncementMessage announcementMessage = message.getContentAs(AnnouncementMessage.class);
        boolean isCompleted = true;
        for (AnnouncementMessage.Attachment attachment : announcementMessage.getAttachmentList()) {
            if (attachmentId.equals(attachment.getId())) {
                attachment.setUrl(downloadLink);
                message.setMessage(JsonUtils.toJson(announcementMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishAnnouncementUpdate(message));
                mainHandler.post(() -> publishAnnouncementAttachment(attachment));
            }
            if (attachment.hasUrl() == false) {
                isCompleted = false;
            }
        }
        if (isCompleted) {
            Message newMessage = message.copy();
            for (AnnouncementMessage.Attachment file : announcementMessage.getAttachmentList()) {
                file.setOfflinePath(null);
            }
            newMessage.setMessage(JsonUtils.toJson(announcementMessage));
            socketService.sendMessage("msg_20", newMessage);
        }
    }

    private void publishAnnouncementUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishAnnouncementAttachment(AnnouncementMessage.Attachment attachment) {
        eventBus.post(new UpdateAttachmentEvent(attachment));
    }

    /**
     * Runs after a download completes and before removeTask. The resource event is posted even
     * when the message no longer exists, because the null check comes after it.
     */
    private void processTaskResult(AttachmentTask task) {
        if (task.resourceUrl != null) {
            mainHandler.post(() -> publishDownloadResource(task));
        }

        Message message = messageProvider.getMessageById(task.messageId);
        if (message == null) return;

        if (message.getMessageType() == Message.Type.ATTACHMENT) {
            AttachmentMessage<JsonElement> attachment = message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<JsonElement>>() {
            });
            if (attachment.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                updateDownloadedFileList(task, message);
            } else {
                updateDownloadedFile(task, message);
            }
        } else if (message.getMessageType() == Message.Type.POST) {
            updateDownloadedPost(task, message);
        } else if (message.getMessageType() == Message.Type.ANNOUNCEMENT) {
            updateDownloadedAnnouncement(task, message);
        }
    }

    private void publishDownloadResource(AttachmentTask task) {
        eventBus.post(new DownloadResourceEvent(task.resourceUrl, task.localPath));
    }

    /**
     * Stores the saved location and the file name taken from the local path, and leaves the remote
     * URL unchanged. The change stays on the device: nothing is sent over the socket.
     */
    private void updateDownloadedFile(AttachmentTask task, Message message) {
        AttachmentMessage<AttachmentMessage.File> attachmentMessage = JsonUtils.fromJson(message.getMessage(),
                new com.google.gson.reflect.TypeToken<AttachmentMessage<AttachmentMessage.File>>() {});
        attachmentMessage.getAttachment().setOfflinePath(task.localPath);
        attachmentMessage.getAttachment().setName(FileUtils.getFileName(new File(task.localPath)));
        message.setMessage(JsonUtils.toJson(attachmentMessage));

        messageProvider.updateMessage(message);

        mainHandler.post(() -> publishDownloadUpdate(message));

        // scan file in order to show in gallery
        FileUtils.scanFiles(getApplicationContext(), new String[]{task.localPath});
    }

    private void publishDownloadUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    /**
     * Only the first file whose id matches the task's attachment id is updated. With no match, the
     * message is left unchanged and nothing is scanned.
     */
    private void updateDownloadedFileList(AttachmentTask task, Message message) {
        AttachmentMessage<List<AttachmentMessage.File>> attachmentMessage =
                message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {});
        for (AttachmentMessage.File file : attachmentMessage.getAttachment()) {
            if (task.attachmentId.equals(file.getId())) {
                file.setOfflinePath(task.localPath);
                file.setName(FileUtils.getFileName(new File(task.localPath)));
                message.setMessage(JsonUtils.toJson(attachmentMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishDownloadsUpdate(message));
                mainHandler.post(() -> publishDownloadedFileImage(file));
                FileUtils.scanFiles(getApplicationContext(), new String[]{task.localPath});
                break;
            }
        }
    }

    private void publishDownloadsUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishDownloadedFileImage(AttachmentMessage.File file) {
        eventBus.post(new UpdateAttachmentImageEvent(file, 0));
    }

    /**
     * Same as updateDownloadedFileList for post attachments, followed by an
     * UpdatePostAttachmentEvent.
     */
    private void updateDownloadedPost(AttachmentTask task, Message message) {
        PostMessage postMessage = message.getContentAs(PostMessage.class);
        for (PostMessage.Attachment attachment : postMessage.getAttachments()) {
            if (task.attachmentId.equals(attachment.getId())) {
                attachment.setOfflinePath(task.localPath);
                attachment.setName(FileUtils.getFileName(new File(task.localPath)));
                message.setMessage(JsonUtils.toJson(postMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishPostDownloadUpdate(message));
                mainHandler.post(() -> publishPostAttachmentProgress(attachment));
                FileUtils.scanFiles(getApplicationContext(), new String[]{task.localPath});
                break;
            }
        }
    }

    private void publishPostDownloadUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishPostAttachmentProgress(PostMessage.Attachment attachment) {
        eventBus.post(new UpdatePostAttachmentEvent(attachment));
    }

    /**
     * Same as updateDownloadedFileList for announcement attachments, followed by an
     * UpdateAttachmentEvent.
     */
    private void updateDownloadedAnnouncement(AttachmentTask task, Message message) {
        AnnouncementMessage announcementMessage = message.getContentAs(AnnouncementMessage.class);
        for (AnnouncementMessage.Attachment attachment : announcementMessage.getAttachmentList()) {
            if (task.attachmentId.equals(attachment.getId())) {
                attachment.setOfflinePath(task.localPath);
                attachment.setName(FileUtils.getFileName(new File(task.localPath)));
                message.setMessage(JsonUtils.toJson(announcementMessage));
                messageProvider.updateMessage(message);
                mainHandler.post(() -> publishAnnouncementDownloadUpdate(message));
                mainHandler.post(() -> publishAnnouncementAttachmentProgress(attachment));
                FileUtils.scanFiles(getApplicationContext(), new String[]{task.localPath});
                break;
            }
        }
    }

    private void publishAnnouncementDownloadUpdate(Message message) {
        eventBus.post(new UpdateMessageEvent(message));
    }

    private void publishAnnouncementAttachmentProgress(AnnouncementMessage.Attachment attachment) {
        eventBus.post(new UpdateAttachmentEvent(attachment));
    }

    /**
     * Removes by identity, since AttachmentTask does not override equals, so another task with the
     * same ids stays queued. Removing a task that is already gone changes nothing.
     */
    private void removeTask(AttachmentTask task) {
        synchronized (queue) {
            queue.remove(task);
        }
    }

    /**
     * Publishes only when progress has risen by at least 2 points since the last publish. Example:
     * with lastProgress at 40, reports of 41 and 42 drop 41 and publish and store 42. For
     * multiple-image messages it also posts an image-progress event for the matching file.
     */
    private void updateProgress(String messageId, String attachmentId, int progress) {
        if (progress - lastProgress >= 2) {
            mainHandler.post(() -> publishProgress(messageId, attachmentId, progress));
            // The message is loaded only when progress passes the check, so a transfer from 0 to
            // 100 does at most 50 lookups.
            Message message = messageProvider.getMessageById(messageId);
            if (message != null && message.getMessageType() == Message.Type.ATTACHMENT &&
                    message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<JsonElement>>(){})
                    .getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {

                AttachmentMessage<List<AttachmentMessage.File>> content =
                        message.getContentByType(new com.google.gson.reflect.TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>(){});
                if (content.getAttachment() != null) {
                    for (AttachmentMessage.File file : content.getAttachment()) {
                        if (attachmentId.equals(file.getId())) {
                            mainHandler.post(
                                    () -> publishFileImageProgress(file, progress));
                        }
                    }
                }
            }
            lastProgress = progress;
        }
    }

    private void publishProgress(String messageId, String attachmentId, int progress) {
        eventBus.post(new AttachmentTaskProgressEvent(messageId, attachmentId, progress));
    }

    private void publishFileImageProgress(AttachmentMessage.File file, int progress) {
        eventBus.post(new UpdateAttachmentImageEvent(file, progress));
    }

    /**
     * Removes the task and publishes progress 0 for its message and attachment; the worker then
     * moves on to the next head task.
     */
    private void onTaskFailed(AttachmentTask task) {
        removeTask(task);
        // Two below 0, so the reset to 0 passes the rise check and lastProgress ends at 0.
        lastProgress = -2;
        updateProgress(task.messageId, task.attachmentId, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the channel whose id the builder in onCreate uses. With IMPORTANCE_LOW, the
     * channel makes no sound on API 26 and later.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("connectly_notification_channel",
                "SampleApp CALLService", NotificationManager.IMPORTANCE_LOW);
        // Configure the notification channel.
        channel.setDescription("SampleApp Call Recording");
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        assert notificationManager != null;
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The notification is ongoing, so it cannot be swiped away while the service runs in the
     * foreground.
     */
    void buildNotification() {
        notification = notificationBuilder
                .setContentTitle((CharSequence) (getString(R.string.app_name) + " is running in background"))
                .setTicker(getString(R.string.app_name) + " is running in background")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText("Files are uploading....")
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        if (started) {
            stopForeground(true);
            stopSelf();
        }
        super.onDestroy();
    }

    /**
     * One queued transfer. Uploads fill in localPath and the ids, while downloads also carry the
     * URLs. cancelled is volatile because the cancel methods set it from caller threads while the
     * worker reads it during a transfer.
     */
    private static class AttachmentTask {
        String attachmentId;
        String localPath;
        String messageId;
        String resourceUrl;
        boolean isUpload;
        String fileUrl;
        String thumbnailUrl;
        volatile boolean cancelled;

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }
}
