/*
 * Builds ChatProvider instances for the dependency graph. get() and create() each read the chat
 * DAO provider and wrap the result in a new ChatProvider, while createFactory only stores the
 * provider for later.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Chat;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class ChatProviderFactory implements dagger.internal.Factory {
  private final Provider<RuntimeExceptionDao<Chat, String>> chatDaoProvider;

  @Override
  public Object get() {
    return create();
  }

  public ChatProviderFactory(Provider<RuntimeExceptionDao<Chat, String>> chatDaoProvider) {
    this.chatDaoProvider = chatDaoProvider;
  }

  public ChatProvider create() {
    return new ChatProvider(chatDaoProvider.get());
  }

  public static dagger.internal.Factory<ChatProvider> createFactory(
      Provider<RuntimeExceptionDao<Chat, String>> chatDaoProvider) {
    return new ChatProviderFactory(chatDaoProvider);
  }
}
