/*
 * Creates a NotificationRingtoneProvider around the ringtone DAO and resolves the DAO Provider
 * each time get() is called, so every call constructs a new provider. The constructor only stores
 * the Provider. create() is the static entry point to it and returns the factory as its interface
 * type.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.NotificationRingtone;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRingtoneProviderFactory implements Factory<NotificationRingtoneProvider> {
  private final Provider<RuntimeExceptionDao<NotificationRingtone, String>> ringtoneDao;

  public NotificationRingtoneProviderFactory(
      Provider<RuntimeExceptionDao<NotificationRingtone, String>> ringtoneDao) {
    this.ringtoneDao = ringtoneDao;
  }

  @Override
  public NotificationRingtoneProvider get() {
    return new NotificationRingtoneProvider(ringtoneDao.get());
  }

  public static Factory<NotificationRingtoneProvider> create(
      Provider<RuntimeExceptionDao<NotificationRingtone, String>> ringtoneDao) {
    return new NotificationRingtoneProviderFactory(ringtoneDao);
  }
}
