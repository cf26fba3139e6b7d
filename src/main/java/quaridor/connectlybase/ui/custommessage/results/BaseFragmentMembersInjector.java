/*
 * Dagger members injector that fills nine fields of a MessageResultFragment, from the results
 * provider and current user through the API service, event bus and app settings. The constructor
 * stores one Provider per field. injectMembers casts the instance, then injectFields takes a value
 * from each provider in turn and writes it through a matching static setter. Because the setters
 * assign the fields directly, those fields must be visible from this package and keep the names
 * used here.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector {
    /**
     * Providers are queried on each injectFields call, not in the constructor, so each injection
     * gets whatever value its provider returns at that moment.
     */
    private Provider<MessageResultsProvider> messageProvider;

    private Provider<User> user;

    private Provider<AttachmentManager> attachmentManager;

    private Provider<UserProvider> userProvider;

    private Provider<GroupProvider> groupProvider;

    private Provider<MessageRepository> messageStore;

    private Provider<ConnectlyApi> apiService;

    private Provider<MainThreadBus> eventBus;

    private Provider<AppSettingPermissionProvider> appSettings;

    public BaseFragmentMembersInjector(Provider<MessageResultsProvider> messageProvider,
            Provider<User> user,
            Provider<AttachmentManager> attachmentManager,
            Provider<UserProvider> userProvider,
            Provider<GroupProvider> groupProvider,
            Provider<MessageRepository> messageStore,
            Provider<ConnectlyApi> apiService,
            Provider<MainThreadBus> eventBus,
            Provider<AppSettingPermissionProvider> appSettings) {
        this.messageProvider = messageProvider;
        this.user = user;
        this.attachmentManager = attachmentManager;
        this.userProvider = userProvider;
        this.groupProvider = groupProvider;
        this.messageStore = messageStore;
        this.apiService = apiService;
        this.eventBus = eventBus;
        this.appSettings = appSettings;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a MessageResultFragment fails here with ClassCastException
        // before any field is set.
        injectFields((MessageResultFragment) instance);
    }

    /**
     * Each provider's get is called once per injection, in the order shown, so a provider that
     * throws partway leaves earlier fields set and later ones unset.
     */
    public void injectFields(MessageResultFragment instance) {
        setMessageProvider(instance, messageProvider.get());

        setCurrentUser(instance, user.get());

        setAttachmentManager(instance, attachmentManager.get());

        setUserProvider(instance, userProvider.get());

        setGroupProvider(instance, groupProvider.get());

        setMessageStore(instance, messageStore.get());

        setApiService(instance, apiService.get());

        setEventBus(instance, eventBus.get());

        setAppSettings(instance, appSettings.get());
    }

    public static void setMessageProvider(MessageResultFragment instance,
                                       MessageResultsProvider messageProvider) {
        // The static setters let one field be assigned without running the full injection.
        instance.messageProvider = messageProvider;
    }

    /**
     * The provider named user feeds the field named currentUser; the setter name follows the
     * field.
     */
    public static void setCurrentUser(MessageResultFragment instance, User currentUser) {
        instance.currentUser = currentUser;
    }

    public static void setAttachmentManager(MessageResultFragment instance,
                                            AttachmentManager attachmentManager) {
        instance.attachmentManager = attachmentManager;
    }

    public static void setUserProvider(MessageResultFragment instance,
                                           UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    public static void setGroupProvider(MessageResultFragment instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    public static void setMessageStore(MessageResultFragment instance,
                                          MessageRepository messageStore) {
        instance.messageStore = messageStore;
    }

    public static void setApiService(MessageResultFragment instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    public static void setEventBus(MessageResultFragment instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setAppSettings(MessageResultFragment instance,
                                      AppSettingPermissionProvider appSettings) {
        instance.appSettings = appSettings;
    }
}
