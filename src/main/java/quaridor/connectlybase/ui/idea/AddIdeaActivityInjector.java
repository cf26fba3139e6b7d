/*
 * Assigns a ConnectlyApi to an AddIdeaActivity's apiService field; injectMembers goes through
 * injectApi, which reads apiProvider, while DaggerIdeaComponent calls the static setApi directly
 * with its own api.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddIdeaActivityInjector implements MembersInjector<AddIdeaActivity> {
    private Provider<ConnectlyApi> apiProvider;

    @Override
    public void injectMembers(AddIdeaActivity instance) {
        injectApi(instance);
    }

    public void injectApi(AddIdeaActivity instance) {
        setApi(instance, this.apiProvider.get());
    }

    public static void setApi(AddIdeaActivity instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }
}
