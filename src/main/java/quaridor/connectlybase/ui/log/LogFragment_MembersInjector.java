/*
 * Sets LogFragment's logStore field from its provider when a fragment is injected.
 */
package quaridor.connectlybase.ui.log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogFragment_MembersInjector implements MembersInjector {
  private Provider<LogFileManager> logStoreProvider;
  
  @Override
  public void injectMembers(Object instance) {
    injectFragment((LogFragment) instance);
  }
  
  public void injectFragment(LogFragment instance) {
    injectLogStore(instance, logStoreProvider.get());
  }

  /**
   * Direct field write, possible because the field is package-private and this class shares the
   * package.
   */
  public static void injectLogStore(LogFragment instance, LogFileManager logStore) {
    instance.logStore = logStore;
  }
}
