package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.TalukaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides a MembersInjector implementation for TalukaListFragment
 * which performs field injection for the target type.
 */
public final class TalukaListFragmentMembersInjector implements MembersInjector {
    private Provider<MainThreadBus> eventBus;

    private Provider<TalukaApi> apiClient;

    public TalukaListFragmentMembersInjector(Provider<MainThreadBus> eventBus, Provider<TalukaApi> apiClient) {
        this.eventBus = eventBus;
        this.apiClient = apiClient;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast requires a TalukaListFragment; any other type throws ClassCastException.
        injectFields((TalukaListFragment) instance);
    }

    public void injectFields(TalukaListFragment instance) {
        // Both providers are queried once per call, the event bus first.
        setEventBus(instance, eventBus.get());
        setApiClient(instance, apiClient.get());
    }

    /**
     *  Sets instance.eventBus object.
     *
     * @param instance TalukaListFragment
     */
    public static void setEventBus(TalukaListFragment instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     *  Sets instance.apiClient object.
     *
     * @param instance TalukaListFragment
     */
    public static void setApiClient(TalukaListFragment instance, TalukaApi apiClient) {
        instance.apiClient = apiClient;
    }
}
