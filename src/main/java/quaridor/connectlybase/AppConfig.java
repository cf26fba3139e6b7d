package quaridor.connectlybase;

import android.os.Environment;

import java.io.File;

/**
 * Build-time settings of the app: its version, the fixed main group it is built for, the action that
 * opens its home screen and where it keeps files.
 */
public class AppConfig {

    public static final int versionCode = 1;

    public static final boolean DEBUG = false;
    public static boolean debugMode = DEBUG;

    // The app is built for one group; its id is sent as the app id and names the main group.
    public static final String APP_ID = "8c27c8f5171704ae514325af235b7dbf";
    public static final String MAIN_GROUP_ID = APP_ID;
    public static final String GROUP_ID = APP_ID;

    // Action of the home screen (MainActivity's intent filter).
    public static final String HOME_ACTION = "in.bizbrain.monarchcare.action.HOME";

    public static final String FOLDER_NAME = "Monarch Care";
    public static final String STORAGE_DIRECTORY =
            Environment.getExternalStorageDirectory() + File.separator + FOLDER_NAME;
    public static final String storageDirectory = STORAGE_DIRECTORY;
    public static final String defaultDirectory = STORAGE_DIRECTORY;

    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=in.bizbrain.monarchcare";
    public static final String INVITE_URL = "https://invite.host.example/monarchcare";
}
