package quaridor.connectlybase.data.socket;

import timber.log.Timber;

public class SocketEventNames {

    /**
     * Maps a numeric message type to its socket event name. Type 11 maps to "msg_common", not
     * "msg_11". Unknown types are logged and return null, so callers must check for null before
     * emitting. SocketManager registers no listener for "msg_9".
     */
    public static String eventNameForType(int type) {
        switch (type) {
            case 9:
                return "msg_9";
            case 10:
                return "msg_10";
            case 11:
                return "msg_common";
            case 12:
                return "msg_12";
            case 20:
                return "msg_20";
            case 30:
                return "msg_30";
            case 40:
                return "msg_40";
            case 50:
                return "msg_50";
            case 60:
                return "msg_60";
            case 70:
                return "msg_70";
            case 90:
                return "msg_90";
            case 91:
                return "msg_91";
            case 92:
                return "msg_92";
            case 100:
                return "msg_100";
            case 110:
                return "msg_110";
            default:
                Timber.i("Invalid message type %d", type);
                return null;
        }
    }
}
