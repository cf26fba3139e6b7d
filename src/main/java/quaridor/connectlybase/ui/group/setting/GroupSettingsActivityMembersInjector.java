/*
 * Dagger member injector that sets the group provider, current user and api service fields of a
 * GroupSettingsActivity, calling get() on each provider once per injection in that order.
 * injectMembers casts its Object argument, so it accepts only that activity type. Each static
 * method sets one field and can be used alone.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSettingsActivityMembersInjector implements MembersInjector {
  private Provider<GroupProvider> groupProvider;

  private Provider<User> userProvider;

  private Provider<ConnectlyApi> apiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupSettingsActivity) instance);
  }

  public void injectFields(GroupSettingsActivity instance) {
    injectGroupProvider(instance, groupProvider.get());
    injectUser(instance, userProvider.get());
    injectApiService(instance, apiProvider.get());
  }

  public static void injectGroupProvider(GroupSettingsActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectUser(GroupSettingsActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectApiService(GroupSettingsActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
