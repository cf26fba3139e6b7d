/*
 * Fills an EventResponseChartActivity's message repository, group provider and API client from
 * three Dagger providers. injectMembers passes straight to injectFields, which calls get() on each
 * provider once and hands the result to a static setter that assigns the activity field. It sets
 * no current user and no permission provider.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventResponseChartResultsInjector implements MembersInjector<EventResponseChartActivity> {

    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<ConnectlyApi> responseApiProvider;

    /**
     * Providers are taken in field order: repository, group, API. Their distinct type arguments
     * make a swap a compile-time error.
     */
    public EventResponseChartResultsInjector(Provider<MessageRepository> messageRepositoryProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<ConnectlyApi> responseApiProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.responseApiProvider = responseApiProvider;
    }

    @Override
    public void injectMembers(EventResponseChartActivity instance) {
        injectFields(instance);
    }

    /**
     * Each call asks every provider again and overwrites any values already on the activity.
     */
    public void injectFields(EventResponseChartActivity instance) {
        setMessageProvider(instance, messageRepositoryProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setResponseApi(instance,responseApiProvider.get());
    }

    public static void setMessageProvider(EventResponseChartActivity activity, MessageRepository messageProvider) {
        activity.messageProvider = messageProvider;
    }

    public static void setGroupProvider(EventResponseChartActivity activity, GroupProvider groupProvider) {
        activity.groupProvider = groupProvider;
    }

    /**
     * The ConnectlyApi instance goes into the field named responseApi: the setter is named after
     * the field, not the type. No null check is made.
     */
    public static void setResponseApi(EventResponseChartActivity activity, ConnectlyApi responseApi) {
        activity.responseApi = responseApi;
    }
}
