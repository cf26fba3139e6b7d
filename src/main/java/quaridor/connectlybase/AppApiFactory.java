/*
 * Dagger factory for LinkPreviewApi: each get() takes a Retrofit from the supplied provider and
 * passes it to AppModule.provideUrlMetaApi, with no caching in this class. A null result makes
 * Preconditions.checkNotNull throw NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.api.LinkPreviewApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppApiFactory implements Factory<LinkPreviewApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public AppApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LinkPreviewApi get() {
    return provideInstance();
  }

  public LinkPreviewApi provideInstance() {
    return Preconditions.checkNotNull(module.provideUrlMetaApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinkPreviewApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppApiFactory(module, retrofitProvider);
  }
}
