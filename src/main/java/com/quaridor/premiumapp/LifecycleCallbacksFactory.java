/*
 * Factory that resolves the tracker from trackerProvider and passes it to
 * AppModule.provideLifecycleCallbacks, which returns it as the lifecycle callbacks. A null result
 * throws NullPointerException with the message shown. Whether each get() yields a new tracker
 * depends on trackerProvider, and DaggerAppComponent passes a cached one.
 */
package com.quaridor.premiumapp;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LifecycleCallbacksFactory implements Factory<Application.ActivityLifecycleCallbacks> {
  private final AppModule module;

  private final Provider<ForegroundTracker> trackerProvider;

  public LifecycleCallbacksFactory(AppModule module,
      Provider<ForegroundTracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Application.ActivityLifecycleCallbacks get() {
    return Preconditions.checkNotNull(
        module.provideLifecycleCallbacks(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application.ActivityLifecycleCallbacks> create(
      AppModule module, Provider<ForegroundTracker> trackerProvider) {
    return new LifecycleCallbacksFactory(module, trackerProvider);
  }
}
