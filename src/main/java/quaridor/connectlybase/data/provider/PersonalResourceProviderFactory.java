/*
 * Each get() builds a new PersonalResourceProvider from the resource DAO, the API and the shared
 * preferences, pulling one instance from each provider. createFactory is a static shortcut to the
 * constructor.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.PersonalResource;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PersonalResourceProvider on each get() call, from the DAO, the API and the preferences.
 */
public final class PersonalResourceProviderFactory implements Factory<PersonalResourceProvider> {
  private final Provider<RuntimeExceptionDao<PersonalResource, String>> daoProvider;
  private final Provider<ConnectlyApi> apiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public PersonalResourceProviderFactory(Provider<RuntimeExceptionDao<PersonalResource, String>> daoProvider,
      Provider<ConnectlyApi> apiProvider, Provider<SharedPreferences> prefsProvider) {
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PersonalResourceProvider get() {
    // Every provider built here uses the same "personal_resources_loaded" key, so providers that
    // receive the same SharedPreferences share one loaded flag.
    return new PersonalResourceProvider(daoProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  public static Factory<PersonalResourceProvider> createFactory(Provider<RuntimeExceptionDao<PersonalResource, String>> daoProvider,
      Provider<ConnectlyApi> apiProvider, Provider<SharedPreferences> prefsProvider) {
    return new PersonalResourceProviderFactory(daoProvider, apiProvider, prefsProvider);
  }
}
