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
 * Assigns the activity's fields directly, so each one must stay accessible from this package.
 */
public final class GroupDetailActivityMembersInjector implements MembersInjector {
  private Provider<ConnectlyApi> groupApiProvider;
  private Provider<ChatProvider> dataProviderProvider;
  private Provider<GroupProvider> groupProviderProvider;
  private Provider<MessageRepository> settingsProviderProvider;
  private Provider<MainThreadBus> eventBusProvider;
  private Provider<AnalyticsTracker> sessionTrackerProvider;
  private Provider<User> currentUserProvider;
  private Provider<ChatThemeProvider> chatThemeProviderProvider;
  private Provider<UserSessionStore> authProviderProvider;
  private Provider<AppSettingPermissionProvider> permissionProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((GroupDetailActivity) instance);
  }

  /**
   * Each provider is asked once per injection, in this order, and its result is stored on the
   * activity.
   */
  public void injectFields(GroupDetailActivity instance) {
    injectDataProvider(instance, dataProviderProvider.get());
    injectGroupProvider(instance, groupProviderProvider.get());
    injectSettingsProvider(instance, settingsProviderProvider.get());
    injectGroupApi(instance, groupApiProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUser(instance, currentUserProvider.get());
    injectSessionTracker(instance, sessionTrackerProvider.get());
    injectChatThemeProvider(instance, chatThemeProviderProvider.get());
    injectAccountProvider(instance, authProviderProvider.get());
    injectPermissionProvider(instance, permissionProviderProvider.get());
  }

  /**
   * Method names do not always match their targets. This one fills `chatProvider`.
   */
  public static void injectDataProvider(GroupDetailActivity instance, ChatProvider dataProvider) {
    instance.chatProvider = dataProvider;
  }

  public static void injectGroupProvider(GroupDetailActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  /**
   * Stores the MessageRepository in `unreadProvider`, not in a field named after settings.
   */
  public static void injectSettingsProvider(GroupDetailActivity instance,
      MessageRepository unreadProvider) {
    instance.unreadProvider = unreadProvider;
  }

  public static void injectGroupApi(GroupDetailActivity instance, ConnectlyApi groupApi) {
    instance.groupApi = groupApi;
  }

  public static void injectEventBus(GroupDetailActivity instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * `currentUser` gets whatever the provider returns at injection; later changes are not picked up
   * here.
   */
  public static void injectUser(GroupDetailActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectSessionTracker(GroupDetailActivity instance, AnalyticsTracker sessionTracker) {
    instance.sessionTracker = sessionTracker;
  }

  public static void injectChatThemeProvider(GroupDetailActivity instance, ChatThemeProvider chatThemeProvider) {
    instance.chatThemeProvider = chatThemeProvider;
  }

  /**
   * The UserSessionStore lands in `authProvider`, though the method is named for an account.
   */
  public static void injectAccountProvider(GroupDetailActivity instance, UserSessionStore authProvider) {
    instance.authProvider = authProvider;
  }

  public static void injectPermissionProvider(GroupDetailActivity instance,
      AppSettingPermissionProvider permissionProvider) {
    instance.permissionProvider = permissionProvider;
  }
}
