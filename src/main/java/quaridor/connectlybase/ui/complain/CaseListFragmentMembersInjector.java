package quaridor.connectlybase.ui.complain;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseListFragmentMembersInjector implements MembersInjector<CaseListFragment> {
    private Provider<ConnectlyApi> apiServiceProvider;

    @Override
    public void injectMembers(CaseListFragment instance) {
        injectApiService(instance);
    }

    public void injectApiService(CaseListFragment instance) {
        // Fetches a fresh value from the provider on every call.
        injectApiService(instance, apiServiceProvider.get());
    }

    public static void injectApiService(CaseListFragment instance, ConnectlyApi apiService) {
        // Static form, used by DaggerComplainComponent to set the field directly.
        instance.apiService = apiService;
    }
}
