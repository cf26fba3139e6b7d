/*
 * Injects six dependencies into an ImagePreviewActivity. The constructor keeps one Provider per
 * dependency. injectMembers casts the target and calls injectFields, which takes one value from
 * each provider and passes it to a static setter that writes the matching field directly. Field
 * names differ from the provider names; for example, userProvider fills userRepository and
 * apiServiceProvider fills messageApi.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagePreviewActivityMembersInjector implements MembersInjector {
  /**
   * The six providers are kept for the injector's lifetime and asked again on every injection;
   * whether get returns a new or a shared object depends on how each binding is scoped.
   */
  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userProvider;

  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<PersonalResourceProvider> personalResourceProvider;

  private Provider<AppSettingPermissionProvider> permissionProvider;

  public ImagePreviewActivityMembersInjector(Provider<MessageRepository> messageRepositoryProvider,
      Provider<User> currentUserProvider,
      Provider<UserProvider> userProvider,
      Provider<ConnectlyApi> apiServiceProvider,
      Provider<PersonalResourceProvider> personalResourceProvider,
      Provider<AppSettingPermissionProvider> permissionProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.currentUserProvider = currentUserProvider;
    this.userProvider = userProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.personalResourceProvider = personalResourceProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not an ImagePreviewActivity throws ClassCastException here.
    injectFields((ImagePreviewActivity) instance);
  }

  public void injectFields(ImagePreviewActivity instance) {
    // Fields are filled in a fixed order, with one get call per provider for each injected
    // instance.
    ImagePreviewActivityMembersInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
    ImagePreviewActivityMembersInjector.injectCurrentUser(instance, currentUserProvider.get());
    ImagePreviewActivityMembersInjector.injectUserRepository(instance, userProvider.get());
    ImagePreviewActivityMembersInjector.injectMessageApi(instance, apiServiceProvider.get());
    ImagePreviewActivityMembersInjector.injectPersonalResourceStore(instance, personalResourceProvider.get());
    ImagePreviewActivityMembersInjector.injectSettingsStore(instance, permissionProvider.get());
  }

  public static void injectMessageRepository(ImagePreviewActivity instance, MessageRepository messageRepository) {
    // Each setter assigns the activity's field directly, which works because these fields are not
    // private and the activity shares this package.
    instance.messageRepository = messageRepository;
  }

  public static void injectCurrentUser(ImagePreviewActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectUserRepository(ImagePreviewActivity instance, UserProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectMessageApi(ImagePreviewActivity instance, ConnectlyApi messageApi) {
    instance.messageApi = messageApi;
  }

  public static void injectPersonalResourceStore(ImagePreviewActivity instance, PersonalResourceProvider personalResourceStore) {
    instance.personalResourceStore = personalResourceStore;
  }

  public static void injectSettingsStore(ImagePreviewActivity instance, AppSettingPermissionProvider settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
