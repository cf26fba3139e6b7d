package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Message DAO. Every get() fetches the helper and calls DataModule again;
 * nothing is cached here.
 */
public final class MessageDaoFactory implements Factory<RuntimeExceptionDao<Message, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public MessageDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<Message, String> get() {
        return provideMessageDao();
    }

    public RuntimeExceptionDao<Message, String> provideMessageDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.provideMessageDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<Message, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new MessageDaoFactory(module, helperProvider);
    }
}
