/*
 * Dagger factory that returns AppModule.provideAudioManager() on each get(), throwing
 * NullPointerException if the system service lookup yields null.
 */
package quaridor.connectlybase;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioManagerFactory implements Factory<AudioManager> {
  private final AppModule module;

  public AudioManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return provideInstance();
  }

  public AudioManager provideInstance() {
    return Preconditions.checkNotNull(module.provideAudioManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioManager> create(AppModule module) {
    return new AudioManagerFactory(module);
  }
}
