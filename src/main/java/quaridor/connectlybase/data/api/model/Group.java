/*
 * Extends the list-level BasicGroup with the details a full group carries: owner, settings map,
 * join form, member limit and description. It also nests an ORMLite entity for per-group
 * notification settings. isTopic and isGroup answer from BasicGroup's parent checks. Setting has
 * no setters; its with-methods return new copies, so an object read from the table is not changed
 * in place.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.util.TimeUtils;
import quaridor.customformfield.model.CustomForm;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A group as created or edited in full; BasicGroup is the form the lists keep.
 */
public class Group extends BasicGroup {
    String uniqueId;
    String ownerId;
    HashMap<Integer, Integer> settings;
    long createdAt;
    CustomForm joinForm;
    boolean isJoinFormEnabled;
    int memberLimit;
    String description;
    String rootId;

    /**
     * A group with a parent counts as a topic, while isGroup asks hasNoParent.
     */
    public boolean isTopic() {
        return hasParent();
    }

    public boolean isGroup() {
        return hasNoParent();
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setSettings(HashMap<Integer, Integer> settings) {
        this.settings = settings;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public CustomForm getJoinForm() {
        return joinForm;
    }

    public void setJoinForm(CustomForm joinForm) {
        this.joinForm = joinForm;
    }

    public boolean isJoinFormEnabled() {
        return isJoinFormEnabled;
    }

    public void setJoinFormEnabled(boolean joinFormEnabled) {
        isJoinFormEnabled = joinFormEnabled;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    /**
     * Per-group notification settings, one row per group id.
     */
    @DatabaseTable(tableName = "groupsettings")
    public static class Setting {
        /**
         * groupId is the primary key, so the table holds one row per group.
         */
        @DatabaseField(id = true)
        String groupId;
        @DatabaseField
        boolean isMute;
        @DatabaseField
        long muteUntil;
        @DatabaseField
        boolean showNotifications;
        /**
         * pins is stored as one serialized value, so the whole list is written and read together.
         */
        @DatabaseField(dataType = DataType.SERIALIZABLE)
        ArrayList<Integer> pins;

        /**
         * ORMLite needs this no-argument constructor to build objects from rows.
         */
        public Setting() {
        }

        public Setting(String groupId, boolean isMute, long muteUntil, boolean showNotifications, ArrayList<Integer> pins) {
            this.groupId = groupId;
            this.isMute = isMute;
            this.muteUntil = muteUntil;
            this.showNotifications = showNotifications;
            this.pins = pins;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * A group is muted only while the flag is set and muteUntil is still ahead of
         * TimeUtils.now(); a mute whose time has passed reads as unmuted without the row being
         * rewritten.
         */
        public boolean isMuted() {
            return isMute && muteUntil > TimeUtils.now();
        }

        public long getMuteUntil() {
            return muteUntil;
        }

        public boolean isShowNotifications() {
            return showNotifications;
        }

        public ArrayList<Integer> getPins() {
            return pins;
        }

        /**
         * isMute comes from whether muteUntil is in the future, so passing a past time or 0 clears
         * the mute. muteUntil must use the same unit as TimeUtils.now(). The copy shares the same
         * pins list.
         */
        public Setting withMuteUntil(long muteUntil) {
            return new Setting(groupId, TimeUtils.now() < muteUntil, muteUntil, showNotifications, pins);
        }

        /**
         * showNotifications is stored as the inverse, so withPushDisabled(true) gives false.
         */
        public Setting withPushDisabled(boolean pushDisabled) {
            return new Setting(groupId, isMute, muteUntil, !pushDisabled, pins);
        }
    }
}
