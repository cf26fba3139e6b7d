package quaridor.connectlybase.data;

import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.HandledEventProvider;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the HandledEventProvider.HandledEvent DAO. Every get() fetches the helper and
 * calls DataModule again; nothing is cached here.
 */
public final class HandledEventDaoFactory implements Factory<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public HandledEventDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<HandledEventProvider.HandledEvent, String> get() {
        return provideHandledEventDao();
    }

    public RuntimeExceptionDao<HandledEventProvider.HandledEvent, String> provideHandledEventDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.provideHandledEventDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new HandledEventDaoFactory(module, helperProvider);
    }
}
