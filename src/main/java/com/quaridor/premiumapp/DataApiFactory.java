/*
 * Factory that produces a GroupApi by calling the module with the Retrofit instance from
 * retrofitProvider. It calls the module on every get(), and DaggerAppComponent wraps it in
 * DoubleCheck so that callers there share one instance.
 */
package com.quaridor.premiumapp;

import com.quaridor.premiumapp.data.GroupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataApiFactory implements Factory<GroupApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupApi get() {
    // A null from provideGroupApi throws a NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideGroupApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, used by DaggerAppComponent.initialize.
   */
  public static Factory<GroupApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new DataApiFactory(module, retrofitProvider);
  }
}
