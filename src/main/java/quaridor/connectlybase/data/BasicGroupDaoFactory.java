/*
 * Supplies the String-keyed ORMLite DAO for BasicGroup by passing the database helper from
 * helperProvider to DataModule.provideBasicGroupDao. get() and provideBasicGroupDao() run the same
 * path, and create() is a static shorthand for the constructor.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BasicGroupDaoFactory implements Factory<RuntimeExceptionDao<BasicGroup, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public BasicGroupDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<BasicGroup, String> get() {
        return provideBasicGroupDao();
    }

    public RuntimeExceptionDao<BasicGroup, String> provideBasicGroupDao() {
        // Nothing is cached here: each call fetches the helper again and asks the module again,
        // and a null DAO throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideBasicGroupDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<BasicGroup, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new BasicGroupDaoFactory(module, helperProvider);
    }
}
