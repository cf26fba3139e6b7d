/*
 * Background job that rebuilds an UpdateEvent from JSON in its extras and passes it to the user
 * component's update handler. schedule serializes the event under the key that onRunJob reads. The
 * job fails without retrying on a logged-out session, an empty or unparsable payload, or a missing
 * component.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.UpdateEvent;
import quaridor.connectlybase.util.JsonUtils;

import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class UpdateEventJob extends Job {

  @Override
  protected Result onRunJob(Params params) {

    boolean isLoggedOut = !ConnectlyBase.getInstance().getComponent()
        .getUserSessionStore()
        .isLoggedIn();

    // Logging out cancels every pending job under this tag.
    if (isLoggedOut) {
      JobManager.instance().cancelAllForTag("ScheduleUpdateEventJob");
      return Result.FAILURE;
    }

    // The key must match the string written in schedule exactly, spelling included.
    String rawEvent = params.getExtras()
        .getString("extra_update_evnt", null);

    // A null or empty payload fails before any parsing happens.
    if (TextUtils.isEmpty(rawEvent)) return Result.FAILURE;

    UpdateEvent updateEvent = JsonUtils.fromJson(rawEvent, UpdateEvent.class);

    if (updateEvent == null) return Result.FAILURE;

    DataComponent dataComponent = ConnectlyBase.getInstance().getUserComponent();
    if (dataComponent != null) {

      UpdateEventHandler handler = dataComponent.getUpdateEventHandler();
      // handleEvent runs on the job thread, and SUCCESS is returned as soon as it returns; nothing
      // here catches an exception it throws.
      handler.handleEvent(updateEvent);

      return Result.SUCCESS;
    } else {
      return Result.FAILURE;
    }
  }

  public static void schedule(UpdateEvent event) {

    PersistableBundleCompat extra = new PersistableBundleCompat();
    extra.putString("extra_update_evnt", JsonUtils.toJson(event));

    // Runs 10–1000 ms after scheduling once a network connection exists, with no backoff set;
    // several events can be queued at once because setUpdateCurrent is false.
    new JobRequest.Builder("ScheduleUpdateEventJob")
        .setExecutionWindow(10, 1000)
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        .setUpdateCurrent(false)
        .setRequiresDeviceIdle(false)
        .setRequirementsEnforced(true)
        .setExtras(extra)
        .build()
        .schedule();
  }
}
