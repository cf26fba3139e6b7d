/*
 * Fills the seven @Inject fields of MessageResultFragment2 from seven held Providers: results
 * provider, message repository, group provider, user provider, API, current user and main-thread
 * bus. The constructor only stores the Providers. injectMembers calls get on each, once per call
 * and in declaration order, and assigns the value through the static setters. Each setter writes
 * one non-private field of the fragment directly and can also be used on its own with an instance
 * already at hand.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageResultFragment_MembersInjector implements MembersInjector<MessageResultFragment2> {
    private Provider<MessageResultsProvider> eventProvider;
    private Provider<MessageRepository> messageProvider;
    private Provider<GroupProvider> chatProvider;
    private Provider<UserProvider> userProvider;
    private Provider<ConnectlyApi> apiService;
    private Provider<User> currentUser;
    private Provider<MainThreadBus> eventBus;

    /**
     * Each Provider has a distinct type, so passing them in the wrong order fails to compile
     * instead of injecting the wrong object.
     */
    public MessageResultFragment_MembersInjector(Provider<MessageResultsProvider> eventProvider,
            Provider<MessageRepository> messageProvider,
            Provider<GroupProvider> chatProvider,
            Provider<UserProvider> userProvider,
            Provider<ConnectlyApi> apiService,
            Provider<User> currentUser,
            Provider<MainThreadBus> eventBus) {
        this.eventProvider = eventProvider;
        this.messageProvider = messageProvider;
        this.chatProvider = chatProvider;
        this.userProvider = userProvider;
        this.apiService = apiService;
        this.currentUser = currentUser;
        this.eventBus = eventBus;
    }

    /**
     * The parameter is named eventResultFragment but is typed as MessageResultFragment2; the same
     * holds for the other setters.
     */
    public static void injectEventProvider(MessageResultFragment2 eventResultFragment, MessageResultsProvider eventProvider) {
        eventResultFragment.eventProvider = eventProvider;
    }

    public static void injectMessageProvider(MessageResultFragment2 eventResultFragment, MessageRepository messageProvider) {
        eventResultFragment.messageProvider = messageProvider;
    }

    public static void injectChatProvider(MessageResultFragment2 eventResultFragment, GroupProvider chatProvider) {
        eventResultFragment.chatProvider = chatProvider;
    }

    public static void injectUserProvider(MessageResultFragment2 eventResultFragment, UserProvider userProvider) {
        eventResultFragment.userProvider = userProvider;
    }

    public static void injectApiService(MessageResultFragment2 eventResultFragment, ConnectlyApi apiService) {
        eventResultFragment.apiService = apiService;
    }

    public static void injectCurrentUser(MessageResultFragment2 eventResultFragment, User currentUser) {
        eventResultFragment.currentUser = currentUser;
    }

    public static void injectEventBus(MessageResultFragment2 eventResultFragment, MainThreadBus eventBus) {
        eventResultFragment.eventBus = eventBus;
    }

    /**
     * refreshViews in the fragment uses the message repository, group provider, user provider and
     * current user, so all of them must be set before its views are built. A get that throws here
     * leaves every later field null.
     */
    @Override
    public void injectMembers(MessageResultFragment2 instance) {
        injectEventProvider(instance, this.eventProvider.get());
        injectMessageProvider(instance, this.messageProvider.get());
        injectChatProvider(instance, this.chatProvider.get());
        injectUserProvider(instance, this.userProvider.get());
        injectApiService(instance, this.apiService.get());
        injectCurrentUser(instance, this.currentUser.get());
        injectEventBus(instance, this.eventBus.get());
    }
}
