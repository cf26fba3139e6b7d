/*
 * Dagger members injector that writes ten dependencies straight into a GroupDetailActivity's
 * fields. The constructor stores one Provider per dependency. injectMembers casts its argument and
 * hands it to injectFields, which calls each provider's get once and passes the result to a
 * matching static setter. The setters assign the activity's fields directly, which works only
 * because those fields are visible from this package.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector type, so the argument's type is checked only by the cast in
 * injectMembers.
 */
public final class GroupDetailActivityMembersInjector implements MembersInjector {
  /**
   * Providers are kept rather than their values, so each injection asks them again; whether that
   * yields a new or a shared object depends on each binding's scope.
   */
  private Provider<ConnectlyApi> groupApiProvider;
  private Provider<ChatProvider> chatProviderProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<MessageRepository> messageRepositoryProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private Provider<User> currentUserProvider;
  private Provider<ChatThemeProvider> chatThemeProviderProvider;
  private Provider<UserSessionStore> userSessionProvider;
  private Provider<AppSettingPermissionProvider> permissionProviderProvider;

  public GroupDetailActivityMembersInjector(Provider<ConnectlyApi> groupApiProvider,
      Provider<ChatProvider> chatProviderProvider,
      Provider<GroupProvider> groupProviderProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<User> currentUserProvider,
      Provider<ChatThemeProvider> chatThemeProviderProvider,
      Provider<UserSessionStore> userSessionProvider,
      Provider<AppSettingPermissionProvider> permissionProviderProvider) {
    this.groupApiProvider = groupApiProvider;
    this.chatProviderProvider = chatProviderProvider;
    this.groupProviderProvider = groupProviderProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.currentUserProvider = currentUserProvider;
    this.chatThemeProviderProvider = chatThemeProviderProvider;
    this.userSessionProvider = userSessionProvider;
    this.permissionProviderProvider = permissionProviderProvider;
  }

  /**
   * A non-GroupDetailActivity argument fails the cast with a ClassCastException before any field
   * is touched; null passes the cast and fails with a NullPointerException in the first setter.
   */
  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupDetailActivity) instance);
  }

  /**
   * Providers are queried in this fixed order, so if one throws, the fields before it are already
   * assigned and those after it stay unset. No setter reads another field, so reordering would
   * only change which fields are set when such a failure happens.
   */
  public void injectFields(GroupDetailActivity instance) {
    injectChatProvider(instance, chatProviderProvider.get());
    injectGroupProvider(instance, groupProviderProvider.get());
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectGroupApi(instance, groupApiProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    // The User binding lands in the activity's currentUser field.
    injectUser(instance, currentUserProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectChatThemeProvider(instance, chatThemeProviderProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectPermissionProvider(instance, permissionProviderProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector or its providers.
   */
  public static void injectChatProvider(GroupDetailActivity instance, ChatProvider chatProvider) {
    instance.chatProvider = chatProvider;
  }

  public static void injectGroupProvider(GroupDetailActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void injectMessageRepository(GroupDetailActivity instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectGroupApi(GroupDetailActivity instance, ConnectlyApi groupApi) {
    instance.groupApi = groupApi;
  }

  public static void injectEventBus(GroupDetailActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUser(GroupDetailActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectAnalyticsTracker(GroupDetailActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectChatThemeProvider(GroupDetailActivity instance, ChatThemeProvider chatThemeProvider) {
    instance.chatThemeProvider = chatThemeProvider;
  }

  public static void injectUserSession(GroupDetailActivity instance, UserSessionStore userSession) {
    instance.userSession = userSession;
  }

  public static void injectPermissionProvider(GroupDetailActivity instance,
      AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
