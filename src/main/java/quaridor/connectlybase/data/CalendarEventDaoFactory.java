/*
 * Supplies the String-keyed ORMLite DAO for CalenderEvents rows by passing the helper from
 * helperProvider to DataModule.provideCalendarEventDao. get() and provideCalendarEventDao() do the
 * same work, and create() just calls the constructor.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.CalenderEvents;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarEventDaoFactory implements Factory<RuntimeExceptionDao<CalenderEvents, String>> {
    private final DataModule module;
    private final Provider<ConnectlyDatabaseHelper> helperProvider;

    public CalendarEventDaoFactory(DataModule module, Provider<ConnectlyDatabaseHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public RuntimeExceptionDao<CalenderEvents, String> get() {
        return provideCalendarEventDao();
    }

    public RuntimeExceptionDao<CalenderEvents, String> provideCalendarEventDao() {
        // Each call resolves the helper and asks the module anew, so this class keeps no DAO of
        // its own; a null result is rejected with a NullPointerException that carries this
        // message.
        return Preconditions.checkNotNull(module.provideCalendarEventDao(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RuntimeExceptionDao<CalenderEvents, String>> create(DataModule module,
            Provider<ConnectlyDatabaseHelper> helperProvider) {
        return new CalendarEventDaoFactory(module, helperProvider);
    }
}
