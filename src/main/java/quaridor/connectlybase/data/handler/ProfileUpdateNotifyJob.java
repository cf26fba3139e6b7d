/*
 * Background job that loads one user's profile and passes it to the notifier to post a
 * profile-update notification. schedule stores the user id in the job extras under the key that
 * onRunJob reads back later. Dependencies come from the user component on every run, and the job
 * fails without retrying if that component is missing or the lookup throws.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import timber.log.Timber;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class ProfileUpdateNotifyJob extends Job {

  private UserProvider profileProvider;
  private AnalyticsTracker notifier;

  @Override
  protected Result onRunJob(Params params) {

    // The user component can be null, for example when no user session is set up; the fields then
    // stay null and the check below returns FAILURE.
    DataComponent dataComponent = ConnectlyBase.getInstance().getUserComponent();
    if (dataComponent != null) {
      notifier = dataComponent.getAnalyticsTracker();
      profileProvider = dataComponent.getUserProvider();
    }

    if (profileProvider != null && notifier != null) {

      // A missing extra gives a null id, which is passed as it is to getUser.
      String userId = params.getExtras().getString("user_id", null);
      try {
        // blockingFirst holds the job thread until the first user value arrives, and any error it
        // raises lands in the catch below.
        BasicUser user = profileProvider.getUser(userId).blockingFirst();
        notifier.notifyProfileUpdate(user);
        return Result.SUCCESS;
      } catch (Exception e) {
        Timber.e(e, "Profile update notify failed for userId %s", userId);
        return Result.FAILURE;
      }
    } else {
      return Result.FAILURE;
    }
  }

  public static void schedule(String userId) {

    PersistableBundleCompat extra = new PersistableBundleCompat();
    extra.putString("user_id", userId);

    // Runs between 10 and 1000 ms after scheduling once a network connection exists;
    // setUpdateCurrent(true) cancels any pending job with this tag, so only the user id from the
    // latest schedule call is kept.
    new JobRequest.Builder("job_favorite_profile_update_notif")
        .setExecutionWindow(10, 1000)
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        .setUpdateCurrent(true)
        .setRequiresDeviceIdle(false)
        .setExtras(extra)
        .build()
        .schedule();
  }
}
