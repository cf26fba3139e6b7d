/*
 * Builds a LogDatabaseHelper from the injected Context, resolving the Context only when get() is
 * called. Each get() constructs a new helper, and create() is a static shortcut to the
 * constructor.
 */
package quaridor.connectlybase.data.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogDatabaseHelperFactory implements Factory<LogDatabaseHelper> {
  private final Provider<Context> context;

  public LogDatabaseHelperFactory(Provider<Context> context) {
    this.context = context;
  }

  @Override
  public LogDatabaseHelper get() {
    return new LogDatabaseHelper(context.get());
  }

  public static Factory<LogDatabaseHelper> create(Provider<Context> context) {
    return new LogDatabaseHelperFactory(context);
  }
}
