/*
 * Dagger factory that builds a new HostConfig on every get call. It creates the object with its
 * empty constructor and then fills the three injected fields through HostConfigInjector's static
 * setters, taking a fresh value from each provider each time.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class HostConfigFactory implements dagger.internal.Factory<HostConfig>
{
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppPreferences> environmentProvider;

  private final Provider<Context> contextProvider;

  public HostConfigFactory(Provider<SharedPreferences> preferencesProvider, Provider<AppPreferences> environmentProvider, Provider<Context> contextProvider)
  {
    this.preferencesProvider = preferencesProvider;
    this.environmentProvider = environmentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HostConfig get()
  {
    return createHostConfig();
  }

  /**
   * Fields are set after construction, so HostConfig's constructor cannot use them; the setters
   * can reach the fields because they are package-private and both classes share a package.
   */
  public HostConfig createHostConfig()
  {
    HostConfig instance = new HostConfig();
    HostConfigInjector.setPreferences(instance, preferencesProvider.get());
    HostConfigInjector.setEnvironment(instance, environmentProvider.get());
    HostConfigInjector.setContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Static entry point returning a new factory over the same three providers.
   */
  public static dagger.internal.Factory<HostConfig> create(Provider<SharedPreferences> preferencesProvider, Provider<AppPreferences> environmentProvider, Provider<Context> contextProvider)
  {
    return new HostConfigFactory(preferencesProvider, environmentProvider, contextProvider);
  }
}
