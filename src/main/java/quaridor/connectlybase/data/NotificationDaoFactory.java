package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.Notification;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Notification DAO. Every get() fetches the helper and calls DataModule
 * again; nothing is cached here.
 */
public final class NotificationDaoFactory implements Factory<RuntimeExceptionDao<Notification, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public NotificationDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<Notification, String> get() {
        return provideNotificationDao();
    }

    public RuntimeExceptionDao<Notification, String> provideNotificationDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.provideNotificationDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<Notification, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new NotificationDaoFactory(module, helperProvider);
    }
}
