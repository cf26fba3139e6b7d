package quaridor.connectlybase.data;

import quaridor.connectlybase.util.HostConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.socket.client.Socket;

import javax.inject.Provider;

public final class SocketFactory implements Factory<Socket> {
  private final DataModule module;

  private final Provider<HostConfig> optionsProvider;

  public SocketFactory(DataModule module, Provider<HostConfig> optionsProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public Socket get() {
    // The options are read from the provider and the module is asked for a value on every call.
    Socket provided = module.provideSocket(optionsProvider.get());
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Socket> create(DataModule module,
      Provider<HostConfig> optionsProvider) {
    return new SocketFactory(module, optionsProvider);
  }
}
