/*
 * Declares the two injection targets, the add-idea screen and the idea list, and takes its
 * dependencies from DataComponent.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

@Component(dependencies = {DataComponent.class})
public interface IdeaComponent {
  void injectActivity(AddIdeaActivity activity);

  void injectFragment(IdeaListFragment fragment);
}
