/*
 * Fills the dependency fields of a RealtimeEventHandler from a set of Dagger providers.
 * injectMembers or injectFields pulls one value from each provider and hands it to a static
 * setter, which assigns it straight to the handler's field. Every dependency is resolved at
 * injection time except the socket manager, which is wrapped so it is created only when the
 * handler first asks for it. Because the setters are public and static, other injection code can
 * reuse them on a handler without an instance of this class.
 */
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
 * Field injector for RealtimeEventHandler. Each static setter writes the one field it is named
 * after.
 */
public final class ComponentMembersInjector implements MembersInjector {

  /**
   * Each provider field supplies the value that injectFields writes into the handler field with
   * the same name, so a provider must be set before injection runs.
   */
  private Provider<UserSessionStore> userSessionStore;

  private Provider<ConnectlyApi> apiService;

  private Provider<MessageRepository> messageProvider;

  private Provider<MainThreadBus> eventBus;

  private Provider<AnalyticsTracker> notifier;

  private Provider<ChatProvider> chatProvider;

  /**
   * The user is read once when injection runs, so the handler keeps that User object rather than
   * looking up the current user again later.
   */
  private Provider<User> currentUser;

  private Provider<UpdateEventHandler> updateEventHandler;

  private Provider<SystemEventHandler> systemEventHandler;

  private Provider<Context> context;

  private Provider<Handler> mainHandler;

  private Provider<AttachmentManager> attachmentManager;

  private Provider<UserProvider> userProvider;

  private Provider<UserStatusProvider> userStatusProvider;

  private Provider<ChatThemeProvider> chatThemeProvider;

  private Provider<SharedPreferences> preferences;

  private Provider<HandledEventProvider> handledEventProvider;

  private Provider<SocketManager> socketManager;

  private Provider<AppPreferences> appPreferences;

  private Provider<AppSettingPermissionProvider> settingsProvider;

  /**
   * Casts without checking, so passing anything other than a RealtimeEventHandler throws
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object o) {
    injectFields((RealtimeEventHandler) o);
  }

  /**
   * Calls get() on every provider in a fixed order and writes each result before the next is read,
   * so a provider that builds its value on demand runs during this call.
   */
  public void injectFields(RealtimeEventHandler instance) {
    setUserSessionStore(instance, userSessionStore.get());
    setApiService(instance, apiService.get());
    setMessageProvider(instance, messageProvider.get());
    setEventBus(instance, eventBus.get());
    setNotifier(instance, notifier.get());
    setChatProvider(instance, chatProvider.get());
    setCurrentUser(instance, currentUser.get());
    setUpdateEventHandler(instance, updateEventHandler.get());
    setSystemEventHandler(instance, systemEventHandler.get());
    setContext(instance, context.get());
    setMainHandler(instance, mainHandler.get());
    setAttachmentManager(instance, attachmentManager.get());
    setUserProvider(instance, userProvider.get());
    setUserStatusProvider(instance, userStatusProvider.get());
    setChatThemeProvider(instance, chatThemeProvider.get());
    setPreferences(instance, preferences.get());
    setHandledEventProvider(instance, handledEventProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that creates the SocketManager on the
    // handler's first get() and returns that same instance on every later call. This breaks any
    // cycle with code that needs the handler before sockets exist.
    setSocketManager(instance, DoubleCheck.lazy(socketManager));
    setAppPreferences(instance, appPreferences.get());
    setSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * The setters write the handler's fields directly, so those fields must stay visible to this
   * package; making them private would break compilation here.
   */
  public static void setUserSessionStore(RealtimeEventHandler instance, UserSessionStore userSessionStore) {
    instance.userSessionStore = userSessionStore;
  }

  public static void setApiService(RealtimeEventHandler instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setMessageProvider(RealtimeEventHandler instance,
      MessageRepository messageProvider) {
    instance.messageProvider = messageProvider;
  }

  public static void setEventBus(RealtimeEventHandler instance,
      MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setNotifier(RealtimeEventHandler instance, AnalyticsTracker notifier) {
    instance.notifier = notifier;
  }

  public static void setChatProvider(RealtimeEventHandler instance,
      ChatProvider chatProvider) {
    instance.chatProvider = chatProvider;
  }

  public static void setCurrentUser(RealtimeEventHandler instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setUpdateEventHandler(RealtimeEventHandler instance,
      UpdateEventHandler updateEventHandler) {
    instance.updateEventHandler = updateEventHandler;
  }

  public static void setSystemEventHandler(RealtimeEventHandler instance, SystemEventHandler systemEventHandler) {
    instance.systemEventHandler = systemEventHandler;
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

  public static void setUserProvider(RealtimeEventHandler instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void setUserStatusProvider(RealtimeEventHandler instance, UserStatusProvider userStatusProvider) {
    instance.userStatusProvider = userStatusProvider;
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
   * Takes the Lazy wrapper itself, so the handler has to call get() on it every time it needs the
   * socket manager.
   */
  public static void setSocketManager(RealtimeEventHandler instance,
      Lazy<SocketManager> socketManager) {
    instance.socketManager = socketManager;
  }

  public static void setAppPreferences(RealtimeEventHandler instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void setSettingsProvider(RealtimeEventHandler instance,
      AppSettingPermissionProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
