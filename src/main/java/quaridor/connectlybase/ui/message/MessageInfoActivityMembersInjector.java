/*
 * Fills eight fields of a MessageInfoActivity from javax.inject providers. Besides the
 * constructor, the static create factory builds an injector and returns it typed only as
 * MembersInjector, so callers of create see just injectMembers. injectMembers runs injectFields,
 * which reads each provider once, from the API first to the settings last, and passes each value
 * to a static setter that makes one assignment. The setters are public and static, so a single
 * field can be set with a hand-built value without any provider.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets eight fields of MessageInfoActivity, drawn from the same data types as the other message
 * screens. The permission provider ends up in appSettings, the same field name
 * MessageForwardActivity uses.
 */
public final class MessageInfoActivityMembersInjector implements MembersInjector<MessageInfoActivity> {
  private Provider<ConnectlyApi> apiProvider;

  private Provider<User> currentUserProvider;

  private Provider<UserProvider> userStoreProvider;

  private Provider<AttachmentManager> attachmentHelperProvider;

  private Provider<GroupProvider> groupStoreProvider;

  private Provider<MessageRepository> messageStoreProvider;

  private Provider<MainThreadBus> eventBusProvider;

  private Provider<AppSettingPermissionProvider> appSettingsProvider;

  /**
   * The argument order is api, user, user store, attachment helper, group store, message store,
   * event bus and settings. create forwards its arguments in exactly this order.
   */
  public MessageInfoActivityMembersInjector(Provider<ConnectlyApi> apiProvider,
      Provider<User> currentUserProvider, Provider<UserProvider> userStoreProvider,
      Provider<AttachmentManager> attachmentHelperProvider,
      Provider<GroupProvider> groupStoreProvider,
      Provider<MessageRepository> messageStoreProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    this.apiProvider = apiProvider;
    this.currentUserProvider = currentUserProvider;
    this.userStoreProvider = userStoreProvider;
    this.attachmentHelperProvider = attachmentHelperProvider;
    this.groupStoreProvider = groupStoreProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Takes the same eight providers in the same order and adds no checks and no caching, so the
   * result behaves like an injector built with the constructor.
   */
  public static MembersInjector<MessageInfoActivity> create(Provider<ConnectlyApi> apiProvider,
      Provider<User> currentUserProvider, Provider<UserProvider> userStoreProvider,
      Provider<AttachmentManager> attachmentHelperProvider,
      Provider<GroupProvider> groupStoreProvider,
      Provider<MessageRepository> messageStoreProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AppSettingPermissionProvider> appSettingsProvider) {
    return new MessageInfoActivityMembersInjector(apiProvider, currentUserProvider,
        userStoreProvider, attachmentHelperProvider, groupStoreProvider, messageStoreProvider,
        eventBusProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(MessageInfoActivity instance) {
    injectFields(instance);
  }

  /**
   * Makes eight get() calls per injection. The API is read first, so a failing apiProvider leaves
   * every field unset. A failing appSettingsProvider leaves the other seven fields assigned.
   */
  public void injectFields(MessageInfoActivity instance) {
    injectApi(instance, apiProvider.get());
    injectUser(instance, currentUserProvider.get());
    injectUserStore(instance, userStoreProvider.get());
    injectAttachmentHelper(instance, attachmentHelperProvider.get());
    injectGroupStore(instance, groupStoreProvider.get());
    injectMessageStore(instance, messageStoreProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectApi(MessageInfoActivity instance, ConnectlyApi api) {
    instance.api = api;
  }

  public static void injectUser(MessageInfoActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  /**
   * The UserProvider is stored as userStore here. Other injectors in this package name the same
   * type userProvider, userNameProvider, nameProvider, userRepository or nameRepository, so field
   * names cannot be copied across targets.
   */
  public static void injectUserStore(MessageInfoActivity instance, UserProvider userStore) {
    instance.userStore = userStore;
  }

  public static void injectAttachmentHelper(MessageInfoActivity instance,
      AttachmentManager attachmentHelper) {
    instance.attachmentHelper = attachmentHelper;
  }

  public static void injectGroupStore(MessageInfoActivity instance, GroupProvider groupStore) {
    instance.groupStore = groupStore;
  }

  public static void injectMessageStore(MessageInfoActivity instance, MessageRepository messageStore) {
    instance.messageStore = messageStore;
  }

  public static void injectEventBus(MessageInfoActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppSettings(MessageInfoActivity instance,
      AppSettingPermissionProvider appSettings) {
    instance.appSettings = appSettings;
  }
}
