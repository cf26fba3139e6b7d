package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.ui.settings.SubSettingsActivity.MediaSettingsFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's only injected field. MediaSettingsFragment reads permissionProvider right
 * after its inject call, so the field must be set by then.
 */
public final class MediaSettingsMembersInjector implements MembersInjector<SubSettingsActivity.MediaSettingsFragment> {
  private Provider<AppSettingPermissionProvider> permissionProvider;

  @Override
  public void injectMembers(MediaSettingsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(MediaSettingsFragment instance) {
    setPermissionProvider(instance, permissionProvider.get());
  }

  public static void setPermissionProvider(MediaSettingsFragment instance, AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
