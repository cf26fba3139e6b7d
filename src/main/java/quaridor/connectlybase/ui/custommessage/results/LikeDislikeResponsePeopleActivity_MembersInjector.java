package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of LikeDislikeResponsePeopleActivity whose names differ from the parameters.
 * chatProvider goes to groupProvider, userProvider to dataProvider, and resultsProvider to
 * membershipProvider.
 */
public final class LikeDislikeResponsePeopleActivity_MembersInjector implements MembersInjector<LikeDislikeResponsePeopleActivity> {
    private Provider<GroupProvider> chatProvider;
    private Provider<UserProvider> userProvider;
    private Provider<User> currentUser;
    private Provider<AppSettingPermissionProvider> resultsProvider;

    public LikeDislikeResponsePeopleActivity_MembersInjector(Provider<GroupProvider> chatProvider, Provider<UserProvider> userProvider, Provider<User> currentUser, Provider<AppSettingPermissionProvider> resultsProvider) {
        this.chatProvider = chatProvider;
        this.userProvider = userProvider;
        this.currentUser = currentUser;
        this.resultsProvider = resultsProvider;
    }

    public static MembersInjector<LikeDislikeResponsePeopleActivity> create(Provider<GroupProvider> chatProvider, Provider<UserProvider> userProvider, Provider<User> currentUser, Provider<AppSettingPermissionProvider> resultsProvider) {
        return new LikeDislikeResponsePeopleActivity_MembersInjector(chatProvider, userProvider, currentUser, resultsProvider);
    }

    public static void injectChatProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, GroupProvider chatProvider) {
        likeDislikeResponsePeopleActivity.groupProvider = chatProvider;
    }

    public static void injectUserProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, UserProvider userProvider) {
        likeDislikeResponsePeopleActivity.dataProvider = userProvider;
    }

    public static void injectCurrentUser(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, User currentUser) {
        likeDislikeResponsePeopleActivity.currentUser = currentUser;
    }

    /**
     * The value has type AppSettingPermissionProvider despite the resultsProvider name.
     */
    public static void injectResultsProvider(LikeDislikeResponsePeopleActivity likeDislikeResponsePeopleActivity, AppSettingPermissionProvider resultsProvider) {
        likeDislikeResponsePeopleActivity.membershipProvider = resultsProvider;
    }

    @Override
    public void injectMembers(LikeDislikeResponsePeopleActivity instance) {
        injectChatProvider(instance, this.chatProvider.get());
        injectUserProvider(instance, this.userProvider.get());
        injectCurrentUser(instance, this.currentUser.get());
        injectResultsProvider(instance, this.resultsProvider.get());
    }
}
