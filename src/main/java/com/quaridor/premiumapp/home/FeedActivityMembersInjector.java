/*
 * Fills the dependency fields of a FeedActivity, either through an instance built from nine
 * Providers or through the static setters used on their own. On the instance path, injectMembers
 * forwards to inject, which calls get on each Provider once, in a fixed order, and passes each
 * result to the matching static setter. HomeComponentImpl skips the Providers and calls the same
 * static setters directly with values read from its DataComponent, so both paths write the same
 * fields. The setters assign whatever they are given and check nothing.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedActivityMembersInjector implements MembersInjector<FeedActivity> {
    /**
     * These fields hold sources, not values: inject reads every one of them again on each call, so
     * one injector can fill several activities.
     */
    private Provider<MainThreadBus> mainThreadBusProvider;
    private Provider<ChatProvider> chatProviderProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<ChatThemeProvider> chatThemeProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<User> userProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ConnectlyApi> apiProvider;
    private Provider<AppSettingPermissionProvider> permissionProviderProvider;

    /**
     * Only stores the nine Providers and calls none of them here, so nothing is fetched until
     * inject runs.
     */
    public FeedActivityMembersInjector(
            Provider<MainThreadBus> mainThreadBusProvider,
            Provider<ChatProvider> chatProviderProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<ChatThemeProvider> chatThemeProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<User> userProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<ConnectlyApi> apiProvider,
            Provider<AppSettingPermissionProvider> permissionProviderProvider) {
        this.mainThreadBusProvider = mainThreadBusProvider;
        this.chatProviderProvider = chatProviderProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.chatThemeProvider = chatThemeProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.userProvider = userProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.apiProvider = apiProvider;
        this.permissionProviderProvider = permissionProviderProvider;
    }

    @Override
    public void injectMembers(FeedActivity instance) {
        // Entry point required by the MembersInjector interface; it forwards to inject, so both
        // names do the same work.
        inject(instance);
    }

    /**
     * Calls get exactly once per Provider per call. If a get throws, the setters already run keep
     * their values and the remaining fields stay as they were.
     */
    public void inject(FeedActivity instance) {
        setMainThreadBus(instance, mainThreadBusProvider.get());
        setChatProvider(instance, chatProviderProvider.get());
        setMessageRepository(instance, messageRepositoryProvider.get());
        setChatThemeProvider(instance, chatThemeProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setUser(instance, userProvider.get());
        setAnalyticsTracker(instance, analyticsTrackerProvider.get());
        setApiService(instance, apiProvider.get());
        setPermissionProvider(instance, permissionProviderProvider.get());
    }

    /**
     * The bus is stored in the field named eventBus.
     */
    public static void setMainThreadBus(FeedActivity instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setChatProvider(FeedActivity instance, ChatProvider chatProvider) {
        instance.chatProvider = chatProvider;
    }

    /**
     * The MessageRepository is stored in the field named messageRepository.
     */
    public static void setMessageRepository(FeedActivity instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    /**
     * The value lands in the field themeProvider, while MainActivity keeps the same type in a
     * field named chatThemeProvider.
     */
    public static void setChatThemeProvider(FeedActivity instance,
                                            ChatThemeProvider chatThemeProvider) {
        instance.themeProvider = chatThemeProvider;
    }

    public static void setGroupProvider(FeedActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    public static void setUser(FeedActivity instance, User currentUser) {
        instance.currentUser = currentUser;
    }

    /**
     * The AnalyticsTracker is stored in sessionTracker; MainActivity holds the same type in a
     * field named tracker.
     */
    public static void setAnalyticsTracker(FeedActivity instance, AnalyticsTracker sessionTracker) {
        instance.sessionTracker = sessionTracker;
    }

    /**
     * The ConnectlyApi goes to apiService; HomeComponentImpl supplies it from getApi.
     */
    public static void setApiService(FeedActivity instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    public static void setPermissionProvider(FeedActivity instance,
                                             AppSettingPermissionProvider permissionProvider) {
        instance.permissionProvider = permissionProvider;
    }
}
