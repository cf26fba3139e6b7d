package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.HandledEventProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Field injector for RealtimeEventHandler. Each static setter writes one field, and the setter
 * names follow the provider names rather than the target field: setDataManager writes syncManager,
 * setNavigator writes notifier, setAnalytics writes loadingController. Check the setter body
 * before renaming either side.
 */
public final class ComponentMembersInjector implements MembersInjector {

  private Provider<UserSessionStore> dataManager;

  private Provider<ConnectlyApi> apiService;

  private Provider<MessageRepository> historyProvider;

  private Provider<MainThreadBus> sessionManager;

  private Provider<AnalyticsTracker> navigator;

  private Provider<ChatProvider> messageProvider;

  private Provider<User> currentUser;

  private Provider<UpdateEventHandler> updateEventHandler;

  private Provider<SystemEventHandler> eventLogger;

  private Provider<Context> context;

  private Provider<Handler> mainHandler;

  private Provider<AttachmentManager> attachmentManager;

  private Provider<UserProvider> profileProvider;

  private Provider<UserStatusProvider> chatProvider;

  private Provider<ChatThemeProvider> chatThemeProvider;

  private Provider<SharedPreferences> preferences;

  private Provider<HandledEventProvider> handledEventProvider;

  private Provider<SocketManager> socketClient;

  private Provider<AppPreferences> analytics;

  private Provider<AppSettingPermissionProvider> appEventProvider;

  @Override
  public void injectMembers(Object o) {
    // Any object that is not a RealtimeEventHandler fails here with a ClassCastException.
    injectFields((RealtimeEventHandler) o);
  }

  /**
   * Every dependency except the socket manager is resolved from its provider during injection, in
   * the order listed. A provider that throws stops the remaining assignments and leaves the
   * instance partly injected.
   */
  public void injectFields(RealtimeEventHandler instance) {
    setDataManager(instance, dataManager.get());
    setApiService(instance, apiService.get());
    setHistoryProvider(instance, historyProvider.get());
    setSessionManager(instance, sessionManager.get());
    setNavigator(instance, navigator.get());
    setMessageProvider(instance, messageProvider.get());
    setCurrentUser(instance, currentUser.get());
    setUpdateEventHandler(instance, updateEventHandler.get());
    setEventLogger(instance, eventLogger.get());
    setContext(instance, context.get());
    setMainHandler(instance, mainHandler.get());
    setAttachmentManager(instance, attachmentManager.get());
    setProfileProvider(instance, profileProvider.get());
    setChatProvider(instance, chatProvider.get());
    setChatThemeProvider(instance, chatThemeProvider.get());
    setPreferences(instance, preferences.get());
    setHandledEventProvider(instance, handledEventProvider.get());
    // The socket manager is passed as a dagger Lazy, so SocketManager is obtained only when the
    // handler first asks for it, not during injection.
    setSocketClient(instance, DoubleCheck.lazy(socketClient));
    setAnalytics(instance, analytics.get());
    setAppEventProvider(instance, appEventProvider.get());
  }

  /**
   * These setters are static so a factory can fill a new instance without holding an injector. The
   * target fields must stay visible within this package.
   */
  public static void setDataManager(RealtimeEventHandler instance, UserSessionStore dataManager) {
    instance.userSessionStore = dataManager;
  }

  public static void setApiService(RealtimeEventHandler instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setHistoryProvider(RealtimeEventHandler instance,
      MessageRepository historyProvider) {
    instance.messageProvider = historyProvider;
  }

  public static void setSessionManager(RealtimeEventHandler instance,
      MainThreadBus sessionManager) {
    instance.eventBus = sessionManager;
  }

  public static void setNavigator(RealtimeEventHandler instance, AnalyticsTracker navigator) {
    instance.notifier = navigator;
  }

  public static void setMessageProvider(RealtimeEventHandler instance,
      ChatProvider messageProvider) {
    instance.chatProvider = messageProvider;
  }

  public static void setCurrentUser(RealtimeEventHandler instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setUpdateEventHandler(RealtimeEventHandler instance,
      UpdateEventHandler updateEventHandler) {
    instance.updateEventHandler = updateEventHandler;
  }

  public static void setEventLogger(RealtimeEventHandler instance, SystemEventHandler eventLogger) {
    instance.systemEventHandler = eventLogger;
  }

  public static void setContext(RealtimeEventHandler instance, Context context) {
    instance.context = context;
  }

  public static void setMainHandler(RealtimeEventHandler instance, Handler mainHandler) {
    instance.mainHandler = mainHandler;
  }

  public static void setAttachmentManager(RealtimeEventHandler instance,
      AttachmentManager attachmentManager) {
    instance.attachmentManager = attachmentManager;
  }

  public static void setProfileProvider(RealtimeEventHandler instance,
      UserProvider profileProvider) {
    instance.userProvider = profileProvider;
  }

  public static void setChatProvider(RealtimeEventHandler instance, UserStatusProvider chatProvider) {
    instance.userStatusProvider = chatProvider;
  }

  public static void setChatThemeProvider(RealtimeEventHandler instance,
      ChatThemeProvider chatThemeProvider) {
    instance.chatThemeProvider = chatThemeProvider;
  }

  public static void setPreferences(RealtimeEventHandler instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setHandledEventProvider(RealtimeEventHandler instance,
      HandledEventProvider handledEventProvider) {
    instance.handledEventProvider = handledEventProvider;
  }

  /**
   * Takes the Lazy itself, not a SocketManager, so the target field must stay typed as
   * Lazy<SocketManager>.
   */
  public static void setSocketClient(RealtimeEventHandler instance,
      Lazy<SocketManager> socketClient) {
    instance.socketManager = socketClient;
  }

  public static void setAnalytics(RealtimeEventHandler instance,
      AppPreferences analytics) {
    instance.appPreferences = analytics;
  }

  public static void setAppEventProvider(RealtimeEventHandler instance,
      AppSettingPermissionProvider appEventProvider) {
    instance.settingsProvider = appEventProvider;
  }
}
