/*
 * Caches user profiles and per-user settings in two local tables, fills gaps from the REST API,
 * and keeps contact and block lists as id sets in SharedPreferences. Lookups such as getUser check
 * the BasicUser table first and call the API only when the row is missing or flagged invalidated,
 * then save what comes back. markUsersInvalidated sets that flag so the next lookup refetches. The
 * favourite, block and contact calls return the API Observable and do their local write in
 * doOnNext, so nothing is stored unless the caller subscribes and the response reports success.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.util.ContactUtils;
import timber.log.Timber;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class UserProvider {

    private Context context;
    private ConnectlyApi restApi;
    private RuntimeExceptionDao<BasicUser, String> basicUserDao;
    private RuntimeExceptionDao<User.Setting, String> settingDao;

    private SharedPreferences preferences;
    private User currentUser;

    @Inject
    UserProvider(Context context,
                 RuntimeExceptionDao<BasicUser, String> basicUserDao,
                 RuntimeExceptionDao<User.Setting, String> settingDao,
                 ConnectlyApi restApi,
                 SharedPreferences preferences,
                 User currentUser) {

        this.context = context;
        this.basicUserDao = basicUserDao;
        this.settingDao = settingDao;
        this.restApi = restApi;
        this.preferences = preferences;
        this.currentUser = currentUser;
    }

    public Observable<BasicUser> getUser(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }
        // The work waits until subscription and runs on the io scheduler because emitUser blocks
        // on the network call. A null or empty id yields an Observable that completes without
        // emitting anything.
        return Observable.create((io.reactivex.ObservableOnSubscribe<BasicUser>) emitter -> emitUser(userId, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitUser(String userId, ObservableEmitter<BasicUser> emitter) throws Exception {
        BasicUser user = basicUserDao.queryForId(userId);
        // A row marked invalidated counts as a miss and triggers a refetch. However, it stays in
        // user and is still emitted if the API call fails.
        if (user == null || user.isInvalidated()) {
            RestResponse<List<BasicUser>> response = restApi
                    .getBasicUsers(Arrays.asList(userId))
                    .blockingFirst();

            if (response.isSuccess()) {
                if (!response.getData().isEmpty()) {
                    user = response.getData().get(0);
                    // Only the first returned user is used and cached. An empty data list leaves
                    // user unchanged, which means null on a cache miss.
                    saveUser(user);
                }
            } else {
                Timber.w("RuntimeException :: Error message");
            }
        }
        if (user != null) {
            emitter.onNext(user);
        } else {
            // This branch runs when neither the cache nor the API produced a user, so the
            // subscriber receives an error.
            emitter.onError(new NullPointerException());
        }
        emitter.onComplete();
    }

    /**
     * Synchronized so that concurrent inserts and updates of users go through this instance one at
     * a time. The returned status tells whether a row was created or updated.
     */
    public synchronized Dao.CreateOrUpdateStatus saveUser(BasicUser user) {
        return basicUserDao.createOrUpdate(user);
    }

    public Observable<String> getUserName(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return Observable.empty();
        }
        return Observable.create((io.reactivex.ObservableOnSubscribe<String>) emitter -> emitUserName(userId, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitUserName(String userId, ObservableEmitter<String> emitter) throws Exception {
        BasicUser user = basicUserDao.queryForId(userId);
        if (user == null || user.isInvalidated()) {

            RestResponse<List<BasicUser>> response = restApi
                    .getBasicUsers(Arrays.asList(userId))
                    .blockingFirst();

            if (response.isSuccess()) {
                if (!response.getData().isEmpty()) {
                    user = response.getData().get(0);
                    saveUser(user);
                }
            } else {
                // Unlike emitUser, a failed response is thrown here, even when an invalidated
                // cached user exists. Observable.create turns the exception into an error for the
                // subscriber.
                throw new RuntimeException(response.getMessage());
            }
        }
        String userName = null;
        if (user != null) {
            userName = user.getDisplayName();
        }
        // A missing user and a null display name both emit an empty string, so a successful lookup
        // always yields exactly one item.
        emitter.onNext(userName != null ? userName : "");
        emitter.onComplete();
    }

    public void saveUsers(List<BasicUser> basicUserList) {
        // A null list is ignored. Each user is saved separately through the synchronized saveUser,
        // not in one batch.
        if (basicUserList != null) {
            for (BasicUser basicUser : basicUserList) {
                saveUser(basicUser);
            }
        }
    }

    public BasicUser getCachedUser(String userId) {
        return basicUserDao.queryForId(userId);
    }

    public void markUsersInvalidated(Collection<String> userIds) {
        if (userIds != null && !userIds.isEmpty()) {
            try {
                UpdateBuilder<BasicUser, String> updateBuilder = basicUserDao.updateBuilder();
                Where<BasicUser, String> where = updateBuilder.where();
                // Each id adds one clause, then or(n) joins the last n clauses with OR. For ids a
                // and b, the update targets rows where id is a or id is b.
                for (String userId : userIds) {
                    where.idEq(userId);
                }
                where.or(userIds.size());
                // Only the invalidated column changes, so the cached data stays readable until the
                // next lookup refetches it.
                updateBuilder.updateColumnValue("invalidated", true);
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public Observable<RestResponse<com.google.gson.JsonElement>> setFavourite(final String userId, final boolean favourite) {

        Observable<RestResponse<com.google.gson.JsonElement>> request;
        if (favourite) {
            request = restApi.addUserFavourite(userId);
        } else {
            request = restApi.removeUserFavourite(userId);
        }
        return request.doOnNext(response -> applyFavourite(userId, favourite, response));
    }

    private void applyFavourite(String userId, boolean favourite, RestResponse<com.google.gson.JsonElement> response) throws Exception {
        if (response.isSuccess()) {
            try {
                UpdateBuilder<BasicUser, String> updateBuilder = basicUserDao.updateBuilder();
                updateBuilder.where().idEq(userId);
                // Only the isFavourite column of that one row is updated. If no row is cached for
                // userId, nothing changes.
                updateBuilder.updateColumnValue("isFavourite", favourite);
                updateBuilder.update();
            } catch (SQLException e) {
                // Wrapping the SQLException makes doOnNext fail, so the subscriber receives the
                // error instead of the response.
                throw new RuntimeException(e);
            }
        }
    }

    public Set<String> getContactUserIds() {
        return preferences.getStringSet("contact_user_ids", Collections.<String>emptySet());
    }

    public boolean isUserRetrieved() {
        return preferences.getBoolean("user_retrieved", false);
    }

    public Observable<RestResponse<List<BasicUser>>> fetchContacts() {
        // ContactUtils reads the phone numbers from the device when this method is called, before
        // anyone subscribes.
        return restApi.syncContacts(ContactUtils.getPhoneNumbers(context))
                .doOnNext(response -> storeContacts(response));
    }

    private void storeContacts(RestResponse<List<BasicUser>> response) throws Exception {
        if (response != null && response.isSuccess()) {
            // Removes the first entry equal to currentUser, as decided by the model's equals. The
            // data list must therefore be mutable.
            response.getData().remove(currentUser);
            saveUsers(response.getData());
            Set<String> ids = new HashSet<>();
            for (BasicUser basicUser : response.getData()) {
                ids.add(basicUser.getId());
            }
            // The flag and the id set are written in one edit, so once apply runs, readers see
            // both changes together.
            preferences
                    .edit()
                    .putBoolean("user_retrieved", true)
                    .putStringSet("contact_user_ids", ids)
                    .apply();
        }
    }

    public Observable<RestResponse<com.google.gson.JsonElement>> setBlocked(String userId, boolean blocked) {
        List<String> userIds = Arrays.asList(userId);

        Observable<RestResponse<com.google.gson.JsonElement>> request;
        if (blocked) {
            request = restApi.blockUsers(userIds);
        } else {
            request = restApi.unblockUsers(userIds);
        }
        return request
                .doOnNext(response -> applyBlocked(blocked, userId, response));
    }

    private void applyBlocked(boolean blocked, String userId, RestResponse<com.google.gson.JsonElement> response) throws Exception {
        if (response.isSuccess()) {
            Set<String> blockedIds = preferences.getStringSet("blocked_user_ids", null);
            // The set returned by the preferences must not be modified in place
            if (blockedIds != null) {
                blockedIds = new HashSet<>(blockedIds);
            }
            if (blocked) {
                if (blockedIds == null) {
                    blockedIds = new HashSet<>();
                }
                blockedIds.add(userId);
            } else {
                if (blockedIds != null) {
                    blockedIds.remove(userId);
                }
            }
            // When unblocking with no stored set, blockedIds is still null, and putStringSet with
            // null removes the key.
            preferences
                    .edit()
                    .putStringSet("blocked_user_ids", blockedIds)
                    .apply();
        }
    }

    public boolean isBlockedRetrieved() {
        return preferences.getBoolean("blocked_retrieved", false);
    }

    public Observable<RestResponse<List<BasicUser>>> fetchBlockedUsers() {
        return restApi.getBlockedUsers()
                .doOnNext(response -> storeBlockedUsers(response));
    }

    private void storeBlockedUsers(RestResponse<List<BasicUser>> response) throws Exception {
        if (response.isSuccess()) {
            Set<String> ids = new HashSet<>();
            // The server list replaces the stored set entirely. Ids blocked locally but missing
            // from the response are dropped.
            for (BasicUser basicUser : response.getData()) {
                ids.add(basicUser.getId());
            }
            preferences
                    .edit()
                    .putBoolean("blocked_retrieved", true)
                    .putStringSet("blocked_user_ids", ids)
                    .apply();
        }
    }

    public void resetBlockedRetrieved() {
        preferences
                .edit()
                .putBoolean("blocked_retrieved", false)
                .apply();
    }

    public void resetUserRetrieved() {
        preferences
                .edit()
                .putBoolean("user_retrieved", false)
                .apply();
    }

    public boolean isBlocked(String userId) {
        Set<String> ids = preferences.getStringSet("blocked_user_ids", null);
        if (ids != null && ids.contains(userId)) {
            return true;
        }
        return false;
    }

    public Observable<RestResponse<List<BasicUser>>> getBlockedUsers() {
        Set<String> blockedIds = preferences.getStringSet("blocked_user_ids", null);
        if (blockedIds == null || blockedIds.isEmpty()) {
            // No network call is made when nothing is blocked; a successful response with an empty
            // list is returned directly.
            return Observable.just(new RestResponse<List<BasicUser>>(true, Collections.<BasicUser>emptyList(), null, null));
        }

        return restApi.getBasicUsers(new ArrayList<>(blockedIds));
    }

    public User.Setting getSetting(String userId) {
        User.Setting setting = settingDao.queryForId(userId);
        if (setting == null) {
            // This default is used when no row exists. It is returned but not saved, so
            // saveSetting must be called to persist any changes.
            setting = new User.Setting(userId, false, 0L, true);
        }
        return setting;
    }

    public boolean isFavourite(String userId) {
        BasicUser user = basicUserDao.queryForId(userId);
        // Returns false both when the user is not cached and when the flag is off.
        return user != null && user.isFavourite();
    }

    public void saveSetting(User.Setting setting) {
        settingDao.createOrUpdate(setting);
    }
}
