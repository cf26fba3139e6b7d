/*
 * Fills seven fields of a PostAttachmentPreviewActivity from javax.inject providers taken by the
 * constructor. injectMembers passes the activity to injectFields, which reads each provider once,
 * starting with the current user and ending with the permission provider. Each value goes to a
 * static setter that writes one field. Nothing is kept between injections, so each call asks the
 * providers again and overwrites what the activity already held.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets seven fields of PostAttachmentPreviewActivity. PersonalResourceProvider goes into
 * personalResourceProvider, and the AppSettingPermissionProvider into settings.
 */
public final class PostAttachmentPreviewActivityMembersInjector
    implements MembersInjector<PostAttachmentPreviewActivity> {
  private Provider<User> currentUserProvider;

  /**
   * Supplies the UserProvider that ends up in the nameRepository field.
   */
  private Provider<UserProvider> nameRepositoryProvider;

  private Provider<ConnectlyApi> apiServiceProvider;

  private Provider<GroupProvider> groupRepositoryProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  /**
   * This is a Provider of PersonalResourceProvider, and calling get() on it yields the value
   * written to the personalResourceProvider field.
   */
  private Provider<PersonalResourceProvider> personalResourceProviderProvider;

  private Provider<AppSettingPermissionProvider> settingsProvider;

  /**
   * The seven generic types differ, so passing arguments in the wrong order is a compile error.
   * Nothing is called or checked here.
   */
  public PostAttachmentPreviewActivityMembersInjector(Provider<User> currentUserProvider,
      Provider<UserProvider> nameRepositoryProvider,
      Provider<ConnectlyApi> apiServiceProvider,
      Provider<GroupProvider> groupRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<PersonalResourceProvider> personalResourceProviderProvider,
      Provider<AppSettingPermissionProvider> settingsProvider) {
    this.currentUserProvider = currentUserProvider;
    this.nameRepositoryProvider = nameRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.personalResourceProviderProvider = personalResourceProviderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(PostAttachmentPreviewActivity instance) {
    injectFields(instance);
  }

  /**
   * If messageRepositoryProvider throws, user, nameRepository, apiService and groupRepository are
   * already set, while messageRepository, personalResourceProvider and settings are not.
   */
  public void injectFields(PostAttachmentPreviewActivity instance) {
    injectUser(instance, currentUserProvider.get());
    injectNameRepository(instance, nameRepositoryProvider.get());
    injectApi(instance, apiServiceProvider.get());
    injectGroupRepository(instance, groupRepositoryProvider.get());
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectPersonalResourceProvider(instance, personalResourceProviderProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectUser(PostAttachmentPreviewActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectNameRepository(PostAttachmentPreviewActivity instance,
      UserProvider nameRepository) {
    instance.nameRepository = nameRepository;
  }

  /**
   * The ConnectlyApi is stored as apiService, the same field name the GroupMediaFragment2 injector
   * writes.
   */
  public static void injectApi(PostAttachmentPreviewActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectGroupRepository(PostAttachmentPreviewActivity instance,
      GroupProvider groupRepository) {
    instance.groupRepository = groupRepository;
  }

  public static void injectMessageRepository(PostAttachmentPreviewActivity instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  /**
   * The GroupMediaFragment2 injector has a setter of the same name, so these
   * static setters are bound to their own target type.
   */
  public static void injectPersonalResourceProvider(PostAttachmentPreviewActivity instance,
      PersonalResourceProvider personalResourceProvider) {
    instance.personalResourceProvider = personalResourceProvider;
  }

  public static void injectSettings(PostAttachmentPreviewActivity instance,
      AppSettingPermissionProvider settings) {
    instance.settings = settings;
  }
}
