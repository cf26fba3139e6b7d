/*
 * Member injector for BlockedUsersActivity. injectFields takes one value from each provider and
 * assigns it to the activity's api and userProvider fields. BlockedUsersComponentImpl calls the
 * static setters directly and does not go through the providers.
 */
package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockedUsersMembersInjector implements MembersInjector<BlockedUsersActivity> {
  private Provider<ConnectlyApi> apiProvider;

  private Provider<UserProvider> userProviderProvider;

  @Override
  public void injectMembers(BlockedUsersActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BlockedUsersActivity instance) {
    setApi(instance, apiProvider.get());
    setUserProvider(instance, userProviderProvider.get());
  }

  public static void setApi(BlockedUsersActivity instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void setUserProvider(BlockedUsersActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }
}
