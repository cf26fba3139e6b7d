/*
 * Stores one chat's notification preferences (a ringtone, a vibrate flag and an enable flag) as an
 * ORMLite row whose primary key is the chat id.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NotificationRingtone {

    /**
     * Column name for lookups by chat; it must match the field name chatOnId, because ORMLite
     * names columns after fields by default.
     */
    public static final String FIELD_CHAT_ON_ID = "chatOnId";

    @DatabaseField(id = true)
    String chatOnId;

    @DatabaseField
    String ringtone;

    @DatabaseField
    boolean vibrate;

    @DatabaseField
	boolean enableSettings;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads back.
     */
    public NotificationRingtone() {

	}

	/**
	 * Only the key is set here; the ringtone stays null and both flags stay false until their
	 * setters run.
	 */
	public NotificationRingtone(String chatOnId) {
        this.chatOnId = chatOnId;
	}

	public String getRingtone() {
		return ringtone;
	}

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public boolean getVibrate() {
		return vibrate;
	}

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean getEnableSettings() {
        return enableSettings;
    }

    public void setEnableSettings(boolean enableSettings) {
        this.enableSettings = enableSettings;
    }
}
