/*
 * Sets the picker's two @Inject fields, folder store then API, either from the providers passed to
 * the constructor or through the static setters that PersonalResourceComponentImpl calls directly.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFolderActivityMembersInjector implements MembersInjector {
  private Provider<PersonalResourceFolderProvider> folderStoreProvider;
  private Provider<ConnectlyApi> apiServiceProvider;

  public SelectFolderActivityMembersInjector(Provider<PersonalResourceFolderProvider> folderStoreProvider,
      Provider<ConnectlyApi> apiServiceProvider) {
    this.folderStoreProvider = folderStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // A target of another type fails the cast before either field is written.
    injectAllFields((SelectFolderActivity) instance);
  }

  public void injectAllFields(SelectFolderActivity mInjectionTarget) {
    // Each provider is queried once per call, in the same order the component uses.
    injectFolderStore(mInjectionTarget, folderStoreProvider.get());
    injectApiService(mInjectionTarget, apiServiceProvider.get());
  }

  public static void injectFolderStore(SelectFolderActivity instance, PersonalResourceFolderProvider folderStore) {
    instance.folderStore = folderStore;
  }

  public static void injectApiService(SelectFolderActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
