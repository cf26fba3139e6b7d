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
 * Assembles an UpdateEventHandler for Dagger by pulling one instance from each of nine providers
 * and passing them, in a fixed order, to the module's provideUpdateEventHandler. The socket
 * manager is treated differently: it is wrapped in a lazy handle instead of being fetched, so
 * building the handler does not build the socket manager. Nothing is cached, so every get()
 * repeats the full set of fetches, and a null result from the module raises a
 * NullPointerException.
 */
public final class UpdateEventHandlerFactory implements Factory<UpdateEventHandler> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GroupProvider> groupProvider;

  /**
   * This yields a UserProvider, not a User, so keep it separate from userProvider below, which
   * yields the User itself.
   */
  private final Provider<UserProvider> userProviderProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<User> userProvider;

  private final Provider<UserSessionStore> userSessionStoreProvider;

  private final Provider<MainThreadBus> busProvider;

  private final Provider<ChatThemeProvider> chatThemeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Never called directly in this class; only the lazy wrapper created in get() calls it.
   */
  private final Provider<SocketManager> socketManagerProvider;

  public UpdateEventHandlerFactory(DataModule module,
                                   Provider<Context> contextProvider,
                                   Provider<GroupProvider> groupProvider,
                                   Provider<UserProvider> userProviderProvider,
                                   Provider<MessageRepository> messageRepositoryProvider,
                                   Provider<User> userProvider,
                                   Provider<UserSessionStore> userSessionStoreProvider,
                                   Provider<MainThreadBus> busProvider,
                                   Provider<ChatThemeProvider> chatThemeProvider,
                                   Provider<AnalyticsTracker> analyticsTrackerProvider,
                                   Provider<SocketManager> socketManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.groupProvider = groupProvider;
    this.userProviderProvider = userProviderProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userProvider = userProvider;
    this.userSessionStoreProvider = userSessionStoreProvider;
    this.busProvider = busProvider;
    this.chatThemeProvider = chatThemeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.socketManagerProvider = socketManagerProvider;
  }

  @Override
  public UpdateEventHandler get() {
    // Arguments are evaluated left to right, so the context is fetched first, and their order must
    // match the module method's parameters. DoubleCheck.lazy returns a Lazy that calls
    // socketManagerProvider on its first get() and reuses that result afterwards. A new Lazy is
    // made on each call, so two handlers built here each trigger their own first fetch.
    UpdateEventHandler provided = module.provideUpdateEventHandler(contextProvider.get(), groupProvider.get(), userProviderProvider.get(), messageRepositoryProvider.get(), userProvider.get(), userSessionStoreProvider.get(), busProvider.get(), chatThemeProvider.get(), analyticsTrackerProvider.get(), DoubleCheck.lazy(socketManagerProvider));
    // Rejecting null here means callers of get() never receive a null handler.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateEventHandler> create(DataModule module,
                                               Provider<Context> contextProvider,
                                               Provider<GroupProvider> groupProvider,
                                               Provider<UserProvider> userProviderProvider,
                                               Provider<MessageRepository> messageRepositoryProvider,
                                               Provider<User> userProvider,
                                               Provider<UserSessionStore> userSessionStoreProvider,
                                               Provider<MainThreadBus> busProvider,
                                               Provider<ChatThemeProvider> chatThemeProvider,
                                               Provider<AnalyticsTracker> analyticsTrackerProvider,
                                               Provider<SocketManager> socketManagerProvider) {
    // Equivalent to calling the constructor with the same eleven arguments.
    return new UpdateEventHandlerFactory(module, contextProvider, groupProvider, userProviderProvider, messageRepositoryProvider, userProvider, userSessionStoreProvider, busProvider, chatThemeProvider, analyticsTrackerProvider, socketManagerProvider);
  }
}
