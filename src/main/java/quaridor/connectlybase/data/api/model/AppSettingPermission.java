/*
 * Maps an ORMLite table row of app-wide permission settings, keyed by id. Each setting group is an
 * inner Serializable class. It is persisted whole as a serialized blob rather than as columns, so
 * its fields cannot be queried and are read back only through the getters. No constructor sets id,
 * so setId must be called before a row is stored. permissionId supplies the fixed id value.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.types.SerializableType;

import java.io.Serializable;
import java.util.List;

public class AppSettingPermission {

    @DatabaseField(id = true)
    String id;

    /**
     * SerializableType writes the whole object as bytes into one column; every nested class
     * reachable from it must stay Serializable or saving fails.
     */
    @DatabaseField(persisterClass = SerializableType.class)
    ChatPermission chatPermission;

    @DatabaseField(persisterClass = SerializableType.class)
    NickNameSupport nickNameSupport;

    @DatabaseField(persisterClass = SerializableType.class)
    SaveOfflineMedia saveOfflineMedia;

    @DatabaseField(persisterClass = SerializableType.class)
    ShowMobileNumber showMobileNumber;

    @DatabaseField(persisterClass = SerializableType.class)
    PostLoginFlow postLoginFlow;

    @DatabaseField(persisterClass = SerializableType.class)
    KnowledgeBasePermission knowledgeBasePermission;

    public void setId(String id) {
        this.id = id;
    }

    public ChatPermission getChatPermission() {
        return chatPermission;
    }

    public NickNameSupport getNickNameSupport() {
        return nickNameSupport;
    }

    public SaveOfflineMedia getSaveOfflineMedia() {
        return saveOfflineMedia;
    }

    public ShowMobileNumber getShowMobileNumber() {
        return showMobileNumber;
    }

    public KnowledgeBasePermission getKnowledgeBasePermission() {
        return knowledgeBasePermission;
    }

    //Static Id for permission
    public static final String permissionId = "1";

    public class ChatPermission implements Serializable {
        /**
         * A stored blob only deserializes when this value matches the class; changing it makes
         * rows already in the database fail to load, while keeping it allows compatible field
         * changes.
         */
        private static final long serialVersionUID = 4L;
        String key;
        String settingId;
        long created_on;
        List<ChatPermissionValues> values;

        public List<ChatPermissionValues> getValues() {
            return values;
        }
    }

    //ChatPermissionValues
    public class ChatPermissionValues implements Serializable {
        private static final long serialVersionUID = 4L;
        /**
         * Pairs an integer key with a list of integer values inside the chat setting.
         */
        Integer key;
        List<Integer> values;

        public Integer getKey() {
            return key;
        }

        public List<Integer> getValues() {
            return values;
        }
    }

    public class NickNameSupport implements Serializable {
        private static final long serialVersionUID = 4L;
        String key;
        /**
         * Each boolean setting keeps its flag in values; key, settingId and created_on travel in
         * the serialized form but have no getters.
         */
        boolean values;
        String settingId;
        long created_on;

        public boolean getValues() {
            return values;
        }
    }

    public class SaveOfflineMedia implements Serializable {
        private static final long serialVersionUID = 4L;
        String key;
        boolean values;
        String settingId;
        long created_on;

        public boolean getValues() {
            return values;
        }
    }

    public class ShowMobileNumber implements Serializable {
        private static final long serialVersionUID = 4L;
        String key;
        boolean values;
        String settingId;
        long created_on;

        public boolean getValues() {
            return values;
        }
    }

    public class KnowledgeBasePermission implements Serializable {
        private static final long serialVersionUID = 4L;
        String key;
        List<Integer> values;
        String settingId;
        long created_on;

        public List<Integer> getValues() {
            return values;
        }
    }

    public class PostLoginFlow implements Serializable {
        private static final long serialVersionUID = 4L;
        String key;
        String settingId;
        long created_on;
    }
}
