/*
 * Declares one inject method per screen. DaggerResourcesComponent implements each one by reading
 * that screen's dependencies from DataComponent getters and setting them on the instance passed
 * in.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.DataComponent;

import dagger.Component;

/**
 * Screen-level injector that depends on DataComponent, which DaggerResourcesComponent requires
 * through its builder.
 */
@Component(dependencies = DataComponent.class)
public interface ResourcesComponent {
    /**
     * Each method returns void, so callers keep using the instance they passed.
     */
    void injectResourceListFragment(ResourceListFragment resourceListFragment);
    void injectResourceCategoryBrowserFragment(ResourceCategoryBrowserFragment resourceCategoryBrowserFragment);
    void injectResourceCategoryListFragment(ResourceCategoryListFragment resourceCategoryListFragment);
    void injectResourceCategoryDialog(ResourceCategoryDialog resourceCategoryDialog);
    void injectResourcesActivity(ResourcesActivity resourcesActivity);
    void injectAddResourceActivity(AddResourceActivity addResourceActivity);
    void injectResourceDetailActivity(ResourceDetailActivity resourceDetailActivity);

    /**
     * Passing a null activity to either bookmark method fails as soon as the first setter writes a
     * field.
     */
    void injectBookmarkActivity(HirerachicalGroupBookmarkActivity bookmarkActivity);
    void injectBookmarkDetailsActivity(HirerachicalGroupBookmarkDetailsActivity bookmarkDetailsActivity);
}
