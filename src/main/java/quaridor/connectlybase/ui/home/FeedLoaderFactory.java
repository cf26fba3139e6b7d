/*
 * Builds FeedLoader instances from four providers. create pulls a value from each provider and
 * passes them to the FeedLoader constructor in this order: message repository, group provider,
 * user provider, current user. get delegates to create, so each call makes a new FeedLoader unless
 * the caller caches it, as DaggerHomeComponent does with DoubleCheck.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedLoaderFactory implements Factory<FeedLoader> {
    private final Provider<MessageRepository> messageRepositoryProvider;
    private final Provider<GroupProvider> groupProviderProvider;
    private final Provider<UserProvider> userProviderProvider;
    private final Provider<User> currentUserProvider;

    @Override
    public FeedLoader get() {
        return create();
    }

    public FeedLoaderFactory(Provider<MessageRepository> messageRepositoryProvider,
                              Provider<GroupProvider> groupProviderProvider,
                              Provider<UserProvider> userProviderProvider,
                              Provider<User> currentUserProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.userProviderProvider = userProviderProvider;
        this.currentUserProvider = currentUserProvider;
    }

    /**
     * The providers are queried here rather than in the constructor, so a failing provider
     * surfaces on the first get.
     */
    public FeedLoader create() {
        return new FeedLoader(messageRepositoryProvider.get(), groupProviderProvider.get(),
                userProviderProvider.get(), currentUserProvider.get());
    }

    /**
     * Static helper equivalent to calling the constructor with the same four providers.
     */
    public static Factory<FeedLoader> newFactory(Provider<MessageRepository> messageRepositoryProvider,
                                              Provider<GroupProvider> groupProviderProvider,
                                              Provider<UserProvider> userProviderProvider,
                                              Provider<User> currentUserProvider) {
        return new FeedLoaderFactory(messageRepositoryProvider, groupProviderProvider, userProviderProvider, currentUserProvider);
    }
}
