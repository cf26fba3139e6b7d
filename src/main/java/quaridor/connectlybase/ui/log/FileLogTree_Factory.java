/*
 * Builds FileLogTree instances for the dependency graph: the no-argument constructor runs first,
 * then both fields are filled from their providers through the members injector's static setters.
 * get and createFileLogTree make a new tree on each call; any reuse of a single tree depends on
 * how the graph wraps this factory.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.data.provider.LogProvider;

import javax.inject.Provider;

public final class FileLogTree_Factory implements dagger.internal.Factory {
  private final Provider<LogFileManager> logFileManagerProvider;
  
  private final Provider<LogProvider> logRepositoryProvider;
  
  @Override
  public Object get() {
    return createFileLogTree();
  }
  
  public FileLogTree_Factory(
      Provider<LogFileManager> logFileManagerProvider, Provider<LogProvider> logRepositoryProvider) {
    this.logFileManagerProvider = logFileManagerProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  /**
   * Providers are asked for their values on each call, only after the tree exists, so the fields
   * are set before the tree is returned.
   */
  public FileLogTree createFileLogTree() {
    FileLogTree tree = new FileLogTree();
    FileLogTree_MembersInjector.injectLogFileManager(tree, logFileManagerProvider.get());
    FileLogTree_MembersInjector.injectLogRepository(tree, logRepositoryProvider.get());
    return tree;
  }

  /**
   * Static entry point that wraps the two providers without fetching from them yet.
   */
  public static dagger.internal.Factory<FileLogTree> create(
      Provider<LogFileManager> logFileManagerProvider, Provider<LogProvider> logRepositoryProvider) {
    return new FileLogTree_Factory(logFileManagerProvider, logRepositoryProvider);
  }
}
