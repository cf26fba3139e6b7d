/*
 * Supplies CalendarEventsProvider instances from a single DAO provider. get() forwards to
 * create(), which reads the DAO provider again on every call and returns a new
 * CalendarEventsProvider each time.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.CalenderEvents;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class CalendarEventsProviderFactory implements dagger.internal.Factory {
  private final Provider<RuntimeExceptionDao<CalenderEvents, String>> calendarEventsDaoProvider;

  @Override
  public Object get() {
    return create();
  }

  public CalendarEventsProviderFactory(
      Provider<RuntimeExceptionDao<CalenderEvents, String>> calendarEventsDaoProvider) {
    this.calendarEventsDaoProvider = calendarEventsDaoProvider;
  }

  public CalendarEventsProvider create() {
    return new CalendarEventsProvider(calendarEventsDaoProvider.get());
  }

  public static dagger.internal.Factory<CalendarEventsProvider> createFactory(
      Provider<RuntimeExceptionDao<CalenderEvents, String>> calendarEventsDaoProvider) {
    // This static helper stores the DAO provider without reading it, so the DAO is only requested
    // when an instance is created.
    return new CalendarEventsProviderFactory(calendarEventsDaoProvider);
  }
}
