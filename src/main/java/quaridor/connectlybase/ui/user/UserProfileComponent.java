package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

/**
 * Dagger component that injects the {@link UserProfileActivity}.
 */
@Component(dependencies = DataComponent.class)
public interface UserProfileComponent {
    /**
     * Fills the activity's fields from the dependencies DataComponent exposes.
     */
    void inject(UserProfileActivity userProfileActivity);
}
