/*
 * Gives a MessageResultActivity its UserProvider, stored in the field dataProvider, and the
 * current User. injectMembers reads one value from each held Provider and passes it to the static
 * setters, which assign the activity's non-private fields.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageResultActivity_MembersInjector implements MembersInjector<MessageResultActivity> {
    private Provider<UserProvider> userProvider;
    private Provider<User> currentUser;

    public static void injectUserProvider(MessageResultActivity eventResultsActivity, UserProvider userProvider) {
        eventResultsActivity.dataProvider = userProvider;
    }

    public static void injectCurrentUser(MessageResultActivity eventResultsActivity, User currentUser) {
        eventResultsActivity.currentUser = currentUser;
    }

    /**
     * The user provider is set first, then the current user; a throwing get stops the rest.
     */
    @Override
    public void injectMembers(MessageResultActivity instance) {
        injectUserProvider(instance, this.userProvider.get());
        injectCurrentUser(instance, this.currentUser.get());
    }
}
