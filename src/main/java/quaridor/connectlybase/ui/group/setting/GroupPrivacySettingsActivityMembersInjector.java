/*
 * Dagger member injector that fills the group repository, current user and api fields of a
 * GroupPrivacySettingsActivity, taking one value from each provider per injection. Each static
 * inject method sets a single field, so it can also be called on its own. injectMembers casts its
 * Object argument to the activity type.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupPrivacySettingsActivityMembersInjector implements MembersInjector {
  private Provider<GroupProvider> groupProvider;

  private Provider<User> userProvider;

  private Provider<ConnectlyApi> apiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupPrivacySettingsActivity) instance);
  }

  public void injectFields(GroupPrivacySettingsActivity instance) {
    injectGroupProvider(instance, groupProvider.get());
    injectUser(instance, userProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectGroupProvider(GroupPrivacySettingsActivity instance, GroupProvider groupRepository) {
    instance.groupRepository = groupRepository;
  }

  public static void injectUser(GroupPrivacySettingsActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectApi(GroupPrivacySettingsActivity instance, ConnectlyApi api) {
    instance.api = api;
  }
}
