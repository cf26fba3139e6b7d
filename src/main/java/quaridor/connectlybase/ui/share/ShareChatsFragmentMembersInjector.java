/*
 * Fills the five @Inject fields of ShareChatsFragment from the Providers given to its constructor.
 * injectMembers delegates to injectFields, which calls get() on each provider anew at every
 * injection, in the order chat provider, group provider, message repository, user provider,
 * current user. Each value goes through a static setter that assigns the fragment's
 * package-private field directly, so the setters also work without an injector instance.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareChatsFragmentMembersInjector implements MembersInjector<ShareChatsFragment> {
  private Provider<ChatProvider> chatProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<MessageRepository> messageRepository;

  private Provider<UserProvider> userProvider;

  private Provider<User> currentUser;

  public ShareChatsFragmentMembersInjector(Provider<ChatProvider> chatProvider,
      Provider<GroupProvider> groupProvider, Provider<MessageRepository> messageRepository,
      Provider<UserProvider> userProvider, Provider<User> currentUser) {
    this.chatProvider = chatProvider;
    this.groupProvider = groupProvider;
    this.messageRepository = messageRepository;
    this.userProvider = userProvider;
    this.currentUser = currentUser;
  }

  @Override
  public void injectMembers(ShareChatsFragment instance) {
    injectFields(instance);
  }

  /**
   * Any value a provider returns, null included, is assigned as is.
   */
  public void injectFields(ShareChatsFragment instance) {
    setChatProvider(instance, chatProvider.get());
    setGroupProvider(instance, groupProvider.get());
    setMessageRepository(instance, messageRepository.get());
    setUserProvider(instance, userProvider.get());
    setCurrentUser(instance, currentUser.get());
  }

  public static void setChatProvider(ShareChatsFragment instance, ChatProvider chatProvider) {
    instance.chatProvider = chatProvider;
  }

  public static void setGroupProvider(ShareChatsFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setMessageRepository(ShareChatsFragment instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void setUserProvider(ShareChatsFragment instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setCurrentUser(ShareChatsFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }
}
