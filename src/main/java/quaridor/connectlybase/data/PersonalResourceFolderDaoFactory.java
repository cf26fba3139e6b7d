/*
 * Hands Dagger the ORMLite DAO for PersonalResourceFolder rows, keyed by String, by getting the
 * database helper from its provider and passing it to the module's
 * providePersonalResourceFolderDao. Because no instance is held, each get() asks the provider and
 * the module again.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalResourceFolderDaoFactory implements Factory<RuntimeExceptionDao<PersonalResourceFolder, String>> {
  private final DataModule module;

  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public PersonalResourceFolderDaoFactory(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<PersonalResourceFolder, String> get() {
    RuntimeExceptionDao<PersonalResourceFolder, String> provided = module.providePersonalResourceFolderDao(databaseProvider.get());
    // A null from the module becomes a NullPointerException carrying the message below, so get()
    // never returns null.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<PersonalResourceFolder, String>> create(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new PersonalResourceFolderDaoFactory(module, databaseProvider);
  }
}
