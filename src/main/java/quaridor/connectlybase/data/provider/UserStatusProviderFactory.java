/*
 * Builds UserStatusProvider instances from three providers: the REST API, the UserStatus DAO and
 * the MainThreadBus. get() forwards to create(), which reads all three on each call and returns a
 * new UserStatusProvider. Whether the same API, DAO and bus are shared depends on what the
 * providers return.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.UserStatus;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class UserStatusProviderFactory implements dagger.internal.Factory {
  private final Provider<ConnectlyApi> restApiProvider;

  private final Provider<RuntimeExceptionDao<UserStatus, String>> userStatusDaoProvider;

  private final Provider<MainThreadBus> eventBusProvider;

  @Override
  public Object get() {
    return create();
  }

  public UserStatusProviderFactory(Provider<ConnectlyApi> restApiProvider,
      Provider<RuntimeExceptionDao<UserStatus, String>> userStatusDaoProvider,
      Provider<MainThreadBus> eventBusProvider) {
    this.restApiProvider = restApiProvider;
    this.userStatusDaoProvider = userStatusDaoProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public UserStatusProvider create() {
    // Arguments follow the constructor's order: API, DAO, then event bus.
    return new UserStatusProvider(restApiProvider.get(), userStatusDaoProvider.get(), eventBusProvider.get());
  }

  public static dagger.internal.Factory<UserStatusProvider> createFactory(
      Provider<ConnectlyApi> restApiProvider,
      Provider<RuntimeExceptionDao<UserStatus, String>> userStatusDaoProvider,
      Provider<MainThreadBus> eventBusProvider) {
    // Only stores the providers. None of them is read until an instance is requested.
    return new UserStatusProviderFactory(restApiProvider, userStatusDaoProvider, eventBusProvider);
  }
}
