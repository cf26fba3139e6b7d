/*
 * Fills the apiService field of a LikeListActivity from a ConnectlyApi provider. injectMembers
 * calls injectApi, which asks the provider for a value on each call, and the static setApi writes
 * the field directly.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeListMembersInjector implements MembersInjector<LikeListActivity> {
  private final Provider<ConnectlyApi> apiProvider;

  public LikeListMembersInjector(Provider<ConnectlyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<LikeListActivity> create(Provider<ConnectlyApi> apiProvider) {
    return new LikeListMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LikeListActivity instance) {
    injectApi(instance);
  }

  public void injectApi(LikeListActivity instance) {
    setApi(instance, apiProvider.get());
  }

  /**
   * Writing the field from outside the class only compiles while the field is not private.
   */
  public static void setApi(LikeListActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
