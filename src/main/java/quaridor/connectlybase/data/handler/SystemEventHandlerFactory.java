/*
 * Each get() call asks every one of the four injected providers for an instance and passes them to
 * the SystemEventHandler constructor in a fixed order: API, database helper, log controller, host
 * config. Nothing is cached, so each call yields a distinct handler. The providers' own scoping
 * decides whether handlers share the dependencies. newFactory is a static shortcut to the
 * constructor.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.util.HostConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SystemEventHandler on each get() call.
 */
public final class SystemEventHandlerFactory implements Factory<SystemEventHandler> {
  private final Provider<ConnectlyApi> apiProvider;
  private final Provider<ConnectlyDatabaseHelper> databaseProvider;
  private final Provider<LogController> logControllerProvider;
  private final Provider<HostConfig> hostConfigProvider;

  public SystemEventHandlerFactory(Provider<ConnectlyApi> apiProvider, Provider<ConnectlyDatabaseHelper> databaseProvider,
      Provider<LogController> logControllerProvider, Provider<HostConfig> hostConfigProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.logControllerProvider = logControllerProvider;
    this.hostConfigProvider = hostConfigProvider;
  }

  @Override
  public SystemEventHandler get() {
    // The providers are read only now, at build time, and not in the constructor.
    return new SystemEventHandler(apiProvider.get(), databaseProvider.get(), logControllerProvider.get(),
        hostConfigProvider.get());
  }

  public static Factory<SystemEventHandler> newFactory(Provider<ConnectlyApi> apiProvider,
      Provider<ConnectlyDatabaseHelper> databaseProvider, Provider<LogController> logControllerProvider,
      Provider<HostConfig> hostConfigProvider) {
    return new SystemEventHandlerFactory(apiProvider, databaseProvider, logControllerProvider, hostConfigProvider);
  }
}
