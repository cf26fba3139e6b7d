/*
 * Sets the four dependency fields of an AnnouncementDialogActivity from Dagger providers held
 * since construction. injectMembers casts its argument and hands it to injectFields. injectFields
 * asks each provider once and passes the value to a static setter, which writes one field of the
 * activity directly. The static setters can also be called on their own, without an injector
 * object.
 */
package quaridor.connectlybase.ui.custommessage.response;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementDialogActivityMembersInjector
        implements MembersInjector {
    private Provider<UserProvider> userProviderProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<RealtimeEventHandler> handlerProvider;
    private Provider<User> currentUserProvider;

    public AnnouncementDialogActivityMembersInjector(
            Provider<UserProvider> userProviderProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<RealtimeEventHandler> handlerProvider,
            Provider<User> currentUserProvider) {
        this.userProviderProvider = userProviderProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.handlerProvider = handlerProvider;
        this.currentUserProvider = currentUserProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException if anything other than an AnnouncementDialogActivity
        // is passed in.
        injectFields((AnnouncementDialogActivity) instance);
    }

    /**
     * Fills the fields in a fixed order: user provider, group provider, event handler, then
     * current user. Each call asks every provider again, so injecting twice re-reads all four
     * values.
     */
    public void injectFields(AnnouncementDialogActivity instance) {
        injectUserProvider(instance, userProviderProvider.get());
        injectGroupProvider(instance, groupProviderProvider.get());
        injectHandler(instance, handlerProvider.get());
        injectCurrentUser(instance, currentUserProvider.get());
    }

    public static void injectUserProvider(AnnouncementDialogActivity instance,
                                          UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    public static void injectGroupProvider(AnnouncementDialogActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    public static void injectHandler(AnnouncementDialogActivity instance,
                                     RealtimeEventHandler messageHandler) {
        // This setter writes the activity's messageHandler field, not a field named handler.
        instance.messageHandler = messageHandler;
    }

    public static void injectCurrentUser(AnnouncementDialogActivity instance, User currentUser) {
        instance.currentUser = currentUser;
    }
}
