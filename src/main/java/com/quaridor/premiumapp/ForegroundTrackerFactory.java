/*
 * Factory that constructs a new ForegroundTracker on each get() from contextProvider's Context;
 * DaggerAppComponent wraps it in DoubleCheck, so one tracker is built per component.
 */
package com.quaridor.premiumapp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundTrackerFactory implements Factory<ForegroundTracker> {
  private final Provider<Context> contextProvider;

  public ForegroundTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForegroundTracker get() {
    return new ForegroundTracker(contextProvider.get());
  }

  public static Factory<ForegroundTracker> create(Provider<Context> contextProvider) {
    return new ForegroundTrackerFactory(contextProvider);
  }
}
