/*
 * Each get() call builds a new MessageResultsProvider from the API provider's current instance.
 * newFactory is a static wrapper around the constructor.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MessageResultsProvider on each get() call.
 */
public final class MessageResultsProviderFactory implements Factory<MessageResultsProvider> {
  private final Provider<ConnectlyApi> apiProvider;

  public MessageResultsProviderFactory(Provider<ConnectlyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageResultsProvider get() {
    // Repeated calls return distinct providers, so nothing is shared here except what the API
    // provider itself hands out.
    return new MessageResultsProvider(apiProvider.get());
  }

  public static Factory<MessageResultsProvider> newFactory(Provider<ConnectlyApi> apiProvider) {
    return new MessageResultsProviderFactory(apiProvider);
  }
}
