/*
 * Produces UserProvider instances from six providers: the Context, the BasicUser and Setting DAOs,
 * the REST API, SharedPreferences and the current User. get() forwards to create(), which reads
 * every provider again on each call. Each call therefore gets a new UserProvider built from
 * whatever the providers hand out at that moment.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;

import android.content.Context;
import android.content.SharedPreferences;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class UserProviderFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RuntimeExceptionDao<BasicUser, String>> basicUserDaoProvider;

  private final Provider<RuntimeExceptionDao<User.Setting, String>> settingDaoProvider;

  private final Provider<ConnectlyApi> restApiProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The User supplied here becomes the currentUser that UserProvider removes from fetched contact
   * lists.
   */
  private final Provider<User> currentUserProvider;

  @Override
  public Object get() {
    return create();
  }

  public UserProviderFactory(Provider<Context> contextProvider,
      Provider<RuntimeExceptionDao<BasicUser, String>> basicUserDaoProvider,
      Provider<RuntimeExceptionDao<User.Setting, String>> settingDaoProvider,
      Provider<ConnectlyApi> restApiProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<User> currentUserProvider) {
    this.contextProvider = contextProvider;
    this.basicUserDaoProvider = basicUserDaoProvider;
    this.settingDaoProvider = settingDaoProvider;
    this.restApiProvider = restApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentUserProvider = currentUserProvider;
  }

  public UserProvider create() {
    // Arguments follow the constructor's order: context, user DAO, setting DAO, API, preferences,
    // current user. The two DAOs have different type arguments, so swapping them would not
    // compile.
    return new UserProvider(
        contextProvider.get(),
        basicUserDaoProvider.get(),
        settingDaoProvider.get(),
        restApiProvider.get(),
        preferencesProvider.get(),
        currentUserProvider.get());
  }

  public static dagger.internal.Factory<UserProvider> createFactory(
      Provider<Context> contextProvider,
      Provider<RuntimeExceptionDao<BasicUser, String>> basicUserDaoProvider,
      Provider<RuntimeExceptionDao<User.Setting, String>> settingDaoProvider,
      Provider<ConnectlyApi> restApiProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<User> currentUserProvider) {
    // This static helper stores the six providers without reading any of them.
    return new UserProviderFactory(contextProvider, basicUserDaoProvider, settingDaoProvider, restApiProvider, preferencesProvider, currentUserProvider);
  }
}
