/*
 * Copies three dependencies into a ProfileUpdateActivity's fields. injectMembers hands off to
 * injectFields, which takes one instance from each provider and writes it through a static setter.
 * The setters assign the activity's fields directly, so those fields cannot be private.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileUpdateActivity_MembersInjector implements MembersInjector<ProfileUpdateActivity> {
    private Provider<ConnectlyApi> apiServiceProvider;
    private Provider<UserSessionStore> userSessionProvider;
    private Provider<AppSettingPermissionProvider> permissionProviderProvider;


    @Override
    public void injectMembers(ProfileUpdateActivity profileUpdateActivity) {
        injectFields(profileUpdateActivity
        );
    }

    /**
     * Calls get() once per provider on every injection, so whether a field receives a new or a
     * shared instance depends on how that provider is scoped.
     */
    public void injectFields(ProfileUpdateActivity instance) {
        setApiService(instance, apiServiceProvider.get());
        setSession(instance, userSessionProvider.get());
        setPermissionProvider(instance, permissionProviderProvider.get());
    }

    public static void setApiService(ProfileUpdateActivity instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    public static void setSession(ProfileUpdateActivity instance, UserSessionStore session) {
        instance.session = session;
    }

    public static void setPermissionProvider(ProfileUpdateActivity instance, AppSettingPermissionProvider permissionProvider) {
        instance.permissionProvider = permissionProvider;
    }

}
