/*
 * Supplies a LikeDislikeResponseChartActivity with a GroupProvider and a ConnectlyApi by copying
 * instances from two held Providers into its fields. The constructor, or create, stores the
 * Providers. injectMembers then calls get on each one and passes the result to the matching static
 * setter. The setters can also be called directly with instances already at hand.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeDislikeResponseChartActivity_MembersInjector implements MembersInjector<LikeDislikeResponseChartActivity> {
    private Provider<GroupProvider> groupProvider;
    private Provider<ConnectlyApi> apiService;

    public LikeDislikeResponseChartActivity_MembersInjector(Provider<GroupProvider> groupProvider, Provider<ConnectlyApi> apiService) {
        this.groupProvider = groupProvider;
        this.apiService = apiService;
    }

    public static MembersInjector<LikeDislikeResponseChartActivity> create(Provider<GroupProvider> groupProvider, Provider<ConnectlyApi> apiService) {
        return new LikeDislikeResponseChartActivity_MembersInjector(groupProvider, apiService);
    }

    /**
     * Assigns the activity's field directly from another class in the same package, so that field
     * must stay non-private.
     */
    public static void injectGroupProvider(LikeDislikeResponseChartActivity likeDislikeResponseChartActivity, GroupProvider groupProvider) {
        likeDislikeResponseChartActivity.groupProvider = groupProvider;
    }

    public static void injectApiService(LikeDislikeResponseChartActivity likeDislikeResponseChartActivity, ConnectlyApi apiService) {
        likeDislikeResponseChartActivity.apiService = apiService;
    }

    /**
     * Calls get anew on each run, group provider first; if that get throws, apiService is left
     * unset.
     */
    @Override
    public void injectMembers(LikeDislikeResponseChartActivity instance) {
        injectGroupProvider(instance, this.groupProvider.get());
        injectApiService(instance, this.apiService.get());
    }
}
