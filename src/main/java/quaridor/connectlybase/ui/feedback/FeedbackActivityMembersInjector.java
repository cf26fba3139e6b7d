/*
 * Sets FeedbackActivity's apiService field. The component calls the static injectApiService with a
 * value it already holds, while injectMembers takes the value from apiServiceProvider.
 */
package quaridor.connectlybase.ui.feedback;

import quaridor.connectlybase.data.api.ConnectlyApi;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private Provider<ConnectlyApi> apiServiceProvider;

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFields(instance);
  }

  public void injectFields(FeedbackActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(FeedbackActivity instance, ConnectlyApi apiService) {
    instance.apiService = apiService;
  }
}
