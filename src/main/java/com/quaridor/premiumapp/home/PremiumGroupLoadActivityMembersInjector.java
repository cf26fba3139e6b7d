/*
 * Fills the four dependency fields of a PremiumGroupLoadActivity. injectMembers forwards to
 * inject, which pulls each of four Providers once and hands the values to static setters, and
 * HomeComponentImpl calls those setters directly with values from its parent.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumGroupLoadActivityMembersInjector implements MembersInjector<PremiumGroupLoadActivity> {
    private Provider<UserSessionStore> sessionStoreProvider;

    private Provider<GroupProvider> groupProviderProvider;

    private Provider<ConnectlyApi> apiProvider;

    private Provider<User> userProvider;

    @Override
    public void injectMembers(PremiumGroupLoadActivity instance) {
        inject(instance);
    }

    public void inject(PremiumGroupLoadActivity instance) {
        setApi(instance, apiProvider.get());
        setSessionStore(instance, sessionStoreProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setUser(instance, userProvider.get());
    }

    /**
     * The ConnectlyApi is stored in api and is set first, matching the order HomeComponentImpl
     * uses.
     */
    public static void setApi(PremiumGroupLoadActivity instance, ConnectlyApi api) {
        instance.api = api;
    }

    public static void setSessionStore(PremiumGroupLoadActivity instance, UserSessionStore sessionStore) {
        instance.sessionStore = sessionStore;
    }

    /**
     * The GroupProvider goes into the field named groupProvider, while the UserSessionStore goes
     * into sessionStore. Keep the two apart when editing.
     */
    public static void setGroupProvider(PremiumGroupLoadActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    /**
     * The User is stored in the field named user, not currentUser as on the other two activities.
     */
    public static void setUser(PremiumGroupLoadActivity instance, User user) {
        instance.user = user;
    }
}
