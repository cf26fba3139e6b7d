/*
 * Providers for the folder DAO, the API and the preferences are kept, and each get() pulls one
 * instance from each. They go to the PersonalResourceFolderProvider constructor in that order.
 * createFactory is a static wrapper around the constructor.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PersonalResourceFolderProvider on each get() call, from the DAO, the API and the preferences.
 */
public final class PersonalResourceFolderProviderFactory implements Factory<PersonalResourceFolderProvider> {
  private final Provider<RuntimeExceptionDao<PersonalResourceFolder, String>> daoProvider;
  private final Provider<ConnectlyApi> apiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public PersonalResourceFolderProviderFactory(Provider<RuntimeExceptionDao<PersonalResourceFolder, String>> daoProvider,
      Provider<ConnectlyApi> apiProvider, Provider<SharedPreferences> prefsProvider) {
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PersonalResourceFolderProvider get() {
    // A new folder provider is built per call; whether it shares the DAO, API and preferences with
    // others depends on the injected providers' scoping.
    return new PersonalResourceFolderProvider(daoProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  /**
   * This factory method is named createFactory, unlike the newFactory methods in the other
   * factories here, so callers have to use this name.
   */
  public static Factory<PersonalResourceFolderProvider> createFactory(Provider<RuntimeExceptionDao<PersonalResourceFolder, String>> daoProvider,
      Provider<ConnectlyApi> apiProvider, Provider<SharedPreferences> prefsProvider) {
    return new PersonalResourceFolderProviderFactory(daoProvider, apiProvider, prefsProvider);
  }
}
