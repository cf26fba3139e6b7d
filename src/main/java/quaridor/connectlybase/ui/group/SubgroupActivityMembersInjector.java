package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides a MembersInjector implementation for SubgroupActivity
 * which performs field injection for the target type.
 */
public final class SubgroupActivityMembersInjector implements MembersInjector {
    private Provider<GroupProvider> groupProvider;

    private Provider<User> user;

    public SubgroupActivityMembersInjector(Provider<GroupProvider> groupProvider, Provider<User> user) {
        this.groupProvider = groupProvider;
        this.user = user;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast requires a SubgroupActivity; any other type throws ClassCastException.
        injectFields((SubgroupActivity) instance);
    }

    public void injectFields(SubgroupActivity instance) {
        // Each provider is queried once per injection.
        setGroupProvider(instance, groupProvider.get());
        setUser(instance, user.get());
    }

    /**
     *  Sets instance.groupProvider object.
     *
     * @param instance SubgroupActivity
     */
    public static void setGroupProvider(SubgroupActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    /**
     *  Sets instance.currentUser object.
     *
     * @param instance SubgroupActivity
     */
    public static void setUser(SubgroupActivity instance, User user) {
        instance.currentUser = user;
    }

}
