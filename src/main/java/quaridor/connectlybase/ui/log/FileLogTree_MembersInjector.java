/*
 * Fills the two injected fields of an already built FileLogTree from its providers. The instance
 * method injectTree pulls fresh values from both providers, while the static setters are shared
 * with FileLogTree_Factory, which passes values it has fetched itself.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.data.provider.LogProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileLogTree_MembersInjector implements MembersInjector {
  private Provider<LogFileManager> logFileManagerProvider;
  
  private Provider<LogProvider> logRepositoryProvider;
  
  public FileLogTree_MembersInjector(Provider<LogFileManager> logFileManagerProvider,
      Provider<LogProvider> logRepositoryProvider) {
    this.logFileManagerProvider = logFileManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast fails with ClassCastException if anything other than a FileLogTree is passed.
    injectTree((FileLogTree) instance);
  }
  
  public void injectTree(FileLogTree instance) {
    injectLogFileManager(instance, logFileManagerProvider.get());
    injectLogRepository(instance, logRepositoryProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class shares
   * FileLogTree's package.
   */
  public static void injectLogFileManager(FileLogTree instance, LogFileManager logFileManager) {
    instance.logFileManager = logFileManager;
  }

  public static void injectLogRepository(FileLogTree instance, LogProvider logRepository) {
    instance.logRepository = logRepository;
  }
}
