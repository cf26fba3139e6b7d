/*
 * Builds AppSettingPermissionProvider instances for the dependency graph from two providers: a
 * Context and the AppSettingPermission DAO keyed by String. get() delegates to create(), so each
 * call reads both providers again and returns a new instance.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.AppSettingPermission;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Provider;

public final class AppSettingPermissionFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RuntimeExceptionDao<AppSettingPermission, String>> daoProvider;

  @Override
  public Object get() {
    return create();
  }

  public AppSettingPermissionFactory(Provider<Context> contextProvider,
      Provider<RuntimeExceptionDao<AppSettingPermission, String>> daoProvider) {
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
  }

  public AppSettingPermissionProvider create() {
    return new AppSettingPermissionProvider(contextProvider.get(), daoProvider.get());
  }

  public static dagger.internal.Factory<AppSettingPermissionProvider> createFactory(
      Provider<Context> contextProvider,
      Provider<RuntimeExceptionDao<AppSettingPermission, String>> daoProvider) {
    // This static entry point only stores the two providers. Nothing is read or built until get()
    // or create() is called.
    return new AppSettingPermissionFactory(contextProvider, daoProvider);
  }
}
