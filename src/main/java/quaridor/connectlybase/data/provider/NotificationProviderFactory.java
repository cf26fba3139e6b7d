/*
 * Builds a NotificationProvider around the Notification DAO, which is resolved from its Provider
 * inside get(), so each call yields a new provider. create() is a static shortcut that returns
 * this factory typed as the Factory interface.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Notification;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationProviderFactory implements Factory<NotificationProvider> {
  private final Provider<RuntimeExceptionDao<Notification, String>> notificationDao;

  public NotificationProviderFactory(
      Provider<RuntimeExceptionDao<Notification, String>> notificationDao) {
    this.notificationDao = notificationDao;
  }

  @Override
  public NotificationProvider get() {
    return new NotificationProvider(notificationDao.get());
  }

  public static Factory<NotificationProvider> create(
      Provider<RuntimeExceptionDao<Notification, String>> notificationDao) {
    return new NotificationProviderFactory(notificationDao);
  }
}
