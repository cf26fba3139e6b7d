/*
 * Fills a PendingInvitesFragment with its API, main-thread bus, notification manager and group
 * provider. injectMembers forwards to injectFields, which takes one value from every stored
 * Provider in turn and passes it to a static setter that writes the fragment's field directly.
 * Those setters can also be used on their own.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;

import android.support.v4.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingInvitesFragmentInjector implements MembersInjector<PendingInvitesFragment> {
  /**
   * Stored without being called; each injection asks again, and whether the values are shared
   * follows each binding's scope.
   */
  private Provider<ConnectlyApi> apiProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<NotificationManagerCompat> notificationManagerProvider;
  private Provider<GroupProvider> groupProviderProvider;

  public PendingInvitesFragmentInjector(Provider<ConnectlyApi> apiProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<GroupProvider> groupProviderProvider) {
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.groupProviderProvider = groupProviderProvider;
  }

  @Override
  public void injectMembers(PendingInvitesFragment instance) {
    injectFields(instance);
  }

  /**
   * Assigns in this fixed order; an exception from one provider leaves the later fields unset.
   */
  public void injectFields(PendingInvitesFragment instance) {
    PendingInvitesFragmentInjector.injectApi(instance, apiProvider.get());
    PendingInvitesFragmentInjector.injectEventBus(instance, eventBusProvider.get());
    // The fragment checks notificationManager for null before use, since setUserVisibleHint can
    // run before injection.
    PendingInvitesFragmentInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    PendingInvitesFragmentInjector.injectGroupProvider(instance, groupProviderProvider.get());
  }

  public static void injectApi(PendingInvitesFragment instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectEventBus(PendingInvitesFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificationManager(PendingInvitesFragment instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectGroupProvider(PendingInvitesFragment instance,
      GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }
}
