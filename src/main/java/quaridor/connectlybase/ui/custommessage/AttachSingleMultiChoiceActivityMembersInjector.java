/*
 * Gives an AttachSingleMultiChoiceActivity its ConnectlyApi. injectMembers delegates to
 * injectFields, which obtains one instance from the stored Provider per injection and assigns it
 * through the static injectApiService.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachSingleMultiChoiceActivityMembersInjector
    implements MembersInjector<AttachSingleMultiChoiceActivity> {
  private Provider<ConnectlyApi> apiService;

  public AttachSingleMultiChoiceActivityMembersInjector(Provider<ConnectlyApi> apiService) {
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachSingleMultiChoiceActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachSingleMultiChoiceActivity instance) {
    injectApiService(instance, apiService.get());
  }

  public static void injectApiService(
      AttachSingleMultiChoiceActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
