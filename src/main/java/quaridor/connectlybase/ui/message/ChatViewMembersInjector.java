/*
 * Fills six fields of a ReplyMessageDialog from javax.inject providers that are held from
 * construction on. injectMembers, the Dagger entry point, forwards to injectFields. That method
 * reads each provider once and routes each value through a static setter that does a single field
 * write. Nothing is cached between calls, so injecting the same dialog twice calls every provider
 * again and overwrites each field.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The target type is ReplyMessageDialog. It gets six fields: user, messageProvider, userProvider,
 * attachmentManager, eventBus and appSettings.
 */
public final class ChatViewMembersInjector implements MembersInjector<ReplyMessageDialog> {
  private Provider<User> currentUserProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<UserProvider> userProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<AppSettingPermissionProvider> appSettingsProvider;

  /**
   * Every parameter has a different generic type, so passing the providers in the wrong order
   * fails to compile instead of wiring a wrong dependency. No argument is called or checked here.
   */
  public ChatViewMembersInjector(Provider<User> currentUserProvider,
      Provider<MessageRepository> messageRepositoryProvider, Provider<UserProvider> userProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    this.currentUserProvider = currentUserProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userProvider = userProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public void injectMembers(ReplyMessageDialog instance) {
    // Forwards unchanged, and any exception from a provider propagates out of this call.
    injectFields(instance);
  }

  /**
   * One get() per provider per injection, in this order. A throw leaves the later fields
   * unassigned, for example appSettings when any earlier provider fails.
   */
  public void injectFields(ReplyMessageDialog instance) {
    // The user is read first here, while the GroupMediaFragment2 injector starts with the message
    // repository.
    injectUser(instance, currentUserProvider.get());
    injectMessageProvider(instance, messageRepositoryProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectAttachmentManager(instance, attachmentManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectUser(ReplyMessageDialog instance, User user) {
    instance.user = user;
  }

  /**
   * The MessageRepository goes into a field named messageProvider.
   */
  public static void injectMessageProvider(ReplyMessageDialog instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  /**
   * The target field is called userProvider, like this injector's own provider field, but it
   * receives the UserProvider value itself, not a javax.inject Provider.
   */
  public static void injectUserProvider(ReplyMessageDialog instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectAttachmentManager(ReplyMessageDialog instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void injectEventBus(ReplyMessageDialog instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The AppSettingPermissionProvider is stored as appSettings, with no null check.
   */
  public static void injectAppSettings(ReplyMessageDialog instance,
      AppSettingPermissionProvider appSettings) {
    instance.appSettings = appSettings;
  }
}
