/*
 * Fills the seven dependency fields of a CustomFormResponsesFragment from Dagger providers: a
 * results provider, current user, user provider, message repository, group provider, API client
 * and event bus. injectMembers delegates to injectFields, which takes one value from each provider
 * and writes it through a static setter into the matching fragment field. The set of types matches
 * the opinion-poll injector, but two field names differ from their type names.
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

public final class TaskResultsInjector implements MembersInjector<CustomFormResponsesFragment> {

    /**
     * Its value lands in the fragment's customFormProvider field.
     */
    private Provider<MessageResultsProvider> messageResultsProvider;
    private Provider<User> currentUserProvider;
    private Provider<UserProvider> userProviderProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<ConnectlyApi> apiServiceProvider;
    private Provider<MainThreadBus> eventBusProvider;


    @Override
    public void injectMembers(CustomFormResponsesFragment instance) {
        injectFields(instance);
    }

    /**
     * Providers are asked in this order: results, current user, user provider, repository, group,
     * API, bus. Each is asked once per call, and earlier field values are overwritten.
     */
    public void injectFields(CustomFormResponsesFragment instance) {
        setCustomFormProvider(instance, messageResultsProvider.get());
        setCurrentUser(instance, currentUserProvider.get());
        setUserProvider(instance, userProviderProvider.get());
        setMessageProvider(instance, messageRepositoryProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setApiService(instance, apiServiceProvider.get());
        setEventBus(instance, eventBusProvider.get());
    }

    /**
     * Assigns directly with no checks, so a null from the provider is stored as is.
     */
    public static void setCustomFormProvider(CustomFormResponsesFragment fragment, MessageResultsProvider customFormProvider) {
        fragment.customFormProvider = customFormProvider;
    }

    public static void setCurrentUser(CustomFormResponsesFragment fragment, User currentUser) {
        fragment.currentUser = currentUser;
    }

    public static void setUserProvider(CustomFormResponsesFragment fragment, UserProvider userProvider) {
        fragment.userProvider = userProvider;
    }

    /**
     * The MessageRepository is stored in the fragment's field named messageProvider.
     */
    public static void setMessageProvider(CustomFormResponsesFragment fragment, MessageRepository messageProvider) {
        fragment.messageProvider = messageProvider;
    }

    public static void setGroupProvider(CustomFormResponsesFragment fragment, GroupProvider groupProvider) {
        fragment.groupProvider = groupProvider;
    }

    public static void setApiService(CustomFormResponsesFragment fragment, ConnectlyApi apiService) {
        fragment.apiService = apiService;
    }

    public static void setEventBus(CustomFormResponsesFragment fragment, MainThreadBus eventBus) {
        // The bus instance is shared with whatever else the provider hands it to. The setter only
        // assigns it and registers nothing.
        fragment.eventBus = eventBus;
    }
}
