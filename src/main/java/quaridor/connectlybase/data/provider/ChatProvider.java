/*
 * Keeps Chat rows in a local table through a String-keyed DAO and exposes them either directly or
 * as Observables that emit once and complete. Writes that may race all lock on the same
 * ChatProvider instance: createChat, createChatIfNotExists, saveChat and the lazy creation inside
 * observeChat. Reads, deletes and the batch save in saveChats do not take that lock.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Chat;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Local chat store keyed by chat id.
 */
public class ChatProvider {
    private RuntimeExceptionDao<Chat, String> chatDao;

    @Inject
    public ChatProvider(RuntimeExceptionDao<Chat, String> dao){
        this.chatDao=dao;
    }


    public Observable<Chat> observeChat(String chatId, int chatType){
        // The query runs only when someone subscribes, on the subscriber's thread, and it runs
        // again for each new subscription.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Chat>) emitter -> emitChat(chatId, chatType, emitter));
    }

    /**
     * Observing has a side effect. When no chat exists for chatId, a new one is created and
     * persisted before it is emitted.
     */
    private void emitChat(String chatId, int chatType, ObservableEmitter<Chat> emitter) throws Exception {
        Chat chat=chatDao.queryForId(chatId);
        if(chat==null){
          synchronized (this) {
            // createIfNotExists returns the row already stored if another caller created it
            // between the query and this lock, so both callers get the same chat.
            chat=  chatDao.createIfNotExists(new Chat(chatId, chatType));
          }
        }
        emitter.onNext(chat);
        emitter.onComplete();
    }

    public synchronized Chat createChat(String chatId, int chatType) {
        Chat chat=new Chat(chatId, chatType);
        // This is a plain insert, so a duplicate chatId makes the DAO throw instead of overwriting
        // the row.
        chatDao.create(chat);
        return chat;
    }

    public synchronized void createChatIfNotExists(String chatId, int chatType) {
        chatDao.createIfNotExists(new Chat(chatId, chatType));
    }

    public synchronized void saveChat(Chat chat){
        chatDao.createOrUpdate(chat);
    }

    public void saveChats(final List<Chat> chats){
        // All createOrUpdate calls run as one DAO batch. An empty list writes nothing.
        chatDao.callBatchTasks(new Callable() {
            @Override
            public Object call() throws Exception {
                return saveAll();
            }
            public Void saveAll() throws SQLException {
                for (Chat chat : chats) {
                    chatDao.createOrUpdate(chat);
                }
                return null;
            }
        });
    }

    public Chat getChatById(String chatId){
        return  chatDao.queryForId(chatId);
    }

    public void deleteChat(String chatId) {
        chatDao.deleteById(chatId);
    }

    public Observable<List<Chat>> observeChats(){
        return Observable.create((io.reactivex.ObservableOnSubscribe<List<Chat>>) emitter -> emitChats(emitter));
    }

    private void emitChats(ObservableEmitter<List<Chat>> emitter) throws Exception {
        emitter.onNext(chatDao.queryForAll());
        emitter.onComplete();
    }


}
