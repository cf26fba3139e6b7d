/*
 * Sets the two dependency fields of a VerificationActivity from the providers given to the
 * constructor. injectMembers routes the target to injectFields, which takes one object from each
 * provider and passes it to a static setter; those setters can also be used alone to set a single
 * field.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets permissionProvider and userSession on a VerificationActivity. The cast in injectMembers
 * throws for any other target type.
 */
public final class VerificationActivityMembersInjector implements MembersInjector {
  private Provider<AppSettingPermissionProvider> permissionProviderProvider;

  private Provider<UserSessionStore> userSessionProvider;

  public VerificationActivityMembersInjector(
      Provider<AppSettingPermissionProvider> permissionProviderProvider,
      Provider<UserSessionStore> userSessionProvider) {
    this.permissionProviderProvider = permissionProviderProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((VerificationActivity) target);
  }

  /**
   * Each injection calls get() again on both providers, the permission provider first and the user
   * session second.
   */
  public void injectFields(VerificationActivity instance) {
    injectPermissionProvider(instance, permissionProviderProvider.get());
    injectUserSession(instance, userSessionProvider.get());
  }

  public static void injectPermissionProvider(VerificationActivity instance,
      AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }

  public static void injectUserSession(VerificationActivity instance,
      UserSessionStore userSession) {
    instance.userSession = userSession;
  }
}
