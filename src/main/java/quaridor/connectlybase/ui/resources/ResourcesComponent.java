package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

/**
 * Screen-level injector that depends on DataComponent, which DaggerResourcesComponent requires
 * through its builder. Each method fills the fields of the type it takes, whatever its name says.
 */
@Component(dependencies = DataComponent.class)
public interface ResourcesComponent {
    void injectResourcePickerFragment(ResourceListFragment resourceListFragment);
    void injectResourceListFragment(ResourceCategoryBrowserFragment resourceListFragment);
    void injectResourceDetailFragment(ResourceCategoryListFragment resourceListFragment);
    void injectResourceCategoryDialog(ResourceCategoryDialog resourceCategoryDialog);
    void injectResourcesActivity(ResourcesActivity resourcesActivity);
    void injectAddResourceActivity(AddResourceActivity addResourceActivity);
    void injectResourceDetailActivity(ResourceDetailActivity resourceDetailActivity);

    void injectBookmarkActivity(HirerachicalGroupBookmarkActivity bookmarkActivity);
    void injectBookmarkDetailsActivity(HirerachicalGroupBookmarkDetailsActivity bookmarkDetailsActivity);
}
