/*
 * Fills the nine dependency fields of a ChatListFragment. The static setters write straight into
 * the fragment's fields and are also called by DaggerHomeComponent. An instance of this class
 * instead holds one Provider per field; injectFragment calls each provider's get and hands the
 * result to the matching setter, in a fixed order. No null checks are made here, so whatever a
 * provider or caller supplies is stored as is.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector type, so injectMembers receives Object and has to cast.
 */
public final class HomeMembersInjector implements MembersInjector {
    private Provider<ChatProvider> chatProvider;

    private Provider<FeedLoader> feedLoader;

    private Provider<GroupProvider> groupProvider;

    private Provider<MessageRepository> messageRepository;

    private Provider<UserProvider> userProvider;

    private Provider<MainThreadBus> eventBus;

    private Provider<User> currentUser;

    private Provider<SocketManager> socketClient;

    private Provider<ConnectlyApi> apiProvider;

    public HomeMembersInjector(
            Provider<ChatProvider> chatProvider,
            Provider<FeedLoader> feedLoader,
            Provider<GroupProvider> groupProvider,
            Provider<MessageRepository> messageRepository,
            Provider<UserProvider> userProvider,
            Provider<MainThreadBus> eventBus,
            Provider<User> currentUser,
            Provider<SocketManager> socketClient,
            Provider<ConnectlyApi> apiProvider) {
        this.chatProvider = chatProvider;
        this.feedLoader = feedLoader;
        this.groupProvider = groupProvider;
        this.messageRepository = messageRepository;
        this.userProvider = userProvider;
        this.eventBus = eventBus;
        this.currentUser = currentUser;
        this.socketClient = socketClient;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A non-ChatListFragment argument throws ClassCastException before any field is set.
        injectFragment((ChatListFragment) instance);
    }

    /**
     * Each provider is queried once per call. Whether fragments share a FeedLoader depends on
     * whether the feedLoader provider caches, as the DoubleCheck one in DaggerHomeComponent does.
     */
    public void injectFragment(ChatListFragment instance) {
        setChatProvider(instance, chatProvider.get());
        setFeedLoader(instance, feedLoader.get());
        setGroupProvider(instance, groupProvider.get());
        setMessageRepository(instance, messageRepository.get());
        setUserProvider(instance, userProvider.get());
        setEventBus(instance, eventBus.get());
        setCurrentUser(instance, currentUser.get());
        setSocketClient(instance, socketClient.get());
        setChatApi(instance, apiProvider.get());
    }

    /**
     * The setters assign ChatListFragment's fields directly, so those fields must stay accessible
     * from this package.
     */
    public static void setChatProvider(ChatListFragment instance, ChatProvider chatProvider) {
        instance.chatProvider = chatProvider;
    }

    public static void setFeedLoader(ChatListFragment instance, FeedLoader feedLoader) {
        instance.feedLoader = feedLoader;
    }

    public static void setGroupProvider(ChatListFragment instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    public static void setMessageRepository(ChatListFragment instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    public static void setUserProvider(ChatListFragment instance, UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    public static void setEventBus(ChatListFragment instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setCurrentUser(ChatListFragment instance, User currentUser) {
        instance.currentUser = currentUser;
    }

    public static void setSocketClient(ChatListFragment instance, SocketManager socketClient) {
        instance.socketClient = socketClient;
    }

    public static void setChatApi(ChatListFragment instance, ConnectlyApi chatApi) {
        instance.chatApi = chatApi;
    }
}
