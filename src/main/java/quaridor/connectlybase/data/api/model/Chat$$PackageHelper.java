/*
 * Exposes Chat's package-private fields through public static getters and setters, including
 * joinTime, chatType and chatOnId, for which Chat itself has no setter. isHistoryRetrieved returns
 * the raw flag, unlike Chat.isHistoryRetrievable, which also counts a default join time as
 * retrievable.
 */
package quaridor.connectlybase.data.api.model;

public class Chat$$PackageHelper
{

    public static boolean isActive(Chat chat) {
        return chat.active;
    }

    public static boolean isHistoryRetrieved(Chat chat) {
        return chat.historyRetrieved;
    }

    public static long getJoinTime(Chat chat) {
        return chat.joinTime;
    }

    public static int getChatType(Chat chat) {
        return chat.chatType;
    }

    public static String getChatOnId(Chat chat) {
        return chat.chatOnId;
    }

    public static void setActive(Chat chat, boolean active) {
        chat.active = active;
    }

    public static void setHistoryRetrieved(Chat chat, boolean historyRetrieved) {
        chat.historyRetrieved = historyRetrieved;
    }

    public static void setJoinTime(Chat chat, long joinTime) {
        chat.joinTime = joinTime;
    }

    public static void setChatType(Chat chat, int chatType) {
        chat.chatType = chatType;
    }

    public static void setChatOnId(Chat chat, String chatOnId) {
        chat.chatOnId = chatOnId;
    }

}
