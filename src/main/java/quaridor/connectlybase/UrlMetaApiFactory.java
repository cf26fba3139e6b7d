/*
 * Dagger factory for TalukaApi: each get() passes the provider's Retrofit to
 * AppModule.provideTalukaApi, so the API's base URL is that of whatever Retrofit the provider
 * yields. Nothing is cached, and a null result throws NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.TalukaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UrlMetaApiFactory implements Factory<TalukaApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public UrlMetaApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TalukaApi get() {
    return provideInstance();
  }

  public TalukaApi provideInstance() {
    return Preconditions.checkNotNull(module.provideTalukaApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TalukaApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new UrlMetaApiFactory(module, retrofitProvider);
  }
}
