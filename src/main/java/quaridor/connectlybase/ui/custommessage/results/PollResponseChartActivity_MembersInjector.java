package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PollResponseChartActivity. chatProvider goes to groupProvider and apiService to chatApi,
 * so renaming either target field breaks these assignments.
 */
public final class PollResponseChartActivity_MembersInjector implements MembersInjector<PollResponseChartActivity> {
    private Provider<GroupProvider> chatProvider;
    private Provider<ConnectlyApi> apiService;

    public static void injectChatProvider(PollResponseChartActivity pollResponseChartActivity, GroupProvider chatProvider) {
        pollResponseChartActivity.groupProvider = chatProvider;
    }

    public static void injectApiService(PollResponseChartActivity pollResponseChartActivity, ConnectlyApi apiService) {
        pollResponseChartActivity.chatApi = apiService;
    }

    @Override
    public void injectMembers(PollResponseChartActivity instance) {
        injectChatProvider(instance, this.chatProvider.get());
        injectApiService(instance, this.apiService.get());
    }
}
