/*
 * Creates, migrates and resets the local SQLite database for the app's cached entities through
 * OrmLite, and runs ad-hoc SQL on it. The open helper calls onCreate on a new database and
 * onUpgrade when the stored version is below DATABASE_VERSION. onUpgrade applies schema steps in
 * ascending order and falls back to resetDatabase when any step throws. resetDatabase drops every
 * entity table and then calls onCreate to rebuild them, so the two methods must list the same
 * classes. executeStatement and runQuery take a DBQuery and report success or the exception text
 * in a DBQueryResult keyed by the query's id.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.CalenderEvents;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.DBQuery;
import quaridor.connectlybase.data.api.model.DBQueryResult;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.ImagePath;
import quaridor.connectlybase.data.api.model.Notification;
import quaridor.connectlybase.data.api.model.NotificationRingtone;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.Logger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectlyDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version handed to the open helper. Raising it makes onUpgrade run on existing
     * installs, so each increase needs a matching oldVersion < N block there. A new table also has
     * to be added to onCreate and resetDatabase.
     */
    private static final int DATABASE_VERSION = 52;

    @Inject
    ConnectlyDatabaseHelper(Context context) {
        // The database file is "connectly.db", and the null argument means no custom cursor
        // factory.
        super(context, "connectly.db", null, DATABASE_VERSION);
    }

    /**
     * Builds every table from the current entity classes, so a fresh install gets the latest
     * schema directly and no upgrade steps. Only connectionSource is used, which is why
     * resetDatabase can pass null for the SQLiteDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Chat.class);
            TableUtils.createTable(connectionSource, Message.class);
            TableUtils.createTable(connectionSource, BasicUser.class);
            TableUtils.createTable(connectionSource, BasicGroup.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, Group.Setting.class);
            TableUtils.createTable(connectionSource, UserStatus.class);
            TableUtils.createTable(connectionSource, User.Setting.class);
            TableUtils.createTable(connectionSource, ChatThemeProvider.Theme.class);
            TableUtils.createTable(connectionSource, NotificationRingtone.class);
            TableUtils.createTable(connectionSource, PersonalResource.class);
            TableUtils.createTable(connectionSource, PersonalResourceFolder.class);
            TableUtils.createTable(connectionSource, HandledEventProvider.HandledEvent.class);
            TableUtils.createTable(connectionSource, CalenderEvents.class);
            TableUtils.createTable(connectionSource, PwaData.class);
            TableUtils.createTable(connectionSource, AppSettingPermission.class);
            TableUtils.createTable(connectionSource, ImagePath.class);
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, so the database open fails instead of
            // continuing with a partial schema.
            throw new RuntimeException(e);
        }
    }

    /**
     * Each block runs when oldVersion is below its threshold, so a device that skipped several
     * releases runs every later step in order. For example, oldVersion 41 runs the steps for 42,
     * 43, 44, 45, 49 and 52, and the steps for 47 and 50 are skipped because oldVersion is not 45
     * to 49. Steps that add columns or tables must stay in ascending order, because a later step
     * may alter a table an earlier one created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // Databases older than version 10 are not migrated one column at a time. All tables
            // are dropped and rebuilt from the current entity classes.
            if (oldVersion < 10) {
                resetDatabase();
            }

            if (oldVersion < 11) {
                // The table name is taken from the entity's OrmLite annotations instead of being
                // hard-coded, so it matches the name onCreate used.
                String userTableName = DatabaseTableConfig.extractTableName(null, BasicUser.class);
                getDao(BasicUser.class).executeRaw("ALTER TABLE `" + userTableName + "` ADD COLUMN invalidated INTEGER;");
            }

            if (oldVersion < 12) {
                String tableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN isFavourite INTEGER;");
                String userTableName = DatabaseTableConfig.extractTableName(null, BasicUser.class);
                getDao(BasicUser.class).executeRaw("ALTER TABLE `" + userTableName + "` ADD COLUMN isFavourite INTEGER;");
            }

            if (oldVersion < 13) {
                TableUtils.createTable(cs, UserStatus.class);
            }

            if (oldVersion < 14) {
                String msgTableName = DatabaseTableConfig.extractTableName(null, Message.class);
                // Adds an index on the message status column so that queries filtering messages by
                // status do not scan the whole table.
                getDao(Message.class).executeRaw("CREATE INDEX " + msgTableName + "_status_idx ON " + msgTableName + "(status);");
            }

            if (oldVersion < 15) {
                String settingTableName = DatabaseTableConfig.extractTableName(null, Group.Setting.class);
                getDao(Group.Setting.class).executeRaw("ALTER TABLE `" + settingTableName + "` ADD COLUMN pins VARBINARY;");
            }

            if (oldVersion < 16) {
                TableUtils.createTable(cs, User.Setting.class);
            }

            if (oldVersion < 17) {
                String msgTableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + msgTableName + "` ADD COLUMN mentionedIds TEXT;");
            }

            if (oldVersion < 18) {
                String settingTableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(Group.Setting.class).executeRaw("ALTER TABLE `" + settingTableName + "` ADD COLUMN messageExpiryPeriod INTEGER;");
            }

            if (oldVersion < 19) {
                String groupTableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + groupTableName + "` ADD COLUMN themeId TEXT;");
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + groupTableName + "` ADD COLUMN category INTEGER;");
                TableUtils.createTable(cs, ChatThemeProvider.Theme.class);
            }

            if (oldVersion < 21) {
                String groupTableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + groupTableName + "` ADD COLUMN hasJoinForm BOOLEAN;");
            }

            if (oldVersion < 22) {
                String notificationTableName = DatabaseTableConfig.extractTableName(null, Notification.class);
                getDao(Notification.class).executeRaw("ALTER TABLE `" + notificationTableName + "` ADD COLUMN type INTEGER;");
                getDao(Notification.class).executeRaw("ALTER TABLE `" + notificationTableName + "` ADD COLUMN parentId TEXT;");
            }

            if (oldVersion < 23) {
                String msgTableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + msgTableName + "` ADD COLUMN resourceId TEXT;");
            }

            if (oldVersion < 24) {
                TableUtils.createTable(cs, NotificationRingtone.class);
            }

            if (oldVersion < 25) {
                String ringtoneTableName = DatabaseTableConfig.extractTableName(null, NotificationRingtone.class);
                getDao(NotificationRingtone.class).executeRaw("ALTER TABLE `" + ringtoneTableName + "` ADD COLUMN vibrate BOOLEAN;");
                getDao(NotificationRingtone.class).executeRaw("ALTER TABLE `" + ringtoneTableName + "` ADD COLUMN enableSettings BOOLEAN;");
            }

            if (oldVersion < 26) {
                TableUtils.createTable(cs, PersonalResource.class);
            }

            if (oldVersion < 27) {
                TableUtils.createTable(cs, PersonalResourceFolder.class);
            }

            if (oldVersion < 28) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN personalResourceCount TEXT;");
            }

            if (oldVersion < 29) {
                String tableName = DatabaseTableConfig.extractTableName(null, PersonalResource.class);
                getDao(PersonalResource.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN attachmentId TEXT;");
            }

            if (oldVersion < 30) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN appId TEXT;");
            }

            if (oldVersion < 31) {
                String tableName = DatabaseTableConfig.extractTableName(null, Chat.class);
                getDao(Chat.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN active BOOLEAN;");
            }

            if (oldVersion < 32) {
                TableUtils.createTable(cs, HandledEventProvider.HandledEvent.class);
            }

            if (oldVersion < 33) {
                String tableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN createdBy TEXT;");
            }

            // SQLite's ALTER TABLE cannot add a primary key or remove columns, so the personal
            // resource table is rebuilt. A new table is created with `id` as the primary key, the
            // listed columns are copied into it, the old table is dropped and the new one takes
            // its name. Any column not in the copy list is lost. Dropping before copying would
            // lose every row.
            if (oldVersion < 34) {
                try {
                    String table = DatabaseTableConfig.extractTableName(null, PersonalResource.class);
                    String tableTemp = "personalresourcetemp";

                    db.execSQL("CREATE TABLE `" + tableTemp + "` (" +
                            "`attachmentId` TEXT , " +
                            "`chatOnId` TEXT , " +
                            "`created_on` INTEGER , " +
                            "`folderId` TEXT , " +
                            "`id` TEXT , " +
                            "`message` TEXT , " +
                            "`messageId` TEXT , " +
                            "`title` TEXT , " +
                            "`type` INTEGER , " +
                            "PRIMARY KEY (`id`)" +
                            ")");

                    db.execSQL("INSERT INTO `" + tableTemp + "` " +
                            "(`id`, `title`, `messageId`, `message`, `attachmentId`, `type`, `folderId`, `chatOnId`, `created_on`) " +
                            "SELECT `id`, `title`, `messageId`, `message`, `attachmentId`, `type`, `folderId`, `chatOnId`, `created_on` " +
                            "FROM " + table + ";");

                    db.execSQL("DROP TABLE `" + table + "`;");

                    db.execSQL("ALTER TABLE `" + tableTemp + "` RENAME TO `" + table + "`;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 35) {
                String chatTableName = DatabaseTableConfig.extractTableName(null, Chat.class);
                getDao(Chat.class).executeRaw("ALTER TABLE `" + chatTableName + "` ADD COLUMN historyRetrieved BOOLEAN;");
                getDao(Chat.class).executeRaw("ALTER TABLE `" + chatTableName + "` ADD COLUMN joinTime INTEGER;");

                String messageTableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + messageTableName + "` ADD COLUMN invalidated BOOLEAN;");
            }

            if (oldVersion < 36) {
                String msgTableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + msgTableName + "` ADD COLUMN version INTEGER;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + msgTableName + "` ADD COLUMN minVersion INTEGER;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + msgTableName + "` ADD COLUMN isFirstMessage BOOLEAN;");
            }

            // Notifications are not migrated. The table is dropped and recreated from the current
            // entity, so stored notifications are discarded.
            if (oldVersion < 37) {
                TableUtils.dropTable(cs, Notification.class, true);
                TableUtils.createTable(cs, Notification.class);
            }

            if (oldVersion < 38) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN messageCount INTEGER;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN unreadCount INTEGER;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN lastMessage TEXT;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN likesCount INTEGER;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN following BOOLEAN;");
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN isLiked BOOLEAN;");
            }

            if (oldVersion < 39) {
                String tableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(Group.Setting.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN customMessage TEXT;");
            }

            if (oldVersion < 40) {
                TableUtils.createTable(cs, CalenderEvents.class);
            }

            if (oldVersion < 41) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN myStatus INTEGER;");
            }

            if (oldVersion < 42) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN replyOnMessage BLOB;");
            }
            if (oldVersion < 43) {
                TableUtils.createTable(cs, PwaData.class);
            }

            if (oldVersion < 44) {
                String tableName = DatabaseTableConfig.extractTableName(null, Message.class);
                getDao(Message.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN expiryDate INTEGER;");
            }

            if (oldVersion < 45) {
                String tableName = DatabaseTableConfig.extractTableName(null, BasicUser.class);
                getDao(BasicUser.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN nickName TEXT;");
                TableUtils.createTable(cs, AppSettingPermission.class);
            }

            // Only databases at version 45 or 46 take this step. Older ones reach it through the
            // step for 45, which creates the AppSettingPermission table from the current entity.
            if (oldVersion < 47) {
                if (oldVersion == 45 || oldVersion == 46) {
                    String tableName = DatabaseTableConfig.extractTableName(null, AppSettingPermission.class);
                    getDao(BasicUser.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN showMobileNumber BLOB;");
                }
            }

            if (oldVersion < 49) {
                String tableName = DatabaseTableConfig.extractTableName(null, BasicGroup.class);
                getDao(BasicGroup.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN officerData TEXT;");
            }

            // The lower bound of 45 limits this step to databases whose AppSettingPermission table
            // already existed before this upgrade. Older databases create that table from the
            // current entity in the step for 45.
            if (oldVersion >= 45 && oldVersion < 50) {
                String tableName = DatabaseTableConfig.extractTableName(null, AppSettingPermission.class);
                getDao(BasicUser.class).executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN knowledgeBasePermission BLOB;");
            }

            if (oldVersion < 52) {
                TableUtils.createTable(cs, ImagePath.class);
            }

        } catch (Exception e) {
            Logger.error(e, "Database upgrade error : old Version %d, new Version %d", oldVersion, newVersion);
            resetDatabase();
        }
    }

    /**
     * Drops every entity table and recreates it empty through onCreate. It is public, so other
     * code can clear all local data outside an upgrade.
     */
    public void resetDatabase() {
        try {
            // The true flag tells OrmLite to ignore drop errors, so a table that does not exist
            // yet does not stop the reset.
            TableUtils.dropTable(connectionSource, Chat.class, true);
            TableUtils.dropTable(connectionSource, Message.class, true);
            TableUtils.dropTable(connectionSource, BasicUser.class, true);
            TableUtils.dropTable(connectionSource, BasicGroup.class, true);
            TableUtils.dropTable(connectionSource, Notification.class, true);
            TableUtils.dropTable(connectionSource, Group.Setting.class, true);
            TableUtils.dropTable(connectionSource, UserStatus.class, true);
            TableUtils.dropTable(connectionSource, User.Setting.class, true);
            TableUtils.dropTable(connectionSource, ChatThemeProvider.Theme.class, true);
            TableUtils.dropTable(connectionSource, NotificationRingtone.class, true);
            TableUtils.dropTable(connectionSource, PersonalResource.class, true);
            TableUtils.dropTable(connectionSource, PersonalResourceFolder.class, true);
            TableUtils.dropTable(connectionSource, HandledEventProvider.HandledEvent.class, true);
            TableUtils.dropTable(connectionSource, CalenderEvents.class, true);
            TableUtils.dropTable(connectionSource, PwaData.class, true);
            TableUtils.dropTable(connectionSource, AppSettingPermission.class, true);
            TableUtils.dropTable(connectionSource, ImagePath.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(null, connectionSource);
    }

    /**
     * Drops and recreates only the group table, discarding every stored group while the other
     * tables keep their rows.
     */
    public void recreateBasicGroupTable() {
        try {
            TableUtils.dropTable(connectionSource, BasicGroup.class, true);
            TableUtils.createTable(connectionSource, BasicGroup.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs one SQL statement that returns no rows. Success is reported with the query id, and a
     * failure returns false with the exception's text instead of throwing.
     */
    public DBQueryResult executeStatement(DBQuery dbQuery) {
        try {
            getReadableDatabase().execSQL(dbQuery.getQuery());
            return new DBQueryResult(dbQuery.getId(), true);
        } catch (Exception exception) {
            exception.printStackTrace();
            return new DBQueryResult(dbQuery.getId(), false, exception.toString());
        }
    }

    /**
     * Runs a SELECT and returns its result as strings. The first list holds the column names and
     * each later list holds one row's values in column order. For example, a query with 2 result
     * rows of 3 columns gives 3 lists of 3 strings. An empty result gives an empty list with no
     * header row, because the column names are read only after moveToFirst succeeds.
     */
    public DBQueryResult runQuery(DBQuery dbQuery) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(dbQuery.getQuery(), null);
            List<List<String>> rows = new ArrayList<>();
            List<String> columns = new ArrayList<>();
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    columns.add(cursor.getColumnName(i));
                }
                rows.add(columns);
                do {
                    List<String> row = new ArrayList<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // BLOB cells are read as Java-serialized objects and turned into JSON
                        // text. A BLOB that is not a serialized object makes readObject throw, and
                        // the whole query then returns as failed.
                        if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(i)));
                            Object object = objectInputStream.readObject();
                            row.add(JsonUtils.toJson(object));
                        } else {
                            // Non-BLOB cells are read as text. A NULL cell gives a null entry in
                            // the row.
                            row.add(cursor.getString(i));
                        }
                    }
                    rows.add(row);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the result is built. The finally block closes it only
            // when an exception skipped this line, and the isClosed check prevents a second close.
            cursor.close();
            return new DBQueryResult(dbQuery.getId(), true, rows);
        } catch (Exception exception) {
            exception.printStackTrace();
            return new DBQueryResult(dbQuery.getId(), false, exception.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
