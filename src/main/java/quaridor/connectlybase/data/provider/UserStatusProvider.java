/*
 * Serves UserStatus rows from a local table, falls back to the REST API, and announces every
 * stored status on the event bus. getStatus returns a cached row at once. Otherwise it asks the
 * API, turns any failure or empty response into an Observable that completes without items, and
 * saves the first status it gets, which also posts a UserStatusChangeEvent. clearStatuses and
 * invalidateStatuses act on the whole table.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.api.model.event.UserStatusChangeEvent;
import timber.log.Timber;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class UserStatusProvider {

    private final ConnectlyApi restApi;
    private final RuntimeExceptionDao<UserStatus, String> userStatusDao;
    private final MainThreadBus eventBus;

    @Inject
    UserStatusProvider(ConnectlyApi restApi,
                       RuntimeExceptionDao<UserStatus, String> userStatusDao,
                       MainThreadBus eventBus) {

        this.restApi = restApi;
        this.userStatusDao = userStatusDao;
        this.eventBus = eventBus;
    }

    public Observable<UserStatus> getStatus(String userId, long timeOut) {
        UserStatus status = userStatusDao.queryForId(userId);
        if (status != null) {
            // A cached row is returned as is, without contacting the API.
            return Observable.just(status);
        }
        // A positive timeOut limits the request in milliseconds; for example, 500 ends it after
        // half a second. Zero or a negative value waits without limit. A timeout counts as an
        // error, so it also ends in an empty result.
        return (timeOut > 0
                ? restApi.getUserStatuses(Arrays.asList(userId)).timeout(timeOut, TimeUnit.MILLISECONDS)
                : restApi.getUserStatuses(Arrays.asList(userId)))
                .onErrorResumeNext((io.reactivex.functions.Function) (io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource>) throwable -> emptyOnError(throwable))
                .flatMap((io.reactivex.functions.Function) (io.reactivex.functions.Function<RestResponse, io.reactivex.ObservableSource>) response -> firstStatusOrEmpty(response))
                .doOnNext((io.reactivex.functions.Consumer<UserStatus>) userStatus ->
                        saveStatus(userStatus)
                );
    }

    private static io.reactivex.ObservableSource emptyOnError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        return Observable.empty();
    }

    private static io.reactivex.ObservableSource firstStatusOrEmpty
            (RestResponse<List<UserStatus>> response) throws Exception {
        // Only the first status in the response is used. A null, failed or empty response yields
        // no item.
        if (response != null && response.isSuccess() && !response.getData().isEmpty()) {
            return Observable.just(response.getData().get(0));
        } else {
            return Observable.empty();
        }
    }

    public synchronized void saveStatus(UserStatus status) {
        // The row is stored before the event is posted, so listeners that query the table after
        // receiving the event see the new row.
        userStatusDao.createOrUpdate(status);
        eventBus.postToMainThread(new UserStatusChangeEvent(status));
    }

    public void clearStatuses() {
        try {
            // Deletes every row. A failure is only logged.
            TableUtils.clearTable(userStatusDao.getConnectionSource(), UserStatus.class);
        } catch (SQLException e) {
            Timber.e(e, "User status clear exception");
        }
    }

    public void invalidateStatuses() {
        try {
            UpdateBuilder<UserStatus, String> updateBuilder = userStatusDao.updateBuilder();
            // There is no where clause, so every row is flagged invalidated.
            updateBuilder.updateColumnValue("invalidated", true);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
