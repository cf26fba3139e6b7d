/*
 * Gives Dagger the ORMLite DAO for UserStatus, keyed by String, by passing the database helper
 * from its provider to the module's provideUserStatusDao. No DAO is kept, so every get() performs
 * the lookup and the module call again.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserStatusDaoFactory implements Factory<RuntimeExceptionDao<UserStatus, String>> {
  private final DataModule module;

  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public UserStatusDaoFactory(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<UserStatus, String> get() {
    RuntimeExceptionDao<UserStatus, String> provided = module.provideUserStatusDao(databaseProvider.get());
    // A null from the module ends in a NullPointerException with the message below instead of a
    // null return.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<UserStatus, String>> create(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new UserStatusDaoFactory(module, databaseProvider);
  }
}
