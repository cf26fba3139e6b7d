/*
 * Provides Dagger with the ORMLite DAO for User.Setting, keyed by String, by passing the database
 * helper from its provider to the module's provideUserSettingDao. Each get() repeats the helper
 * lookup and the module call, since nothing is stored.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingDaoFactory implements Factory<RuntimeExceptionDao<User.Setting, String>> {
  private final DataModule module;

  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public SettingDaoFactory(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<User.Setting, String> get() {
    RuntimeExceptionDao<User.Setting, String> provided = module.provideUserSettingDao(databaseProvider.get());
    // A null result is rejected here with a NullPointerException rather than passed on.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<User.Setting, String>> create(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new SettingDaoFactory(module, databaseProvider);
  }
}
