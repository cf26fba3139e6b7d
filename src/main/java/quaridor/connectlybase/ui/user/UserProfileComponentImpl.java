/*
 * Builds a component that fills a UserProfileActivity's fields from a DataComponent. Callers get a
 * Builder, pass a non-null DataComponent and call build(). On each inject call the component asks
 * that DataComponent for eight dependencies in turn and rejects any null result with a
 * NullPointerException carrying a fixed message. It hands each dependency to the matching static
 * setter on UserProfileActivityMembersInjector.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.DataComponent;

import dagger.internal.Preconditions;

/**
 * Dagger component that injects the {@link UserProfileActivity}.
 */

public final class UserProfileComponentImpl implements UserProfileComponent {
    /**
     * Set once from the Builder in initialize. Every getter call during injection goes back to
     * this DataComponent, and nothing is cached here.
     */
    private DataComponent dataComponent;

    /**
     * Private so that instances come only from Builder.build, which has already checked that a
     * DataComponent was supplied.
     */
    private UserProfileComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.dataComponent = builder.dataComponent;
    }

    @Override
    public void inject(UserProfileActivity userProfileActivity) {
        injectUserProfileActivity(userProfileActivity);
    }

    /**
     * The getters are called afresh for each injection. If any of them returns null, injection
     * stops at that call, and the fields injected before it stay set.
     */
    private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
        UserProfileActivityMembersInjector.injectRestApi(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getApi(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectUserProvider(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getUserProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectUser(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getUser(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectGroupProvider(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getGroupProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectEventBus(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getEventBus(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectUserStatusProvider(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getUserStatusProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectUserSession(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getUserSessionStore(),
                        "Cannot return null from a non-@Nullable component method"));
        UserProfileActivityMembersInjector.injectPermissionProvider(
                instance,
                Preconditions.checkNotNull(
                        dataComponent.getAppSettingPermissionProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private DataComponent dataComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException if dataComponent was never called. dataComponent itself
         * rejects a null argument.
         */
        public UserProfileComponent build() {
            if (dataComponent == null) {
                throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
            }
            return new UserProfileComponentImpl(this);
        }

        public Builder dataComponent(DataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }
    }
}
