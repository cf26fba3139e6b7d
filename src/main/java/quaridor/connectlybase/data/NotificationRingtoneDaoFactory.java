package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.NotificationRingtone;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the NotificationRingtone DAO. Every get() fetches the helper and calls
 * DataModule again; nothing is cached here.
 */
public final class NotificationRingtoneDaoFactory implements Factory<RuntimeExceptionDao<NotificationRingtone, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public NotificationRingtoneDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<NotificationRingtone, String> get() {
        return provideNotificationRingtoneDao();
    }

    public RuntimeExceptionDao<NotificationRingtone, String> provideNotificationRingtoneDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.provideNotificationRingtoneDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<NotificationRingtone, String>> create(
            DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new NotificationRingtoneDaoFactory(module, helperProvider);
    }
}
