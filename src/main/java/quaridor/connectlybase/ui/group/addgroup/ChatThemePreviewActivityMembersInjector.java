/*
 * Static setters write the apiService and basicGroupProvider fields straight onto a given
 * ChatThemePreviewActivity. injectMembers does nothing itself, so the fields are set only when
 * these setters are called.
 */
package quaridor.connectlybase.ui.group.addgroup;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;
import dagger.MembersInjector;

/**
 * Sets the fields of ChatThemePreviewActivity directly, so they must stay accessible from this package.
 */
public final class ChatThemePreviewActivityMembersInjector implements MembersInjector<ChatThemePreviewActivity> {
  /**
   * Empty on purpose of the code as shown: calling it leaves both fields as they were.
   */
  @Override
  public void injectMembers(ChatThemePreviewActivity instance) {
  }

  public static void setApiService(ChatThemePreviewActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }

  public static void setGroupProvider(ChatThemePreviewActivity instance, GroupProvider basicGroupProvider) {
    instance.basicGroupProvider = basicGroupProvider;
  }
}
