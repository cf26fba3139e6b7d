package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Group.Setting DAO. Every get() fetches the helper and calls DataModule
 * again; nothing is cached here.
 */
public final class GroupSettingDaoFactory implements Factory<RuntimeExceptionDao<Group.Setting, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public GroupSettingDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<Group.Setting, String> get() {
        return provideGroupSettingDao();
    }

    public RuntimeExceptionDao<Group.Setting, String> provideGroupSettingDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.provideGroupSettingDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<Group.Setting, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new GroupSettingDaoFactory(module, helperProvider);
    }
}
