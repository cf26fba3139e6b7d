/*
 * Dagger members injector that fills six fields of ResourceListFragment from providers.
 * injectMembers delegates to injectFields, which resolves each provider once and passes the value
 * to the public static setter for that field. The fields are written directly, so they cannot be
 * private.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Although the class is named ResourceMembersInjector, it injects ResourceListFragment.
 */
public final class ResourceMembersInjector
        implements MembersInjector<ResourceListFragment> {

  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<User> currentUserProvider;
  private Provider<UserProvider> userProviderProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<AnalyticsTracker> notifierProvider;
  private Provider<GroupProvider> groupProviderProvider;

  /**
   * Only stores the six providers; nothing is resolved until injection.
   */
  public ResourceMembersInjector(Provider<ConnectlyApi> apiServiceProvider,
      Provider<User> currentUserProvider,
      Provider<UserProvider> userProviderProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AnalyticsTracker> notifierProvider,
      Provider<GroupProvider> groupProviderProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.currentUserProvider = currentUserProvider;
    this.userProviderProvider = userProviderProvider;
    this.eventBusProvider = eventBusProvider;
    this.notifierProvider = notifierProvider;
    this.groupProviderProvider = groupProviderProvider;
  }

  @Override
  public void injectMembers(ResourceListFragment instance) {
    injectFields(instance);
  }

  /**
   * Each injection asks every provider again; a provider returning a new object each time gives
   * each fragment its own instance.
   */
  public void injectFields(ResourceListFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectCurrentUser(instance, currentUserProvider.get());
    injectUserProvider(instance, userProviderProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectGroupProvider(instance, groupProviderProvider.get());
  }

  public static void injectApiService(ResourceListFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectCurrentUser(ResourceListFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectUserProvider(ResourceListFragment instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectEventBus(ResourceListFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The notifier field receives an AnalyticsTracker.
   */
  public static void injectNotifier(ResourceListFragment instance, AnalyticsTracker notifier) {
    instance.notifier = notifier;
  }

  public static void injectGroupProvider(ResourceListFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }
}
