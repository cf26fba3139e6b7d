package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCaseActivityMembersInjector implements MembersInjector<AddCaseActivity> {
    private Provider<ConnectlyApi> apiServiceProvider;

    @Override
    public void injectMembers(AddCaseActivity instance) {
        injectApiService(instance);
    }

    public void injectApiService(AddCaseActivity instance) {
        // Fetches a fresh value from the provider on every call.
        injectApiService(instance, apiServiceProvider.get());
    }

    public static void injectApiService(AddCaseActivity instance, ConnectlyApi apiService) {
        // Static form, used by DaggerComplainComponent to set the field directly.
        instance.api = apiService;
    }
}
