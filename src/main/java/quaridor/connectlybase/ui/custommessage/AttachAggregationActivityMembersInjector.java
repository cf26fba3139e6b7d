/*
 * Fills the apiService field of an AttachAggregationActivity with a ConnectlyApi. injectMembers
 * delegates to injectFields, which calls the stored Provider's get() once per injection and
 * assigns the result through the static injectApiService.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachAggregationActivityMembersInjector
    implements MembersInjector<AttachAggregationActivity> {
  private Provider<ConnectlyApi> apiService;

  public AttachAggregationActivityMembersInjector(Provider<ConnectlyApi> apiService) {
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(AttachAggregationActivity instance) {
    injectFields(instance);
  }

  public void injectFields(AttachAggregationActivity instance) {
    injectApiService(instance, apiService.get());
  }

  public static void injectApiService(AttachAggregationActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
