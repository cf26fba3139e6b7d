/*
 * Fills five dependency fields of an EventResponseByPeopleActivity from Dagger providers: message
 * repository, group provider, user provider, current user and permission provider. The constructor
 * keeps the providers. injectMembers forwards to injectFields, which pulls one value from each
 * provider and hands it to a static setter that assigns the activity field directly. Apart from
 * the user provider, the set is the same as the custom-form people injector's.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventResponseByPeopleResultsInjector implements MembersInjector<EventResponseByPeopleActivity> {

    /**
     * Each provider is consulted anew on every injection, so sharing of instances across
     * activities follows the provider's own scope.
     */
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<UserProvider> userProviderProvider;
    private Provider<User> currentUserProvider;
    private Provider<AppSettingPermissionProvider> permissionProviderProvider;

    /**
     * Arguments are positional and match the field order: repository, group, user provider,
     * current user, permissions. A swap between them fails to compile because each has a different
     * type argument.
     */
    public EventResponseByPeopleResultsInjector(Provider<MessageRepository> messageRepositoryProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<UserProvider> userProviderProvider,
            Provider<User> currentUserProvider,
            Provider<AppSettingPermissionProvider> permissionProviderProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.userProviderProvider = userProviderProvider;
        this.currentUserProvider = currentUserProvider;
        this.permissionProviderProvider = permissionProviderProvider;
    }

    @Override
    public void injectMembers(EventResponseByPeopleActivity instance) {
        // Forwarding here means the MembersInjector entry point and direct callers of injectFields
        // produce the same five assignments.
        injectFields(instance);
    }

    /**
     * Calls get() on each provider once per injection. The permission provider is stored in
     * permissionProvider.
     */
    public void injectFields(EventResponseByPeopleActivity instance) {
        // None of the assignments depends on another, so reordering them only changes which
        // provider is asked first.
        setMessageProvider(instance, messageRepositoryProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setUserProvider(instance, userProviderProvider.get());
        setCurrentUser(instance, currentUserProvider.get());
        setPermissionProvider(instance,permissionProviderProvider.get());
    }

    /**
     * Writes straight into the activity's package-visible field without any check. Whatever the
     * provider returned, null included, becomes the field value.
     */
    public static void setMessageProvider(EventResponseByPeopleActivity activity, MessageRepository messageProvider) {
        activity.messageProvider = messageProvider;
    }

    public static void setGroupProvider(EventResponseByPeopleActivity activity, GroupProvider groupProvider) {
        activity.groupProvider = groupProvider;
    }

    /**
     * The user provider is the one dependency that this activity's injector sets and the
     * custom-form people injector does not.
     */
    public static void setUserProvider(EventResponseByPeopleActivity activity, UserProvider userProvider) {
        activity.userProvider = userProvider;
    }

    /**
     * Stores the User instance as returned at injection time. A new instance from the provider
     * reaches the activity only on re-injection.
     */
    public static void setCurrentUser(EventResponseByPeopleActivity activity, User currentUser) {
        activity.currentUser = currentUser;
    }
    public static void setPermissionProvider(EventResponseByPeopleActivity activity, AppSettingPermissionProvider permissionProvider) {
        activity.permissionProvider = permissionProvider;
    }
}
