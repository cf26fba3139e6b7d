/*
 * Dagger factory for UserSessionStore: each get() takes a Context from the provider and calls
 * AppModule.provideDataHelper, which constructs a new store. This class alone therefore returns a
 * different instance per call, and a null result throws NullPointerException.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.UserSessionStore;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataProviderFactory implements Factory<UserSessionStore> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public DataProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSessionStore get() {
    return provideInstance();
  }

  public UserSessionStore provideInstance() {
    return Preconditions.checkNotNull(module.provideDataHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSessionStore> create(AppModule module, Provider<Context> contextProvider) {
    return new DataProviderFactory(module, contextProvider);
  }
}
