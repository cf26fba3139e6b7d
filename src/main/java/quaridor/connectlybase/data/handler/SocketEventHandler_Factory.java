/*
 * Creates RealtimeEventHandler objects for Dagger. The factory receives twenty Provider objects,
 * one per dependency, and only stores them. createInstance is reached directly or through get. It
 * builds a handler with its no-argument constructor and then hands each dependency over through a
 * static setter on ComponentMembersInjector, one call per provider. Nineteen providers are asked
 * for a value at that moment. The SocketManager provider is instead wrapped in a Lazy, so it is
 * asked only when the handler first reads it. create is the static way to build the factory from
 * the same twenty providers.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.MainThreadBus;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RealtimeEventHandler by field injection. Every call to get returns a new instance, and no
 * instance is cached here.
 */
public final class SocketEventHandler_Factory implements Factory<RealtimeEventHandler> {
  /**
   * The twenty provider fields are set once in the constructor and only read in createInstance.
   * Each is called again for every new handler, so whether handlers share a dependency depends on
   * how that Provider is scoped, not on this class.
   */
  private final Provider<UserSessionStore> sessionProvider;

  private final Provider<ConnectlyApi> apiProvider;

  private final Provider<MessageRepository> messageProvider;

  private final Provider<MainThreadBus> eventBusProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<ChatProvider> chatProvider;

  /**
   * Supplies the User passed to setCurrentUser. It is read once per handler, so each handler
   * receives the User current when it was built.
   */
  private final Provider<User> currentUserProvider;

  private final Provider<UpdateEventHandler> updateEventHandlerProvider;

  private final Provider<SystemEventHandler> systemEventHandlerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<AttachmentManager> attachmentManagerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<UserStatusProvider> userStatusProvider;

  private final Provider<ChatThemeProvider> themeProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<HandledEventProvider> handledEventProvider;

  /**
   * Never called with get in this class; createInstance hands it to DoubleCheck.lazy instead.
   */
  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AppSettingPermissionProvider> permissionProvider;

  /**
   * Same as createInstance. Callers may also use the typed
   * factory from create.
   */
  @Override
  public RealtimeEventHandler get() {
    return createInstance();
  }

  /**
   * Only stores the providers, so nothing is resolved until createInstance runs. The parameter
   * order is the same as in create, which passes its arguments straight through by position.
   */
  public SocketEventHandler_Factory(
      Provider<UserSessionStore> sessionProvider,
      Provider<ConnectlyApi> apiProvider,
      Provider<MessageRepository> messageProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChatProvider> chatProvider,
      Provider<User> currentUserProvider,
      Provider<UpdateEventHandler> updateEventHandlerProvider,
      Provider<SystemEventHandler> systemEventHandlerProvider,
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<UserStatusProvider> userStatusProvider,
      Provider<ChatThemeProvider> themeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<HandledEventProvider> handledEventProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettingPermissionProvider> permissionProvider) {
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    this.messageProvider = messageProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
    this.chatProvider = chatProvider;
    this.currentUserProvider = currentUserProvider;
    this.updateEventHandlerProvider = updateEventHandlerProvider;
    this.systemEventHandlerProvider = systemEventHandlerProvider;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.userProvider = userProvider;
    this.userStatusProvider = userStatusProvider;
    this.themeProvider = themeProvider;
    this.preferencesProvider = preferencesProvider;
    this.handledEventProvider = handledEventProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.permissionProvider = permissionProvider;
  }

  /**
   * Builds one handler per call. The handler is constructed with no arguments, so its dependencies
   * arrive only through the setter calls below. A dependency added to the constructor list
   * therefore also needs a matching setter call here.
   */
  public RealtimeEventHandler createInstance() {
    RealtimeEventHandler instance = new RealtimeEventHandler();
    // Each setter takes the target instance first and the value second. Values come from
    // provider.get at this moment, in the order the fields are declared.
    ComponentMembersInjector.setUserSessionStore(instance, sessionProvider.get());
    ComponentMembersInjector.setApiService(instance, apiProvider.get());
    ComponentMembersInjector.setMessageProvider(instance, messageProvider.get());
    ComponentMembersInjector.setEventBus(instance, eventBusProvider.get());
    // The AnalyticsTracker goes to setNotifier. The setter name and the type differ, so match them
    // by type when editing.
    ComponentMembersInjector.setNotifier(instance, analyticsProvider.get());
    ComponentMembersInjector.setChatProvider(instance, chatProvider.get());
    ComponentMembersInjector.setCurrentUser(instance, currentUserProvider.get());
    ComponentMembersInjector.setUpdateEventHandler(instance, updateEventHandlerProvider.get());
    ComponentMembersInjector.setSystemEventHandler(instance, systemEventHandlerProvider.get());
    ComponentMembersInjector.setContext(instance, contextProvider.get());
    ComponentMembersInjector.setMainHandler(instance, handlerProvider.get());
    ComponentMembersInjector.setAttachmentManager(instance, attachmentManagerProvider.get());
    ComponentMembersInjector.setUserProvider(instance, userProvider.get());
    ComponentMembersInjector.setUserStatusProvider(instance, userStatusProvider.get());
    ComponentMembersInjector.setChatThemeProvider(instance, themeProvider.get());
    ComponentMembersInjector.setPreferences(instance, preferencesProvider.get());
    ComponentMembersInjector.setHandledEventProvider(instance, handledEventProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls socketManagerProvider.get only on its first get
    // and reuses that result afterwards, with thread-safe double-checked locking. Building a
    // handler therefore never creates the SocketManager.
    ComponentMembersInjector.setSocketManager(instance, DoubleCheck.lazy(socketManagerProvider));
    ComponentMembersInjector.setAppPreferences(instance, appPreferencesProvider.get());
    // The AppSettingPermissionProvider goes to setSettingsProvider, another setter named unlike
    // its type.
    ComponentMembersInjector.setSettingsProvider(instance, permissionProvider.get());
    return instance;
  }

  /**
   * Static entry point that returns the factory typed as Factory, so callers see only get. It
   * takes the constructor's twenty providers in the same order.
   */
  public static Factory<RealtimeEventHandler> create(
      Provider<UserSessionStore> sessionProvider,
      Provider<ConnectlyApi> apiProvider,
      Provider<MessageRepository> messageProvider,
      Provider<MainThreadBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChatProvider> chatProvider,
      Provider<User> currentUserProvider,
      Provider<UpdateEventHandler> updateEventHandlerProvider,
      Provider<SystemEventHandler> systemEventHandlerProvider,
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<UserStatusProvider> userStatusProvider,
      Provider<ChatThemeProvider> themeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<HandledEventProvider> handledEventProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettingPermissionProvider> permissionProvider) {
    return new SocketEventHandler_Factory(
        sessionProvider,
        apiProvider,
        messageProvider,
        eventBusProvider,
        analyticsProvider,
        chatProvider,
        currentUserProvider,
        updateEventHandlerProvider,
        systemEventHandlerProvider,
        contextProvider,
        handlerProvider,
        attachmentManagerProvider,
        userProvider,
        userStatusProvider,
        themeProvider,
        preferencesProvider,
        handledEventProvider,
        socketManagerProvider,
        appPreferencesProvider,
        permissionProvider);
  }
}
