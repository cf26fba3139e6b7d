/*
 * Supplies the ORMLite DAO for chat themes, keyed by String, to Dagger by fetching the database
 * helper from its provider and passing it to the module's provideChatThemeDao. Nothing is cached
 * here, so each get() repeats both the helper lookup and the module call.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatThemeDaoFactory implements Factory<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> {
  private final DataModule module;

  private final Provider<ConnectlyDatabaseHelper> databaseProvider;

  public ChatThemeDaoFactory(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RuntimeExceptionDao<ChatThemeProvider.Theme, String> get() {
    RuntimeExceptionDao<ChatThemeProvider.Theme, String> provided = module.provideChatThemeDao(databaseProvider.get());
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of returning it.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> create(DataModule module,
      Provider<ConnectlyDatabaseHelper> databaseProvider) {
    return new ChatThemeDaoFactory(module, databaseProvider);
  }
}
