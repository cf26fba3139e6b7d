/*
 * Dagger component that depends on DataComponent and exposes one method per share-screen class to
 * fill its @Inject fields; the fragments build it in setUpViews.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(
        dependencies = {
                DataComponent.class
        }
)
public interface ShareComponent {
    void injectTarget(ChatPickerFragment target);

    void injectChatsFragment(ShareChatsFragment fragment);

    void injectGroupsFragment(ShareGroupsFragment fragment);
}
