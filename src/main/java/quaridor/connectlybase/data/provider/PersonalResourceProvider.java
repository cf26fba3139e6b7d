/*
 * The user's personal resources live in a local table, kept in step with a
 * "personal_resources_loaded" preference. syncResources fetches the list from the API and saves
 * each item. It sets the flag only when the response succeeds with data. resetLoadedState clears
 * the flag so callers see an unloaded state again. Queries and deletes go straight to the DAO with
 * values bound as SelectArg.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.PersonalResource;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.List;

/**
 * The user's personal resources in the personalresource table, synced from personalResources.
 */
public class PersonalResourceProvider {
    private final RuntimeExceptionDao<PersonalResource, String> resourceDao;
    private final ConnectlyApi api;
    private final SharedPreferences prefs;

    public PersonalResourceProvider(RuntimeExceptionDao<PersonalResource, String> resourceDao, ConnectlyApi api,
            SharedPreferences prefs) {
        this.resourceDao = resourceDao;
        this.api = api;
        this.prefs = prefs;
    }

    public boolean areResourcesLoaded() {
        // Reads false until a successful sync has set the key.
        return prefs.getBoolean("personal_resources_loaded", false);
    }

    public void resetLoadedState() {
        prefs.edit().putBoolean("personal_resources_loaded", false).apply();
    }

    public Observable<RestResponse<List<PersonalResource>>> syncResources() {
        return api.getPersonalResources().doOnNext(response -> {
            // A null, unsuccessful or data-less response leaves both the table and the flag
            // untouched. Items no longer in the server list are not removed locally.
            if (response != null && response.isSuccess() && response.getData() != null) {
                for (PersonalResource resource : response.getData()) {
                    saveResource(resource);
                }
                // If any save throws, the loop exits before this line and the flag stays false.
                prefs.edit().putBoolean("personal_resources_loaded", true).apply();
            }
        });
    }

    public synchronized void saveResource(PersonalResource resource) {
        resourceDao.createOrUpdate(resource);
    }

    public void deleteResource(String id) {
        try {
            DeleteBuilder<PersonalResource, String> builder = resourceDao.deleteBuilder();
            // One id matches on two columns: for id m1, both the row with id m1 and any row whose
            // messageId is m1 are deleted.
            builder.where().eq("id", new SelectArg(id)).or().eq("messageId", new SelectArg(id));
            builder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * types is varargs; calling with none, or with null, skips the type filter.
     */
    public Observable<List<PersonalResource>> getResourcesByFolder(String folderId, int... types) {
        return Observable.fromCallable(() -> {
            Where<PersonalResource, String> where = resourceDao.queryBuilder().where();
            // A null folderId selects resources with no folder through IS NULL, because an SQL
            // comparison with NULL never matches.
            if (folderId == null) {
                where.isNull(PersonalResource.FIELD_FOLDER_ID);
            } else {
                where.eq(PersonalResource.FIELD_FOLDER_ID, new SelectArg(folderId));
            }
            if (types != null && types.length > 0) {
                // Types are bound as SelectArgs; types 1 and 2 add AND type IN (?, ?).
                Object[] typeValues = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    typeValues[i] = new SelectArg(types[i]);
                }
                where.and().in(PersonalResource.FIELD_TYPE, typeValues);
            }
            // The query runs at subscription on the subscribing thread, and the rows come back in
            // no set order.
            return where.query();
        });
    }
}
