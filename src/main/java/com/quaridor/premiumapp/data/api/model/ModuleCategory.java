/*
 * Describes one category of modules: an id, a display name and a list of ModuleItem entries. Each
 * item keeps its module type as text, which getModuleIdInt parses and isValidModuleId checks
 * against the 26 ID_MODULE_ constants. An empty parentId marks an item as top-level. An item can
 * also carry a ResourceCategory, a free-form data object and a ModuleSetting with one flag. All
 * fields are package-private and exposed only through getters, so nothing in these classes changes
 * them once they are set.
 */
package com.quaridor.premiumapp.data.api.model;

import quaridor.connectlybase.data.api.model.ResourceCategory;

import android.text.TextUtils;

import java.util.List;

public class ModuleCategory {
    String categoryId;
    String categoryName;
    List<ModuleItem> modules;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if no list was ever set.
     */
    public List<ModuleItem> getModules() {
        return modules;
    }

    /**
     * One module entry, whose moduleId text is what gets compared with the ID_MODULE_ constants;
     * it is distinct from id, which getId returns.
     */
    public static final class ModuleItem {
        public static final int ID_MODULE_FEED = 1;
        public static final int ID_MODULE_CHAT = 2;
        public static final int ID_MODULE_BOOKMARKS = 3;
        public static final int ID_MODULE_POLLS = 4;
        public static final int ID_MODULE_EVENTS = 5;
        public static final int ID_MODULE_ANNOUNCEMENTS = 6;
        public static final int ID_MODULE_INVITES = 7;
        public static final int ID_MODULE_MEDIA = 8;
        public static final int ID_MODULE_GROUP_BOOKMARKS = 9;
        public static final int ID_MODULE_DISCUSSIONS = 10;
        public static final int ID_MODULE_MEMBERS = 11;
        public static final int ID_MODULE_MY_PROFILE = 12;
        public static final int ID_MODULE_FEEDBACK = 13;
        public static final int ID_MODULE_SETTINGS = 14;
        public static final int ID_MODULE_GROUP_LINK = 15;
        public static final int ID_MODULE_APP_LINK = 16;
        public static final int ID_MODULE_CUSTOM = 17;
        public static final int ID_MODULE_GROUP_MENU = 18;
        public static final int ID_MODULE_MINI_APP = 19;
        public static final int ID_MODULE_COMPLAIN = 20;
        public static final int ID_MODULE_IDEA = 21;
        public static final int ID_MODULE_GROUP_BOOKMARKS_CATEGORIES = 22;
        public static final int ID_MODULE_MY_GROUP = 23;
        public static final int ID_MODULE_TALUKA = 24;
        public static final int ID_MODULE_HIERARCHICAL_GROUP_BOOKMARK = 25;
        public static final int ID_MODULE_IDEA_WALL = 26;
        public static final String KEYWORD_MINI_APP_SESSION = "SESSION";

        /**
         * Returned by getId; separate from moduleId, the field that getModuleIdInt and
         * isValidModuleId read.
         */
        String id;
        String parentId;
        String name;
        String icon;
        Object data;
        ResourceCategory categoryObject;
        String moduleObject;
        ModuleCategory.ModuleSetting moduleSetting;
        String categoryId;
        String moduleId;
        boolean isCustomModule;

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public boolean isCustomModule() {
            return isCustomModule;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        /**
         * Any parse failure, including a null or non-numeric moduleId, yields 0. For example "7"
         * gives 7, while "abc" or " 7" with a leading space gives 0. Since 0 matches no ID_MODULE_
         * constant, such items fail isValidModuleId.
         */
        public int getModuleIdInt() {
            try {
                return Integer.parseInt(moduleId);
            } catch (Throwable e) {
                return 0;
            }
        }

        public String getModuleObject() {
            return moduleObject;
        }

        public ResourceCategory getCategoryObject() {
            return categoryObject;
        }

        public Object getData() {
            return data;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so an item with no parent id and one
         * with an empty parent id both count as top-level.
         */
        public boolean isTopLevel() {
            return TextUtils.isEmpty(parentId);
        }

        public ModuleCategory.ModuleSetting getModuleSetting() {
            return moduleSetting;
        }

        /**
         * True only for the values 1 through 26 listed below. For example "26" passes, while "27",
         * "0" or an unparseable id returns false. A new ID_MODULE_ constant must also be added to
         * this switch, or items using it are rejected.
         */
        public boolean isValidModuleId() {
            switch (getModuleIdInt()) {
                case ID_MODULE_FEED:
                case ID_MODULE_CHAT:
                case ID_MODULE_BOOKMARKS:
                case ID_MODULE_POLLS:
                case ID_MODULE_EVENTS:
                case ID_MODULE_ANNOUNCEMENTS:
                case ID_MODULE_INVITES:
                case ID_MODULE_MEDIA:
                case ID_MODULE_GROUP_BOOKMARKS:
                case ID_MODULE_DISCUSSIONS:
                case ID_MODULE_MEMBERS:
                case ID_MODULE_MY_PROFILE:
                case ID_MODULE_FEEDBACK:
                case ID_MODULE_SETTINGS:
                case ID_MODULE_GROUP_LINK:
                case ID_MODULE_APP_LINK:
                case ID_MODULE_CUSTOM:
                case ID_MODULE_GROUP_MENU:
                case ID_MODULE_MINI_APP:
                case ID_MODULE_COMPLAIN:
                case ID_MODULE_IDEA:
                case ID_MODULE_GROUP_BOOKMARKS_CATEGORIES:
                case ID_MODULE_MY_GROUP:
                case ID_MODULE_TALUKA:
                case ID_MODULE_HIERARCHICAL_GROUP_BOOKMARK:
                case ID_MODULE_IDEA_WALL:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Per-module options; only the shouldAskToBack flag is held, and it reads false when never
     * set.
     */
    public static final class ModuleSetting {
        boolean shouldAskToBack;

        public boolean getShouldAskToBack() {
            return shouldAskToBack;
        }
    }

    public static final String ID_UNCATEGORIZED = "uncategorized";
}
