/*
 * Creates a LogProvider around the Log DAO taken from its Provider, resolving the DAO on each
 * get(). create() wraps the constructor and returns the factory as its interface type.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogProviderFactory implements Factory<LogProvider> {
  private final Provider<RuntimeExceptionDao<Log, String>> logDao;

  public LogProviderFactory(Provider<RuntimeExceptionDao<Log, String>> logDao) {
    this.logDao = logDao;
  }

  @Override
  public LogProvider get() {
    return new LogProvider(logDao.get());
  }

  public static Factory<LogProvider> create(Provider<RuntimeExceptionDao<Log, String>> logDao) {
    return new LogProviderFactory(logDao);
  }
}
