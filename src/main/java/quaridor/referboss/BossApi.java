/*
 * Talks to the referral HTTP service. refer posts a serialized Reference and yields the returned
 * referral URL, and getCandidates fetches the actions stored for a reference id. Both wrap a
 * blocking OkHttp call in Observable.create, so the request runs on whatever thread subscribes and
 * is repeated on every subscription. post and get return the body text for a 2xx status and null
 * otherwise, and the callers turn that null into an IOException error.
 */
package quaridor.referboss;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class BossApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Not final so that ReferBoss.setApiUrl can replace it; every request built afterwards uses
     * the new base.
     */
    static String API_URL = "http://127.0.0.1:8585/v1/";
    private static final String METHOD_REFER = "referrers";
    /**
     * Format pattern filled by get, e.g. reference id "abc" gives referrers/abc/actions appended
     * to API_URL.
     */
    private static final String METHOD_GET_CANDIDATES = "referrers/%s/actions";
    private static final String REFERRER_URL = "referral_url";

    private BossApi() {
        throw new AssertionError("No Instances");
    }

    public static Observable<RestResponse<String>> refer(Reference reference, Gson gson) {

        return Observable.create(new ObservableOnSubscribe<RestResponse<String>>() {
            @Override
            public void subscribe(ObservableEmitter<RestResponse<String>> emitter) throws Exception {
                try {
                    String result = post(API_URL + METHOD_REFER, gson.toJson(reference));
                    if (result != null) {

                        // The reply is read as a map of raw JSON values, and only its referral_url
                        // entry is kept and rewrapped in a new RestResponse flagged true. If data
                        // or that key is absent, the resulting exception escapes the IOException
                        // catch, and Observable.create forwards it to onError.
                        RestResponse<Map<String, JsonElement>> response = gson.fromJson(result, new TypeToken<RestResponse<Map<String, JsonElement>>>() {
                        }.getType());
                        emitter.onNext(new RestResponse<>(true, response.getData().get(REFERRER_URL).getAsString()));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IOException());
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });

    }

    public static Observable<RestResponse<List<Candidate>>> getCandidates(final String referenceId, final Gson gson) {
        return Observable.create(new ObservableOnSubscribe<RestResponse<List<Candidate>>>() {
            @Override
            public void subscribe(ObservableEmitter<RestResponse<List<Candidate>>> emitter) throws Exception {
                try {

                    String result = get(API_URL + METHOD_GET_CANDIDATES, referenceId);
                    if (result != null) {
                        TypeToken<RestResponse<List<Candidate>>> type = new TypeToken<RestResponse<List<Candidate>>>() {
                        };

                        emitter.onNext(gson.<RestResponse<List<Candidate>>>fromJson(result, type.getType()));
                        emitter.onComplete();
                    } else {
                        // Thrown rather than emitted, so the catch below reports it through
                        // onError like any network failure.
                        throw new IOException();
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private static String post(String url, String json) throws IOException {

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response and releases its connection whether or not the
        // body was read.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }

    }

    private static String get(String url, String ... params) throws IOException {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(String.format(url, params))
                .get()
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        }

    }

}
