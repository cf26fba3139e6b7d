/*
 * Extends the shared data module and overrides two of its factory methods to hand out premium
 * subclasses. provideChatUiPresenter builds a PremiumNotifier as the AnalyticsTracker.
 * provideUpdateEventHandler builds a GroupSubscriberEventHandler and passes it the tracker it
 * receives, so the handler can raise premium notifications. The handler therefore depends on the
 * tracker having been created by this module's own factory.
 */
package com.quaridor.premiumapp.data;

import quaridor.connectlybase.data.DataModule;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.quaridor.premiumapp.data.events.GroupSubscriberEventHandler;
import com.quaridor.premiumapp.data.events.PremiumNotifier;

import dagger.Lazy;

public class PremiumDataManager extends DataModule {


    /**
     * The user goes to the base module, which uses it when building its dependencies.
     */
    public PremiumDataManager(User user) {
        super(user);
    }


    @Override
    protected UpdateEventHandler provideUpdateEventHandler(Context context, GroupProvider groupProvider, UserProvider userProvider, MessageRepository messageRepository, User user, UserSessionStore sessionStore, MainThreadBus mainThreadBus, ChatThemeProvider chatThemeProvider, AnalyticsTracker analyticsTracker, Lazy<SocketManager> socketClient) {
        // The cast needs the incoming tracker to be a PremiumNotifier, which
        // provideChatUiPresenter below always returns; any other AnalyticsTracker would throw
        // ClassCastException here.
        return new GroupSubscriberEventHandler(context, groupProvider, userProvider, messageRepository, user, sessionStore, mainThreadBus, chatThemeProvider, (PremiumNotifier) analyticsTracker, socketClient);
    }


    @Override
    protected AnalyticsTracker provideChatUiPresenter(Context context, NotificationManagerCompat notificationManager, GroupProvider groupProvider, UserProvider userProvider, NotificationProvider notificationProvider, AppPreferences appPreferences, MessageRepository messageRepository, NotificationRingtoneProvider notificationRingtoneProvider) {
        // Takes the same arguments as the base tracker and adds no state of its own, so only the
        // premium notification behaviour changes.
        return new PremiumNotifier(context, notificationManager, groupProvider, userProvider,
                notificationProvider, appPreferences, messageRepository,
                notificationRingtoneProvider);
    }
}
