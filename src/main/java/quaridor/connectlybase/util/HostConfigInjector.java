/*
 * Dagger members injector for HostConfig. It holds providers for the preferences, the host-mode
 * store and the context, and inject pulls one value from each and writes it into the matching
 * field. HostConfigFactory also uses the static setters when it builds new instances.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostConfigInjector implements MembersInjector
{
  private Provider<SharedPreferences> preferences;
  private Provider<AppPreferences> environment;
  private Provider<Context> context;

  public HostConfigInjector(Provider<SharedPreferences> preferences,
      Provider<AppPreferences> environment,
      Provider<Context> context)
  {
    this.preferences = preferences;
    this.environment = environment;
    this.context = context;
  }

  @Override
  public void injectMembers(Object target)
  {
    // Casts without checking, so any target that is not a HostConfig throws ClassCastException.
    inject((HostConfig) target);
  }

  public void inject(HostConfig instance)
  {
    // Each call asks every provider again, so what gets injected depends on those providers'
    // scoping.
    setPreferences(instance, preferences.get());
    setEnvironment(instance, environment.get());
    setContext(instance, context.get());
  }

  public static void setPreferences(HostConfig instance, SharedPreferences preferences)
  {
    instance.preferences = preferences;
  }

  public static void setEnvironment(HostConfig instance, AppPreferences environment)
  {
    instance.environment = environment;
  }

  public static void setContext(HostConfig instance, Context context)
  {
    instance.context = context;
  }
}
