/*
 * Fills six fields of a MultiImageViewActivity from javax.inject providers passed to the
 * constructor. injectMembers routes through injectFields, which reads each provider once per call
 * and writes each value with a static setter. It starts with the current user and ends with the
 * permission provider. The setters are single assignments with no checks, so a null from a
 * provider is stored as is, and a second injection overwrites the earlier values.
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

public final class MultiImageViewActivityMembersInjector
    implements MembersInjector<MultiImageViewActivity> {
  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userRepositoryProvider;

  /**
   * This is the AttachmentManager provider, and its value ends up in the transferManager field.
   */
  private Provider<AttachmentManager> transferManagerProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<AppSettingPermissionProvider> appSettingsProvider;

  /**
   * Stores the six providers as given, so construction calls no provider.
   */
  public MultiImageViewActivityMembersInjector(Provider<User> currentUserProvider,
      Provider<UserProvider> userRepositoryProvider,
      Provider<AttachmentManager> transferManagerProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    this.currentUserProvider = currentUserProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.transferManagerProvider = transferManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public void injectMembers(MultiImageViewActivity instance) {
    injectFields(instance);
  }

  /**
   * One get() per provider per call, in this order. A throw stops the remaining assignments, so
   * for example a failing eventBusProvider leaves messageRepository and appSettings unset.
   */
  public void injectFields(MultiImageViewActivity instance) {
    injectUser(instance, currentUserProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectTransferManager(instance, transferManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectUser(MultiImageViewActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  /**
   * The UserProvider is kept as userRepository, the same field name that the
   * MultiImagePreviewActivity injector writes.
   */
  public static void injectUserRepository(MultiImageViewActivity instance, UserProvider userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * The AttachmentManager is stored as transferManager, while other injectors here name it
   * attachmentManager or attachmentHelper.
   */
  public static void injectTransferManager(MultiImageViewActivity instance,
      AttachmentManager transferManager) {
    instance.transferManager = transferManager;
  }

  public static void injectEventBus(MultiImageViewActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMessageRepository(MultiImageViewActivity instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectAppSettings(MultiImageViewActivity instance,
      AppSettingPermissionProvider appSettings) {
    instance.appSettings = appSettings;
  }
}
