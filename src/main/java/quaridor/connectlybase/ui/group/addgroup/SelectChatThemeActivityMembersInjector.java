/*
 * Static setters assign SelectChatThemeActivity's apiService and groupProvider fields directly on
 * a given instance. injectMembers is empty, so these setters are the only way this class fills the
 * fields.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;
import dagger.MembersInjector;

/**
 * Sets the fields of SelectChatThemeActivity directly, so they must stay accessible from this package.
 */
public final class SelectChatThemeActivityMembersInjector implements MembersInjector<SelectChatThemeActivity> {
  /**
   * Does nothing when called; the two static setters do the actual assignments.
   */
  @Override
  public void injectMembers(SelectChatThemeActivity instance) {
  }

  public static void setApiService(SelectChatThemeActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setGroupProvider(SelectChatThemeActivity instance, GroupProvider groupProvider) {
    instance.groupProvider = groupProvider;
  }
}
