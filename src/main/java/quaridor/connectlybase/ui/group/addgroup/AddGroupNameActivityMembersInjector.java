package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import dagger.MembersInjector;

/**
 * Sets the fields of AddGroupNameActivity directly, so they must stay accessible from this package.
 */
public final class AddGroupNameActivityMembersInjector implements MembersInjector<AddGroupNameActivity> {
  @Override
  public void injectMembers(AddGroupNameActivity instance) {
  }

  public static void setUser(AddGroupNameActivity instance, User currentUser) {
    instance.currentUser = currentUser;
  }

  public static void setGroupProvider(AddGroupNameActivity instance, GroupProvider basicGroupProvider) {
    instance.basicGroupProvider = basicGroupProvider;
  }
}
