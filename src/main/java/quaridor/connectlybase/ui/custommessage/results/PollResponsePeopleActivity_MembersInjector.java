/*
 * Gives a PollResponsePeopleActivity its GroupProvider, current User and
 * AppSettingPermissionProvider. injectMembers takes one value from each held Provider and passes
 * it, in that order, to static setters that assign the activity's non-private fields.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollResponsePeopleActivity_MembersInjector implements MembersInjector<PollResponsePeopleActivity> {
    private Provider<GroupProvider> groupProvider;
    private Provider<User> currentUser;
    private Provider<AppSettingPermissionProvider> permissionProvider;

    /**
     * Being static, each setter can be called with an instance already at hand, without an
     * injector object.
     */
    public static void injectGroupProvider(PollResponsePeopleActivity pollResponsePeopleActivity, GroupProvider groupProvider) {
        pollResponsePeopleActivity.groupProvider = groupProvider;
    }

    public static void injectCurrentUser(PollResponsePeopleActivity pollResponsePeopleActivity, User currentUser) {
        pollResponsePeopleActivity.currentUser = currentUser;
    }

    public static void injectPermissionProvider(PollResponsePeopleActivity pollResponsePeopleActivity, AppSettingPermissionProvider permissionProvider) {
        pollResponsePeopleActivity.permissionProvider = permissionProvider;
    }

    /**
     * The Providers are asked again on every call; a get that throws stops the fields after it
     * from being set.
     */
    @Override
    public void injectMembers(PollResponsePeopleActivity instance) {
        injectGroupProvider(instance, this.groupProvider.get());
        injectCurrentUser(instance, this.currentUser.get());
        injectPermissionProvider(instance, this.permissionProvider.get());
    }
}
