/*
 * Injects the REST API client, the current user, a group provider and a chat theme provider into
 * an UpdateGroupActivity by writing its fields directly. injectMembers casts the target and calls
 * injectFields. injectFields takes one value from each of the four providers in that order and
 * hands it to a static setter.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides a MembersInjector implementation for UpdateGroupActivity
 * which performs field injection for the target type.
 */
public final class UpdateGroupActivityMembersInjector implements MembersInjector {
    private Provider<ConnectlyApi> restApi;

    private Provider<User> user;

    private Provider<GroupProvider> groupProvider;

    private Provider<ChatThemeProvider> themeProvider;

    public UpdateGroupActivityMembersInjector(Provider<ConnectlyApi> restApi, Provider<User> user,
            Provider<GroupProvider> groupProvider, Provider<ChatThemeProvider> themeProvider) {
        this.restApi = restApi;
        this.user = user;
        this.groupProvider = groupProvider;
        this.themeProvider = themeProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not an UpdateGroupActivity throws ClassCastException here.
        injectFields((UpdateGroupActivity) instance);
    }

    public void injectFields(UpdateGroupActivity instance) {
        // Each get() runs on every injection; whether it yields a new or a shared instance depends
        // on how the provider was bound.
        setApi(instance, restApi.get());
        setUser(instance, user.get());
        setGroupProvider(instance, groupProvider.get());
        setThemeProvider(instance, themeProvider.get());
    }

    /**
     *  Sets instance.api object.
     *
     * @param instance UpdateGroupActivity
     */
    public static void setApi(UpdateGroupActivity instance, ConnectlyApi api) {
        // The value from the restApi provider goes into the activity's field named api.
        instance.api = api;
    }

    /**
     *  Sets instance.currentUser object.
     *
     * @param instance UpdateGroupActivity
     */
    public static void setUser(UpdateGroupActivity instance, User user) {
        instance.currentUser = user;
    }

    /**
     *  Sets instance.groupProvider object.
     *
     * @param instance UpdateGroupActivity
     */
    public static void setGroupProvider(UpdateGroupActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    /**
     *  Sets instance.chatThemeProvider object.
     *
     * @param instance UpdateGroupActivity
     */
    public static void setThemeProvider(UpdateGroupActivity instance, ChatThemeProvider chatThemeProvider) {
        // The theme provider goes into the field chatThemeProvider; all four target fields must be
        // accessible from this package.
        instance.chatThemeProvider = chatThemeProvider;
    }
}
