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

    public static void injectGroupProvider(PollResponseChartActivity pollResponseChartActivity, GroupProvider groupProvider) {
        pollResponseChartActivity.groupProvider = groupProvider;
    }

    public static void injectChatApi(PollResponseChartActivity pollResponseChartActivity, ConnectlyApi chatApi) {
        pollResponseChartActivity.chatApi = chatApi;
    }

    @Override
    public void injectMembers(PollResponseChartActivity instance) {
        injectGroupProvider(instance, this.chatProvider.get());
        injectChatApi(instance, this.apiService.get());
    }
}
