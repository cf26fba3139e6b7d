/*
 * Fills six fields of a MessageForwardActivity from javax.inject providers captured in the
 * constructor. injectMembers passes straight to injectFields, which calls get() on each provider
 * once, in declaration order, and hands each result to a static setter that makes one field
 * assignment. The field names differ from the provider names: the repository becomes messageStore,
 * the socket manager socketClient, the attachment manager attachmentHelper, the permission
 * provider appSettings and the group provider groupStore.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets six fields of MessageForwardActivity.
 */
public final class MessageForwardActivityMembersInjector
    implements MembersInjector<MessageForwardActivity> {
  private Provider<User> currentUserProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<SocketManager> socketManagerProvider;

  private Provider<AttachmentManager> attachmentManagerProvider;

  private Provider<AppSettingPermissionProvider> permissionProvider;

  private Provider<GroupProvider> groupProvider;

  /**
   * Keeps the providers without calling them. A null argument cannot fail here and shows up only
   * at injection time.
   */
  public MessageForwardActivityMembersInjector(Provider<User> currentUserProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<AppSettingPermissionProvider> permissionProvider,
      Provider<GroupProvider> groupProvider) {
    this.currentUserProvider = currentUserProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.permissionProvider = permissionProvider;
    this.groupProvider = groupProvider;
  }

  @Override
  public void injectMembers(MessageForwardActivity instance) {
    injectFields(instance);
  }

  /**
   * If a get() throws partway, for example on socketManagerProvider, then currentUser and
   * messageStore are already set and the remaining four fields stay as they were.
   */
  public void injectFields(MessageForwardActivity instance) {
    injectUser(instance, currentUserProvider.get());
    injectMessageStore(instance, messageRepositoryProvider.get());
    injectSocketClient(instance, socketManagerProvider.get());
    injectAttachmentHelper(instance, attachmentManagerProvider.get());
    injectAppSettings(instance, permissionProvider.get());
    injectGroupStore(instance, groupProvider.get());
  }

  /**
   * Like each setter here, this is a plain assignment that overwrites any earlier value.
   */
  public static void injectUser(MessageForwardActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectMessageStore(MessageForwardActivity instance,
      MessageRepository messageStore) {
    instance.messageStore = messageStore;
  }

  public static void injectSocketClient(MessageForwardActivity instance,
      SocketManager socketClient) {
    instance.socketClient = socketClient;
  }

  public static void injectAttachmentHelper(MessageForwardActivity instance,
      AttachmentManager attachmentHelper) {
    instance.attachmentHelper = attachmentHelper;
  }

  /**
   * Assigns without a null check. Whatever the provider returned, including null, becomes
   * appSettings.
   */
  public static void injectAppSettings(MessageForwardActivity instance,
      AppSettingPermissionProvider appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectGroupStore(MessageForwardActivity instance, GroupProvider groupStore) {
    instance.groupStore = groupStore;
  }
}
