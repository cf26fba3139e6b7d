/*
 * Dagger member injector that assigns the api field of a GroupBlockedUsersActivity from the
 * provider passed to its constructor, calling get() once per injection. injectMembers casts its
 * Object argument to that activity type.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupBlockedUsersActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiProvider;

  public GroupBlockedUsersActivityMembersInjector(Provider<ConnectlyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupBlockedUsersActivity) instance);
  }

  public void injectFields(GroupBlockedUsersActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(GroupBlockedUsersActivity instance, ConnectlyApi api) {
    instance.api = api;
  }
}
