/*
 * Copies a group provider, a user provider, the current User and an AppSettingPermissionProvider
 * from four held Providers into a LikeDislikeResponsePeopleActivity. The constructor, or create,
 * stores the Providers without resolving them. injectMembers later pulls one value from each with
 * get and hands it to the matching static setter, in the order group, user, current user,
 * permission. Each setter assigns a non-private field of the activity directly and can be called
 * alone with a ready object.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of LikeDislikeResponsePeopleActivity; userProvider goes to the field
 * dataProvider.
 */
public final class LikeDislikeResponsePeopleActivity_MembersInjector implements MembersInjector<LikeDislikeResponsePeopleActivity> {
    private Provider<GroupProvider> groupProvider;
    private Provider<UserProvider> userProvider;
    /**
     * The current user is resolved only when injectMembers runs, not when this injector is built.
     */
    private Provider<User> currentUser;
    private Provider<AppSettingPermissionProvider> permissionProvider;

    public LikeDislikeResponsePeopleActivity_MembersInjector(Provider<GroupProvider> groupProvider, Provider<UserProvider> userProvider, Provider<User> currentUser, Provider<AppSettingPermissionProvider> permissionProvider) {
        this.groupProvider = groupProvider;
        this.userProvider = userProvider;
        this.currentUser = currentUser;
        this.permissionProvider = permissionProvider;
    }

    public static MembersInjector<LikeDislikeResponsePeopleActivity> create(Provider<GroupProvider> groupProvider, Provider<UserProvider> userProvider, Provider<User> currentUser, Provider<AppSettingPermissionProvider> permissionProvider) {
        return new LikeDislikeResponsePeopleActivity_MembersInjector(groupProvider, userProvider, currentUser, permissionProvider);
    }

    public static void injectGroupProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, GroupProvider groupProvider) {
        likeDislikeResponsePeopleActivity.groupProvider = groupProvider;
    }

    public static void injectUserProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, UserProvider userProvider) {
        likeDislikeResponsePeopleActivity.dataProvider = userProvider;
    }

    public static void injectCurrentUser(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, User currentUser) {
        likeDislikeResponsePeopleActivity.currentUser = currentUser;
    }

    public static void injectPermissionProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, AppSettingPermissionProvider permissionProvider) {
        likeDislikeResponsePeopleActivity.permissionProvider = permissionProvider;
    }

    /**
     * Asks every Provider again on each call, so injecting a second activity gets whatever the
     * Providers return at that moment; a get that throws leaves the fields after it unset.
     */
    @Override
    public void injectMembers(LikeDislikeResponsePeopleActivity instance) {
        injectGroupProvider(instance, this.groupProvider.get());
        injectUserProvider(instance, this.userProvider.get());
        injectCurrentUser(instance, this.currentUser.get());
        injectPermissionProvider(instance, this.permissionProvider.get());
    }
}
