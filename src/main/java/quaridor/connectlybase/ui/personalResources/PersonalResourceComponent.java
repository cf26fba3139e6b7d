/*
 * Declares the Dagger component, built on DataComponent, that injects the two personal-resource
 * activities and the resources fragment.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = DataComponent.class)
public interface PersonalResourceComponent {

    void inject(AddPersonalResourceActivity addPersonalResourceActivity);
    void inject(PersonalResourcesFragment personalResourcesFragment);
    void inject(SelectFolderActivity selectFolderActivity);

}
