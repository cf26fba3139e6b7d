/*
 * Dagger component that takes DataComponent as a dependency and fills a BlockedUsersActivity's
 * fields.
 */
package quaridor.connectlybase.ui.settings;

import dagger.Component;

import quaridor.connectlybase.data.DataComponent;

@Component(dependencies = DataComponent.class)
public interface BlockedUsersComponent {

    void inject(BlockedUsersActivity activity);
}
