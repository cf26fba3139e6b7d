/*
 * Builds a PwaDataProvider from a Context and the PwaData DAO, resolving both Providers in that
 * order inside get(). Every call creates a new instance, and create() is a static shortcut to the
 * constructor that returns the factory typed as its interface.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.PwaData;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PwaDataProviderFactory implements Factory<PwaDataProvider> {
  private final Provider<Context> context;

  private final Provider<RuntimeExceptionDao<PwaData, String>> pwaDataDao;

  public PwaDataProviderFactory(Provider<Context> context,
      Provider<RuntimeExceptionDao<PwaData, String>> pwaDataDao) {
    this.context = context;
    this.pwaDataDao = pwaDataDao;
  }

  @Override
  public PwaDataProvider get() {
    return new PwaDataProvider(context.get(), pwaDataDao.get());
  }

  public static Factory<PwaDataProvider> create(Provider<Context> context,
      Provider<RuntimeExceptionDao<PwaData, String>> pwaDataDao) {
    return new PwaDataProviderFactory(context, pwaDataDao);
  }
}
