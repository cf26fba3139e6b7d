/*
 * Injects the API client into an AddCaseActivity's api field. injectMembers takes a fresh value
 * from the provider on each call, while the static overload lets a caller such as
 * DaggerComplainComponent assign a client it already holds.
 */
package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCaseActivityMembersInjector implements MembersInjector<AddCaseActivity> {
    private Provider<ConnectlyApi> apiServiceProvider;

    public AddCaseActivityMembersInjector(Provider<ConnectlyApi> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(AddCaseActivity instance) {
        injectApi(instance);
    }

    public void injectApi(AddCaseActivity instance) {
        injectApi(instance, apiServiceProvider.get());
    }

    public static void injectApi(AddCaseActivity instance, ConnectlyApi api) {
        instance.api = api;
    }
}
