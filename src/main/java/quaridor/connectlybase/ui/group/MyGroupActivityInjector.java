/*
 * Fills a MyGroupActivity with its group provider, current user, main-thread bus, API and session
 * store. create wraps the constructor as a factory that returns the MembersInjector interface.
 * injectMembers forwards to injectFields, which asks every Provider once and passes each result to
 * a static setter that writes the activity's field directly. The static setters also work on their
 * own to assign a single value.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MyGroupActivity's injected fields from providers, one get() per field per injection.
 * groupApi receives the ConnectlyApi.
 */
public final class MyGroupActivityInjector implements MembersInjector<MyGroupActivity> {
  /**
   * Nothing is fetched at construction; each injection calls get() again, and whether values are
   * shared follows each binding's scope.
   */
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<User> userProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<ConnectlyApi> apiProvider;
  private Provider<UserSessionStore> sessionStoreProvider;

  public MyGroupActivityInjector(Provider<GroupProvider> groupProviderProvider,
      Provider<User> userProvider, Provider<MainThreadBus> eventBusProvider,
      Provider<ConnectlyApi> apiProvider, Provider<UserSessionStore> sessionStoreProvider) {
    this.groupProviderProvider = groupProviderProvider;
    this.userProvider = userProvider;
    this.eventBusProvider = eventBusProvider;
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Returns the same object the constructor would build, typed as the interface so callers depend
   * only on injectMembers.
   */
  public static MembersInjector<MyGroupActivity> create(
      Provider<GroupProvider> groupProviderProvider, Provider<User> userProvider,
      Provider<MainThreadBus> eventBusProvider, Provider<ConnectlyApi> apiProvider,
      Provider<UserSessionStore> sessionStoreProvider) {
    return new MyGroupActivityInjector(groupProviderProvider, userProvider,
        eventBusProvider, apiProvider, sessionStoreProvider);
  }

  @Override
  public void injectMembers(MyGroupActivity instance) {
    injectFields(instance);
  }

  public void injectFields(MyGroupActivity instance) {
    // The assignment order is fixed; if one get() throws, the fields after it are left as they
    // were.
    MyGroupActivityInjector.injectGroupProvider(instance, groupProviderProvider.get());
    MyGroupActivityInjector.injectUser(instance, userProvider.get());
    MyGroupActivityInjector.injectEventBus(instance, eventBusProvider.get());
    MyGroupActivityInjector.injectGroupApi(instance, apiProvider.get());
    MyGroupActivityInjector.injectSessionStore(instance, sessionStoreProvider.get());
  }

  public static void injectGroupProvider(MyGroupActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectUser(MyGroupActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectEventBus(MyGroupActivity instance,
      MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectGroupApi(MyGroupActivity instance, ConnectlyApi groupApi) {
    instance.groupApi = groupApi;
  }

  public static void injectSessionStore(MyGroupActivity instance,
      UserSessionStore sessionStore) {
    // Only stores the session store; nothing is read from it here.
    instance.sessionStore = sessionStore;
  }
}
