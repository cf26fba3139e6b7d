/*
 * Supplies the String-keyed ORMLite DAO for Chat by handing the helper from helperProvider to
 * DataModule.provideChatDao. get() delegates to provideChatDao(), and the static create() builds
 * the same object as the constructor.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatDaoFactory implements Factory<RuntimeExceptionDao<Chat, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public ChatDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<Chat, String> get() {
        return provideChatDao();
    }

    public RuntimeExceptionDao<Chat, String> provideChatDao() {
        // The helper and the DAO are requested again on every call instead of being stored, and a
        // null DAO from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideChatDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<Chat, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new ChatDaoFactory(module, helperProvider);
    }
}
