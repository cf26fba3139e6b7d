/*
 * Builds an AnalyticsTracker by handing eight dependencies, each read from its own provider, to
 * DataModule.provideChatUiPresenter, which constructs it. The constructor and the static create()
 * only store the module and the providers, so no dependency is resolved until get() runs. get()
 * and provideChatUiPresenter() follow the same path: read every provider, call the module, and
 * reject a null result.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatUiPresenterFactory implements Factory<AnalyticsTracker> {
    /**
     * The module that does the actual construction; this class adds nothing of its own beyond the
     * null check.
     */
    private final DataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<GroupProvider> groupProviderProvider;
    private final Provider<UserProvider> userProviderProvider;
    private final Provider<NotificationProvider> notificationProviderProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<MessageRepository> messageRepositoryProvider;
    private final Provider<NotificationRingtoneProvider> ringtoneProviderProvider;

    /**
     * The parameter order here is the order in which create() passes its arguments and the order
     * in which provideChatUiPresenter later reads the providers.
     */
    public ChatUiPresenterFactory(DataModule module, Provider<Context> contextProvider, Provider<NotificationManagerCompat> notificationManagerProvider,
            Provider<GroupProvider> groupProviderProvider, Provider<UserProvider> userProviderProvider,
            Provider<NotificationProvider> notificationProviderProvider,
            Provider<AppPreferences> appPreferencesProvider, Provider<MessageRepository> messageRepositoryProvider,
            Provider<NotificationRingtoneProvider> ringtoneProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.groupProviderProvider = groupProviderProvider;
        this.userProviderProvider = userProviderProvider;
        this.notificationProviderProvider = notificationProviderProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.ringtoneProviderProvider = ringtoneProviderProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return provideChatUiPresenter();
    }

    /**
     * Each provider's get() is called once per build, in the listed order, and whatever each
     * returns at that moment goes into the new tracker. If any get() or the module call throws, no
     * tracker is returned. A null tracker from the module throws NullPointerException with the
     * message shown.
     */
    public AnalyticsTracker provideChatUiPresenter() {
        return Preconditions.checkNotNull(module.provideChatUiPresenter(contextProvider.get(), notificationManagerProvider.get(),
                groupProviderProvider.get(), userProviderProvider.get(), notificationProviderProvider.get(),
                appPreferencesProvider.get(), messageRepositoryProvider.get(), ringtoneProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shorthand for the constructor: it takes the same nine arguments in the same order and
     * stores them without reading any provider.
     */
    public static Factory<AnalyticsTracker> create(DataModule module, Provider<Context> contextProvider,
            Provider<NotificationManagerCompat> notificationManagerProvider, Provider<GroupProvider> groupProviderProvider,
            Provider<UserProvider> userProviderProvider,
            Provider<NotificationProvider> notificationProviderProvider, Provider<AppPreferences> appPreferencesProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<NotificationRingtoneProvider> ringtoneProviderProvider) {
        return new ChatUiPresenterFactory(module, contextProvider, notificationManagerProvider, groupProviderProvider,
                userProviderProvider, notificationProviderProvider, appPreferencesProvider, messageRepositoryProvider,
                ringtoneProviderProvider);
    }
}
