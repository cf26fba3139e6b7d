/*
 * Sends one queued HTTP request that was saved as a PwaData record, retrying a limited number of
 * times. schedule serializes the record to JSON in the job extras. onRunJob parses it back, checks
 * for a logged-in user and the user component, and saves the record with its attempt count raised
 * by one before sending. A successful response deletes the stored record. A failed response or an
 * exception either asks the job library to reschedule or gives up, depending on that count.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import timber.log.Timber;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class PwaDataUploadJob extends Job {

  public static final MediaType JSON_MEDIA_TYPE =
      MediaType.parse("application/json; charset=utf-8");

  @Override
  protected Result onRunJob(Params params) {

    Timber.d("ScheduleUploadPwaDataJob :-> onRunJob");

    // When no user is logged in, every pending upload job with this tag is cancelled, not just
    // this one, so queued uploads stop once the session ends.
    boolean isLoggedOut = !ConnectlyBase.getInstance().getComponent()
        .getUserSessionStore()
        .isLoggedIn();

    if (isLoggedOut) {
      JobManager.instance().cancelAllForTag("job_upload_pwa_data_schedule");
      Timber.d("User not logged in");
      return Result.FAILURE;
    }

    DataComponent dataComponent = ConnectlyBase.getInstance().getUserComponent();
    if (dataComponent == null) {
      Timber.d("BaseUserComponent is not initialized");
      return Result.FAILURE;
    }
    PwaDataProvider pwaDataProvider = dataComponent.getPwaDataProvider();
    if (pwaDataProvider == null) {
      Timber.d("PWADataProvider is not initialized");
      return Result.FAILURE;
    }

    String rawPwaData = params.getExtras().getString("extra_pwa_data", null);
    // If the extra is absent, the parse takes a null string, and the job returns FAILURE whenever
    // no PwaData comes back.
    PwaData pwaData = JsonUtils.fromJson(rawPwaData, PwaData.class);

    if (pwaData == null) return Result.FAILURE;

    // Count this run as one more upload attempt and persist it before sending
    PwaData storedPwaData = pwaDataProvider.getPwaData(pwaData.getUniqueId());
    // The count comes from the stored copy, not from the extras, because the extras keep the JSON
    // from schedule time; each run therefore adds one to whatever the previous run saved.
    pwaData.setAttempts(storedPwaData.getAttempts() + 1);
    pwaDataProvider.savePwaData(pwaData);

    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // BASIC level logs only the request and response lines, without headers or bodies.
    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

    // A fresh client is built on every run, with 60 second connect and read timeouts.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(logging)
        .build();

    // The body is the record's stored JSON serialized again, not the whole PwaData record.
    RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
        JsonUtils.toJson(pwaData.getStoredJson()));
    Request.Builder requestBuilder = new Request.Builder();

    LinkedHashMap<String, String> headers = pwaData.getHeaders();
    if (headers != null) {
      // Headers are read by position through the LinkedHashMap, so they are added in insertion
      // order; addHeader keeps any existing header with the same name.
      for (int i = 0; i < headers.size(); i++) {
        String key = AppUtils.getKeyAt(headers, i);
        requestBuilder.addHeader(key, headers.get(key));
      }
    }

    requestBuilder.method(pwaData.getMethod(), body);
    requestBuilder.url(pwaData.getUrl());

    Request request = requestBuilder.build();

    // try-with-resources closes the response on every path, including the early returns.
    try (Response response = okHttpClient.newCall(request).execute()) {
      if (response.isSuccessful()) {
        pwaDataProvider.deletePwaData(pwaData.getUniqueId());
        Timber.d("PwaData Uploaded Successfully :-> " + JsonUtils.toJson(pwaData));
        return Result.SUCCESS;
      } else {
        // With two failed runs stored, this run sets attempts to 3; since 3 > 2 the job returns
        // FAILURE, and the stored record is not deleted. At 1 or 2 attempts it returns RESCHEDULE,
        // and the exponential backoff from schedule applies.
        if (pwaData.getAttempts() <= 2) {
          Timber.d("Error message : " + response.message());
          return Result.RESCHEDULE;
        } else {
          Timber.d("Request Attempts Over Error message : " + response.message());
          return Result.FAILURE;
        }
      }
    } catch (Exception e) {
      Timber.d(e.getLocalizedMessage());
      // Network and other exceptions follow the same attempt limit as an unsuccessful response.
      if (pwaData.getAttempts() <= 2) {
        Timber.d("Error message : " + e.getLocalizedMessage());
        return Result.RESCHEDULE;
      } else {
        Timber.d("Request Attempts Over Error message : " + e.getLocalizedMessage());
        return Result.FAILURE;
      }
    }
  }

  public static void schedule(PwaData data) {

    PersistableBundleCompat extra = new PersistableBundleCompat();
    extra.putString("extra_pwa_data", JsonUtils.toJson(data));

    // setUpdateCurrent(false) lets several uploads stay queued side by side; each retry waits
    // under exponential backoff starting from 1000 ms.
    new JobRequest.Builder("job_upload_pwa_data_schedule")
        .setExecutionWindow(1, 500)
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        .setUpdateCurrent(false)
        .setRequirementsEnforced(true)
        .setBackoffCriteria(1000L, JobRequest.BackoffPolicy.EXPONENTIAL)
        .setExtras(extra)
        .build()
        .schedule();

    Timber.d("ScheduleUploadPwaDataJob :-> scheduleJob");
  }
}
