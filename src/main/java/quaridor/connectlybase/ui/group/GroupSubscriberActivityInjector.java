/*
 * Gives a GroupSubscriberActivity its API service, current user, group provider, main-thread bus
 * and permission provider. The constructor keeps one Provider per dependency. injectMembers
 * delegates to injectFields, which calls get() on each Provider in turn and passes the value to a
 * matching static setter that assigns the activity's field. The static setters let a caller place
 * a single ready value without a Provider.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GroupSubscriberActivity's injected fields, calling get() once per field on each injection.
 * apiService receives the ConnectlyApi, and permissionProvider the AppSettingPermissionProvider.
 */
public final class GroupSubscriberActivityInjector implements MembersInjector<GroupSubscriberActivity> {
  /**
   * Providers rather than values: each injection takes a new get() result, whose identity depends
   * on the binding's scope.
   */
  private Provider<ConnectlyApi> apiProvider;
  private Provider<User> userProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<AppSettingPermissionProvider> permissionProviderProvider;

  /**
   * Stores the five providers without calling them, so nothing is resolved until injection.
   */
  public GroupSubscriberActivityInjector(Provider<ConnectlyApi> apiProvider,
      Provider<User> userProvider, Provider<GroupProvider> groupProviderProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AppSettingPermissionProvider> permissionProviderProvider) {
    this.apiProvider = apiProvider;
    this.userProvider = userProvider;
    this.groupProviderProvider = groupProviderProvider;
    this.eventBusProvider = eventBusProvider;
    this.permissionProviderProvider = permissionProviderProvider;
  }

  @Override
  public void injectMembers(GroupSubscriberActivity instance) {
    injectFields(instance);
  }

  public void injectFields(GroupSubscriberActivity instance) {
    // The order is fixed here; an exception from one provider leaves the fields after it
    // unassigned.
    GroupSubscriberActivityInjector.injectApiService(instance, apiProvider.get());
    GroupSubscriberActivityInjector.injectUser(instance, userProvider.get());
    GroupSubscriberActivityInjector.injectGroupProvider(instance, groupProviderProvider.get());
    GroupSubscriberActivityInjector.injectEventBus(instance, eventBusProvider.get());
    GroupSubscriberActivityInjector.injectPermissionProvider(instance, permissionProviderProvider.get());
  }

  public static void injectApiService(GroupSubscriberActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectUser(GroupSubscriberActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectGroupProvider(GroupSubscriberActivity instance,
      GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectEventBus(GroupSubscriberActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPermissionProvider(GroupSubscriberActivity instance,
      AppSettingPermissionProvider permissionProvider) {
    // Only assigns the field; no permission is checked at injection time.
    instance.permissionProvider = permissionProvider;
  }
}
