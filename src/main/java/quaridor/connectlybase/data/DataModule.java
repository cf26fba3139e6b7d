/*
 * Supplies the per-user bindings for DataComponent: the signed-in User, the update event handler,
 * the analytics tracker, one String-keyed ORMLite DAO per stored model type, and the Socket.IO
 * client. Every DAO comes from the same ConnectlyDatabaseHelper through getRuntimeExceptionDao.
 * The User given to the constructor is the only source of identity here: provideUser returns it
 * and provideSocket reads its token. None of these methods carries a scope annotation, so Dagger
 * calls the method again for every request of that type.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.CalenderEvents;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.Notification;
import quaridor.connectlybase.data.api.model.NotificationRingtone;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.HandledEventProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

import quaridor.connectlybase.util.Logger;

@Module
public class DataModule {
    /**
     * Final, so every binding that reads the user sees this same object for the whole life of the
     * module.
     */
    private final User user;

    public DataModule(User user) {
        this.user = user;
    }

    /**
     * Exposes the constructor's User as a binding, which both DataComponent.getUser and the user
     * parameter of provideUpdateEventHandler receive.
     */
    @Provides
    User provideUser() {
        return user;
    }

    /**
     * The SocketManager arrives as a Lazy, so it is not created when the handler is built, only
     * when the handler first calls get() on it.
     */
    @Provides
    protected UpdateEventHandler provideUpdateEventHandler(Context context,
            GroupProvider groupProvider,
            UserProvider userProvider,
            MessageRepository messageRepository,
            User user,
            UserSessionStore userSessionStore,
            MainThreadBus eventBus,
            ChatThemeProvider chatThemeProvider,
            AnalyticsTracker analyticsTracker,
            Lazy<SocketManager> socketClient) {
        return new UpdateEventHandler(context,
                groupProvider,
                userProvider,
                messageRepository,
                user,
                userSessionStore,
                eventBus,
                chatThemeProvider,
                socketClient);
    }


    /**
     * Builds the AnalyticsTracker that UserSessionStore.logout resets through getAnalyticsTracker.
     */
    @Provides
    protected AnalyticsTracker provideChatUiPresenter(Context context, NotificationManagerCompat notificationManager,
            GroupProvider groupProvider, UserProvider userProvider,
            NotificationProvider notificationProvider, AppPreferences appPreferences,
            MessageRepository messageRepository,
            NotificationRingtoneProvider notificationRingtoneProvider) {
        // Every dependency goes in through the constructor, and a new tracker is made each time
        // this method runs.
        return new AnalyticsTracker(context, notificationManager, groupProvider, userProvider,
                notificationProvider, appPreferences, messageRepository,
                notificationRingtoneProvider);
    }

    /**
     * RuntimeExceptionDao rethrows ORMLite's checked SQLException as runtime exceptions, so
     * callers of these DAOs need no throws clause.
     */
    @Provides
    RuntimeExceptionDao<Chat, String> provideChatDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(Chat.class);
    }

    @Provides
    RuntimeExceptionDao<Message, String> provideMessageDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(Message.class);
    }

    @Provides
    RuntimeExceptionDao<BasicUser, String> provideBasicUserDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(BasicUser.class);
    }

    @Provides
    RuntimeExceptionDao<BasicGroup, String> provideBasicGroupDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(BasicGroup.class);
    }

    @Provides
    RuntimeExceptionDao<Notification, String> provideNotificationDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(Notification.class);
    }

    @Provides
    RuntimeExceptionDao<Group.Setting, String> provideGroupSettingDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(Group.Setting.class);
    }

    @Provides
    RuntimeExceptionDao<UserStatus, String> provideUserStatusDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(UserStatus.class);
    }

    @Provides
    RuntimeExceptionDao<User.Setting, String> provideUserSettingDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(User.Setting.class);
    }

    @Provides
    RuntimeExceptionDao<ChatThemeProvider.Theme, String> provideChatThemeDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(ChatThemeProvider.Theme.class);
    }

    @Provides
    RuntimeExceptionDao<NotificationRingtone, String> provideNotificationRingtoneDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(NotificationRingtone.class);
    }

    @Provides
    RuntimeExceptionDao<PersonalResource, String> providePersonalResourceDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(PersonalResource.class);
    }

    @Provides
    RuntimeExceptionDao<PersonalResourceFolder, String> providePersonalResourceFolderDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(PersonalResourceFolder.class);
    }

    /**
     * HandledEventProvider.HandledEvent, like ChatThemeProvider.Theme, is a type nested in a
     * provider class, but it gets its DAO from the same helper as the api models.
     */
    @Provides
    RuntimeExceptionDao<HandledEventProvider.HandledEvent, String> provideHandledEventDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(HandledEventProvider.HandledEvent.class);
    }

    @Provides
    RuntimeExceptionDao<CalenderEvents, String> provideCalendarEventDao(ConnectlyDatabaseHelper helper) {
        return helper.getRuntimeExceptionDao(CalenderEvents.class);
    }

    /**
     * Builds a new Socket.IO client for the current user. forceNew makes IO.socket create its own
     * Manager instead of reusing a cached one for the same URL, and reconnection lets that manager
     * retry after the connection drops.
     */
    @Provides
    Socket provideSocket(HostConfig config) {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        final String socketUrl = config.getSocketHost() + "?token=" + user.getToken();
        // The URL carries the user token, so only the host is logged.
        Logger.info(config.getSocketHost());
        // IO.socket only builds the client and does not connect. A malformed URL throws
        // URISyntaxException, which is rethrown unchecked because a Dagger provider method cannot
        // declare checked exceptions.
        try {
            return IO.socket(socketUrl, options);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
