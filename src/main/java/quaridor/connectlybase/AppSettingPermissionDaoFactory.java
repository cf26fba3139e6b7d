/*
 * Dagger factory for the AppSettingPermission DAO: get() and provideInstance() fetch a
 * ConnectlyDatabaseHelper from the provider and ask AppModule for the DAO. Nothing is cached here,
 * so every call repeats both steps, and a null DAO makes Preconditions.checkNotNull throw
 * NullPointerException. create() is a static shortcut for the constructor.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingPermissionDaoFactory implements Factory<RuntimeExceptionDao<AppSettingPermission, String>> {
  private final AppModule module;
  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public AppSettingPermissionDaoFactory(AppModule module, Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<AppSettingPermission, String> get() {
    return provideInstance();
  }

  public RuntimeExceptionDao<AppSettingPermission, String> provideInstance() {
    return Preconditions.checkNotNull(module.provideAppSettingPermissionDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<AppSettingPermission, String>> create(AppModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new AppSettingPermissionDaoFactory(module, databaseProvider);
  }
}
