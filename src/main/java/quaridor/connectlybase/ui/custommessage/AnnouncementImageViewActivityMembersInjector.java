/*
 * Copies three dependencies into an AnnouncementImageViewActivity: a User, a UserProvider and an
 * AppSettingPermissionProvider. The constructor, or create, which only wraps it, keeps one
 * javax.inject Provider for each. injectMembers hands off to injectFields, which calls get() once
 * per provider and passes each result to a static setter. Each setter assigns the matching
 * activity field directly, so those fields must be reachable from this package.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementImageViewActivityMembersInjector implements MembersInjector<AnnouncementImageViewActivity> {
  private Provider<User> userProvider;

  private Provider<UserProvider> dataProvider;

  private Provider<AppSettingPermissionProvider> settingsProvider;

  public AnnouncementImageViewActivityMembersInjector(
      Provider<User> userProvider,
      Provider<UserProvider> dataProvider,
      Provider<AppSettingPermissionProvider> settingsProvider) {
    this.userProvider = userProvider;
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AnnouncementImageViewActivity> create(
      Provider<User> userProvider,
      Provider<UserProvider> dataProvider,
      Provider<AppSettingPermissionProvider> settingsProvider) {
    return new AnnouncementImageViewActivityMembersInjector(
        userProvider, dataProvider, settingsProvider);
  }

  @Override
  public void injectMembers(AnnouncementImageViewActivity instance) {
    injectFields(instance);
  }

  /**
   * Values are fetched and assigned in the order user, dataProvider, settingsProvider. If a
   * Provider throws, the fields after it stay unset.
   */
  public void injectFields(AnnouncementImageViewActivity instance) {
    injectUser(instance, userProvider.get());
    injectDataProvider(instance, dataProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * The static setters take a ready value, so a caller that already holds the objects can fill the
   * fields without any Provider.
   */
  public static void injectUser(AnnouncementImageViewActivity instance, User user) {
    instance.user = user;
  }

  public static void injectDataProvider(
      AnnouncementImageViewActivity instance, UserProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectSettingsProvider(
      AnnouncementImageViewActivity instance, AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
