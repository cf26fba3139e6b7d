/*
 * Static entry point for referrals that keeps its state in a private SharedPreferences file: the
 * reference id, a flag saying whether candidates for it were fetched, and the fetched candidates
 * as Gson JSON. feed must run first, and the other calls that read or write preferences throw
 * IllegalStateException until it has. setReferenceId stores an id and clears the flag.
 * getCandidates then fetches from BossApi once and caches the list, later calls emit the cache,
 * and hire removes handled candidates from it. refer sends a new Reference and emits the referral
 * URL.
 */
package quaridor.referboss;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReferBoss {

    private static final String TAG = "Boss";

    private static final String PREF_BOSS = "boss.preferences";

    private static final Gson GSON = new Gson();

    private static final String KEY_REFERENCE_ID = "reference_id";
    private static final String KEY_CANDIDATES = "candidates";
    private static final String KEY_IS_CANDIDATES_RETRIEVED = "is_candidates_retrieved";
    private static SharedPreferences mPreferences;
    private static String mAppName;

    private ReferBoss() {
        // Not designed for instantiation
    }

    public static synchronized void feed(Context context, String appName) {
        // Only the first call takes effect; later ones log a warning and keep the first
        // preferences and app name.
        if (mPreferences != null) {
            Log.w(TAG, "Boss is not hungry, are you feeding twice?");
            return;
        }
        mPreferences = context.getSharedPreferences(PREF_BOSS, Context.MODE_PRIVATE);
        mAppName = appName;
    }

    public static void setApiUrl(String apiUrl) {
        BossApi.API_URL = apiUrl;
    }

    private static void checkInitialization() {
        if(mPreferences == null) {
            throw new IllegalStateException("Boss : You must feed boss in order to make him work, are you missing ReferBoss.feed() call?");
        }
    }

    public static boolean hasCandidates() {
        checkInitialization();
        boolean isCandidatesRetrieved = mPreferences.getBoolean(KEY_IS_CANDIDATES_RETRIEVED, false);
        String referenceId = mPreferences.getString(KEY_REFERENCE_ID, null);
        // True while a fetch is pending (id set, flag clear) or the cache is non-empty; the cache
        // is parsed anew on each call.
        return ((!isCandidatesRetrieved && referenceId != null) || (!getCandidatesFromPref().isEmpty()));
    }

    public static void hire(List<Candidate> candidates) {
        checkInitialization();
        List<Candidate> oldCandidates = getCandidatesFromPref();
        // An empty or unset cache is not rewritten.
        if (oldCandidates != null && !oldCandidates.isEmpty()) {
            Iterator<Candidate> iterator = oldCandidates.iterator();
            while (iterator.hasNext()) {
                Candidate oldCandidate = iterator.next();
                // contains uses Candidate.equals, so matching is by id: with a cache of a, b, c,
                // hire([b]) leaves a, c.
                if (candidates.contains(oldCandidate)) {
                    iterator.remove();
                }
            }

            mPreferences.edit().putString(KEY_CANDIDATES, GSON.toJson(oldCandidates)).apply();
        }
    }

    public static Observable<List<Candidate>> getCandidates() {
        checkInitialization();
        // A failed fetch leaves the flag clear, so the next call tries the server again.
        if (!isCandidatesRetrieved() && getReferenceId() != null) {
            return getCandidatesByReferenceId(getReferenceId())
                    .doOnNext(new Consumer<List<Candidate>>() {
                        @Override
                        public void accept(List<Candidate> candidates) throws Exception {
                            // The flag and the list are saved together only once a list has
                            // arrived from the server.
                            mPreferences.edit()
                                    .putBoolean(KEY_IS_CANDIDATES_RETRIEVED, true)
                                    .putString(KEY_CANDIDATES, GSON.toJson(candidates))
                                    .apply();
                        }
                    });
        }
        // The cached list is read when getCandidates is called, not when the Observable is
        // subscribed.
        return Observable.just(getCandidatesFromPref());
    }

    /**
     * Has no initialization check; it goes straight to the server and does not touch the cache.
     */
    public static Observable<List<Candidate>> getCandidatesByReferenceId(String referenceId) {
        return BossApi.getCandidates(referenceId, GSON)
                .map(new Function<RestResponse<List<Candidate>>, List<Candidate>>() {
                    @Override
                    public List<Candidate> apply(RestResponse<List<Candidate>> listRestResponse) throws Exception {
                        return listRestResponse.getData();
                    }
                });
    }

    private static boolean isCandidatesRetrieved() {
        return mPreferences.getBoolean(KEY_IS_CANDIDATES_RETRIEVED, false);
    }

    static void setReferenceId(String referenceId) {
        checkInitialization();
        // once reference id is set, new candidates will be retrieved
        mPreferences.edit().putString(KEY_REFERENCE_ID, referenceId).putBoolean(KEY_IS_CANDIDATES_RETRIEVED, false).apply();
    }

    private static String getReferenceId() {
        return mPreferences.getString(KEY_REFERENCE_ID, null);
    }

    private static List<Candidate> getCandidatesFromPref() {
        String candidatesJson = mPreferences.getString(KEY_CANDIDATES, null);
        if (candidatesJson != null) {
            return GSON.fromJson(candidatesJson, new TypeToken<List<Candidate>>() {
            }.getType());
        }
        // Returned when nothing is cached; this list cannot be modified.
        return Collections.emptyList();
    }

    public static Observable<String> refer(String deeplinkUrl, Candidate... candidates) {
        return refer(deeplinkUrl, null, candidates);
    }

    public static Observable<String> refer(String deeplinkUrl, String redirectUrl, Candidate... candidates) {
        return refer(deeplinkUrl, redirectUrl, null, candidates);
    }

    /**
     * campaignCode goes into Reference's keyword slot and the fed app name into its source; the
     * emitted string is the referral_url the server returned.
     */
    public static Observable<String> refer(String deeplinkUrl, String redirectUrl, String campaignCode, Candidate... candidates) {
        checkInitialization();
        return BossApi.refer(new Reference(deeplinkUrl, redirectUrl, Arrays.asList(candidates), mAppName, campaignCode), GSON)
                .map(new Function<RestResponse<String>, String>() {
                    @Override
                    public String apply(RestResponse<String> response) throws Exception {
                        return response.getData();
                    }
                });

    }

}
