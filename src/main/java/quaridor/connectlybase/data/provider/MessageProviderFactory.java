/*
 * Builds a MessageRepository from seven injected Providers: the current User, the Message DAO,
 * ChatProvider, the API service, SharedPreferences, AttachmentManager and GroupProvider. The
 * constructor only stores the Providers. get() resolves all seven and passes them in constructor
 * order, so each call yields a new repository. create() is a static shortcut to the constructor.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageProviderFactory implements Factory<MessageRepository> {
  /**
   * The repository is built with whichever User this Provider yields at the moment get() runs.
   */
  private final Provider<User> user;

  private final Provider<RuntimeExceptionDao<Message, String>> messageDao;

  private final Provider<ChatProvider> chatProvider;

  private final Provider<ConnectlyApi> apiService;

  private final Provider<SharedPreferences> prefs;

  private final Provider<AttachmentManager> attachmentProvider;

  private final Provider<GroupProvider> groupProvider;

  public MessageProviderFactory(Provider<User> user,
      Provider<RuntimeExceptionDao<Message, String>> messageDao,
      Provider<ChatProvider> chatProvider,
      Provider<ConnectlyApi> apiService, Provider<SharedPreferences> prefs,
      Provider<AttachmentManager> attachmentProvider,
      Provider<GroupProvider> groupProvider) {
    this.user = user;
    this.messageDao = messageDao;
    this.chatProvider = chatProvider;
    this.apiService = apiService;
    this.prefs = prefs;
    this.attachmentProvider = attachmentProvider;
    this.groupProvider = groupProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Providers resolve in the listed order and an
   * exception from one stops construction before the later ones resolve.
   */
  @Override
  public MessageRepository get() {
    return new MessageRepository(user.get(), messageDao.get(), chatProvider.get(), apiService.get(),
        prefs.get(), attachmentProvider.get(), groupProvider.get());
  }

  /**
   * Parameters pass through unchanged, in constructor order.
   */
  public static Factory<MessageRepository> create(Provider<User> user,
      Provider<RuntimeExceptionDao<Message, String>> messageDao,
      Provider<ChatProvider> chatProvider,
      Provider<ConnectlyApi> apiService, Provider<SharedPreferences> prefs,
      Provider<AttachmentManager> attachmentProvider,
      Provider<GroupProvider> groupProvider) {
    return new MessageProviderFactory(user, messageDao, chatProvider, apiService, prefs,
        attachmentProvider, groupProvider);
  }
}
