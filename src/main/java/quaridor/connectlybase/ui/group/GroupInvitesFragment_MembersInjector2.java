/*
 * Fills the four injected fields of GroupInvitesFragment2 from providers. create builds the
 * injector from the four providers. injectMembers calls injectFields, which takes one value from
 * each provider and hands it to a static setter. The setters assign the fragment's package-visible
 * fields directly, so they also work on an instance without an injector object.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.UserProvider;

import android.support.v4.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInvitesFragment_MembersInjector2 implements MembersInjector<GroupInvitesFragment2> {
  /**
   * Each provider is queried once per injectMembers call, so every injected fragment receives
   * whatever that provider returns at that moment.
   */
  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<NotificationManagerCompat> notificationManagerProvider;
  private Provider<UserProvider> userProviderProvider;

  public GroupInvitesFragment_MembersInjector2(Provider<ConnectlyApi> apiServiceProvider,
                                               Provider<MainThreadBus> eventBusProvider,
                                               Provider<NotificationManagerCompat> notificationManagerProvider,
                                               Provider<UserProvider> userProviderProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.userProviderProvider = userProviderProvider;
  }

  public static MembersInjector<GroupInvitesFragment2> create(Provider<ConnectlyApi> apiServiceProvider,
                                                              Provider<MainThreadBus> eventBusProvider,
                                                              Provider<NotificationManagerCompat> notificationManagerProvider,
                                                              Provider<UserProvider> userProviderProvider) {
    return new GroupInvitesFragment_MembersInjector2(apiServiceProvider, eventBusProvider,
        notificationManagerProvider, userProviderProvider);
  }

  @Override
  public void injectMembers(GroupInvitesFragment2 instance) {
    injectFields(instance);
  }

  /**
   * These static setters write fields straight into the fragment, which works because the fragment
   * declares them without private access in the same package.
   */
  public static void injectApiService(GroupInvitesFragment2 instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectEventBus(GroupInvitesFragment2 instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificationManager(GroupInvitesFragment2 instance,
                                               NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectUserProvider(GroupInvitesFragment2 instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  /**
   * All four fields are set in a fixed order, before the fragment's onCreate continues.
   */
  public void injectFields(GroupInvitesFragment2 instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectUserProvider(instance, userProviderProvider.get());
  }
}
