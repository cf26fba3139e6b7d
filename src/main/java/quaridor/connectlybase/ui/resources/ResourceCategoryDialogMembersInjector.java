/*
 * The cast in injectMembers ties this injector to ResourceCategoryDialog; any other argument
 * throws ClassCastException.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the dialog's api and event bus. DaggerResourcesComponent calls the static setters directly
 * and passes getEventBus() as the event bus.
 */
public final class ResourceCategoryDialogMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<MainThreadBus> eventBusProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((ResourceCategoryDialog) instance);
  }

  /**
   * Reads each provider once and assigns the API client before the event bus. The two fields are
   * independent, so the order has no effect.
   */
  public void injectFields(ResourceCategoryDialog instance) {
    setApiService(instance, apiServiceProvider.get());
    setEventBus(instance, eventBusProvider.get());
  }

  public static void setApiService(ResourceCategoryDialog instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setEventBus(ResourceCategoryDialog instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
