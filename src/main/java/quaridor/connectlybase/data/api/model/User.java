/*
 * Holds a user's account and profile data beyond BasicUser: contact details, privacy, edit
 * permissions, shared groups and a group join form. The join form is kept as a CustomFormV2 and
 * converted to or from a GroupJoinFormDataResponse through CustomFormConverter on each access. Two
 * nested types ride along: UserDetails, a write-only bundle of device fields, and Setting, an
 * ORMLite row of per-user mute and notification preferences changed by building new instances.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.CustomFormConverter;
import quaridor.connectlybase.util.TimeUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

public class User extends BasicUser {

    public static final int CANDIDATE_TYPE_GROUP_SHARE = 11;
    public static final int CANDIDATE_TYPE_EVENT_BY = 12;

    String email;
    String token;
    Privacy privacy;
    /**
     * All three edit flags default to true, so a User built here or by fromBasicUser allows
     * editing until a value is read in; this class offers getters but no setters for them.
     */
    boolean isEmailEditable = true;
    boolean isNameEditable = true;
    boolean isImageEditable = true;
    boolean isUpdateJoinForm;
    List<BasicGroup> commonGroups;
    int groupJoinType;
    CustomFormV2 joinFormData;
    long blockTime;

    public int getGroupJoinType() {
        return groupJoinType;
    }

    public void setGroupJoinType(int groupJoinType) {
        this.groupJoinType = groupJoinType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    /**
     * Copies only id, names, image URL, profile status and mobile; email, token, privacy, groups,
     * join form and block time stay unset and the edit flags keep their true defaults.
     */
    public static User fromBasicUser(BasicUser basicUser) {
        User user = new User();
        user.setId(basicUser.getId());
        user.setFirstName(basicUser.getFirstName());
        user.setLastName(basicUser.getLastName());
        user.setImageUrl(basicUser.getImageUrl());
        user.setProfileStatus(basicUser.getProfileStatus());
        user.setMobile(basicUser.getMobile());
        return user;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public List<BasicGroup> getCommonGroups() {
        return commonGroups;
    }

    /**
     * True only for a non-null list with at least one entry, so callers need not separate null
     * from empty.
     */
    public boolean hasCommonGroups() {
        return commonGroups != null && !commonGroups.isEmpty();
    }

    public CustomFormV2 getJoinFormData() {
        return joinFormData;
    }

    public void setJoinFormData(CustomFormV2 formData) {
        this.joinFormData = formData;
    }

    /**
     * Conversion runs on every call; nothing is cached.
     */
    public GroupJoinFormDataResponse getJoinFormDataResponse() {
        return CustomFormConverter.toFormDataResponse(joinFormData);
    }

    /**
     * Replaces joinFormData with the converted value; the response object itself is not kept.
     */
    public void setJoinFormDataResponse(GroupJoinFormDataResponse formDataResponse) {
        this.joinFormData = CustomFormConverter.toCustomFormV2(formDataResponse);
    }

    public boolean isEmailEditable() {
        return isEmailEditable;
    }

    public boolean isNameEditable() {
        return isNameEditable;
    }

    public boolean isImageEditable() {
        return isImageEditable;
    }

    public void setUpdateJoinForm(boolean isUpdateJoinForm) {
        this.isUpdateJoinForm = isUpdateJoinForm;
    }

    public static class UserDetails {

        String mobile;
        String appId;
        String deviceId;
        int deviceType;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }
    }

    /**
     * One row per user in the usersettings table, keyed by userId; ORMLite needs the no-argument
     * constructor to build rows when reading.
     */
    @DatabaseTable(tableName = "usersettings")
    public static class Setting {

        @DatabaseField(id = true)
        String userId;
        @DatabaseField
        boolean isMute;
        @DatabaseField
        long muteUntilTime;
        @DatabaseField
        boolean showNotifications;

        public Setting() {
        }

        public Setting(String userId, boolean isMute, long muteUntilTime, boolean showNotifications) {
            this.userId = userId;
            this.isMute = isMute;
            this.muteUntilTime = muteUntilTime;
            this.showNotifications = showNotifications;
        }

        /**
         * Needs both the flag and an end time still in the future; example: isMute true with
         * muteUntilTime one second before TimeUtils.now() gives false.
         */
        public boolean isMuteActive() {
            return isMute && muteUntilTime > TimeUtils.now();
        }

        public long getMuteUntilTime() {
            return muteUntilTime;
        }

        /**
         * Uses only the stored flags, not muteUntilTime: notify when not muted, or when muted but
         * showNotifications is set.
         */
        public boolean shouldNotify() {
            return !isMute || showNotifications;
        }

        /**
         * Returns a new Setting and leaves this one unchanged; isMute is derived from the time, so
         * a past time such as 0 turns muting off and a future time turns it on.
         */
        public Setting withMuteUntilTime(long muteUntilTime) {
            return new Setting(userId, TimeUtils.now() < muteUntilTime,
                    muteUntilTime, showNotifications);
        }

        /**
         * Copies every other field unchanged into a new Setting.
         */
        public Setting withShowNotifications(boolean showNotifications) {
            return new Setting(userId, isMute, muteUntilTime, showNotifications);
        }

    }


}
