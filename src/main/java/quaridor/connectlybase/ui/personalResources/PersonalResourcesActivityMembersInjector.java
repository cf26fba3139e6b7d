/*
 * Writes eight dependencies into a PersonalResourcesFragment. It does so either all at once from
 * the Provider instances given to the constructor, or one field at a time through the public
 * static setters. injectAllFields calls get on each provider once per call, in the same order
 * PersonalResourceComponentImpl uses, and hands the value to the setter for that field. The
 * component calls the static setters directly and does not construct this class.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalResourcesActivityMembersInjector implements MembersInjector {
  private Provider<PersonalResourceProvider> personalResourceStoreProvider;
  private Provider<ConnectlyApi> apiServiceProvider;
  private Provider<MessageRepository> messageStoreProvider;
  private Provider<PersonalResourceFolderProvider> folderStoreProvider;
  private Provider<AttachmentManager> attachmentStoreProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<User> userProvider;
  private Provider<AppSettingPermissionProvider> settingsStoreProvider;

  /**
   * Providers are stored as given and are not resolved until injectAllFields runs, so each
   * injection receives whatever the provider returns at that moment.
   */
  public PersonalResourcesActivityMembersInjector(Provider<PersonalResourceProvider> personalResourceStoreProvider,
      Provider<ConnectlyApi> apiServiceProvider,
      Provider<MessageRepository> messageStoreProvider,
      Provider<PersonalResourceFolderProvider> folderStoreProvider,
      Provider<AttachmentManager> attachmentStoreProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<User> userProvider,
      Provider<AppSettingPermissionProvider> settingsStoreProvider) {
    this.personalResourceStoreProvider = personalResourceStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.folderStoreProvider = folderStoreProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.userProvider = userProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // A target of another type fails the cast with ClassCastException before any field is written.
    injectAllFields((PersonalResourcesFragment) instance);
  }

  public void injectAllFields(PersonalResourcesFragment mInjectionTarget) {
    // The order matches the component's, so both routes leave the fragment with the same fields
    // set.
    injectResourceRepository(mInjectionTarget, personalResourceStoreProvider.get());
    injectApiService(mInjectionTarget, apiServiceProvider.get());
    injectMessageRepository(mInjectionTarget, messageStoreProvider.get());
    injectFolderRepository(mInjectionTarget, folderStoreProvider.get());
    injectAttachmentStore(mInjectionTarget, attachmentStoreProvider.get());
    injectEventBus(mInjectionTarget, eventBusProvider.get());
    injectUser(mInjectionTarget, userProvider.get());
    injectSettingsStore(mInjectionTarget, settingsStoreProvider.get());

  }

  /**
   * Each setter writes the field named by its own suffix; injectUser fills currentUser.
   */
  public static void injectResourceRepository(PersonalResourcesFragment instance, PersonalResourceProvider resourceRepository) {
    instance.resourceRepository = resourceRepository;
  }

  public static void injectApiService(PersonalResourcesFragment instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectMessageRepository(PersonalResourcesFragment instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectFolderRepository(PersonalResourcesFragment instance, PersonalResourceFolderProvider folderRepository) {
    instance.folderRepository = folderRepository;
  }

  public static void injectAttachmentStore(PersonalResourcesFragment instance, AttachmentManager attachmentStore) {
    instance.attachmentStore = attachmentStore;
  }

  public static void injectEventBus(PersonalResourcesFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUser(PersonalResourcesFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectSettingsStore(PersonalResourcesFragment instance, AppSettingPermissionProvider settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
