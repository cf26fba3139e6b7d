package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles an UpdateEventHandler from ten dependencies; nothing is cached, so every get()
 * resolves the providers and calls the module again.
 */
public final class UpdateEventHandlerFactory implements Factory<UpdateEventHandler> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * Field names here do not match the types they supply, for example accountProvider yields a
   * GroupProvider; go by the declared type when wiring.
   */
  private final Provider<GroupProvider> accountProvider;

  private final Provider<UserProvider> contactProvider;

  private final Provider<MessageRepository> resourceProvider;

  private final Provider<User> userProvider;

  private final Provider<UserSessionStore> eventPublisherProvider;

  private final Provider<MainThreadBus> busProvider;

  private final Provider<ChatThemeProvider> chatThemeProvider;

  private final Provider<AnalyticsTracker> notificationPresenterProvider;

  private final Provider<SocketManager> socketListenerProvider;

  public UpdateEventHandlerFactory(DataModule module,
                                   Provider<Context> contextProvider,
                                   Provider<GroupProvider> accountProvider,
                                   Provider<UserProvider> contactProvider,
                                   Provider<MessageRepository> resourceProvider,
                                   Provider<User> userProvider,
                                   Provider<UserSessionStore> eventPublisherProvider,
                                   Provider<MainThreadBus> busProvider,
                                   Provider<ChatThemeProvider> chatThemeProvider,
                                   Provider<AnalyticsTracker> notificationPresenterProvider,
                                   Provider<SocketManager> socketListenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.contactProvider = contactProvider;
    this.resourceProvider = resourceProvider;
    this.userProvider = userProvider;
    this.eventPublisherProvider = eventPublisherProvider;
    this.busProvider = busProvider;
    this.chatThemeProvider = chatThemeProvider;
    this.notificationPresenterProvider = notificationPresenterProvider;
    this.socketListenerProvider = socketListenerProvider;
  }

  @Override
  public UpdateEventHandler get() {
    // Arguments must stay in the order provideUpdateEventHandler declares them. All providers but
    // the last are resolved eagerly, left to right. The SocketManager is wrapped in
    // DoubleCheck.lazy, so it is only created on the first Lazy.get(), and that one instance is
    // reused by this handler afterwards.
    UpdateEventHandler provided = module.provideUpdateEventHandler(contextProvider.get(), accountProvider.get(), contactProvider.get(), resourceProvider.get(), userProvider.get(), eventPublisherProvider.get(), busProvider.get(), chatThemeProvider.get(), notificationPresenterProvider.get(), DoubleCheck.lazy(socketListenerProvider));
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same providers in the same order as the constructor; keep both lists in step.
   */
  public static Factory<UpdateEventHandler> create(DataModule module,
                                               Provider<Context> contextProvider,
                                               Provider<GroupProvider> accountProvider,
                                               Provider<UserProvider> contactProvider,
                                               Provider<MessageRepository> resourceProvider,
                                               Provider<User> userProvider,
                                               Provider<UserSessionStore> eventPublisherProvider,
                                               Provider<MainThreadBus> busProvider,
                                               Provider<ChatThemeProvider> chatThemeProvider,
                                               Provider<AnalyticsTracker> notificationPresenterProvider,
                                               Provider<SocketManager> socketListenerProvider) {
    return new UpdateEventHandlerFactory(module, contextProvider, accountProvider, contactProvider, resourceProvider, userProvider, eventPublisherProvider, busProvider, chatThemeProvider, notificationPresenterProvider, socketListenerProvider);
  }
}
