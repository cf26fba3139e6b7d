/*
 * A Dagger factory that builds a SocketManager from four providers. Each get() pulls one fresh
 * value from every provider and calls the constructor, so each call returns a new SocketManager.
 * Any sharing or scoping depends on what the providers return.
 */
package quaridor.connectlybase.data.socket;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;

import android.content.SharedPreferences;

import io.socket.client.Socket;

import javax.inject.Provider;

public final class SocketManagerFactory implements dagger.internal.Factory<SocketManager> {

  /**
   * The providers are only stored here. Nothing is resolved until get() or createInstance() runs.
   */
  public SocketManagerFactory(Provider<Socket> socketProvider,
                              Provider<RealtimeEventHandler> handlerProvider,
                              Provider<ConnectlyApi> apiProvider,
                              Provider<SharedPreferences> prefsProvider) {
    this.socketProvider = socketProvider;
    this.handlerProvider = handlerProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  private final Provider<Socket> socketProvider;
  private final Provider<RealtimeEventHandler> handlerProvider;
  private final Provider<ConnectlyApi> apiProvider;
  private final Provider<SharedPreferences> prefsProvider;

  @Override
  public SocketManager get() {
    return createInstance();
  }

  public SocketManager createInstance() {
    // Each new SocketManager registers its full set of handlers on the Socket it receives. If
    // socketProvider returns the same Socket twice, that Socket gets two sets of handlers.
    return new SocketManager(socketProvider.get(), handlerProvider.get(), apiProvider.get(), prefsProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory. It does the same as calling
   * the constructor directly.
   */
  public static dagger.internal.Factory<SocketManager> create(Provider<Socket> socketProvider,
      Provider<RealtimeEventHandler> handlerProvider,
      Provider<ConnectlyApi> apiProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new SocketManagerFactory(socketProvider, handlerProvider, apiProvider, prefsProvider);
  }
}
