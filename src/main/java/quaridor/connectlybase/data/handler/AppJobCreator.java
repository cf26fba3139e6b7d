/*
 * Maps each job tag that the job library hands over to a new instance of the matching job class; a
 * tag matched by no case gives null, which leaves that tag for any other registered creator to
 * handle.
 */
package quaridor.connectlybase.data.handler;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {

  @Override
  public Job create(String tag) {
    // The case strings must equal the tags that each job's schedule method builds its JobRequest
    // with, or scheduled jobs will never find a class to run.
    switch (tag) {
      case "job_favorite_profile_update_notif":
        return new ProfileUpdateNotifyJob();
      case "job_schedule":
        return new ScheduledEventJob();
      case "ScheduleUpdateEventJob":
        return new UpdateEventJob();
      case "job_upload_pwa_data_schedule":
        return new PwaDataUploadJob();
      default:
        return null;
    }
  }

}
