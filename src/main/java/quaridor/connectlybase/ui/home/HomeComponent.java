/*
 * Declares the one injection entry point, for ChatListFragment, with DataComponent as its
 * dependency.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface HomeComponent {
    void inject(ChatListFragment fragment);
}
