/*
 * Fills the fourteen dependency fields of a MainActivity, either through an instance holding
 * fourteen Providers or through the static setters used on their own. On the instance path,
 * injectMembers forwards to inject, which calls get on each Provider once and hands the result to
 * the matching setter in a fixed order, with the FeedLoader set second to last. HomeComponentImpl
 * calls the same setters in the same order without building this class, passing values from its
 * parent component plus its own FeedLoader. The setters store whatever they receive and check
 * nothing.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.home.FeedLoader;
import quaridor.connectlybase.util.AppPreferences;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    /**
     * Each field is a source, not a value: inject reads from them again on every call, so one
     * injector can fill several activities.
     */
    private Provider<ChatProvider> chatProviderProvider;
    private Provider<GroupProvider> groupProviderProvider;
    private Provider<MainThreadBus> mainThreadBusProvider;
    private Provider<UserSessionStore> userSessionStoreProvider;
    private Provider<MessageRepository> messageRepositoryProvider;
    private Provider<User> userProvider;
    private Provider<ConnectlyApi> apiProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ChatThemeProvider> chatThemeProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<FeedLoader> feedLoaderProvider;
    private Provider<RestoreHelper> restoreHelperProvider;
    private Provider<AppSettingPermissionProvider> permissionProviderProvider;

    /**
     * Stores the Providers without calling them. The parameter order differs from the order inject
     * fetches in, so match arguments by type, not by position.
     */
    public MainActivityMembersInjector(
            Provider<ChatProvider> chatProviderProvider,
            Provider<GroupProvider> groupProviderProvider,
            Provider<MainThreadBus> mainThreadBusProvider,
            Provider<UserSessionStore> userSessionStoreProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<User> userProvider,
            Provider<ConnectlyApi> apiProvider,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<ChatThemeProvider> chatThemeProvider,
            Provider<AppPreferences> appPreferencesProvider,
            Provider<FeedLoader> feedLoaderProvider,
            Provider<RestoreHelper> restoreHelperProvider,
            Provider<AppSettingPermissionProvider> permissionProviderProvider) {
        this.chatProviderProvider = chatProviderProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.mainThreadBusProvider = mainThreadBusProvider;
        this.userSessionStoreProvider = userSessionStoreProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.userProvider = userProvider;
        this.apiProvider = apiProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.chatThemeProvider = chatThemeProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.feedLoaderProvider = feedLoaderProvider;
        this.restoreHelperProvider = restoreHelperProvider;
        this.permissionProviderProvider = permissionProviderProvider;
    }

    /**
     * Entry point required by MembersInjector; it has the same effect as inject.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        inject(instance);
    }

    /**
     * Calls get once per Provider per call. HomeComponentImpl.injectMainActivity mirrors this
     * exact order, so keep the two in step when adding a field. If a get throws, the setters
     * already run keep their values.
     */
    public void inject(MainActivity instance) {
        setSessionManager(instance, userSessionStoreProvider.get());
        setUser(instance, userProvider.get());
        setAnalyticsTracker(instance, analyticsTrackerProvider.get());
        setRestoreHelper(instance, restoreHelperProvider.get());
        setChatProvider(instance, chatProviderProvider.get());
        setGroupProvider(instance, groupProviderProvider.get());
        setMainThreadBus(instance, mainThreadBusProvider.get());
        setMessageRepository(instance, messageRepositoryProvider.get());
        setApiService(instance, apiProvider.get());
        setSharedPreferences(instance, sharedPreferencesProvider.get());
        setChatThemeProvider(instance, chatThemeProvider.get());
        setAppPreferences(instance, appPreferencesProvider.get());
        setFeedLoader(instance, feedLoaderProvider.get());
        setPermissionProvider(instance, permissionProviderProvider.get());
    }

    /**
     * The UserSessionStore is kept in sessionManager.
     */
    public static void setSessionManager(MainActivity instance, UserSessionStore sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * The User goes to currentUser.
     */
    public static void setUser(MainActivity instance, User currentUser) {
        instance.currentUser = currentUser;
    }

    /**
     * The AnalyticsTracker is kept in tracker; FeedActivity holds the same type as sessionTracker.
     */
    public static void setAnalyticsTracker(MainActivity instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }

    /**
     * The RestoreHelper is stored in the field named restoreHelper.
     */
    public static void setRestoreHelper(MainActivity instance, RestoreHelper restoreHelper) {
        instance.restoreHelper = restoreHelper;
    }

    public static void setChatProvider(MainActivity instance, ChatProvider chatProvider) {
        instance.chatProvider = chatProvider;
    }

    /**
     * The value is stored as groupProvider; in HomeComponentImpl it is read from the parent
     * directly, while the FeedLoader gets its GroupProvider through a separate Provider.
     */
    public static void setGroupProvider(MainActivity instance, GroupProvider groupProvider) {
        instance.groupProvider = groupProvider;
    }

    /**
     * The bus is stored in the field named eventBus.
     */
    public static void setMainThreadBus(MainActivity instance, MainThreadBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The MessageRepository is stored in the field named messageRepository.
     */
    public static void setMessageRepository(MainActivity instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    /**
     * The ConnectlyApi is stored in apiService, as in FeedActivity.
     */
    public static void setApiService(MainActivity instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

    /**
     * Android's SharedPreferences goes to prefs, while the separate AppPreferences set below goes
     * to settings.
     */
    public static void setSharedPreferences(MainActivity instance, SharedPreferences prefs) {
        instance.prefs = prefs;
    }

    /**
     * Here the field is chatThemeProvider; FeedActivity's equivalent is themeProvider.
     */
    public static void setChatThemeProvider(MainActivity instance,
                                            ChatThemeProvider chatThemeProvider) {
        instance.chatThemeProvider = chatThemeProvider;
    }

    public static void setAppPreferences(MainActivity instance, AppPreferences settings) {
        instance.settings = settings;
    }

    /**
     * The FeedLoader is stored as feedLoader. When set through HomeComponentImpl, it is the one
     * memoized instance for that component.
     */
    public static void setFeedLoader(MainActivity instance, FeedLoader feedLoader) {
        instance.feedLoader = feedLoader;
    }

    public static void setPermissionProvider(MainActivity instance,
                                             AppSettingPermissionProvider permissionProvider) {
        instance.permissionProvider = permissionProvider;
    }
}
