/*
 * Supplies a Retrofit to Dagger by calling AppModule.provideRetrofit on every get, with no caching
 * here. A null result raises a NullPointerException with the message shown.
 */
package quaridor.ideawall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RetrofitProvidesFactory implements Factory<Retrofit> {
    private final AppModule module;

    public RetrofitProvidesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * DaggerIdeaWallComponent memoizes what create returns, and RetrofitBoundProvidesFactory then
     * uses it.
     */
    public static Factory<Retrofit> create(AppModule module) {
        return new RetrofitProvidesFactory(module);
    }
}
