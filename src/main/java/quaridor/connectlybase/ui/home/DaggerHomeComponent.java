/*
 * Builds the dependency graph for the chat list screen from a DataComponent. The builder requires
 * a non-null DataComponent. initialize wraps its getters in small Provider adapters and feeds them
 * to a FeedLoaderFactory wrapped by DoubleCheck, so one FeedLoader is shared for the life of the
 * component. inject fills each dependency field of a ChatListFragment through
 * HomeMembersInjector's static setters. Most values come straight from the DataComponent on each
 * call; the FeedLoader comes from the cached provider. A null from the DataComponent fails with
 * NullPointerException when the fragment is injected.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
    /**
     * Kept for injectChatListFragment, which reads most fragment dependencies directly from it
     * each time inject runs.
     */
    private DataComponent dataComponent;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderSupplier;
    private Provider<UserProvider> userProviderSupplier;
    private Provider<User> currentUserProvider;
    private Provider<FeedLoader> feedLoaderProvider;

    private DaggerHomeComponent(Builder homeBuilder) {
        initialize(homeBuilder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder homeBuilder) {
        this.dataComponent = homeBuilder.dataComponent;
        // The adapters only read from the DataComponent when get is called, so nothing is fetched
        // while the component is being built.
        this.messageRepositoryProvider = new MessageProvider(homeBuilder.dataComponent);
        this.groupProviderSupplier = new GroupInfoProvider(homeBuilder.dataComponent);
        this.userProviderSupplier = new UserInfoProvider(homeBuilder.dataComponent);
        this.currentUserProvider = new CurrentUserProvider(homeBuilder.dataComponent);
        // DoubleCheck caches the first FeedLoader it creates, so every fragment injected by this
        // component instance gets the same loader. The four adapters are queried once, on that
        // first get.
        this.feedLoaderProvider = DoubleCheck.provider(FeedLoaderFactory.newFactory(messageRepositoryProvider,
                groupProviderSupplier, userProviderSupplier, currentUserProvider));
    }

    @Override
    public void inject(ChatListFragment fragment) {
        injectChatListFragment(fragment);
    }

    /**
     * Fields are set one after another. If a DataComponent getter returns null, checkNotNull
     * throws NullPointerException and the setters before it have already been applied. Unlike the
     * feed loader, these values are fetched anew from the DataComponent on every call. Returns the
     * same instance it was given.
     */
    private ChatListFragment injectChatListFragment(ChatListFragment instance) {
        HomeMembersInjector.setChatProvider(instance, Preconditions.checkNotNull(dataComponent.getChatProvider(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setFeedLoader(instance, feedLoaderProvider.get());
        HomeMembersInjector.setGroupProvider(instance, Preconditions.checkNotNull(dataComponent.getGroupProvider(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setMessageRepository(instance, Preconditions.checkNotNull(dataComponent.getMessageRepository(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setUserProvider(instance, Preconditions.checkNotNull(dataComponent.getUserProvider(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setEventBus(instance, Preconditions.checkNotNull(dataComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setCurrentUser(instance, Preconditions.checkNotNull(dataComponent.getUser(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setSocketClient(instance, Preconditions.checkNotNull(dataComponent.getSocketService(),
                "Cannot return null from a non-@Nullable component method"));
        HomeMembersInjector.setChatApi(instance, Preconditions.checkNotNull(dataComponent.getApi(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private DataComponent dataComponent;

        private Builder() {
        }

        public HomeComponent build() {
            // build fails with IllegalStateException naming the DataComponent class when
            // setDataComponent was never called.
            if (dataComponent == null) {
                throw new IllegalStateException(DataComponent.class.getCanonicalName()
                        +  " must be set");
            }
            return new DaggerHomeComponent(this);
        }

        public Builder setDataComponent(DataComponent dataComponent) {
            // A null argument throws NullPointerException here, at the setter, rather than later
            // in build.
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }

    /**
     * Adapts DataComponent.getUser to a Provider. Each get calls through again and rejects a null
     * user.
     */
    private static class CurrentUserProvider implements Provider<User> {
        private final DataComponent dataComponent;

        CurrentUserProvider(DataComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public User get() {
            return provideUser();
        }

        public User provideUser() {
            return Preconditions.checkNotNull(dataComponent.getUser(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts DataComponent.getMessageRepository to a Provider, rejecting null on each get.
     */
    private static class MessageProvider implements Provider<MessageRepository> {
        private final DataComponent dataComponent;

        MessageProvider(DataComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public MessageRepository get() {
            return provideMessage();
        }

        public MessageRepository provideMessage() {
            return Preconditions.checkNotNull(dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts DataComponent.getUserProvider to a Provider, rejecting null on each get.
     */
    private static class UserInfoProvider implements Provider<UserProvider> {
        private final DataComponent dataComponent;

        UserInfoProvider(DataComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public UserProvider get() {
            return provideUserInfo();
        }

        public UserProvider provideUserInfo() {
            return Preconditions.checkNotNull(dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts DataComponent.getGroupProvider to a Provider, rejecting null on each get.
     */
    private static class GroupInfoProvider implements Provider<GroupProvider> {
        private final DataComponent dataComponent;

        GroupInfoProvider(DataComponent dataComponent) {
            this.dataComponent = dataComponent;
        }

        @Override
        public GroupProvider get() {
            return provideGroup();
        }

        public GroupProvider provideGroup() {
            return Preconditions.checkNotNull(dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
