/*
 * Manages the local group and group-setting tables and keeps them in step with the server API and
 * with chat records. Reads go straight to the DAOs. The observe methods wrap one query in an
 * Observable that emits a single list and completes. refreshGroups and setFavourite call the API
 * and, as a side effect on each successful response, write the result into the database. saveGroup
 * and deleteGroup also create or delete the chat with the same id through ChatProvider. The
 * "my_groups_loaded" preference records that a full group list was fetched and stored.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.ui.message.AutoDestructMessagesService;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import quaridor.connectlybase.util.Logger;

public class GroupProvider {
    private final RuntimeExceptionDao<BasicGroup, String> groupDao;
    private final RuntimeExceptionDao<Group.Setting, String> groupSettingDao;
    private final ConnectlyApi api;
    private final ChatProvider chatProvider;
    private final SharedPreferences preferences;
    private final Context context;

    @Inject
    GroupProvider(RuntimeExceptionDao<BasicGroup, String> groupDao,
                  RuntimeExceptionDao<Group.Setting, String> groupSettingDao,
                  ConnectlyApi api,
                  ChatProvider chatProvider,
                  SharedPreferences preferences,
                  Context context) {
        this.groupDao = groupDao;
        this.groupSettingDao = groupSettingDao;
        this.api = api;
        this.chatProvider = chatProvider;
        this.preferences = preferences;
        this.context = context;
    }


    /**
     * A DAO runtime exception is logged and turned into null, so callers cannot tell a missing
     * group from a failed query.
     */
    public BasicGroup getGroupById(String id) {
        try {
            return groupDao.queryForId(id);
        } catch (RuntimeException e) {
            Logger.error(e, "GroupProvider getGroupById");
            return null;
        }
    }

    public boolean groupExists(String id) {
        return groupDao.idExists(id);
    }

    public Observable<List<BasicGroup>> observeGroupTree() {
        return Observable.create(this::emitGroupTree);
    }

    /**
     * Builds a two-level list with each top-level group followed by its direct children. A
     * top-level group is one whose parentId is NULL or empty. For example, top groups A and B,
     * where A has children A1 and A2, give [A, A1, A2, B]. Grandchildren are not included, and
     * neither are groups whose parent is not top-level. Each top group costs one extra child
     * query.
     */
    private void emitGroupTree(ObservableEmitter<List<BasicGroup>> em) throws Exception {
        try {
            List<BasicGroup> top = groupDao.queryBuilder()
                    .where().isNull("parentId").or().eq("parentId", "")
                    .query();
            List<BasicGroup> allGroups = new ArrayList<>();

            for (BasicGroup g : top) {
                allGroups.add(g);
                List<BasicGroup> children = groupDao.queryBuilder()
                        .where().eq("parentId", g.getId())
                        .query();

                if (children != null) {
                    allGroups.addAll(children);
                }
            }

            em.onNext(allGroups);
            em.onComplete();
        } catch (SQLException e) {
            em.onError(e);
        }
    }

    public Observable<List<BasicGroup>> observeAllGroups() {
        return Observable.create(this::emitAllGroups);
    }

    /**
     * There is no try here. A runtime exception from queryForAll escapes the create callback, and
     * RxJava passes it to the subscriber as an error.
     */
    private void emitAllGroups(ObservableEmitter<List<BasicGroup>> em) throws Exception {
        em.onNext(groupDao.queryForAll());
        em.onComplete();
    }

    /**
     * Unlike the other observe methods, this one subscribes on the IO scheduler, so the query runs
     * off the calling thread.
     */
    public Observable<List<BasicGroup>> observeChildGroups(String parentId) {
        return Observable.<List<BasicGroup>>create(em -> emitChildGroups(parentId, em)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitChildGroups(String parentId, ObservableEmitter<List<BasicGroup>> em) throws Exception {
        try {
            em.onNext(groupDao.queryBuilder()
                    .where().eq("parentId", parentId)
                    .query());
            em.onComplete();
        } catch (SQLException e) {
            em.onError(e);
        }
    }

    /**
     * Returns only the ids of direct children, in query order. String.valueOf turns a null
     * parentId into the text "null", so it does not match groups whose parentId is NULL.
     */
    public List<String> getChildGroupIds(String parentId) {
        GenericRawResults<String[]> rawResults =
                groupDao.queryRaw("select id from basicgroup where parentId = ?", String.valueOf(parentId));
        List<String> result = new ArrayList<>();
        for (String[] resultArray : rawResults) {
            result.add(resultArray[0]);
        }
        return result;
    }

    /**
     * The lock serializes saves on this instance so that the group row and its chat are written
     * together. A group with no parent gets a group chat and any other group gets a topic chat.
     */
    public synchronized void saveGroup(BasicGroup entity) {
        groupDao.createOrUpdate(entity);
        chatProvider.createChatIfNotExists(entity.getId(), entity.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC);
    }

    /**
     * The setting row shares the group's id as its key, so deleting by the same id removes the
     * group, its setting and its chat.
     */
    public void deleteGroup(String id) {
        groupDao.deleteById(id);
        groupSettingDao.deleteById(id);
        chatProvider.deleteChat(id);
    }

    public boolean isMyGroupsLoaded() {
        return preferences.getBoolean("my_groups_loaded", false);
    }

    public void clearMyGroupsLoaded() {
        preferences.edit().putBoolean("my_groups_loaded", false).apply();
    }

    public Observable<RestResponse<List<BasicGroup>>> refreshGroups() {
        return api.getMyGroups().doOnNext(this::saveGroupsResponse);
    }

    /**
     * Stores each group from a successful response, then sets the loaded flag and schedules the
     * auto-destruct alarm. Groups missing from the response stay in the table, and no chat rows
     * are created here, unlike saveGroup. A failed or null response changes nothing.
     */
    private void saveGroupsResponse(RestResponse<List<BasicGroup>> groupList) throws Exception {
        if (groupList != null && groupList.isSuccess()) {
            for (BasicGroup basicGroup : groupList.getData()) {
                groupDao.createOrUpdate(basicGroup);
            }

            preferences.edit().putBoolean("my_groups_loaded", true).apply();
            AutoDestructMessagesService.startDestructAlarm(context);
        }
    }

    /**
     * When no setting is stored, a default Setting for this group is returned with the values
     * shown. The default is not written to the database until saveGroupSetting is called.
     */
    public Group.Setting getGroupSetting(String groupId) {
        Group.Setting setting = groupSettingDao.queryForId(groupId);
        return setting == null ? new Group.Setting(groupId, false, 0L, true, new ArrayList<Integer>()) : setting;
    }

    public void saveGroupSetting(Group.Setting setting) {
        groupSettingDao.createOrUpdate(setting);
    }

    /**
     * Calls the add or remove endpoint depending on isFavourite, and mirrors the change locally
     * only after the server reports success.
     */
    public Observable<RestResponse<JsonElement>> setFavourite(String groupId, boolean isFavourite) {
        Observable<RestResponse<JsonElement>> responseObservable =
                isFavourite ?
                        api.addGroupFavourite(groupId) :
                        api.removeGroupFavourite(groupId);

        return responseObservable.doOnNext(restResponse -> updateFavourite(groupId, isFavourite, restResponse));
    }

    /**
     * Updates only the isFavourite column of the matching row, without loading the full group. A
     * SQLException is rethrown unchecked, so it reaches the subscriber of setFavourite as an
     * error.
     */
    private void updateFavourite(String groupId, boolean isFavourite, RestResponse<JsonElement> restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            UpdateBuilder<BasicGroup, String> groupUpdateBuilder = groupDao.updateBuilder();

            try {
                groupUpdateBuilder.where().idEq(groupId);
                groupUpdateBuilder.updateColumnValue("isFavourite", isFavourite);
                groupUpdateBuilder.update();
            } catch (SQLException e) {
                throw new RuntimeException("Group update DB Error", e);
            }
        }
    }
}
