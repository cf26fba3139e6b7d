package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets preferenceStore and userSession on a VerificationActivity; injectDataManager assigns
 * userSession despite its name. The cast in injectMembers throws for any other target type.
 */
public final class VerificationActivityMembersInjector implements MembersInjector {
  private Provider<AppSettingPermissionProvider> preferenceStoreProvider;

  private Provider<UserSessionStore> userSessionProvider;

  public VerificationActivityMembersInjector(
      Provider<AppSettingPermissionProvider> preferenceStoreProvider,
      Provider<UserSessionStore> userSessionProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((VerificationActivity) target);
  }

  public void injectFields(VerificationActivity instance) {
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectDataManager(instance, userSessionProvider.get());
  }

  public static void injectPreferenceStore(VerificationActivity instance,
      AppSettingPermissionProvider preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectDataManager(VerificationActivity instance,
      UserSessionStore userSession) {
    instance.userSession = userSession;
  }
}
