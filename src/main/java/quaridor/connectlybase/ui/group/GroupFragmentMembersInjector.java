/*
 * Injects a group provider, the current user and the main-thread event bus into a
 * GroupListFragment2 by assigning its fields directly from three providers. injectMembers casts
 * the object and calls injectFields, which asks each provider once per call. The static setters
 * can also be used on their own.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides a MembersInjector implementation for GroupListFragment2
 * which performs field injection for the target type.
 */
public final class GroupFragmentMembersInjector implements MembersInjector {
    private Provider<GroupProvider> groupProvider;

    private Provider<User> user;

    private Provider<MainThreadBus> eventBus;

    public GroupFragmentMembersInjector(
            Provider<GroupProvider> groupProvider, Provider<User> user, Provider<MainThreadBus> eventBus) {
        this.groupProvider = groupProvider;
        this.user = user;
        this.eventBus = eventBus;
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing any object that is not a GroupListFragment2 throws ClassCastException here.
        injectFields((GroupListFragment2) instance);
    }

    public void injectFields(GroupListFragment2 instance) {
        // Each get() runs on every injection; whether it yields a new or a shared instance depends
        // on how the provider was bound.
        setGroupProvider(instance, groupProvider.get());
        setUser(instance, user.get());
        setEventBus(instance, eventBus.get());
    }

    /**
     *  Sets instance.groupProvider object.
     *
     * @param instance GroupListFragment2
     */
    public static void setGroupProvider(GroupListFragment2 instance, GroupProvider groupProvider) {
        // Direct field access requires the target fields to be visible from this package.
        instance.groupProvider = groupProvider;
    }

    /**
     *  Sets instance.currentUser object.
     *
     * @param instance GroupListFragment2
     */
    public static void setUser(GroupListFragment2 instance, User user) {
        // The provider's user goes into the fragment's currentUser field.
        instance.currentUser = user;
    }

    /**
     *  Sets instance.eventBus object.
     *
     * @param instance GroupListFragment2
     */
    public static void setEventBus(GroupListFragment2 instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }
}
