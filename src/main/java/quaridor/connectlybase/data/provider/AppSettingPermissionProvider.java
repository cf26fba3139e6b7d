/*
 * One settings row is stored under the fixed key AppSettingPermission.permissionId, and permission
 * questions are answered from it. savePermission overwrites that row. Every query method reads it
 * back through getAppSettingPermission on each call, so answers follow the latest save with no
 * caching. A missing row, or any missing nested part, reads as "off" or as an empty list and never
 * as an error.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.AppSettingPermission;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app settings (getSettings) in the appsettingpermission table and answers permission
 * questions from them.
 */
public class AppSettingPermissionProvider {
    private final Context context;
    private final RuntimeExceptionDao<AppSettingPermission, String> dao;

    public AppSettingPermissionProvider(Context context, RuntimeExceptionDao<AppSettingPermission, String> dao) {
        this.context = context;
        this.dao = dao;
    }

    public AppSettingPermission getAppSettingPermission() {
        return dao.queryForId(AppSettingPermission.permissionId);
    }

    public void savePermission(AppSettingPermission permission) {
        // Forcing the one fixed id makes each save replace the same row instead of adding another.
        permission.setId(AppSettingPermission.permissionId);
        dao.createOrUpdate(permission);
    }

    public boolean isSaveOfflineMediaEnabled() {
        AppSettingPermission permission = getAppSettingPermission();
        // Each null check short-circuits to false, so a missing row or a missing setting reads as
        // disabled.
        return permission != null && permission.getSaveOfflineMedia() != null && permission.getSaveOfflineMedia().getValues();
    }

    /**
     * Offline mode and automatic downloads both read the offline-media flag, so they cannot
     * differ.
     */
    public boolean isOfflineEnabled() {
        return isSaveOfflineMediaEnabled();
    }

    public boolean isAutoFileDownloadEnabled() {
        return isSaveOfflineMediaEnabled();
    }

    /**
     * Returns the values list of the first chat permission entry whose key equals role. For
     * example, entries {1:[2,3]} and {1:[4]} with role 1 give [2,3]. When nothing matches, a new
     * empty list is returned.
     */
    public List<Integer> findChatPermissionValues(int role) {
        AppSettingPermission permission = getAppSettingPermission();
        if (permission != null && permission.getChatPermission() != null && permission.getChatPermission().getValues() != null) {
            for (AppSettingPermission.ChatPermissionValues values : permission.getChatPermission().getValues()) {
                // getKey() is null-checked first because the == comparison with the int role
                // unboxes it.
                if (values.getKey() != null && values.getKey() == role && values.getValues() != null) {
                    return values.getValues();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * getPermissionsForRole, getPermissions and getPermission all return the same chat permission
     * lookup.
     */
    public List<Integer> getPermissionsForRole(int role) {
        return findChatPermissionValues(role);
    }

    public List<Integer> getPermissions(int role) {
        return findChatPermissionValues(role);
    }

    public List<Integer> getPermission(int role) {
        return findChatPermissionValues(role);
    }

    /**
     * True when role appears in the knowledge-base permission values, which are separate from the
     * chat permissions.
     */
    public boolean isAdminRole(int role) {
        AppSettingPermission permission = getAppSettingPermission();
        return permission != null && permission.getKnowledgeBasePermission() != null
                && permission.getKnowledgeBasePermission().getValues() != null
                && permission.getKnowledgeBasePermission().getValues().contains(role);
    }
}
