/*
 * Gives an AttachEventActivity its ConnectlyApi. injectMembers delegates to injectFields, which
 * calls get() on the stored Provider and stores the result through the static injectApiService.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachEventActivityMembersInjector implements MembersInjector<AttachEventActivity> {
  private Provider<ConnectlyApi> apiService;

  public AttachEventActivityMembersInjector(Provider<ConnectlyApi> apiService) {
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachEventActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachEventActivity instance) {
    injectApiService(instance, apiService.get());
  }

  public static void injectApiService(AttachEventActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
