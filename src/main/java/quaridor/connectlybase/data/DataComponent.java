/*
 * Declares the per-user object graph. Dagger builds it from DataModule plus the bindings exposed
 * by AppComponent, and each getter hands out one binding from that graph. Because the interface
 * also extends AppComponent, callers such as UserSessionStore.logout can reach AppComponent
 * bindings like getDatabaseHelper through the same reference.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.CalendarEventsProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.VoiceRecorder;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = DataModule.class)
public interface DataComponent extends AppComponent {
    RealtimeEventHandler getRealtimeEventHandler();

    GroupProvider getGroupProvider();

    ChatProvider getChatProvider();

    UserProvider getUserProvider();

    MessageResultsProvider getMessageResultsProvider();

    MessageRepository getMessageRepository();

    CalendarEventsProvider getCalendarEventsProvider();

    AttachmentManager getAttachmentManager();

    UpdateEventHandler getUpdateEventHandler();

    NotificationRingtoneProvider getNotificationRingtoneProvider();

    RestoreHelper getRestoreHelper();

    VoiceRecorder getVoiceRecorder();

    /**
     * UserSessionStore.logout closes the connection through this getter before it resets the
     * database.
     */
    SocketManager getSocketService();

    /**
     * Returns the User passed to the DataModule constructor, through provideUser.
     */
    User getUser();

    UserStatusProvider getUserStatusProvider();

    PersonalResourceProvider getPersonalResourceProvider();

    PersonalResourceFolderProvider getPersonalResourceFolderProvider();

    ChatThemeProvider getChatThemeProvider();

    MainThreadBus getEventBus();

    /**
     * Supplied by DataModule.provideChatUiPresenter; UserSessionStore.logout calls reset() on the
     * object this returns.
     */
    AnalyticsTracker getAnalyticsTracker();

    /**
     * This is not a graph binding: the default method returns LoadingController.getInstance()
     * directly, so it depends on no module or provider.
     */
    default LoadingController getLoadingController() {
        return LoadingController.getInstance();
    }
}
