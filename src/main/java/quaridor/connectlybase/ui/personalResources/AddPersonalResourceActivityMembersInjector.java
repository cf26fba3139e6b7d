/*
 * Assigns the five @Inject fields of AddPersonalResourceActivity, either through injectAllFields,
 * which reads one value from each provider in turn, or through the public static setters.
 * PersonalResourceComponentImpl calls those setters directly with values taken from DataComponent.
 * Each setter only writes its field, so any check on the value is up to the caller.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPersonalResourceActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<User> userProvider;
  private Provider<MessageRepository> messageStoreProvider;
  private Provider<PersonalResourceProvider> personalResourceStoreProvider;
  private Provider<PersonalResourceFolderProvider> folderStoreProvider;


  @Override
  public void injectMembers(Object instance) {
    // The cast runs first, so a target of another type throws ClassCastException before any field
    // is written.
    injectAllFields((AddPersonalResourceActivity) instance);
  }

  public void injectAllFields(AddPersonalResourceActivity mInjectionTarget) {
    // Same order as the component's helper: API, user, message store, resource store, folder
    // store.
    injectApiService(mInjectionTarget, apiServiceProvider.get());
    injectUser(mInjectionTarget, userProvider.get());
    injectMessageStore(mInjectionTarget, messageStoreProvider.get());
    injectPersonalResourceStore(mInjectionTarget, personalResourceStoreProvider.get());
    injectFolderStore(mInjectionTarget, folderStoreProvider.get());
  }

  public static void injectApiService(AddPersonalResourceActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectUser(AddPersonalResourceActivity instance, User user) {
    instance.user = user;
  }

  public static void injectMessageStore(AddPersonalResourceActivity instance, MessageRepository messageStore) {
    instance.messageStore = messageStore;
  }

  public static void injectPersonalResourceStore(AddPersonalResourceActivity instance, PersonalResourceProvider personalResourceStore) {
    instance.personalResourceStore = personalResourceStore;
  }

  public static void injectFolderStore(AddPersonalResourceActivity instance, PersonalResourceFolderProvider folderStore) {
    instance.folderStore = folderStore;
  }
}
