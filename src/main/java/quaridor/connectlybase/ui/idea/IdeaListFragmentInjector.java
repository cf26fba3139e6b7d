/*
 * Writes a ConnectlyApi into an IdeaListFragment's api field. injectMembers delegates to
 * injectApi, which reads a value from the provider passed to the constructor and hands it to
 * setApi.
 */
package quaridor.connectlybase.ui.idea;

import quaridor.connectlybase.data.api.ConnectlyApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdeaListFragmentInjector implements MembersInjector<IdeaListFragment> {
    private Provider<ConnectlyApi> apiProvider;

    public IdeaListFragmentInjector(Provider<ConnectlyApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(IdeaListFragment instance) {
        injectApi(instance);
    }

    public void injectApi(IdeaListFragment instance) {
        setApi(instance, this.apiProvider.get());
    }

    /**
     * DaggerIdeaComponent calls this static form directly, without a provider.
     */
    public static void setApi(IdeaListFragment instance, ConnectlyApi api) {
        instance.api = api;
    }
}
