/*
 * Background job that sends one stored socket event as a raw JSON body through the REST API.
 * schedule puts the id, the JSON and the type in the extras. onRunJob checks the session and the
 * user component, posts the JSON and waits for the reply. On a type-11 event that succeeds, it
 * marks the message as SERVER_DELIVERED. Network errors lead to a reschedule, while server errors
 * and any other failure end the job.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.AppUtils;
import timber.log.Timber;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScheduledEventJob extends Job {

  @Override
  protected Result onRunJob(Params params) {

    boolean isLoggedOut = !ConnectlyBase.getInstance().getComponent()
        .getUserSessionStore()
        .isLoggedIn();

    // Logging out cancels every pending event job under this tag.
    if (isLoggedOut) {
      JobManager.instance().cancelAllForTag("job_schedule");
      return Result.FAILURE;
    }

    DataComponent dataComponent = ConnectlyBase.getInstance().getUserComponent();
    if (dataComponent != null) {

      ConnectlyApi api = dataComponent.getApi();
      RealtimeEventHandler handler = dataComponent.getRealtimeEventHandler();

      String eventData = params.getExtras().getString("extra_event_data", null);
      // An extra that is absent reads as type 12, which never triggers the status update below.
      int eventType = params.getExtras().getInt("extra_type", 12);
      String messageId = params.getExtras().getString("extra_event_id", null);

      Timber.d("Scheduler service run data %s", eventData);

      try {
        // The event JSON is encoded as UTF-8 bytes before it becomes the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
            eventData.getBytes("UTF-8"));
        // blockingFirst blocks this job thread until the API replies; a checked exception raised
        // inside the stream reaches the code here wrapped in a RuntimeException, which the second
        // catch unwraps.
        RestResponse<?> response = api.sendRawSocketEvent(body).blockingFirst();
        Timber.d("Scheduler service response : " + response.isSuccess());
        // The server answered but reported an error, so the job fails without retrying; in debug
        // mode the message is also saved through AppUtils.
        if (!response.isSuccess()) {
          if (ConnectlyBase.getInstance().getComponent().getAppPreferences().isDebugMode()) {
            AppUtils.saveErrorMessage(getContext(), response.getErrorMessage());
          }
          Timber.d("Scheduler service response error : " + response.getErrorMessage());
          return Result.FAILURE;
        } else {
          // Only type 11 updates the local message with the id from the extras; other types
          // succeed without touching message state.
          if (eventType == 11) {
            handler.updateMessageStatus(messageId, Message.Status.SERVER_DELIVERED);
          }
          return Result.SUCCESS;
        }
      } catch (IOException e) {
        return Result.RESCHEDULE;
      } catch (Exception e) {
        // Checks the cause as well, because a network error wrapped by the blocking call would
        // otherwise be handled as a permanent failure.
        if (e.getCause() instanceof SocketException
            || e.getCause() instanceof IOException) {
          return Result.RESCHEDULE;
        } else {
          e.printStackTrace();
          if (ConnectlyBase.getInstance().getComponent().getAppPreferences().isDebugMode()) {
            AppUtils.saveErrorMessage(getContext(), e.toString());
          }
          Timber.d("Scheduler service response error : " + e.toString());
          return Result.FAILURE;
        }
      }
    } else {
      return Result.FAILURE;
    }
  }

  public static void schedule(String id, String eventData, int type) {

    PersistableBundleCompat extra = new PersistableBundleCompat();
    extra.putString("extra_event_id", id);
    extra.putString("extra_event_data", eventData);
    extra.putInt("extra_type", type);

    // Each call queues a separate job, since setUpdateCurrent is false. It runs 1–500 ms after
    // scheduling once a network connection exists, and retries back off exponentially starting
    // from 1000 ms.
    new JobRequest.Builder("job_schedule")
        .setExecutionWindow(1, 500)
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        .setUpdateCurrent(false)
        .setRequirementsEnforced(true)
        .setBackoffCriteria(1000L, JobRequest.BackoffPolicy.EXPONENTIAL)
        .setExtras(extra)
        .build()
        .schedule();
  }
}
