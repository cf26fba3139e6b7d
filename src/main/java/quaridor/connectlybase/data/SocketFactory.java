package quaridor.connectlybase.data;

import quaridor.connectlybase.util.HostConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.socket.client.Socket;

import javax.inject.Provider;

public final class SocketFactory implements Factory<Socket> {
  private final DataModule module;

  private final Provider<HostConfig> hostConfigProvider;

  public SocketFactory(DataModule module, Provider<HostConfig> hostConfigProvider) {
    this.module = module;
    this.hostConfigProvider = hostConfigProvider;
  }

  @Override
  public Socket get() {
    // The host config is read from the provider and the module is asked for a value on every call.
    Socket provided = module.provideSocket(hostConfigProvider.get());
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Socket> create(DataModule module,
      Provider<HostConfig> hostConfigProvider) {
    return new SocketFactory(module, hostConfigProvider);
  }
}
