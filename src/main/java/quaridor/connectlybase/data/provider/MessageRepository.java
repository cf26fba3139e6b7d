/*
 * The ORMLite message DAO is wrapped with counts, lookups, paged queries and deletes, built
 * through QueryBuilder and Where with values bound as SelectArg. Builder SQLExceptions are
 * rethrown as RuntimeException. Methods that return an Observable defer the query to subscription
 * through fromCallable. fetchChatMessages pulls history from the API and writes the chat and each
 * message locally. A SharedPreferences flag records whether history has been loaded.
 */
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
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.List;

/**
 * Stores and reads chat messages in the message table.
 */
public class MessageRepository {
    /**
     * The current user; its id excludes the user's own messages from unread counts and is matched
     * against mention ids.
     */
    private final User user;
    private final RuntimeExceptionDao<Message, String> messageDao;
    private final ChatProvider chatProvider;
    private final ConnectlyApi api;
    /**
     * Used here only for the history-loaded flag.
     */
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
        // A null id returns null without a query.
        return id == null ? null : messageDao.queryForId(id);
    }

    public boolean messageExists(Message message) {
        return messageDao.idExists(message.getId());
    }

    /**
     * saveMessage and updateMessage share this instance's lock, so they never run at the same time
     * on one repository.
     */
    public synchronized void saveMessage(Message message) {
        messageDao.createOrUpdate(message);
    }

    public void save(Message message) {
        saveMessage(message);
    }

    public synchronized boolean updateMessage(Message message) {
        // True only when exactly one row changed; a message not yet stored gives false and is not
        // inserted.
        return messageDao.update(message) == 1;
    }

    /**
     * The object is changed before it is persisted, so if its row is missing the object still
     * carries the new value while the table does not.
     */
    public void updateMessageContent(Message message, String resourceId) {
        message.setResourceId(resourceId);
        updateMessage(message);
    }

    public void setMessageStatus(Message message, int status) {
        message.setStatus(status);
        updateMessage(message);
    }

    /**
     * Counts every stored message with this receiver, whatever its status or sender, and excludes
     * personal-chat messages the other party sent.
     */
    public int countStoredForReceiver(String receiverId) {
        try {
            return (int) messageDao.queryBuilder().where().eq(Message.FIELD_RECEIVER, new SelectArg(receiverId)).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int countDiscussionMessages(String receiverId) {
        return countStoredForReceiver(receiverId);
    }

    /**
     * Counts the receiver's messages whose status is strictly below status; for example, status 3
     * counts rows with status 0, 1 or 2.
     */
    public int getUnreadCount(String receiverId, int status) {
        try {
            return (int) messageDao.queryBuilder().where().eq(Message.FIELD_RECEIVER, new SelectArg(receiverId)).and()
                    .lt(Message.FIELD_STATUS, new SelectArg(status)).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int countViews(String receiverId, int status) {
        return getUnreadCount(receiverId, status);
    }

    /**
     * Messages of the chat that others sent and the user has not seen (reading sets myStatus to 3).
     */
    public int countUnread(String receiverId) {
        try {
            // chatWhere supplies the whole-chat match; the user's own messages and rows with
            // myStatus 3 or more are then dropped.
            Where<Message, String> where = chatWhere(messageDao.queryBuilder().where(), receiverId);
            return (int) where.and().ne(Message.FIELD_SENDER, new SelectArg(user.getId())).and()
                    .lt(Message.FIELD_MY_STATUS, new SelectArg(3)).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Message getLatestMessage(String receiverId) {
        try {
            // Sorting newest first by server time makes the first row the latest in the chat; the
            // result is null when the chat has none.
            return chatWhere(messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false).where(), receiverId).queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Messages sent to the chat or, in a personal chat, by its other party.
     */
    private static Where<Message, String> chatWhere(Where<Message, String> where, String chatId) throws SQLException {
        // Builds receiver = chatId OR (sender = chatId AND chatType = P2P), with the clauses
        // passed into where.or so they are grouped, not chained. For chatId u1, a message u1 sent
        // to the user in a personal chat matches, while one u1 sent to a group does not.
        return where.or(where.eq(Message.FIELD_RECEIVER, new SelectArg(chatId)), where.and(
                where.eq(Message.FIELD_SENDER, new SelectArg(chatId)), where.eq(Message.FIELD_CHAT_TYPE, new SelectArg(Chat.TYPE_P2P))));
    }

    public Message getFirstMessageSince(long serverTime) {
        try {
            // Oldest message at or after serverTime across all chats, or null when there is none.
            return messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, true).where()
                    .ge(Message.FIELD_SERVER_TIME, new SelectArg(serverTime)).queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<List<Message>> observeReceiverMessagesOfTypes(String receiverId, int[] types) {
        return Observable.fromCallable(() -> {
            // This filters on receiver only, so unlike observeReceiverMessages it leaves out
            // personal-chat messages sent by the other party.
            return messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false).where()
                    .eq(Message.FIELD_RECEIVER, new SelectArg(receiverId)).and().in(Message.FIELD_MESSAGE_TYPE, args(types)).query();
        });
    }

    public Observable<List<Message>> observeStarredMessages(int star, long before) {
        // The server-time bound is strict and results come newest first, so passing the time of
        // the oldest row already held returns the next older set.
        return Observable.fromCallable(() -> messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false)
                .where().eq(Message.FIELD_STAR, new SelectArg(star)).and().lt(Message.FIELD_SERVER_TIME, new SelectArg(before)).query());
    }

    public Observable<List<Message>> getMessagesOlderThan(int status, long time) {
        // Unlike getUnreadCount, this keeps statuses at or above status; no order is applied.
        return Observable.fromCallable(() -> messageDao.queryBuilder().where().ge(Message.FIELD_STATUS, new SelectArg(status))
                .and().lt(Message.FIELD_SERVER_TIME, new SelectArg(time)).query());
    }

    public Observable<List<Message>> observeReceiverMessages(String receiverId) {
        return Observable.fromCallable(() -> chatWhere(messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false)
                .where(), receiverId).query());
    }

    public long getTotalCount(int[] types) {
        try {
            // Counts across all chats with the same type filter that observeMessagesByType uses,
            // so it gives that method's total.
            return messageDao.queryBuilder().where().in(Message.FIELD_MESSAGE_TYPE, args(types)).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<List<Message>> observeMessagesByType(long offset, long limit, int[] types) {
        // Paging runs newest first; offset 20 with limit 20 returns the 21st to 40th newest
        // matching messages.
        return Observable.fromCallable(() -> messageDao.queryBuilder().orderBy(Message.FIELD_SERVER_TIME, false)
                .offset(offset).limit(limit).where().in(Message.FIELD_MESSAGE_TYPE, args(types)).query());
    }

    public long getTotalCountForReceivers(List<String> receiverIds, int chatType, int[] types) {
        try {
            QueryBuilder<Message, String> builder = messageDao.queryBuilder();
            // The count and observeMessagesForReceivers share receiversWhere, so this total
            // matches the rows those pages walk through.
            receiversWhere(builder, receiverIds, chatType, types);
            return builder.countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<List<Message>> observeMessagesForReceivers(List<String> receiverIds, int chatType, long offset,
            long limit, int[] types) {
        return Observable.fromCallable(() -> {
            QueryBuilder<Message, String> builder = messageDao.queryBuilder();
            builder.orderBy(Message.FIELD_SERVER_TIME, false).offset(offset).limit(limit);
            receiversWhere(builder, receiverIds, chatType, types);
            return builder.query();
        });
    }

    /**
     * Messages of the types sent to one of the receivers; in a personal chat also those the other
     * party sent.
     */
    private static void receiversWhere(QueryBuilder<Message, String> builder, List<String> receiverIds, int chatType,
            int[] types) throws SQLException {
        // For a P2P chat the filter is receiver IN ids OR (sender IN ids AND chatType = P2P);
        // otherwise it is receiver IN ids alone. The type filter is then ANDed onto that combined
        // clause.
        Where<Message, String> where = builder.where();
        if (chatType == Chat.TYPE_P2P) {
            where.or(where.in(Message.FIELD_RECEIVER, args(receiverIds.toArray())), where.and(
                    where.in(Message.FIELD_SENDER, args(receiverIds.toArray())), where.eq(Message.FIELD_CHAT_TYPE, new SelectArg(Chat.TYPE_P2P))));
        } else {
            where.in(Message.FIELD_RECEIVER, args(receiverIds.toArray()));
        }
        where.and().in(Message.FIELD_MESSAGE_TYPE, args(types));
    }

    /**
     * Unread messages of the chat whose mentions name the current user.
     */
    public long countMentions(String chatId) {
        try {
            // Mentions are matched as a substring of the stored mention ids via LIKE '%id%';
            // myStatus below 3 limits the count to unseen messages.
            return chatWhere(messageDao.queryBuilder().where(), chatId).and()
                    .like(Message.FIELD_MENTION_IDS, new SelectArg("%" + user.getId() + "%")).and()
                    .lt(Message.FIELD_MY_STATUS, new SelectArg(3)).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps each value in a SelectArg so IN lists are bound as parameters and not inlined into the
     * SQL.
     */
    private static Object[] args(int[] values) {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = new SelectArg(values[i]);
        }
        return args;
    }

    /**
     * Object overload, used for the receiver id lists.
     */
    private static Object[] args(Object[] values) {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = new SelectArg(values[i]);
        }
        return args;
    }

    public void deleteMessagesForReceiver(String receiverId) {
        try {
            DeleteBuilder<Message, String> builder = messageDao.deleteBuilder();
            // Removes only rows whose receiver is this id; personal-chat messages sent by the
            // other party remain.
            builder.where().eq(Message.FIELD_RECEIVER, new SelectArg(receiverId));
            builder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Filters on sent time, not the server time the queries use, and returns the number of rows
     * removed.
     */
    public int deleteMessagesBefore(String receiverId, long time) {
        try {
            DeleteBuilder<Message, String> builder = messageDao.deleteBuilder();
            builder.where().eq(Message.FIELD_RECEIVER, new SelectArg(receiverId)).and()
                    .lt(Message.FIELD_SENT_TIME, new SelectArg(time));
            return builder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteMessagesByIds(List<String> ids) {
        messageDao.deleteIds(ids);
    }

    public Observable<RestResponse<List<MessageHistoryObject>>> fetchChatMessages(Chat chat, long skip, long limit) {
        // Personal chats and groups use different endpoints; both request the page given by skip
        // and limit, with the last argument fixed at 0.
        Observable<RestResponse<List<MessageHistoryObject>>> call = chat.isP2p()
                ? api.getUserMessages(chat.getChatOnId(), skip, limit, 0)
                : api.getGroupMessages(chat.getChatOnId(), skip, limit, 0);
        // doOnNext writes to the database before subscribers receive the response; an unsuccessful
        // or empty response passes through unsaved.
        return call.doOnNext(response -> {
            if (response.isSuccess() && response.getData() != null) {
                chatProvider.saveChat(chat);
                for (MessageHistoryObject message : response.getData()) {
                    // Each entry is saved through saveMessage with createOrUpdate, so fetching the
                    // same page again updates rows instead of duplicating them.
                    saveMessage(message);
                }
            }
        });
    }

    /**
     * False until setHistoryLoaded runs; resetHistoryLoaded removes the key, so it reads false
     * again.
     */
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
