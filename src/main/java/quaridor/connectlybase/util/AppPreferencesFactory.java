/*
 * Dagger factory that builds AppPreferences from a Context provider and a SharedPreferences
 * provider. Each get() or createInstance() call asks both providers for fresh values and
 * constructs a new instance; this class caches nothing itself.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return createInstance();
  }

  public AppPreferences createInstance() {
    return new AppPreferences(contextProvider.get(), preferencesProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferencesFactory(contextProvider, preferencesProvider);
  }
}
