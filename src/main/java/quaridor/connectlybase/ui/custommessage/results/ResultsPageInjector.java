/*
 * Fills the seven @Inject fields of an OpinionPollFragment from Dagger providers: results
 * provider, message repository, group provider, user provider, API client, current user and event
 * bus. injectMembers delegates to injectFields, which calls get() on each provider field once and
 * passes the value to a static setter that writes the fragment field directly. The fragment reads
 * groupProvider in onCreate and the others while binding and handling taps, so this must run
 * before those steps.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.MainThreadBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultsPageInjector implements MembersInjector<OpinionPollFragment> {

    /**
     * Its value goes into the fragment's messageProvider field, which the fragment uses to load
     * choice results.
     */
    private Provider<MessageResultsProvider> messageResultsProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<UserProvider> userProviderProvider;
    private Provider<ConnectlyApi> apiServiceProvider;
    private Provider<User> currentUserProvider;
    private Provider<MainThreadBus> eventBusProvider;


    @Override
    public void injectMembers(OpinionPollFragment instance) {
        injectFields(instance);
    }

    /**
     * The setters run in field order. Each provider is asked once per call, and any earlier values
     * on the fragment are overwritten.
     */
    public void injectFields(OpinionPollFragment instance) {
        setMessageProvider(instance, messageResultsProvider.get());
        setMessageRepository(instance, messageRepositoryProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setUserProvider(instance, userProviderProvider.get());
        setApiService(instance, apiServiceProvider.get());
        setCurrentUser(instance, currentUserProvider.get());
        setEventBus(instance, eventBusProvider.get());
    }

    /**
     * Writes the package-visible field directly with no null check.
     */
    public static void setMessageProvider(OpinionPollFragment fragment, MessageResultsProvider messageProvider) {
        fragment.messageProvider = messageProvider;
    }

    public static void setMessageRepository(OpinionPollFragment fragment, MessageRepository messageRepository) {
        fragment.messageRepository = messageRepository;
    }

    public static void setGroupProvider(OpinionPollFragment fragment, GroupProvider groupProvider) {
        fragment.groupProvider = groupProvider;
    }

    public static void setUserProvider(OpinionPollFragment fragment, UserProvider userProvider) {
        fragment.userProvider = userProvider;
    }

    /**
     * This client carries the fragment's like, unlike, expire and reminder requests.
     */
    public static void setApiService(OpinionPollFragment fragment, ConnectlyApi apiService) {
        fragment.apiService = apiService;
    }

    /**
     * The fragment compares this user's id with the message sender to decide who may close the
     * poll.
     */
    public static void setCurrentUser(OpinionPollFragment fragment, User currentUser) {
        fragment.currentUser = currentUser;
    }

    /**
     * The fragment registers itself on this bus in onResume and releases it in onPause, both keyed
     * by chat id.
     */
    public static void setEventBus(OpinionPollFragment fragment, MainThreadBus eventBus) {
        fragment.eventBus = eventBus;
    }


}
