/*
 * Dagger factory for the Log DAO: each get() takes a LogDatabaseHelper from the provider and
 * passes it to AppModule.provideLogDao. That helper is separate from the ConnectlyDatabaseHelper
 * behind the other DAO factories. Nothing is cached, and a null DAO throws NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.model.Log;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogDaoFactory implements Factory<RuntimeExceptionDao<Log, String>> {
  private final AppModule module;
  private final Provider<LogDatabaseHelper> logProvider;

  public LogDaoFactory(AppModule module,
      Provider<LogDatabaseHelper> logProvider) {
    this.module = module;
    this.logProvider = logProvider;
  }

  @Override
  public RuntimeExceptionDao<Log, String> get() {
    return provideInstance();
  }

  public RuntimeExceptionDao<Log, String> provideInstance() {
    return Preconditions.checkNotNull(module.provideLogDao(logProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<Log, String>> create(AppModule module,
      Provider<LogDatabaseHelper> logProvider) {
    return new LogDaoFactory(module, logProvider);
  }
}
