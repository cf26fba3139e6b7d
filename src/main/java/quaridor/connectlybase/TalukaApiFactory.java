/*
 * Dagger factory for ConnectlyApi: each get() takes a Retrofit from the supplied provider and
 * passes it to AppModule.provideAppApi, which creates the interface on that Retrofit's base URL.
 * Nothing is cached here, and a null result throws NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TalukaApiFactory implements Factory<ConnectlyApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TalukaApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConnectlyApi get() {
    return provideInstance();
  }

  public ConnectlyApi provideInstance() {
    return Preconditions.checkNotNull(module.provideAppApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectlyApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new TalukaApiFactory(module, retrofitProvider);
  }
}
