/*
 * Supplies a GroupOverviewActivity with its API, current user, message repository, group provider
 * and main-thread bus. Each injectMembers call forwards to injectFields, which pulls one value
 * from every stored Provider in a fixed order. Each value goes to a static setter that writes the
 * activity's field directly, so those fields must not be private.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GroupOverviewActivity's injected fields from providers, one get() per field per injection.
 * The names differ from the types: groupApi gets the ConnectlyApi, and groupRepository gets the
 * GroupProvider.
 */
public final class GroupOverviewActivityInjector implements MembersInjector<GroupOverviewActivity> {
  /**
   * Held as Providers so each injection fetches again; whether activities share a value depends on
   * each binding's scope.
   */
  private Provider<ConnectlyApi> apiProvider;
  private Provider<User> userProvider;
  private Provider<MessageRepository> messageRepositoryProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<MainThreadBus> eventBusProvider;

  public GroupOverviewActivityInjector(Provider<ConnectlyApi> apiProvider,
      Provider<User> userProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<GroupProvider> groupProviderProvider,
      Provider<MainThreadBus> eventBusProvider) {
    this.apiProvider = apiProvider;
    this.userProvider = userProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.groupProviderProvider = groupProviderProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(GroupOverviewActivity instance) {
    injectFields(instance);
  }

  public void injectFields(GroupOverviewActivity instance) {
    // Fields are written in this order; if a provider throws, the later fields stay unset.
    GroupOverviewActivityInjector.injectGroupApi(instance, apiProvider.get());
    GroupOverviewActivityInjector.injectUser(instance, userProvider.get());
    GroupOverviewActivityInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
    GroupOverviewActivityInjector.injectGroupRepository(instance, groupProviderProvider.get());
    GroupOverviewActivityInjector.injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectGroupApi(GroupOverviewActivity instance, ConnectlyApi groupApi) {
    instance.groupApi = groupApi;
  }

  public static void injectUser(GroupOverviewActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectMessageRepository(GroupOverviewActivity instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectGroupRepository(GroupOverviewActivity instance,
      GroupProvider groupRepository) {
    instance.groupRepository = groupRepository;
  }

  /**
   * Only stores the bus; no registration on it happens here.
   */
  public static void injectEventBus(GroupOverviewActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
