package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MyGroupActivity's injected fields from providers, one get() per field per injection. The
 * names differ from the types: sessionProvider receives a GroupProvider, lifecycleTracker receives
 * a MainThreadBus, and groupApi receives the ConnectlyApi.
 */
public final class MyGroupActivityInjector implements MembersInjector<MyGroupActivity> {
  private Provider<GroupProvider> sessionProviderProvider;
  private Provider<User> userProvider;
  private Provider<MainThreadBus> lifecycleTrackerProvider;
  private Provider<ConnectlyApi> apiProvider;
  private Provider<UserSessionStore> sessionStoreProvider;

  public MyGroupActivityInjector(Provider<GroupProvider> sessionProviderProvider,
      Provider<User> userProvider, Provider<MainThreadBus> lifecycleTrackerProvider,
      Provider<ConnectlyApi> apiProvider, Provider<UserSessionStore> sessionStoreProvider) {
    this.sessionProviderProvider = sessionProviderProvider;
    this.userProvider = userProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static MembersInjector<MyGroupActivity> create(
      Provider<GroupProvider> sessionProviderProvider, Provider<User> userProvider,
      Provider<MainThreadBus> lifecycleTrackerProvider, Provider<ConnectlyApi> apiProvider,
      Provider<UserSessionStore> sessionStoreProvider) {
    return new MyGroupActivityInjector(sessionProviderProvider, userProvider,
        lifecycleTrackerProvider, apiProvider, sessionStoreProvider);
  }

  @Override
  public void injectMembers(MyGroupActivity instance) {
    injectFields(instance);
  }

  public void injectFields(MyGroupActivity instance) {
    MyGroupActivityInjector.injectSessionProvider(instance, sessionProviderProvider.get());
    MyGroupActivityInjector.injectUser(instance, userProvider.get());
    MyGroupActivityInjector.injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    MyGroupActivityInjector.injectGroupApi(instance, apiProvider.get());
    MyGroupActivityInjector.injectSessionStore(instance, sessionStoreProvider.get());
  }

  public static void injectSessionProvider(MyGroupActivity instance, GroupProvider sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }

  public static void injectUser(MyGroupActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectLifecycleTracker(MyGroupActivity instance,
      MainThreadBus lifecycleTracker) {
    instance.lifecycleTracker = lifecycleTracker;
  }

  public static void injectGroupApi(MyGroupActivity instance, ConnectlyApi groupApi) {
    instance.groupApi = groupApi;
  }

  public static void injectSessionStore(MyGroupActivity instance,
      UserSessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
