package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;

import dagger.MembersInjector;

/**
 * Sets GroupInvitesFragment's event bus directly, so the field must stay accessible from this
 * package.
 */
public final class GroupInvitesFragment_MembersInjector implements MembersInjector<GroupInvitesFragment> {
  @Override
  public void injectMembers(GroupInvitesFragment instance) {
  }

  public static void injectEventBus(GroupInvitesFragment instance, MainThreadBus eventBus) {
    instance.eventBus = eventBus;
  }
}
