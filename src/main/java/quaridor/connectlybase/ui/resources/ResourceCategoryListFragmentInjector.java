/*
 * Dagger members injector for ResourceCategoryListFragment: it stores two providers and, on
 * injection, writes their current values into the fragment's package-private apiService and
 * eventBus fields.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.MainThreadBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceCategoryListFragmentInjector
        implements MembersInjector<ResourceCategoryListFragment> {

  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<MainThreadBus> eventBusProvider;

  public ResourceCategoryListFragmentInjector(Provider<ConnectlyApi> apiServiceProvider,
      Provider<MainThreadBus> eventBusProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(ResourceCategoryListFragment instance) {
    injectFields(instance);
  }

  /**
   * Asks each provider once per injection; the static setters also work on their own.
   */
  public void injectFields(ResourceCategoryListFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectApiService(ResourceCategoryListFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectEventBus(ResourceCategoryListFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
