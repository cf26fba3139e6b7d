/*
 * Serves a folder tree held in a local table and fills that table from the API the first time a
 * listing is requested. getFoldersByParent checks a SharedPreferences flag; if the flag is not
 * set, it blocks on fetchFolders, which saves each returned folder and then sets the flag. It then
 * queries the children by parentId. markFoldersUnloaded clears the flag so the next listing
 * fetches again. getFolderPath builds a display path by walking parent ids upward.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PersonalResourceFolderProvider {

    private RuntimeExceptionDao<PersonalResourceFolder, String> folderDao;
    private final ConnectlyApi apiService;
    private final SharedPreferences prefs;

    @Inject
    public PersonalResourceFolderProvider(RuntimeExceptionDao<PersonalResourceFolder, String> folderDao,
                                          ConnectlyApi apiService,
                                          SharedPreferences prefs) {
        this.folderDao = folderDao;
        this.apiService = apiService;
        this.prefs = prefs;
    }

    public synchronized void saveFolder(PersonalResourceFolder folder) {
        folderDao.createOrUpdate(folder);
    }

    public PersonalResourceFolder getFolderById(String id) {
        return folderDao.queryForId(id);
    }

    public Observable<List<PersonalResourceFolder>> getFoldersByParent(String parentId) {
        // A null parent becomes the empty string, so top-level folders are found by matching an
        // empty parentId.
        final String pid = parentId == null ? "" : parentId;
        // Nothing runs until subscription, and the fetch and query then run on the subscribing
        // thread.
        return Observable.create((io.reactivex.ObservableOnSubscribe<List<PersonalResourceFolder>>) e -> loadChildFolders(pid, e));
    }

    private void loadChildFolders(String parentId, ObservableEmitter<List<PersonalResourceFolder>> e) throws Exception {
        try {
            if (!hasLoadedFolders()) {
                // blockingFirst waits here for the first API response. A network error is thrown
                // out of the subscribe lambda rather than caught below, and Observable.create
                // routes it to onError.
                fetchFolders().blockingFirst();
            }
            List<PersonalResourceFolder> folders = folderDao.queryBuilder()
                    .where()
                    .eq("parentId", parentId)
                    .query();
            Collections.reverse(folders);
            // Emits exactly one list and completes; when no folder has this parent, the list is
            // empty.
            e.onNext(folders);
            e.onComplete();
        } catch (SQLException error) {
            e.onError(error);
        }
    }

    public int deleteFolderById(String id) {
        return folderDao.deleteById(id);
    }

    /**
     * Recurses through parent ids. For example, if folder B has parent A and A's own parent id
     * matches no stored row, getFolderPath(A) falls back to the root label, giving "My Bookmarks >
     * A" and then "My Bookmarks > A > B".
     */
    public String getFolderPath(PersonalResourceFolder folder) {
        if (folder == null) return null;
        String parentPath = getFolderPath(getFolderById(folder.getParentId()));
        if (parentPath == null) parentPath = "My Bookmarks";
        return parentPath + " > " + folder.getName();
    }

    public String getFolderPathById(String id) {
        return getFolderPath(getFolderById(id));
    }

    public Observable<RestResponse<List<PersonalResourceFolder>>> fetchFolders() {
        return apiService.getPersonalResourceFolders()
                .doOnNext((io.reactivex.functions.Consumer<RestResponse<List<PersonalResourceFolder>>>) this::storeFetchedFolders);
    }

    private void storeFetchedFolders(RestResponse<List<PersonalResourceFolder>> response) throws Exception {
        // Only a successful response is written. The flag is set after all folders are saved, so
        // an exception partway through the loop leaves it false and the next listing fetches
        // again.
        if (response != null && response.isSuccessful()) {
            for (PersonalResourceFolder folder : response.getData()) {
                saveFolder(folder);
            }
            prefs.edit().putBoolean("personal_resource_folders_loaded", true).apply();
        }
    }

    public boolean hasLoadedFolders() {
        return prefs.getBoolean("personal_resource_folders_loaded", false);
    }

    /**
     * Only resets the flag; stored rows stay until the next fetch overwrites them.
     */
    public void markFoldersUnloaded() {
        prefs.edit().putBoolean("personal_resource_folders_loaded", false).apply();
    }
}
