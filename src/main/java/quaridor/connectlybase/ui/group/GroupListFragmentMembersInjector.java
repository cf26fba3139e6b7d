/*
 * Dagger members injector for GroupListFragment. After injectMembers casts the untyped instance,
 * injectFields takes one value each from the api and event-bus providers and stores them in the
 * fragment's fields.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListFragmentMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiProvider;
  private Provider<MainThreadBus> eventBusProvider;

  public GroupListFragmentMembersInjector(Provider<ConnectlyApi> apiProvider,
      Provider<MainThreadBus> eventBusProvider) {
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupListFragment) instance);
  }

  public void injectFields(GroupListFragment instance) {
    injectApi(instance, apiProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * The fragment's loadGroups dereferences api, so this must run before that call.
   */
  public static void injectApi(GroupListFragment instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectEventBus(GroupListFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
