/*
 * Supplies LogFileManager instances by taking the Context from its provider on each request and
 * passing it to the package-private constructor.
 */
package quaridor.connectlybase.ui.log;

import android.content.Context;

import javax.inject.Provider;

public final class LogFileManager_Factory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;
  
  @Override
  public Object get() {
    return createLogFileManager();
  }
  
  public LogFileManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public LogFileManager createLogFileManager() {
    // Each call builds a new manager; the constructor also makes sure the log directory exists.
    return new LogFileManager(contextProvider.get());
  }

  public static dagger.internal.Factory<LogFileManager> create(Provider<Context> contextProvider) {
    return new LogFileManager_Factory(contextProvider);
  }
}
