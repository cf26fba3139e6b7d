/*
 * Supplies a HandledEventProvider that wraps the DAO for HandledEventProvider.HandledEvent rows
 * keyed by String. The DAO Provider is resolved inside get(), so each call builds a new provider
 * around whatever DAO the binding returns at that moment.
 */
package quaridor.connectlybase.data.provider;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandledEventProviderFactory implements Factory<HandledEventProvider> {
  private final Provider<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> handledEventDao;

  public HandledEventProviderFactory(
      Provider<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> handledEventDao) {
    this.handledEventDao = handledEventDao;
  }

  @Override
  public HandledEventProvider get() {
    return new HandledEventProvider(handledEventDao.get());
  }

  /**
   * Static shortcut to the constructor, typed as the Factory interface.
   */
  public static Factory<HandledEventProvider> create(
      Provider<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> handledEventDao) {
    return new HandledEventProviderFactory(handledEventDao);
  }
}
