/*
 * Dagger Factory that builds an AttachmentManager from three providers, resolving each one at the
 * moment get() is called.
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentManagerFactory implements Factory<AttachmentManager> {
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public AttachmentManagerFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Makes a new AttachmentManager on every call. This class keeps no instance, so each result
   * registers its own preference listener.
   */
  @Override
  public AttachmentManager get() {
    return newAttachmentManager();
  }

  /**
   * Static entry that returns the factory typed as Factory<AttachmentManager>.
   */
  public static Factory<AttachmentManager> create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AttachmentManagerFactory(contextProvider, settingsProvider, preferencesProvider);
  }

  public AttachmentManager newAttachmentManager() {
    // Providers are resolved in the constructor's argument order: Context, AppPreferences,
    // SharedPreferences.
    return new AttachmentManager(contextProvider.get(), settingsProvider.get(), preferencesProvider.get());
  }
}
