/*
 * Maps a Message.Type constant to the socket event name used for that kind of message. The mapping
 * is one name per type, with ATTACHMENT sharing the generic "msg_common" name. An unknown type is
 * logged and gives null, so callers must check the result before emitting with it.
 */
package quaridor.connectlybase.data.socket;

import quaridor.connectlybase.data.api.model.message.Message;
import timber.log.Timber;

public class SocketEventNames {

    /**
     * Every name returned here except "msg_9" is also registered as an incoming event in
     * SocketManager.registerListeners.
     */
    public static String eventNameForType(int type) {
        switch (type) {
            case Message.Type.PANEL:
                return "msg_9";
            case Message.Type.SIMPLE:
                return "msg_10";
            case Message.Type.ATTACHMENT:
                return "msg_common";
            case Message.Type.LINK:
                return "msg_12";
            case Message.Type.ANNOUNCEMENT:
                return "msg_20";
            case Message.Type.LIKE_DISLIKE_POLL:
                return "msg_30";
            case Message.Type.SINGLE_OPINION_POLL:
                return "msg_40";
            case Message.Type.MULTI_OPINION_POLL:
                return "msg_50";
            case Message.Type.AGGREGATION:
                return "msg_60";
            case Message.Type.EVENT:
                return "msg_70";
            case Message.Type.TASK:
                return "msg_90";
            case Message.Type.CHECKLIST:
                return "msg_91";
            case Message.Type.POST:
                return "msg_92";
            case Message.Type.USER_INTRODUCTION:
                return "msg_100";
            case Message.Type.CUSTOM_FORM:
                return "msg_110";
            // Returns null rather than throwing, so a bad type only shows up in the info log.
            default:
                Timber.i("Invalid message type %d", type);
                return null;
        }
    }
}
