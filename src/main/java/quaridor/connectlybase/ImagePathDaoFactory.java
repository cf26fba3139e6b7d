/*
 * Dagger factory for the ImagePath DAO: each get() fetches a ConnectlyDatabaseHelper from the
 * provider and passes it to AppModule.provideImagePathDao. This class keeps no instance between
 * calls, so the lookup repeats every time, and a null DAO makes Preconditions.checkNotNull throw
 * NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.model.ImagePath;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagePathDaoFactory implements Factory<RuntimeExceptionDao<ImagePath, String>> {
  private final AppModule module;
  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public ImagePathDaoFactory(AppModule module, Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<ImagePath, String> get() {
    return provideInstance();
  }

  public RuntimeExceptionDao<ImagePath, String> provideInstance() {
    return Preconditions.checkNotNull(module.provideImagePathDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<ImagePath, String>> create(AppModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new ImagePathDaoFactory(module, databaseProvider);
  }
}
