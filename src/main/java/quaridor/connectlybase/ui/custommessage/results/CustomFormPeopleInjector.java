/*
 * Fills the four dependency fields of a CustomFormPeopleResponseActivity (message repository,
 * group provider, current user, permission provider) from Dagger providers. The constructor stores
 * one provider per dependency. injectMembers hands off to injectFields, which calls get() on each
 * provider and passes the value to a static setter that writes the matching activity field
 * directly.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomFormPeopleInjector implements MembersInjector<CustomFormPeopleResponseActivity> {

    /**
     * The provider is kept for the injector's lifetime and asked again on every injectFields call,
     * so whether two activities share one repository depends on the provider's scope.
     */
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<User> currentUserProvider;
    private Provider<AppSettingPermissionProvider> permissionProviderProvider;


    /**
     * The providers are taken positionally: repository, group, current user, permissions. Each has
     * a distinct type argument, so a swapped pair is caught at compile time.
     */
    public CustomFormPeopleInjector(
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<User> currentUserProvider,
            Provider<AppSettingPermissionProvider> permissionProviderProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.currentUserProvider = currentUserProvider;
        this.permissionProviderProvider = permissionProviderProvider;
    }

    @Override
    public void injectMembers(CustomFormPeopleResponseActivity instance) {
        injectFields(instance);
    }

    /**
     * Calls get() once per provider per call, in the order repository, group, current user,
     * permissions. No earlier value is checked, so a second call overwrites all four fields.
     */
    public void injectFields(CustomFormPeopleResponseActivity instance) {
        setMessageProvider(instance, messageRepositoryProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setCurrentUser(instance, currentUserProvider.get());
        setPermissionProvider(instance,permissionProviderProvider.get());
    }

    /**
     * Assigns the activity's field directly, so that field must be visible from this package. No
     * null check is made, so a null from the provider is stored as null.
     */
    public static void setMessageProvider(CustomFormPeopleResponseActivity activity, MessageRepository messageProvider) {
        activity.messageProvider = messageProvider;
    }

    public static void setGroupProvider(CustomFormPeopleResponseActivity activity, GroupProvider groupProvider) {
        activity.groupProvider = groupProvider;
    }

    /**
     * Stores the User the provider returned at injection time. A different instance returned later
     * reaches the activity only if it is injected again.
     */
    public static void setCurrentUser(CustomFormPeopleResponseActivity activity, User currentUser) {
        activity.currentUser = currentUser;
    }

    public static void setPermissionProvider(CustomFormPeopleResponseActivity activity, AppSettingPermissionProvider permissionProvider) {
        activity.permissionProvider = permissionProvider;
    }
}
