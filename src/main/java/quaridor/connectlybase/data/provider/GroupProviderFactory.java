/*
 * Builds a GroupProvider from six injected Providers and resolves each one only when get() runs.
 * The constructor just stores the Providers, so the factory can exist before any of its
 * dependencies are created. create() is a static shortcut to the same constructor and returns the
 * result typed as the Factory interface.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupProviderFactory implements Factory<GroupProvider> {
  /**
   * Each field holds a Provider, not the dependency itself, so whether get() receives a shared
   * instance or a new one depends on how that Provider is bound.
   */
  private final Provider<RuntimeExceptionDao<BasicGroup, String>> groupDao;

  private final Provider<RuntimeExceptionDao<Group.Setting, String>> settingDao;

  private final Provider<ConnectlyApi> apiService;

  private final Provider<ChatProvider> chatProvider;

  private final Provider<SharedPreferences> prefs;

  private final Provider<Context> context;

  public GroupProviderFactory(Provider<RuntimeExceptionDao<BasicGroup, String>> groupDao,
      Provider<RuntimeExceptionDao<Group.Setting, String>> settingDao,
      Provider<ConnectlyApi> apiService, Provider<ChatProvider> chatProvider,
      Provider<SharedPreferences> prefs, Provider<Context> context) {
    this.groupDao = groupDao;
    this.settingDao = settingDao;
    this.apiService = apiService;
    this.chatProvider = chatProvider;
    this.prefs = prefs;
    this.context = context;
  }

  /**
   * Every call constructs a new GroupProvider because this class caches nothing; the six Providers
   * are resolved left to right, so an exception from one stops the later ones from being resolved.
   */
  @Override
  public GroupProvider get() {
    // Argument order must match the GroupProvider constructor. The ChatProvider goes in the slot
    // held by chatProvider.
    return new GroupProvider(groupDao.get(), settingDao.get(), apiService.get(),
        chatProvider.get(), prefs.get(), context.get());
  }

  /**
   * Parameters pass straight through to the constructor in the same order.
   */
  public static Factory<GroupProvider> create(
      Provider<RuntimeExceptionDao<BasicGroup, String>> groupDao,
      Provider<RuntimeExceptionDao<Group.Setting, String>> settingDao,
      Provider<ConnectlyApi> apiService, Provider<ChatProvider> chatProvider,
      Provider<SharedPreferences> prefs, Provider<Context> context) {
    return new GroupProviderFactory(groupDao, settingDao, apiService, chatProvider, prefs, context);
  }
}
