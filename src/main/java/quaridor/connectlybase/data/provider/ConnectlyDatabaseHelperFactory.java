/*
 * Dagger factory that builds a ConnectlyDatabaseHelper from a Context provider. Each get or
 * createDatabaseHelper call creates a new helper with the Context the provider currently returns.
 */
package quaridor.connectlybase.data.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectlyDatabaseHelperFactory implements Factory<ConnectlyDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public ConnectlyDatabaseHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectlyDatabaseHelper get() {
    return createDatabaseHelper();
  }

  public ConnectlyDatabaseHelper createDatabaseHelper() {
    return new ConnectlyDatabaseHelper(contextProvider.get());
  }

  /**
   * Static entry point that wraps the Context provider in a new factory.
   */
  public static Factory<ConnectlyDatabaseHelper> create(Provider<Context> contextProvider) {
    return new ConnectlyDatabaseHelperFactory(contextProvider);
  }
}
