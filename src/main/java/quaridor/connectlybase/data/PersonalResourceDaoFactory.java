package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the PersonalResource DAO. Every get() fetches the helper and calls DataModule
 * again; nothing is cached here.
 */
public final class PersonalResourceDaoFactory implements Factory<RuntimeExceptionDao<PersonalResource, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public PersonalResourceDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<PersonalResource, String> get() {
        return providePersonalResourceDao();
    }

    public RuntimeExceptionDao<PersonalResource, String> providePersonalResourceDao() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(module.providePersonalResourceDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<PersonalResource, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new PersonalResourceDaoFactory(module, helperProvider);
    }
}
