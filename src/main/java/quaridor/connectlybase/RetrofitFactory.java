/*
 * Dagger factory that passes AppModule.provideTalukaRetrofit the OkHttpClient, Gson, HostConfig
 * and AppPreferences taken from its four providers, in that order. create() and the constructor
 * only store the module and the providers; all the work happens in provideInstance().
 */
package quaridor.connectlybase;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Produces the Retrofit from provideTalukaRetrofit, built on its fixed API host (in host mode 1 the
 * custom one). Every get() builds a new Retrofit from fresh provider values; a null result
 * throws.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<HostConfig> hostConfigProvider;
  private final Provider<AppPreferences> environmentProvider;

  public RetrofitFactory(AppModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider, Provider<HostConfig> hostConfigProvider,
      Provider<AppPreferences> environmentProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.hostConfigProvider = hostConfigProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance();
  }

  public Retrofit provideInstance() {
    return Preconditions.checkNotNull(module.provideTalukaRetrofit(httpClientProvider.get(), gsonProvider.get(), hostConfigProvider.get(), environmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider, Provider<HostConfig> hostConfigProvider,
      Provider<AppPreferences> environmentProvider) {
    return new RetrofitFactory(module, httpClientProvider, gsonProvider, hostConfigProvider, environmentProvider);
  }
}
