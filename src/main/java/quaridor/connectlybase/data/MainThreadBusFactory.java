/*
 * Builds MainThreadBus instances for Dagger from an injected Handler, and get() simply delegates
 * to provideMainThreadBus.
 */
package quaridor.connectlybase.data;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainThreadBusFactory implements Factory<MainThreadBus> {
  private final Provider<Handler> handlerProvider;

  public MainThreadBusFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MainThreadBus get() {
    return provideMainThreadBus();
  }

  public MainThreadBus provideMainThreadBus() {
    // Each call fetches the Handler again and constructs a new bus with its own subscribers and
    // key set.
    return new MainThreadBus(handlerProvider.get());
  }

  public static Factory<MainThreadBus> create(Provider<Handler> handlerProvider) {
    return new MainThreadBusFactory(handlerProvider);
  }
}
