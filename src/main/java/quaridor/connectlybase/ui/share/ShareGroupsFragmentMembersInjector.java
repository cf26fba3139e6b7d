/*
 * Assigns the three @Inject fields of ShareGroupsFragment: injectMembers delegates to
 * injectFields, which calls get() on the group, chat and current-user Providers in that order at
 * every injection and passes each result to a static setter that writes the fragment's field
 * directly.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareGroupsFragmentMembersInjector implements MembersInjector<ShareGroupsFragment> {
  private Provider<GroupProvider> groupProvider;

  private Provider<ChatProvider> chatProvider;

  private Provider<User> currentUser;

  @Override
  public void injectMembers(ShareGroupsFragment instance) {
    injectFields(instance);
  }

  public void injectFields(ShareGroupsFragment instance) {
    setGroupProvider(instance, groupProvider.get());
    setChatProvider(instance, chatProvider.get());
    setCurrentUser(instance, currentUser.get());
  }

  public static void setGroupProvider(ShareGroupsFragment instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }

  public static void setChatProvider(ShareGroupsFragment instance, ChatProvider chatProvider) {
    instance.chatProvider = chatProvider;
  }

  public static void setCurrentUser(ShareGroupsFragment instance, User currentUser) {
    instance.currentUser = currentUser;
  }
}
