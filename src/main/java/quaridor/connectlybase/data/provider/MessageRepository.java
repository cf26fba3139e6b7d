package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.MessageHistoryObject;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.List;

/**
 * Stores and reads chat messages in the message table.
 */
public class MessageRepository {
    private final User user;
    private final RuntimeExceptionDao<Message, String> messageDao;
    private final ChatProvider chatProvider;
    private final ConnectlyApi api;
    private final SharedPreferences prefs;
    private final AttachmentManager attachmentManager;
    private final GroupProvider groupProvider;

    public MessageRepository(User user, RuntimeExceptionDao<Message, String> messageDao, ChatProvider chatProvider,
            ConnectlyApi api, SharedPreferences prefs, AttachmentManager attachmentManager, GroupProvider groupProvider) {
        this.user = user;
        this.messageDao = messageDao;
        this.chatProvider = chatProvider;
        this.api = api;
        this.prefs = prefs;
        this.attachmentManager = attachmentManager;
        this.groupProvider = groupProvider;
    }

    private static final String PREF_HISTORY_LOADED = "pref_history_loaded";

    public Message getMessageById(String id) {
        return id == null ? null : messageDao.queryForId(id);
    }

    public boolean messageExists(Message message) {
        return messageDao.idExists(message.getId());
    }

    public synchronized void saveMessage(Message message) {
        messageDao.createOrUpdate(message);
    }

    public void save(Message message) {
        saveMessage(message);
    }

    public synchronized boolean updateMessage(Message message) {
        return messageDao.update(message) == 1;
    }

    public void updateMessageContent(Message message, String resourceId) {
        message.setResourceId(resourceId);
        updateMessage(message);
    }

    public void setMessageStatus(Message message, int status) {
        message.setStatus(status);
        updateMessage(message);
    }

    public int countStoredForReceiver(String receiverId) {
        try {
            return (int) messageDao.queryBuilder().where().eq(Message.FIELD_RECEIVER, receiverId).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int countDiscussionMessages(String receiverId) {
        return countStoredForReceiver(receiverId);
    }

    public int getUnreadCount(String receiverId, int status) {
        try {
            return (int) messageDao.queryBuilder().where().eq(Message.FIELD_RECEIVER, receiverId).and()
                    .lt(Message.FIELD_STATUS, status).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int countViews(String receiverId, int status) {
        return getUnreadCount(receiverId, status);
    }

    public Message getLatestMessage(String receiverId) {
        try {
            return messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false).where()
                    .eq(Message.FIELD_RECEIVER, receiverId).queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Message getFirstMessageSince(long serverTime) {
        try {
            return messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, true).where()
                    .ge(Message.FIELD_SERVER_TIME, serverTime).queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<List<Message>> observeReceiverMessagesOfTypes(String receiverId, int[] types) {
        return Observable.fromCallable(() -> {
            Object[] typeValues = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                typeValues[i] = types[i];
            }
            return messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false).where()
                    .eq(Message.FIELD_RECEIVER, receiverId).and().in(Message.FIELD_MESSAGE_TYPE, typeValues).query();
        });
    }

    public Observable<List<Message>> observeStarredMessages(int star, long before) {
        return Observable.fromCallable(() -> messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false)
                .where().eq(Message.FIELD_STAR, star).and().lt(Message.FIELD_SERVER_TIME, before).query());
    }

    public Observable<List<Message>> getMessagesOlderThan(int status, long time) {
        return Observable.fromCallable(() -> messageDao.queryBuilder().where().ge(Message.FIELD_STATUS, status)
                .and().lt(Message.FIELD_SERVER_TIME, time).query());
    }

    public void deleteMessagesForReceiver(String receiverId) {
        try {
            DeleteBuilder<Message, String> builder = messageDao.deleteBuilder();
            builder.where().eq(Message.FIELD_RECEIVER, receiverId);
            builder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteMessagesByIds(List<String> ids) {
        messageDao.deleteIds(ids);
    }

    public Observable<RestResponse<List<MessageHistoryObject>>> fetchChatMessages(Chat chat, long skip, long limit) {
        Observable<RestResponse<List<MessageHistoryObject>>> call = chat.isP2p()
                ? api.getUserMessages(chat.getChatOnId(), skip, limit, 0)
                : api.getGroupMessages(chat.getChatOnId(), skip, limit, 0);
        return call.doOnNext(response -> {
            if (response.isSuccess() && response.getData() != null) {
                for (MessageHistoryObject message : response.getData()) {
                    saveMessage(message);
                }
            }
        });
    }

    public boolean isHistoryLoaded() {
        return prefs.getBoolean(PREF_HISTORY_LOADED, false);
    }

    public void setHistoryLoaded() {
        prefs.edit().putBoolean(PREF_HISTORY_LOADED, true).apply();
    }

    public void resetHistoryLoaded() {
        prefs.edit().remove(PREF_HISTORY_LOADED).apply();
    }
}
