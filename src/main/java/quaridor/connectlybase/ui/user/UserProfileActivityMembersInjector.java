/*
 * Fills the dependency fields of a UserProfileActivity. injectMembers casts its target and passes
 * it to injectFields, which asks each of the eight providers for one object and hands it to a
 * static setter that writes a single field. The static setters can also be called on their own to
 * set one field without any provider. Because the cast happens first, a target of another type
 * throws ClassCastException before any field is written.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies one object from each provider into the matching field of a UserProfileActivity.
 */
public final class UserProfileActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiProvider;

  private Provider<UserProvider> userProvider;

  /**
   * Supplies the User object itself, which ends up as the activity's currentUser, rather than a
   * service that looks users up.
   */
  private Provider<User> currentUserProvider;

  private Provider<GroupProvider> groupProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<UserStatusProvider> userStatusProvider;

  private Provider<UserSessionStore> userSessionProvider;

  private Provider<AppSettingPermissionProvider> appSettingPermissionProvider;

  @Override
  public void injectMembers(Object target) {
    injectFields((UserProfileActivity) target);
  }

  /**
   * Calls get() on each provider once per injection, in the order shown, so a provider that builds
   * a new object on each call gives this activity its own instance. If a get() throws, the fields
   * set before it stay written and the rest stay unset.
   */
  public void injectFields(UserProfileActivity instance) {
    injectRestApi(instance, apiProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectUser(instance, currentUserProvider.get());
    injectGroupProvider(instance, groupProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUserStatusProvider(instance, userStatusProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectPermissionProvider(instance, appSettingPermissionProvider.get());
  }

  /**
   * Writes the field directly, so restApi must be visible from this package; a null argument is
   * stored as given.
   */
  public static void injectRestApi(UserProfileActivity instance, ConnectlyApi restApi) {
    instance.restApi = restApi;
  }

  public static void injectUserProvider(UserProfileActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectUser(UserProfileActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectGroupProvider(UserProfileActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectEventBus(UserProfileActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserStatusProvider(UserProfileActivity instance, UserStatusProvider userStatusProvider) {
    instance.userStatusProvider = userStatusProvider;
  }

  public static void injectUserSession(UserProfileActivity instance,
      UserSessionStore userSession) {
    instance.userSession = userSession;
  }

  public static void injectPermissionProvider(UserProfileActivity instance,
      AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
