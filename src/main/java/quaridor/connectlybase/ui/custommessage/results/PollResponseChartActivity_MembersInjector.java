/*
 * Sets a PollResponseChartActivity's GroupProvider and its ConnectlyApi field chatApi from two
 * held Providers. injectMembers reads each Provider once per call and assigns the values through
 * the static setters, group provider first.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollResponseChartActivity_MembersInjector implements MembersInjector<PollResponseChartActivity> {
    private Provider<GroupProvider> groupProvider;
    private Provider<ConnectlyApi> apiService;

    public PollResponseChartActivity_MembersInjector(Provider<GroupProvider> groupProvider, Provider<ConnectlyApi> apiService) {
        this.groupProvider = groupProvider;
        this.apiService = apiService;
    }

    public static void injectGroupProvider(PollResponseChartActivity pollResponseChartActivity, GroupProvider groupProvider) {
        pollResponseChartActivity.groupProvider = groupProvider;
    }

    /**
     * Takes the API instance that this injector holds as apiService, but writes it to the field
     * named chatApi.
     */
    public static void injectChatApi(PollResponseChartActivity pollResponseChartActivity, ConnectlyApi chatApi) {
        pollResponseChartActivity.chatApi = chatApi;
    }

    /**
     * A get that throws on the group provider leaves chatApi unset.
     */
    @Override
    public void injectMembers(PollResponseChartActivity instance) {
        injectGroupProvider(instance, this.groupProvider.get());
        injectChatApi(instance, this.apiService.get());
    }
}
