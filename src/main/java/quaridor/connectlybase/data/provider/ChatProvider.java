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
 * Local chat store keyed by job id.
 */
public class ChatProvider {
    private RuntimeExceptionDao<Chat, String> chatDao;

    @Inject
    public ChatProvider(RuntimeExceptionDao<Chat, String> dao){
        this.chatDao=dao;
    }


    public Observable<Chat> observeChat(String jobId, int jobType){
        return Observable.create((io.reactivex.ObservableOnSubscribe<Chat>) emitter -> emitChat(jobId, jobType, emitter));
    }

    /**
     * Observing has a side effect. When no chat exists for jobId, a new one is created and
     * persisted before it is emitted.
     */
    private void emitChat(String jobId, int jobType, ObservableEmitter<Chat> emitter) throws Exception {
        Chat chat=chatDao.queryForId(jobId);
        if(chat==null){
          synchronized (this) {
            chat=  chatDao.createIfNotExists(new Chat(jobId, jobType));
          }
        }
        emitter.onNext(chat);
        emitter.onComplete();
    }

    /**
     * Uses create, so an id that already exists makes the DAO throw.
     */
    public synchronized Chat createChat(String jobId, int jobType) {
        Chat chat=new Chat(jobId, jobType);
        chatDao.create(chat);
        return chat;
    }

    /**
     * Leaves an existing row for this id untouched.
     */
    public synchronized void createChatIfNotExists(String jobId, int jobType) {
        chatDao.createIfNotExists(new Chat(jobId, jobType));
    }

    public synchronized void saveChat(Chat chat){
        chatDao.createOrUpdate(chat);
    }

    /**
     * Runs all saves inside one callBatchTasks call, so they run as a single batch.
     */
    public void saveChats(final List<Chat> chats){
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

    public Chat getChatById(String jobId){
        return  chatDao.queryForId(jobId);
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
