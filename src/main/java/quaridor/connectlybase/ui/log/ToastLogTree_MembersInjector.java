/*
 * Fills ToastLogTree's context and preferences fields on an existing instance. injectTree pulls
 * fresh values from both providers, while the static setters also serve ToastLogTree_Factory,
 * which passes values it fetched itself.
 */
package quaridor.connectlybase.ui.log;

import android.content.Context;

import quaridor.connectlybase.util.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToastLogTree_MembersInjector implements MembersInjector {
  private Provider<Context> contextProvider;
  
  private Provider<AppPreferences> debugSettingsProvider;
  
  public ToastLogTree_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AppPreferences> debugSettingsProvider) {
    this.contextProvider = contextProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast fails with ClassCastException for any object that is not a ToastLogTree.
    injectTree((ToastLogTree) instance);
  }
  
  public void injectTree(ToastLogTree instance) {
    injectContext(instance, contextProvider.get());
    injectDebugSettings(instance, debugSettingsProvider.get());
  }

  /**
   * Writes the package-private field directly; this works only because this class shares
   * ToastLogTree's package.
   */
  public static void injectContext(ToastLogTree instance, Context context) {
    instance.context = context;
  }

  public static void injectDebugSettings(ToastLogTree instance, AppPreferences debugSettings) {
    instance.debugSettings = debugSettings;
  }
}
