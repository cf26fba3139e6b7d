/*
 * Fills each injected field of GroupMediaFragment from its own Provider. The constructor stores
 * eight providers. injectMembers casts the instance, and injectFields calls get() on each provider
 * in a fixed order and assigns the result through a static setter that writes the field directly.
 * Each injection asks every provider again, so whether values are shared depends on the providers.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MembersInjector is used without a type argument, so injectMembers accepts any Object; passing
 * something other than a GroupMediaFragment throws ClassCastException.
 */
public final class GroupMediaFragmentMembersInjector
        implements MembersInjector {
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<ConnectlyApi> apiServiceProvider;
    private Provider<User> currentUserProvider;
    /**
     * This provider fills the fragment's userProvider field.
     */
    private Provider<UserProvider> userNameProvider;
    private Provider<MainThreadBus> eventBusProvider;
    private Provider<GroupProvider> groupRepositoryProvider;
    private Provider<PersonalResourceProvider> personalResourceProvider;
    private Provider<AppSettingPermissionProvider> settingsProvider;

    /**
     * The providers are stored without checks; a null one fails only when injectFields calls get()
     * on it.
     */
    public GroupMediaFragmentMembersInjector(
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<ConnectlyApi> apiServiceProvider,
            Provider<User> currentUserProvider,
            Provider<UserProvider> userNameProvider,
            Provider<MainThreadBus> eventBusProvider,
            Provider<GroupProvider> groupRepositoryProvider,
            Provider<PersonalResourceProvider> personalResourceProvider,
            Provider<AppSettingPermissionProvider> settingsProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.currentUserProvider = currentUserProvider;
        this.userNameProvider = userNameProvider;
        this.eventBusProvider = eventBusProvider;
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.personalResourceProvider = personalResourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The instance must be a GroupMediaFragment.
        injectFields((GroupMediaFragment) instance);
    }

    public void injectFields(GroupMediaFragment instance) {
        // No field depends on another, so the order of these calls does not change the result.
        setMessageRepository(instance, messageRepositoryProvider.get());
        setApiService(instance, apiServiceProvider.get());
        setCurrentUser(instance, currentUserProvider.get());
        setUserProvider(instance, userNameProvider.get());
        setEventBus(instance, eventBusProvider.get());
        setGroupRepository(instance, groupRepositoryProvider.get());
        // personalResourceProvider supplies the PersonalResourceProvider that the fragment uses to
        // delete personal resources after unstarring.
        setPersonalResourceProvider(instance, personalResourceProvider.get());
        setSettingsProvider(instance, settingsProvider.get());
    }

    /**
     * These static setters work without an injector instance. Each writes one package-visible
     * field with no checks, so a null value is stored as given.
     */
    public static void setMessageRepository(GroupMediaFragment instance,
                                            MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    public static void setApiService(GroupMediaFragment instance,
                                     ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    public static void setCurrentUser(GroupMediaFragment instance,
                                      User currentUser) {
        instance.currentUser = currentUser;
    }

    public static void setUserProvider(GroupMediaFragment instance,
                                       UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    public static void setEventBus(GroupMediaFragment instance,
                                   MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setGroupRepository(GroupMediaFragment instance,
                                          GroupProvider groupRepository) {
        instance.groupRepository = groupRepository;
    }

    public static void setPersonalResourceProvider(GroupMediaFragment instance,
                                    PersonalResourceProvider personalResourceProvider) {
        instance.personalResourceProvider = personalResourceProvider;
    }

    public static void setSettingsProvider(GroupMediaFragment instance,
                                           AppSettingPermissionProvider settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }
}
