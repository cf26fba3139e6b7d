/*
 * Fills seven dependency fields of a GroupMediaFragment2 through Dagger's MembersInjector
 * interface. The constructor keeps one javax.inject Provider per dependency. injectMembers hands
 * the fragment to injectFields, which pulls one value from each provider and passes it to a static
 * setter that writes the matching field. The static setters can also be called on their own to set
 * a single field with a hand-built value. Fields are written in this order: messageRepository,
 * apiService, currentUser, userNameProvider, eventBus, groupProvider and personalResourceProvider.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMembersInjector implements MembersInjector<GroupMediaFragment2> {
  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<ConnectlyApi> apiProvider;

  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<PersonalResourceProvider> resourceProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectFields runs. A null provider shows up only then, as a NullPointerException.
   */
  public ChatMembersInjector(Provider<MessageRepository> messageRepositoryProvider,
      Provider<ConnectlyApi> apiProvider, Provider<User> currentUserProvider,
      Provider<UserProvider> userProvider, Provider<MainThreadBus> eventBusProvider,
      Provider<GroupProvider> groupProvider, Provider<PersonalResourceProvider> resourceProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.apiProvider = apiProvider;
    this.currentUserProvider = currentUserProvider;
    this.userProvider = userProvider;
    this.eventBusProvider = eventBusProvider;
    this.groupProvider = groupProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public void injectMembers(GroupMediaFragment2 instance) {
    // Delegates, so a full injection and a direct call to injectFields behave the same way.
    injectFields(instance);
  }

  public void injectFields(GroupMediaFragment2 instance) {
    // Each get() runs once per injection, and whether two fragments share an object depends on the
    // provider. If a get() throws, the fields set before it keep their values and the later ones
    // stay untouched.
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectUser(instance, currentUserProvider.get());
    // The UserProvider goes into a field named userNameProvider, not userProvider.
    injectUserNameProvider(instance, userProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectGroupProvider(instance, groupProvider.get());
    injectPersonalResourceProvider(instance, resourceProvider.get());
  }

  /**
   * The setters assign directly, so the target fields must be non-private and reachable from this
   * package. A null argument is written as given.
   */
  public static void injectMessageRepository(GroupMediaFragment2 instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectApi(GroupMediaFragment2 instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectUser(GroupMediaFragment2 instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectUserNameProvider(GroupMediaFragment2 instance, UserProvider userNameProvider) {
    instance.userNameProvider = userNameProvider;
  }

  public static void injectEventBus(GroupMediaFragment2 instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGroupProvider(GroupMediaFragment2 instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectPersonalResourceProvider(GroupMediaFragment2 instance, PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }
}
