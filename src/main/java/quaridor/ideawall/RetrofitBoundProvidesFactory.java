/*
 * Builds an IdeaWallService by passing a Retrofit from retrofitProvider to
 * AppModule.provideIdeaWallService. Every get asks that provider again, so the Retrofit is shared
 * only when the provider is memoized, as DoubleCheck does in DaggerIdeaWallComponent.
 */
package quaridor.ideawall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitBoundProvidesFactory implements Factory<IdeaWallService> {
    private final AppModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RetrofitBoundProvidesFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public IdeaWallService get() {
        return provideIdeaWallService();
    }

    public IdeaWallService provideIdeaWallService() {
        // A null service from the module raises a NullPointerException with this message instead
        // of being returned.
        return Preconditions.checkNotNull(module.provideIdeaWallService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IdeaWallService> create(AppModule module, Provider<Retrofit> retrofitProvider) {
        return new RetrofitBoundProvidesFactory(module, retrofitProvider);
    }
}
