/*
 * Creates ChatThemeProvider instances from three providers: the Theme DAO, the REST API and a
 * Context. get() forwards to create(), which reads all three providers on each call and passes
 * them in that order, so every call yields a new ChatThemeProvider.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class ChatThemeProviderFactory implements dagger.internal.Factory {
  private final Provider<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> themeDaoProvider;

  private final Provider<ConnectlyApi> restApiProvider;

  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return create();
  }

  public ChatThemeProviderFactory(Provider<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> themeDaoProvider,
      Provider<ConnectlyApi> restApiProvider, Provider<Context> contextProvider) {
    this.themeDaoProvider = themeDaoProvider;
    this.restApiProvider = restApiProvider;
    this.contextProvider = contextProvider;
  }

  public ChatThemeProvider create() {
    return new ChatThemeProvider(themeDaoProvider.get(), restApiProvider.get(), contextProvider.get());
  }

  public static dagger.internal.Factory<ChatThemeProvider> createFactory(
      Provider<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> themeDaoProvider,
      Provider<ConnectlyApi> restApiProvider,
      Provider<Context> contextProvider) {
    // This static helper only stores the three providers. None of them is read until an instance
    // is requested.
    return new ChatThemeProviderFactory(themeDaoProvider, restApiProvider, contextProvider);
  }
}
