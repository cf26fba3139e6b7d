package quaridor.connectlybase;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Produces the Retrofit from provideTalukaRetrofit, built on its fixed API host, not the
 * HostConfig one. Every get() builds a new Retrofit from fresh provider values; a null result
 * throws.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(AppModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance();
  }

  public Retrofit provideInstance() {
    return Preconditions.checkNotNull(module.provideTalukaRetrofit(httpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, httpClientProvider, gsonProvider);
  }
}
