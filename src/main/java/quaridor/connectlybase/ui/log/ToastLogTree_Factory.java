/*
 * Builds ToastLogTree instances: the no-argument constructor runs first, then the context and
 * preferences fields are filled from their providers through the members injector's static
 * setters. Each call to get or createToastLogTree yields a new tree.
 */
package quaridor.connectlybase.ui.log;

import android.content.Context;

import quaridor.connectlybase.util.AppPreferences;

import javax.inject.Provider;

public final class ToastLogTree_Factory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;
  
  private final Provider<AppPreferences> debugSettingsProvider;
  
  @Override
  public Object get() {
    return createToastLogTree();
  }
  
  public ToastLogTree_Factory(
      Provider<Context> contextProvider, Provider<AppPreferences> debugSettingsProvider) {
    this.contextProvider = contextProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  /**
   * Fields are set right after construction, before the tree can be planted and receive log calls.
   */
  public ToastLogTree createToastLogTree() {
    ToastLogTree tree = new ToastLogTree();
    ToastLogTree_MembersInjector.injectContext(tree, contextProvider.get());
    ToastLogTree_MembersInjector.injectDebugSettings(tree, debugSettingsProvider.get());
    return tree;
  }

  /**
   * Static entry point that stores the two providers without fetching from them yet.
   */
  public static dagger.internal.Factory<ToastLogTree> create(
      Provider<Context> contextProvider, Provider<AppPreferences> debugSettingsProvider) {
    return new ToastLogTree_Factory(contextProvider, debugSettingsProvider);
  }
}
