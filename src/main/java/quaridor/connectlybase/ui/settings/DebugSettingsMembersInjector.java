/*
 * Member injector for the debug settings fragment, built the same way as
 * BlockedUsersMembersInjector. injectMembers only delegates to injectFields. Each static setter
 * writes one package-visible field directly, so a caller can use the setters without the
 * providers.
 */
package quaridor.connectlybase.ui.settings;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.ui.settings.SubSettingsActivity.DebugSettingsFragment;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills DebugSettingsFragment's three fields from providers, in the order hostConfig, environment,
 * logController. The fragment reads hostConfig right after its inject call, so it must be set by
 * then.
 */
public final class DebugSettingsMembersInjector implements MembersInjector<SubSettingsActivity.DebugSettingsFragment> {
  private Provider<HostConfig> hostConfigProvider;

  private Provider<AppPreferences> environmentProvider;

  private Provider<LogController> logControllerProvider;

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(DebugSettingsFragment instance) {
    // Each provider's get() is called once per injection, so the fragment keeps whatever instance
    // the provider returns at that moment.
    setHostConfig(instance, hostConfigProvider.get());
    setEnvironment(instance, environmentProvider.get());
    setLogController(instance, logControllerProvider.get());
  }

  public static void setHostConfig(DebugSettingsFragment instance, HostConfig hostConfig) {
    instance.hostConfig = hostConfig;
  }

  public static void setEnvironment(DebugSettingsFragment instance, AppPreferences environment) {
    instance.environment = environment;
  }

  public static void setLogController(DebugSettingsFragment instance, LogController logController) {
    instance.logController = logController;
  }
}
