/*
 * Gives an AttachLikeDislikeActivity its ConnectlyApi. injectMembers delegates to injectFields,
 * which calls get() once on the stored Provider and writes the value into the activity's
 * apiService field through the static setter.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachLikeDislikeActivityMembersInjector
    implements MembersInjector<AttachLikeDislikeActivity> {
  private Provider<ConnectlyApi> apiService;

  public AttachLikeDislikeActivityMembersInjector(Provider<ConnectlyApi> apiService) {
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachLikeDislikeActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachLikeDislikeActivity instance) {
    injectApiService(instance, apiService.get());
  }

  public static void injectApiService(
      AttachLikeDislikeActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
