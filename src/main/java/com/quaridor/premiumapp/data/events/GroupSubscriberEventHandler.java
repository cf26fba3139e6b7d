/*
 * Extends the shared update-event handler so that, when subscribers are added to one hard-coded
 * group and the signed-in user is among them, it posts a request-accepted notification through
 * PremiumNotifier. All other handling is left to the base class.
 */
package com.quaridor.premiumapp.data.events;

import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.model.UpdateEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;

import android.content.Context;

import dagger.Lazy;

public class GroupSubscriberEventHandler extends UpdateEventHandler {


    /**
     * Kept here so the subscriber list can be checked against this user's id.
     */
    private User user;
    /**
     * Shared with the data module; it is the object that shows the notification.
     */
    private PremiumNotifier notifier;

    public GroupSubscriberEventHandler(Context context, GroupProvider groupProvider, UserProvider userProvider, MessageRepository messageRepository, User user, UserSessionStore sessionStore, MainThreadBus bus, ChatThemeProvider chatThemeProvider, PremiumNotifier notifier, Lazy<SocketManager> socketClient) {
        super(context, groupProvider, userProvider, messageRepository, user, sessionStore, bus, chatThemeProvider, socketClient);
        this.user=user;
        this.notifier = notifier;
    }


    @Override
    protected void onSubscribersAdded(UpdateEvent updateEvent) {
        // The base handling runs first, so shared group and subscriber state is updated whatever
        // the check below decides.
        super.onSubscribersAdded(updateEvent);
        // parseData may return null, and a parsed event may lack a basic group; both cases skip
        // the notification.
        UpdateEventHandler.GroupSubscriberEvent event = updateEvent.parseData(UpdateEventHandler.GroupSubscriberEvent.class);
        if (event != null && event.getBasicGroup() != null) {
            // Both conditions must hold: the event is for the fixed group id and the added
            // subscriber ids include this user. Events for other groups, or that add only other
            // users, post nothing.
            if (event.getBasicGroup().getId().equals("8c27c8f5171704ae514325af235b7dbf") && event.getSubscribers().contains(user.getId())) {
                notifier.showRequestAcceptedNotification();
            }
        }
    }
}
