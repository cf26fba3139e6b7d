/*
 * Copies four dependencies into a GroupMemberInviteActivity: the API, the user provider, the
 * current User and the group provider. injectMembers delegates to injectFields, which calls each
 * Provider's get() once and passes the result to a static setter that assigns the activity's field
 * directly. The setters can also be called alone with a value that has already been obtained.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupMemberInviteActivityInjector implements MembersInjector<GroupMemberInviteActivity> {
  /**
   * Kept as Providers rather than values, so every injection asks again; whether get() returns a
   * new or a shared object depends on how each one is bound.
   */
  private Provider<ConnectlyApi> apiProvider;
  private Provider<UserProvider> userProviderProvider;
  private Provider<User> userProvider;
  private Provider<GroupProvider> groupProviderProvider;

  public GroupMemberInviteActivityInjector(Provider<ConnectlyApi> apiProvider,
      Provider<UserProvider> userProviderProvider, Provider<User> userProvider,
      Provider<GroupProvider> groupProviderProvider) {
    this.apiProvider = apiProvider;
    this.userProviderProvider = userProviderProvider;
    this.userProvider = userProvider;
    this.groupProviderProvider = groupProviderProvider;
  }

  @Override
  public void injectMembers(GroupMemberInviteActivity instance) {
    injectFields(instance);
  }

  public void injectFields(GroupMemberInviteActivity instance) {
    GroupMemberInviteActivityInjector.injectApi(instance, apiProvider.get());
    GroupMemberInviteActivityInjector.injectUserProvider(instance, userProviderProvider.get());
    GroupMemberInviteActivityInjector.injectUser(instance, userProvider.get());
    GroupMemberInviteActivityInjector.injectGroupProvider(instance, groupProviderProvider.get());
  }

  public static void injectApi(GroupMemberInviteActivity instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectUserProvider(GroupMemberInviteActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  /**
   * Writes the current user into the currentUser field, whose name differs from the setter's.
   */
  public static void injectUser(GroupMemberInviteActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectGroupProvider(GroupMemberInviteActivity instance,
      GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }
}
