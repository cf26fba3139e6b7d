/*
 * Gives ResourcesActivity its group provider and current user through static setters that assign
 * its package-visible fields directly. Each setter overwrites whatever the field held before.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

/**
 * Sets ResourcesActivity's fields directly, so they must stay accessible from this package.
 */
public final class ResourcesActivityMembersInjector implements MembersInjector<ResourcesActivity> {
  @Override
  public void injectMembers(ResourcesActivity instance) {
  }

  /**
   * Plain field assignment, so ResourcesActivity must keep this field visible from this package.
   */
  public static void setGroupProvider(ResourcesActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setCurrentUser(ResourcesActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }
}
