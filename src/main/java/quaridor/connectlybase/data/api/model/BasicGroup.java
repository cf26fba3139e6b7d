/*
 * Group record stored with ORMLite, holding id, name, type and category codes, a link to a parent
 * group, subscribers and a map of permission overrides. Permission checks take a member's role
 * number from the subscriber list through getRole. They compare it against a threshold from the
 * permissions map, or a per-check default, so a smaller role number passes more checks. Static
 * helpers map category and type codes to string and drawable resources. updateFrom copies
 * attributes from another instance with the same id, and BasicGroup$$Parcelable reads and writes
 * these package-private fields directly.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.R;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Model class represents basic minimal group attributes
 */
public class BasicGroup {
    /**
     * String constants equal to the field names, which ORMLite uses as column names by default.
     */
    public static final String FIELD_IMAGE_URL = "imageUrl";
    public static final String FIELD_PARENT_ID = "parentId";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_ID = "id";
    public static final String FIELD_IS_FAVOURITE = "isFavourite";
    public static final String FIELD_CUSTOME_MESSAGE = "customMessage";

    /**
     * Values allowed in type. getTypeName throws for any other value, including the 0 that a new
     * instance starts with.
     */
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_PRIVATE = 2;
    public static final int TYPE_HIDDEN = 3;

    /**
     * Values for category, each mapped by getCategoryName and getCategoryResId; new instances
     * start at CATEGORY_CUSTOM.
     */
    public static final int CATEGORY_FRIENDS = 1;
    public static final int CATEGORY_FAMILY = 2;
    public static final int CATEGORY_NEIGHBOURS = 3;
    public static final int CATEGORY_BUSINESS = 4;
    public static final int CATEGORY_CLASSMATES = 5;
    public static final int CATEGORY_ASSOCIATION = 6;
    public static final int CATEGORY_PROJECT = 7;
    public static final int CATEGORY_COMMUNITY = 8;
    public static final int CATEGORY_INTEREST = 9;
    public static final int CATEGORY_LOCALITY = 10;
    public static final int CATEGORY_SMART_CITY = 11;
    public static final int CATEGORY_CUSTOM = 12;

    /**
     * The messageExpiryPeriod value meaning no expiry, matching the 0 test in hasMessageExpiry.
     */
    public static final int AUTO_DESTRUCT_MESSAGES_NEVER = 0;

    /**
     * Permission codes used as keys of the permissions map; the mapped value is the highest role
     * number still allowed.
     */
    public static final int PERMISSION_UPDATE_GROUP = 11;
    public static final int PERMISSION_CHANGE_MEMBERS = 12;
    public static final int PERMISSION_CHANGE_ADMIN = 13;
    public static final int PERMISSION_BLOCK = 14;
    public static final int PERMISSION_AUTO_DESTRUCT_MESSAGES = 15;
    public static final int PERMISSION_BLOCK_USER_MESSAGES = 16;
    public static final int PERMISSION_CHANGE_CHAT_THEME = 17;
    public static final int PERMISSION_MANAGE_RESOURCES = 18;
    public static final int PERMISSION_MOBILE_NUMBER = 19;
    public static final int PERMISSION_PERSONAL_CHAT = 20;
    public static final int PERMISSION_GROUP_CHAT = 21;
    public static final int PERMISSION_MEMBER_DIRECTORY = 22;
    public static final int PERMISSION_GROUP_INFO_VISIBILITY = 23;
    public static final int PERMISSION_GROUP_INFO_EDIT = 24;
    public static final int PERMISSION_GROUP_CREATED_BY_VISIBILITY = 25;
    public static final int PERMISSION_CREATE_SUB_GROUP = 26;

    /**
     * Persisted as one serialized column, as are permissions, officerData and customMessage;
     * getRole scans this list.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<Subscriber> subscribers;
    @DatabaseField
    int memberCount;
    /**
     * Not a database column, so it is lost when the group is reloaded from the database, although
     * the parcel carries it.
     */
    boolean isRequestSend;
    /**
     * Primary key for ORMLite; updateFrom also requires a match on it.
     */
    @DatabaseField(id = true)
    String id;
    @DatabaseField
    String name;
    @DatabaseField
    String imageUrl;
    @DatabaseField
    int type;
    @DatabaseField
    boolean isDefaultImage = false;
    @DatabaseField
    boolean isFavourite;
    @DatabaseField
    String themeId;
    /**
     * Indexed column. A null or empty value marks a top-level group for hasParent and getRootId.
     */
    @DatabaseField(index = true)
    String parentId;
    @DatabaseField
    int category = CATEGORY_CUSTOM;
    @DatabaseField
    long messageExpiryPeriod;
    @DatabaseField
    String createdBy;

    /**
     * Maps a permission code to a maximum role number. A code with no entry falls back to the
     * default that each check passes to hasPermission.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap<Integer, Integer> permissions;

    @DatabaseField
    boolean hasJoinForm;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    OfficerData officerData;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<CustomMessagePermission> customMessage;

    public boolean isRequestSend() {
        return isRequestSend;
    }

    public void setRequestSend(boolean isRequestSend) {
        this.isRequestSend = isRequestSend;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both count as having no parent.
     */
    public boolean hasParent() {
        return !TextUtils.isEmpty(parentId);
    }

    public boolean hasNoParent() {
        return TextUtils.isEmpty(parentId);
    }

    /**
     * The top group of the tree: the parent of a topic, or the group itself.
     */
    public String getRootId() {
        // Only one level is followed. A topic whose parentId is "g1" returns "g1", and a top-level
        // group returns its own id.
        return hasParent() ? parentId : id;
    }

    public ArrayList<Subscriber> getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(ArrayList<Subscriber> subscribers) {
        this.subscribers = subscribers;
    }

    /**
     * Looks up the member's role, then compares it with this permission's entry in the map when
     * one exists, otherwise with defaultPermissionRole; the check passes when role ≤ threshold.
     * For example, with permissions {12 → 1}, a role-2 member fails canChangeMembers whatever the
     * default is, while a role-1 member passes.
     */
    public boolean hasPermission(String memberId, int permission, int defaultPermissionRole) {
        int memberRole = getRole(memberId);
        if (permissions != null && permissions.containsKey(permission)) {
            int value = permissions.get(permission);
            return (memberRole <= value);
        }

        return (memberRole <= defaultPermissionRole);
    }

    public boolean listContainsPermission(List<Integer> permissions, int permission, int defaultPermission) {
        if (permissions.contains(defaultPermission)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the role of the first subscriber whose memberId equals the argument. Members not
     * found get role 3, and so does every member when the list is null or empty.
     */
    public int getRole(String memberId) {
        int role;
        if (this.subscribers == null || this.subscribers.isEmpty()) {
            role = 3;
        } else {
            role = 3;
            for (Subscriber subscriber : this.subscribers) {
                if (subscriber.memberId.equals(memberId)) {
                    role = subscriber.role;
                    break;
                }
            }
        }
        return role;
    }

    public OfficerData getOfficerData() {
        return officerData;
    }

    public ArrayList<CustomMessagePermission> getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(ArrayList<CustomMessagePermission> customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * Each can… method is hasPermission with a fixed permission code. Management actions default
     * to Subscriber.ROLE_ADMIN and chatting or viewing actions default to Subscriber.ROLE_MEMBER,
     * and a group's permissions map can override either.
     */
    public boolean canUpdateGroup(String memberId) {
        return hasPermission(memberId, PERMISSION_UPDATE_GROUP, Subscriber.ROLE_ADMIN);
    }

    public boolean canChangeMembers(String memberId) {
        return hasPermission(memberId, PERMISSION_CHANGE_MEMBERS, Subscriber.ROLE_ADMIN);
    }

    public boolean canBlock(String memberId) {
        return hasPermission(memberId, PERMISSION_BLOCK, Subscriber.ROLE_ADMIN);
    }

    public boolean canChangeAdmin(String memberId) {
        return hasPermission(memberId, PERMISSION_CHANGE_ADMIN, Subscriber.ROLE_ADMIN);
    }

    public boolean canAutoDestructMessages(String memberId) {
        return hasPermission(memberId, PERMISSION_AUTO_DESTRUCT_MESSAGES, Subscriber.ROLE_ADMIN);
    }

    public boolean canBlockUserMessages(String memberId) {
        return hasPermission(memberId, PERMISSION_BLOCK_USER_MESSAGES, Subscriber.ROLE_ADMIN);
    }

    public boolean canChangeChatTheme(String memberId) {
        return hasPermission(memberId, PERMISSION_CHANGE_CHAT_THEME, Subscriber.ROLE_ADMIN);
    }

    public boolean canManageResources(String memberId) {
        return hasPermission(memberId, PERMISSION_MANAGE_RESOURCES, Subscriber.ROLE_ADMIN);
    }

    public boolean canPersonalChat(String memberId) {
        return hasPermission(memberId, PERMISSION_PERSONAL_CHAT, Subscriber.ROLE_MEMBER);
    }

    public boolean hasListPermission(List<Integer> permissions, int permissionLevel, int defaultRole) {
        return listContainsPermission(permissions, permissionLevel, defaultRole);
    }

    /**
     * Plain role test that never consults the permissions map: it is true when getRole is at most
     * Subscriber.ROLE_ADMIN.
     */
    public boolean isAdminRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canGroupChat(String userId) {
        return hasPermission(userId, PERMISSION_GROUP_CHAT, Subscriber.ROLE_MEMBER);
    }

    /**
     * Same role-against-ROLE_ADMIN comparison as isAdminRole, again without the permissions map.
     */
    public boolean isModeratorRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canViewMobileNumber(String memberId) {
        return hasPermission(memberId, PERMISSION_MOBILE_NUMBER, Subscriber.ROLE_MEMBER);
    }

    public boolean isOwnerRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;

    }

    public boolean isLeadRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canViewMemberDirectory(String memberId) {
        return hasPermission(memberId, PERMISSION_MEMBER_DIRECTORY, Subscriber.ROLE_MEMBER);
    }

    public boolean isTopRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canViewGroupInfo(String memberId) {
        return hasPermission(memberId, PERMISSION_GROUP_INFO_VISIBILITY, Subscriber.ROLE_MEMBER);
    }

    public boolean isSeniorRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canEditGroupInfo(String memberId) {
        return hasPermission(memberId, PERMISSION_GROUP_INFO_EDIT, Subscriber.ROLE_ADMIN);
    }

    public boolean isPrimaryRole(String memberId) {
        int role = getRole(memberId);
        return role <= Subscriber.ROLE_ADMIN;
    }

    public boolean canViewCreatedBy(String memberId) {
        return hasPermission(memberId, PERMISSION_GROUP_CREATED_BY_VISIBILITY, Subscriber.ROLE_MEMBER);
    }

    public boolean canCreateSubGroup(String memberId) {
        return hasPermission(memberId, PERMISSION_CREATE_SUB_GROUP, Subscriber.ROLE_ADMIN);
    }


    public HashMap<Integer, Integer> getPermissions() {
        return permissions;
    }

    public void setPermissions(HashMap<Integer, Integer> permissions) {
        this.permissions = permissions;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefaultImage() {
        return isDefaultImage;
    }

    public void setDefaultImage(boolean isDefaultImage) {
        this.isDefaultImage = isDefaultImage;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Returns a localized label from string resources. Codes outside 1 to 12 give null, so callers
     * must handle that case.
     */
    public static String getCategoryName(Context context, int category) {

        switch (category) {
            case CATEGORY_FRIENDS:
                return context.getString(R.string.category_friends);
            case CATEGORY_FAMILY:
                return context.getString(R.string.category_family);
            case CATEGORY_NEIGHBOURS:
                return context.getString(R.string.category_neighbours);
            case CATEGORY_BUSINESS:
                return context.getString(R.string.category_business);
            case CATEGORY_CLASSMATES:
                return context.getString(R.string.category_classmate);
            case CATEGORY_ASSOCIATION:
                return context.getString(R.string.category_association);
            case CATEGORY_PROJECT:
                return context.getString(R.string.category_project);
            case CATEGORY_COMMUNITY:
                return context.getString(R.string.category_community);
            case CATEGORY_INTEREST:
                return context.getString(R.string.category_internet);
            case CATEGORY_LOCALITY:
                return context.getString(R.string.category_locality);
            case CATEGORY_SMART_CITY:
                return context.getString(R.string.category_smart_city);
            case CATEGORY_CUSTOM:
                return context.getString(R.string.category_custom);
        }

        return null;
    }

    /**
     * Label for this group's own category, null for an unknown code.
     */
    public String getCategoryName(Context context) {
        return getCategoryName(context, category);
    }


    /**
     * Drawable for a category code. Unknown codes return 0, which Android never assigns as a
     * resource id.
     */
    public static int getCategoryResId(int category) {

        switch (category) {
            case CATEGORY_FRIENDS:
                return R.drawable.friends;
            case CATEGORY_FAMILY:
                return R.drawable.family;
            case CATEGORY_NEIGHBOURS:
                return R.drawable.neighbors;
            case CATEGORY_BUSINESS:
                return R.drawable.business;
            case CATEGORY_CLASSMATES:
                return R.drawable.classmate;
            case CATEGORY_ASSOCIATION:
                return R.drawable.association;
            case CATEGORY_PROJECT:
                return R.drawable.project;
            case CATEGORY_COMMUNITY:
                return R.drawable.community;
            case CATEGORY_INTEREST:
                return R.drawable.interest_group;
            case CATEGORY_LOCALITY:
                return R.drawable.locality;
            case CATEGORY_SMART_CITY:
                return R.drawable.smart_city;
            case CATEGORY_CUSTOM:
                return R.drawable.custom;
        }

        return 0;
    }

    /**
     * Unlike the category helpers, an unknown type throws IllegalStateException instead of
     * returning a fallback.
     */
    public String getTypeName(Context context) {
        switch (type) {
            case TYPE_PUBLIC:
                return context.getString(R.string.text_public);
            case TYPE_PRIVATE:
                return context.getString(R.string.text_private);
            case TYPE_HIDDEN:
                return context.getString(R.string.text_hidden);
            default:
                throw new IllegalStateException("Group type is not valid");
        }
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Returns the group name, which is null when unset.
        return name;
    }

    /**
     * Does nothing for null or for a group with a different id. Otherwise it copies the name,
     * image, type, member count, parent, subscribers, permissions, default-image flag, expiry and
     * join-form flag. themeId, category, isFavourite, createdBy, officerData, customMessage and
     * isRequestSend keep their current values. The subscriber list and permission map are assigned
     * by reference, so both groups then share them.
     */
    public void updateFrom(Context context, BasicGroup basicGroup) {
        if (basicGroup == null || !id.equals(basicGroup.getId())) {
            return;
        }
        this.name = basicGroup.getName();
        this.imageUrl = basicGroup.getImageUrl();
        this.type = basicGroup.getType();
        this.memberCount = basicGroup.getMemberCount();
        this.parentId = basicGroup.getParentId();
        this.subscribers = basicGroup.getSubscribers();
        this.permissions = basicGroup.getPermissions();
        this.isDefaultImage = basicGroup.isDefaultImage;
        this.messageExpiryPeriod = basicGroup.messageExpiryPeriod;
        this.hasJoinForm = basicGroup.hasJoinForm;

    }

    public boolean hasJoinForm() {
        return hasJoinForm;
    }

    public void setHasJoinForm(boolean hasJoinForm) {
        this.hasJoinForm = hasJoinForm;
    }

    public long getMessageExpiryPeriod() {
        return messageExpiryPeriod;
    }

    public void setMessageExpiryPeriod(long messageExpiryPeriod) {
        this.messageExpiryPeriod = messageExpiryPeriod;
    }

    /**
     * Any nonzero period counts as expiry, since 0 is AUTO_DESTRUCT_MESSAGES_NEVER.
     */
    public boolean hasMessageExpiry() {
        return messageExpiryPeriod != 0;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }


}
