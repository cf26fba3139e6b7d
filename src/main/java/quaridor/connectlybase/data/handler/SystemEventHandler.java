/*
 * Decodes a system event from the server, dispatches on its command and reports the outcome.
 * handle unpacks the payload when needed, then toggles logging, applies host settings, runs a
 * database statement or uploads the exported event database. Most branches end in sendResult,
 * which posts the result under the event id on the io scheduler. Unknown commands are only logged.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.DBQuery;
import quaridor.connectlybase.data.api.model.DBQueryResult;
import quaridor.connectlybase.data.api.model.HostSettings;
import quaridor.connectlybase.data.api.model.SendEventResultRequest;
import quaridor.connectlybase.data.api.model.SystemEvent;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.JsonUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * Runs the server's remote admin commands (system events) and reports each result with
 * pushNotification/result under the event id.
 */
public class SystemEventHandler {
    private final ConnectlyApi api;
    private final ConnectlyDatabaseHelper databaseHelper;
    private final LogController logController;
    private final HostConfig hostConfig;

    public SystemEventHandler(ConnectlyApi api, ConnectlyDatabaseHelper databaseHelper, LogController logController,
            HostConfig hostConfig) {
        this.api = api;
        this.databaseHelper = databaseHelper;
        this.logController = logController;
        this.hostConfig = hostConfig;
    }

    /**
     * This runs on the caller's thread; only the network calls move to Schedulers.io(), so a
     * database query runs synchronously here.
     */
    public void handle(String eventId, SystemEvent event) {
        String data = event.getCommandData();
        // Only compressed payloads are unpacked; any other data type is used as given.
        if (data != null && event.getCommandDataType() == SystemEvent.COMMAND_DATA_TYPE_COMPRESSED) {
            try {
                data = JsonUtils.decompressGzipBase64(data);
            } catch (Exception e) {
                // A payload that fails to unpack is logged and dropped, and no result is sent.
                Timber.e(e, "System event data error %s", eventId);
                return;
            }
        }
        // A null command becomes empty so the string switch does not throw; it then falls to the
        // default branch, which only logs.
        String command = event.getCommand() == null ? "" : event.getCommand();
        switch (command) {
            case SystemEvent.EVENT_LOG_ENABLE:
                logController.setEnabled(true);
                sendResult(eventId, true);
                break;
            case SystemEvent.EVENT_LOG_DISABLE:
                logController.setEnabled(false);
                sendResult(eventId, true);
                break;
            case SystemEvent.EVENT_HOST_SETTINGS:
                hostConfig.applyHostSettings(JsonUtils.fromJson(data, HostSettings.class));
                sendResult(eventId, true);
                break;
            case SystemEvent.EVENT_DB_QUERY:
                DBQuery query = JsonUtils.fromJson(data, DBQuery.class);
                // The query is trimmed and lowercased in Locale.US so that, for example, " SELECT
                // * ..." becomes "select * ..." under any device locale and goes to runQuery;
                // every other statement goes to executeStatement.
                DBQueryResult result = query.getQuery().trim().toLowerCase(java.util.Locale.US).startsWith("select") ? databaseHelper.runQuery(query) : databaseHelper.executeStatement(query);
                sendResult(eventId, result);
                break;
            case SystemEvent.EVENT_SEND_LOG:
                sendLog(eventId);
                break;
            default:
                Timber.w("Unsupported system event %s", command);
        }
    }

    private void sendLog(String eventId) {
        // The current time only picks the day in the exported file's name.
        File file = logController.exportEventDatabase(System.currentTimeMillis());
        // A failed export still reports, with a null payload, so the server gets a reply.
        if (file == null) {
            sendResult(eventId, new SendEventResultRequest.SendLogRequest(null));
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The result is sent only after the upload succeeds and carries the upload's data; an
        // upload error is only logged.
        api.uploadAttachmentPart(part).subscribeOn(Schedulers.io()).subscribe(
                response -> sendResult(eventId, new SendEventResultRequest.SendLogRequest(response.getData())),
                error -> Timber.e(error, "Send log upload error"));
    }

    private <T> void sendResult(String eventId, T data) {
        // Fire-and-forget: the outcome is only logged, and nothing is retried.
        api.sendEventResult(new SendEventResultRequest<>(eventId, data)).subscribeOn(Schedulers.io())
                .subscribe(response -> Timber.d("System event result sent %s", eventId),
                        error -> Timber.e(error, "System event result error %s", eventId));
    }
}
