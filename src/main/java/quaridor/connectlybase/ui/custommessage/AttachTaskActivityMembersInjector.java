/*
 * Gives an AttachTaskActivity its ConnectlyApi. injectMembers delegates to injectFields, which
 * calls get() on the stored Provider and writes the result into the activity's apiService field
 * through the static setter.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachTaskActivityMembersInjector
    implements MembersInjector<AttachTaskActivity> {
  private Provider<ConnectlyApi> apiService;

  public AttachTaskActivityMembersInjector(Provider<ConnectlyApi> apiService) {
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachTaskActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachTaskActivity instance) {
    injectApiService(instance, apiService.get());
  }

  public static void injectApiService(AttachTaskActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
