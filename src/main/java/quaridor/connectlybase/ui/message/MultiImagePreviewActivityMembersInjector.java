/*
 * Writes the current user, the UserProvider and the permission provider into a
 * MultiImagePreviewActivity. The static create factory and the constructor both just store the
 * three javax.inject providers. injectMembers runs injectFields, which reads each provider once,
 * in that order, and writes the values through static setters.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only user, userRepository and appSettings are set. No other field of MultiImagePreviewActivity
 * is touched by this injector.
 */
public final class MultiImagePreviewActivityMembersInjector
    implements MembersInjector<MultiImagePreviewActivity> {
  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userRepositoryProvider;

  private Provider<AppSettingPermissionProvider> appSettingsProvider;

  public MultiImagePreviewActivityMembersInjector(Provider<User> currentUserProvider,
      Provider<UserProvider> userRepositoryProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    this.currentUserProvider = currentUserProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, which hides injectFields behind the interface
   * type.
   */
  public static MembersInjector<MultiImagePreviewActivity> create(
      Provider<User> currentUserProvider, Provider<UserProvider> userRepositoryProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    return new MultiImagePreviewActivityMembersInjector(currentUserProvider,
        userRepositoryProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(MultiImagePreviewActivity instance) {
    injectFields(instance);
  }

  /**
   * A throw from currentUserProvider leaves all three fields untouched. A throw from
   * appSettingsProvider leaves user and userRepository already set.
   */
  public void injectFields(MultiImagePreviewActivity instance) {
    injectUser(instance, currentUserProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectUser(MultiImagePreviewActivity instance, User user) {
    instance.user = user;
  }

  /**
   * The UserProvider is stored as userRepository.
   */
  public static void injectUserRepository(MultiImagePreviewActivity instance,
      UserProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAppSettings(MultiImagePreviewActivity instance,
      AppSettingPermissionProvider appSettings) {
    instance.appSettings = appSettings;
  }
}
