/*
 * Supplies the String-keyed ORMLite DAO for BasicUser by handing the database helper from
 * helperProvider to DataModule.provideBasicUserDao. get() forwards to provideBasicUserDao(), and
 * create() only wraps the constructor.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BasicUserDaoFactory implements Factory<RuntimeExceptionDao<BasicUser, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public BasicUserDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<BasicUser, String> get() {
        return provideBasicUserDao();
    }

    public RuntimeExceptionDao<BasicUser, String> provideBasicUserDao() {
        // The helper provider is read on every call, with no caching in this class; if the module
        // returns null, Preconditions throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideBasicUserDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<BasicUser, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new BasicUserDaoFactory(module, helperProvider);
    }
}
