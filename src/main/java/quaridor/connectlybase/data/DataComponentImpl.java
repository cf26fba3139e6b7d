/*
 * Builds and holds the object graph for the data layer. A builder takes a data module and an app
 * component, and the private constructor wires a provider for each dependency in one fixed pass.
 * Objects the app component already owns, such as the context, preferences, API client and
 * database helper, are fetched from it on every request through small adapter providers that
 * reject null. DAOs, data providers, event handlers and the socket manager are wrapped in
 * DoubleCheck, so each is created on first request and then reused for the life of this component.
 * The socket manager and the realtime event handler need each other; a DelegateFactory placeholder
 * breaks that cycle and is filled in once the handler's provider exists.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.AppComponent;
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
import quaridor.connectlybase.data.handler.SocketEventHandler_Factory;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.handler.RestoreHelperFactory;
import quaridor.connectlybase.data.handler.SystemEventHandler;
import quaridor.connectlybase.data.handler.SystemEventHandlerFactory;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.CalendarEventsProvider;
import quaridor.connectlybase.data.provider.CalendarEventsProviderFactory;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatProviderFactory;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.ChatThemeProviderFactory;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.GroupProviderFactory;
import quaridor.connectlybase.data.provider.HandledEventProvider;
import quaridor.connectlybase.data.provider.HandledEventProviderFactory;
import quaridor.connectlybase.data.provider.ImagePathProvider;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.data.provider.MessageProviderFactory;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.MessageResultsProviderFactory;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationProviderFactory;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProviderFactory;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProviderFactory;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProviderFactory;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserProviderFactory;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.provider.UserStatusProviderFactory;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.attachment.AttachmentManagerFactory;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.data.socket.SocketManagerFactory;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.log.LogFileManager;
import quaridor.connectlybase.ui.log.LogFragment;
import quaridor.connectlybase.ui.log.LogFragment_MembersInjector;
import quaridor.connectlybase.ui.settings.DebugSettingsMembersInjector;
import quaridor.connectlybase.ui.settings.MediaSettingsMembersInjector;
import quaridor.connectlybase.ui.settings.SubSettingsActivity;
import quaridor.connectlybase.ui.user.ProfileUpdateActivity;
import quaridor.connectlybase.ui.user.ProfileUpdateActivity_MembersInjector;
import quaridor.connectlybase.ui.user.VerificationActivity;
import quaridor.connectlybase.ui.user.VerificationActivityMembersInjector;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.SoundPlayer;
import quaridor.connectlybase.util.VoiceRecorder;
import quaridor.connectlybase.util.VoiceRecorderFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from DataComponentBuilder.build(), since the constructor is private, and
 * each instance keeps its own set of cached objects, separate from any other component built from
 * the same inputs.
 */
public final class DataComponentImpl implements DataComponent {
    /**
     * Kept after initialize so the forwarding getters and the injectMembers overloads can query
     * the app component on each call; the data module, by contrast, is only read during initialize
     * and is not stored.
     */
    private AppComponent appComponent;

    /**
     * Not cached: every get() asks the app component again. It is the shared input of each DAO
     * factory below and of the system event handler factory, so all of them draw on whatever
     * helper the app component returns.
     */
    private Provider<ConnectlyDatabaseHelper> databaseHelperProvider;

    private Provider<RuntimeExceptionDao<BasicGroup, String>> basicGroupDaoProvider;

    private Provider<RuntimeExceptionDao<Group.Setting, String>> groupSettingDaoProvider;

    /**
     * Backed by LinkPreviewApiProvider, whose provide() returns appComponent.getApi() as a
     * ConnectlyApi; the group, user, message, theme, status, personal resource and event handler
     * factories all take this provider.
     */
    private Provider<ConnectlyApi> connectlyApiProvider;

    private Provider<RuntimeExceptionDao<Chat, String>> chatDaoProvider;

    private Provider<ChatProvider> chatProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Context> contextProvider;

    private Provider<GroupProvider> groupProvider;

    private Provider<MessageResultsProvider> messageResultsProvider;

    private Provider<RuntimeExceptionDao<BasicUser, String>> basicUserDaoProvider;

    private Provider<RuntimeExceptionDao<User.Setting, String>> userSettingDaoProvider;

    /**
     * A single User per component, built from the data module alone; the user, message and event
     * handler factories all receive this same provider, so any User they obtain through it is the
     * same object.
     */
    private Provider<User> currentUserProvider;

    private Provider<UserProvider> userProvider;

    private Provider<RuntimeExceptionDao<Message, String>> messageDaoProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<AttachmentManager> attachmentManagerProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<RuntimeExceptionDao<CalenderEvents, String>> calendarEventsDaoProvider;

    private Provider<CalendarEventsProvider> calendarEventsProvider;

    /**
     * Filled by DataAccessProvider and not cached here, so each get() returns whatever session
     * store the app component hands back at that moment.
     */
    private Provider<UserSessionStore> userSessionStoreProvider;

    private Provider<Handler> handlerProvider;

    private Provider<MainThreadBus> mainThreadBusProvider;

    /**
     * Uncached; the NotificationManagerCompat comes from the app component on each get().
     */
    private Provider<android.support.v4.app.NotificationManagerCompat> notificationManagerProvider;

    /**
     * Built by ChatUiPresenterFactory; it must be assigned before updateEventHandlerProvider and
     * realtimeEventHandlerProvider, since both factories take it as an input.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<RuntimeExceptionDao<Notification, String>> notificationDaoProvider;

    private Provider<NotificationProvider> notificationProvider;

    private Provider<RuntimeExceptionDao<NotificationRingtone, String>>
            notificationRingtoneDaoProvider;

    private Provider<NotificationRingtoneProvider> notificationRingtoneProvider;

    private Provider<RuntimeExceptionDao<ChatThemeProvider.Theme, String>> chatThemeDaoProvider;

    private Provider<ChatThemeProvider> chatThemeProvider;

    private Provider<HostConfig> hostConfigProvider;

    private Provider<io.socket.client.Socket> socketProvider;

    private Provider<SocketManager> socketManagerProvider;

    private Provider<UpdateEventHandler> updateEventHandlerProvider;

    /**
     * Assigned after the update event handler, which does not need it; only
     * systemEventHandlerProvider takes it, and that comes next.
     */
    private Provider<LogController> logControllerProvider;

    private Provider<SystemEventHandler> systemEventHandlerProvider;

    private Provider<RuntimeExceptionDao<UserStatus, String>> userStatusDaoProvider;

    private Provider<UserStatusProvider> userStatusProvider;

    private Provider<RuntimeExceptionDao<HandledEventProvider.HandledEvent, String>> handledEventDaoProvider;

    private Provider<HandledEventProvider> handledEventProvider;

    private Provider<AppSettingPermissionProvider> appSettingPermissionProvider;

    /**
     * Holds two different objects over time: first the DelegateFactory placeholder handed to the
     * socket manager factory, then the DoubleCheck provider that getRealtimeEventHandler reads.
     */
    private Provider<RealtimeEventHandler> realtimeEventHandlerProvider;

    private Provider<VoiceRecorder> voiceRecorderProvider;

    private Provider<RuntimeExceptionDao<PersonalResource, String>> personalResourceDaoProvider;

    private Provider<PersonalResourceProvider> personalResourceProvider;

    private Provider<RuntimeExceptionDao<PersonalResourceFolder, String>>
            personalResourceFolderDaoProvider;

    private Provider<PersonalResourceFolderProvider> personalResourceFolderProvider;

    /**
     * Assigned last because its factory needs the user, group, personal resource, folder and
     * message providers, so all five must be set first.
     */
    private Provider<RestoreHelper> restoreHelperProvider;

    /**
     * All wiring happens here; because the builder rejects a missing module or app component,
     * initialize can read both without null checks.
     */
    private DataComponentImpl(DataComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh builder on each call; dataModule and appComponent must both be set on it
     * before build().
     */
    public static DataComponentBuilder builder() {
        return new DataComponentBuilder();
    }

    /**
     * Assigns providers in dependency order: each factory receives the field values passed to it
     * at the moment of the call, so a field read before it is assigned would be handed over as
     * null. The only forward reference, to the realtime event handler, goes through the
     * DelegateFactory. The unchecked warning comes from the raw Provider adapters and the raw
     * DelegateFactory cast.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DataComponentBuilder builder) {

        this.appComponent = builder.appComponent;
        // The first of the adapter providers used for app-level objects: a plain provider with no
        // caching, so every DAO factory below reads the helper through it on demand.
        this.databaseHelperProvider =
                new DatabaseHelperProvider(builder.appComponent);
        // DoubleCheck makes the first get() run the factory and later calls return that same DAO;
        // every DoubleCheck below behaves the same way, giving one instance per component.
        this.basicGroupDaoProvider =
                DoubleCheck.provider(
                        BasicGroupDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.groupSettingDaoProvider =
                DoubleCheck.provider(
                        GroupSettingDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.connectlyApiProvider =
                new LinkPreviewApiProvider(builder.appComponent);
        this.chatDaoProvider =
                DoubleCheck.provider(
                        ChatDaoFactory.create(builder.dataModule, databaseHelperProvider));
        // Assigned before groupProvider and messageRepositoryProvider, which both take it as an
        // input.
        this.chatProvider =
                DoubleCheck.provider(
                        ChatProviderFactory.createFactory(chatDaoProvider));
        this.sharedPreferencesProvider =
                new SharedPreferencesProvider(builder.appComponent);
        this.contextProvider =
                new ContextProvider(builder.appComponent);
        // Needs the two group DAOs, the API, the chat provider, shared preferences and the
        // context, so all six fields must already be set above this step.
        this.groupProvider =
                DoubleCheck.provider(
                        GroupProviderFactory.create(basicGroupDaoProvider, groupSettingDaoProvider,
                                connectlyApiProvider, chatProvider, sharedPreferencesProvider, contextProvider));
        this.messageResultsProvider =
                DoubleCheck.provider(
                        MessageResultsProviderFactory.newFactory(connectlyApiProvider));
        this.basicUserDaoProvider =
                DoubleCheck.provider(
                        BasicUserDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.userSettingDaoProvider =
                DoubleCheck.provider(
                        SettingDaoFactory.create(builder.dataModule, databaseHelperProvider));
        // UserFactory takes only the data module, so the current user does not depend on the
        // database helper or the API in this graph.
        this.currentUserProvider =
                DoubleCheck.provider(UserFactory.create(builder.dataModule));
        this.userProvider =
                DoubleCheck.provider(
                        UserProviderFactory.createFactory(
                                contextProvider, basicUserDaoProvider, userSettingDaoProvider,
                                connectlyApiProvider, sharedPreferencesProvider, currentUserProvider));
        this.messageDaoProvider =
                DoubleCheck.provider(
                        MessageDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.appPreferencesProvider =
                new AppPreferencesProvider(builder.appComponent);
        // Placed before messageRepositoryProvider, which takes it; the realtime event handler
        // takes it as well.
        this.attachmentManagerProvider =
                DoubleCheck.provider(
                        AttachmentManagerFactory.create(contextProvider, appPreferencesProvider, sharedPreferencesProvider));
        // MessageProviderFactory builds the MessageRepository; groupProvider, chatProvider and
        // attachmentManagerProvider are already assigned above, as this call needs all three.
        this.messageRepositoryProvider =
                DoubleCheck.provider(
                        MessageProviderFactory.create(
                                currentUserProvider,
                                messageDaoProvider,
                                chatProvider,
                                connectlyApiProvider,
                                sharedPreferencesProvider,
                                attachmentManagerProvider,
                                groupProvider));
        this.calendarEventsDaoProvider =
                DoubleCheck.provider(
                        CalendarEventDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.calendarEventsProvider =
                DoubleCheck.provider(
                        CalendarEventsProviderFactory.createFactory(calendarEventsDaoProvider));
        this.userSessionStoreProvider =
                new DataAccessProvider(builder.appComponent);
        this.handlerProvider =
                new HandlerProvider(builder.appComponent);
        // The bus is built around the app component's Handler; the user status provider and both
        // event handlers receive this one cached bus.
        this.mainThreadBusProvider =
                DoubleCheck.provider(
                        MainThreadBusFactory.create(handlerProvider));
        this.notificationManagerProvider =
                new SupportFragmentManagerProvider(builder.appComponent);
        this.notificationDaoProvider =
                DoubleCheck.provider(
                        NotificationDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.notificationProvider =
                DoubleCheck.provider(
                        NotificationProviderFactory.create(notificationDaoProvider));
        this.notificationRingtoneDaoProvider =
                DoubleCheck.provider(
                        NotificationRingtoneDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.notificationRingtoneProvider =
                DoubleCheck.provider(
                        NotificationRingtoneProviderFactory.create(notificationRingtoneDaoProvider));
        // Built by ChatUiPresenterFactory and stored as an AnalyticsTracker; it pulls in the
        // group, user, notification, ringtone and message providers, so it has to follow all of
        // them.
        this.analyticsTrackerProvider =
                DoubleCheck.provider(
                        ChatUiPresenterFactory.create(
                                builder.dataModule,
                                contextProvider,
                                notificationManagerProvider,
                                groupProvider,
                                userProvider,
                                notificationProvider,
                                appPreferencesProvider,
                                messageRepositoryProvider,
                                notificationRingtoneProvider));
        this.chatThemeDaoProvider =
                DoubleCheck.provider(
                        ChatThemeDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.chatThemeProvider =
                DoubleCheck.provider(
                        ChatThemeProviderFactory.createFactory(chatThemeDaoProvider, connectlyApiProvider, contextProvider));
        this.hostConfigProvider =
                new HostConfigProvider(builder.appComponent);
        // Cached once per component and built from the data module and the HostConfig adapter; it
        // must exist before the socket manager factory below.
        this.socketProvider =
                DoubleCheck.provider(
                        SocketFactory.create(builder.dataModule, hostConfigProvider));
        // The socket manager and the realtime event handler depend on each other,
        // so the handler is bound through a delegate until it has been created.
        this.realtimeEventHandlerProvider =
                new DelegateFactory<>();
        // Receives the placeholder rather than the real realtime handler; because this DoubleCheck
        // is lazy, the placeholder gets its delegate before any get() on the socket manager, as
        // long as nothing calls get() during initialize.
        this.socketManagerProvider =
                DoubleCheck.provider(
                        SocketManagerFactory.create(socketProvider, realtimeEventHandlerProvider,
                                connectlyApiProvider, sharedPreferencesProvider));
        // The update event handler needs both the socket manager and the analytics tracker, so it
        // comes after them; the realtime handler in turn takes this provider.
        this.updateEventHandlerProvider =
                DoubleCheck.provider(
                        UpdateEventHandlerFactory.create(
                                builder.dataModule,
                                contextProvider,
                                groupProvider,
                                userProvider,
                                messageRepositoryProvider,
                                currentUserProvider,
                                userSessionStoreProvider,
                                mainThreadBusProvider,
                                chatThemeProvider,
                                analyticsTrackerProvider,
                                socketManagerProvider));
        this.logControllerProvider =
                new FragmentManagerProvider(builder.appComponent);
        // Takes the uncached LogController adapter and the HostConfig adapter, so it sees whatever
        // objects the app component returns when they are read.
        this.systemEventHandlerProvider =
                DoubleCheck.provider(
                        SystemEventHandlerFactory.newFactory(
                                connectlyApiProvider, databaseHelperProvider, logControllerProvider, hostConfigProvider));
        this.userStatusDaoProvider =
                DoubleCheck.provider(
                        UserStatusDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.userStatusProvider =
                DoubleCheck.provider(
                        UserStatusProviderFactory.createFactory(
                                connectlyApiProvider, userStatusDaoProvider, mainThreadBusProvider));
        this.handledEventDaoProvider =
                DoubleCheck.provider(
                        HandledEventDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.handledEventProvider =
                DoubleCheck.provider(
                        HandledEventProviderFactory.create(handledEventDaoProvider));
        // Uncached adapter for the permission provider; it is the last input the realtime event
        // handler factory needs that has not yet been assigned.
        this.appSettingPermissionProvider =
                new ProviderOfProvider(builder.appComponent);
        // Captures the placeholder before the field is overwritten just below; the cast is needed
        // because the field is typed as a plain Provider.
        DelegateFactory<RealtimeEventHandler> realtimeEventHandlerDelegate =
                (DelegateFactory) realtimeEventHandlerProvider;
        // Builds the real realtime handler provider from twenty inputs, including
        // socketManagerProvider; the cycle stays open at construction time because the socket
        // manager was given the placeholder instead of this provider.
        this.realtimeEventHandlerProvider =
                DoubleCheck.provider(
                        SocketEventHandler_Factory.create(
                                userSessionStoreProvider,
                                connectlyApiProvider,
                                messageRepositoryProvider,
                                mainThreadBusProvider,
                                analyticsTrackerProvider,
                                chatProvider,
                                currentUserProvider,
                                updateEventHandlerProvider,
                                systemEventHandlerProvider,
                                contextProvider,
                                handlerProvider,
                                attachmentManagerProvider,
                                userProvider,
                                userStatusProvider,
                                chatThemeProvider,
                                sharedPreferencesProvider,
                                handledEventProvider,
                                socketManagerProvider,
                                appPreferencesProvider,
                                appSettingPermissionProvider));
        // Points the placeholder at the cached provider, so the socket manager and
        // getRealtimeEventHandler end up with the same handler instance. A get() on the
        // placeholder before this line fails with IllegalStateException, and DelegateFactory also
        // rejects a second delegate.
        realtimeEventHandlerDelegate.setDelegatedProvider(realtimeEventHandlerProvider);
        // Takes no dependencies; one recorder is reused for every call to getVoiceRecorder on this
        // component.
        this.voiceRecorderProvider =
                DoubleCheck.provider(VoiceRecorderFactory.create());
        this.personalResourceDaoProvider =
                DoubleCheck.provider(
                        PersonalResourceDaoFactory.create(builder.dataModule, databaseHelperProvider));
        // The resource and folder providers each combine their DAO with the API and shared
        // preferences, and both must precede restoreHelperProvider.
        this.personalResourceProvider =
                DoubleCheck.provider(
                        PersonalResourceProviderFactory.createFactory(personalResourceDaoProvider,
                                connectlyApiProvider, sharedPreferencesProvider));
        this.personalResourceFolderDaoProvider =
                DoubleCheck.provider(
                        PersonalResourceFolderDaoFactory.create(builder.dataModule, databaseHelperProvider));
        this.personalResourceFolderProvider =
                DoubleCheck.provider(
                        PersonalResourceFolderProviderFactory.createFactory(
                                personalResourceFolderDaoProvider, connectlyApiProvider, sharedPreferencesProvider));
        this.restoreHelperProvider =
                DoubleCheck.provider(
                        RestoreHelperFactory.create(
                                userProvider, groupProvider, personalResourceProvider,
                                personalResourceFolderProvider, messageRepositoryProvider));

    }

    /**
     * Forwards to the app component on each call instead of caching; a null from the app component
     * raises NullPointerException with the given message rather than being returned. Each
     * forwarding getter below follows the same pattern.
     */
    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Handler getHandler() {
        return Preconditions.checkNotNull(appComponent.getHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public android.support.v4.app.NotificationManagerCompat getNotificationManager() {
        return Preconditions.checkNotNull(appComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Reads the same source as databaseHelperProvider, which the DAO factories in initialize use.
     */
    @Override
    public ConnectlyDatabaseHelper getDatabaseHelper() {
        return Preconditions.checkNotNull(appComponent.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SoundPlayer getSoundHelper() {
        return Preconditions.checkNotNull(appComponent.getSoundHelper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same source as connectlyApiProvider, through which the data providers and event handlers
     * receive their API.
     */
    @Override
    public ConnectlyApi getApi() {
        return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Read from the app component only here; no provider field in this component is built from it.
     */
    @Override
    public LinkPreviewApi getUrlMetaApi() {
        return Preconditions.checkNotNull(appComponent.getUrlMetaApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TalukaApi getTalukaApi() {
        return Preconditions.checkNotNull(appComponent.getTalukaApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserSessionStore getUserSessionStore() {
        return Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppPreferences getAppPreferences() {
        return Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public HostConfig getHostConfig() {
        return Preconditions.checkNotNull(appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public retrofit2.Retrofit getRetrofit() {
        return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LogFileManager getLogHelper() {
        return Preconditions.checkNotNull(appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Same source as FragmentManagerProvider, which the system event handler factory receives.
     */
    @Override
    public LogController getLogController() {
        return Preconditions.checkNotNull(appComponent.getLogController(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LogProvider getLogProvider() {
        return Preconditions.checkNotNull(appComponent.getLogProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PwaDataProvider getPwaDataProvider() {
        return Preconditions.checkNotNull(appComponent.getPwaDataProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Asks the app component directly rather than going through appSettingPermissionProvider; both
     * paths end at appComponent.getAppSettingPermissionProvider().
     */
    @Override

    public AppSettingPermissionProvider getAppSettingPermissionProvider() {
        return Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ImagePathProvider getImagePathProvider() {
        return Preconditions.checkNotNull(appComponent.getImagePathProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Hands off to the private injectMembers overload chosen by the argument's static type; its
     * return value is ignored because the fields are set on the passed object in place.
     */
    @Override
    public void injectVerificationActivity(VerificationActivity verificationActivity) {
        injectMembers(verificationActivity);
    }

    @Override
    public void injectProfileUpdateActivity(ProfileUpdateActivity profileUpdateActivity) {
        injectMembers(profileUpdateActivity);

    }

    @Override
    public void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment debugSettingsFragment) {

        injectMembers(debugSettingsFragment);

    }

    @Override
    public void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment mediaSettingsFragment) {
        injectMembers(mediaSettingsFragment);

    }

    @Override
    public void injectLogFragment(LogFragment logFragment) {
        injectMembers(logFragment);

    }

    /**
     * Returns the cached GroupProvider: the first get(), from this getter or from any factory that
     * reads groupProvider, creates it, and later calls return that same instance.
     */
    @Override
    public GroupProvider getGroupProvider() {
        return groupProvider.get();
    }

    @Override
    public MessageResultsProvider getMessageResultsProvider() {
        return messageResultsProvider.get();
    }

    @Override
    public ChatProvider getChatProvider() {
        return chatProvider.get();
    }

    @Override
    public UserProvider getUserProvider() {
        return userProvider.get();
    }

    @Override
    public MessageRepository getMessageRepository() {
        return messageRepositoryProvider.get();
    }

    @Override
    public CalendarEventsProvider getCalendarEventsProvider() {
        return calendarEventsProvider.get();
    }

    /**
     * Goes through the DoubleCheck provider, not the placeholder; both yield the same handler
     * because initialize has already linked them.
     */
    @Override
    public RealtimeEventHandler getRealtimeEventHandler() {
        return realtimeEventHandlerProvider.get();
    }

    @Override
    public UpdateEventHandler getUpdateEventHandler() {
        return updateEventHandlerProvider.get();
    }

    @Override
    public VoiceRecorder getVoiceRecorder() {
        return voiceRecorderProvider.get();
    }

    /**
     * One User per component; repeated calls return the same object, so changes made to it are
     * seen by every holder that obtained it through currentUserProvider.
     */
    @Override
    public User getUser() {
        return currentUserProvider.get();
    }

    @Override
    public RestoreHelper getRestoreHelper() {
        return restoreHelperProvider.get();
    }

    @Override
    public UserStatusProvider getUserStatusProvider() {
        return userStatusProvider.get();
    }

    @Override
    public ChatThemeProvider getChatThemeProvider() {
        return chatThemeProvider.get();
    }

    @Override
    public NotificationRingtoneProvider getNotificationRingtoneProvider() {
        return notificationRingtoneProvider.get();
    }

    /**
     * Returns the cached socket manager, built with the realtime handler placeholder that
     * initialize has already linked to the real provider.
     */
    @Override
    public SocketManager getSocketService() {
        return socketManagerProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        // Returns the object built by ChatUiPresenterFactory, the same cached instance shared
        // through analyticsTrackerProvider.
        return analyticsTrackerProvider.get();
    }
    @Override
    public MainThreadBus getEventBus() {
        return mainThreadBusProvider.get();
    }

    @Override
    public AttachmentManager getAttachmentManager() {
        return attachmentManagerProvider.get();
    }

    @Override
    public PersonalResourceProvider getPersonalResourceProvider() {
        return personalResourceProvider.get();
    }

    @Override
    public PersonalResourceFolderProvider getPersonalResourceFolderProvider() {
        return personalResourceFolderProvider.get();
    }

    /**
     * Sets the permission provider and then the session store, each read fresh from the app
     * component; a null from the second aborts with NullPointerException after the first field has
     * already been set.
     */
    private VerificationActivity injectMembers(VerificationActivity activity) {
        VerificationActivityMembersInjector.injectPermissionProvider(activity,
                Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        VerificationActivityMembersInjector.injectUserSession(activity,
                Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
        return activity;
    }

    /**
     * Sets the API, the session and the permission provider in that order, all read straight from
     * the app component rather than from this component's provider fields.
     */
    private ProfileUpdateActivity injectMembers(ProfileUpdateActivity activity) {
        ProfileUpdateActivity_MembersInjector.setApiService(activity,
                Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
        ProfileUpdateActivity_MembersInjector.setSession(activity,
                Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
        ProfileUpdateActivity_MembersInjector.setPermissionProvider(activity,
                Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return activity;
    }

    /**
     * The AppPreferences object is passed to setEnvironment; all three values come from the app
     * component at the time of injection.
     */
    private SubSettingsActivity.DebugSettingsFragment injectMembers(SubSettingsActivity.DebugSettingsFragment fragment) {
        DebugSettingsMembersInjector.setHostConfig(fragment,
                Preconditions.checkNotNull(appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method"));
        DebugSettingsMembersInjector.setEnvironment(fragment,
                Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
        DebugSettingsMembersInjector.setLogController(fragment,
                Preconditions.checkNotNull(appComponent.getLogController(), "Cannot return null from a non-@Nullable component method"));
        return fragment;
    }

    /**
     * Only the permission provider is set on this fragment.
     */
    private SubSettingsActivity.MediaSettingsFragment injectMembers(SubSettingsActivity.MediaSettingsFragment fragment) {
        MediaSettingsMembersInjector.setPermissionProvider(fragment,
                Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
        return fragment;
    }

    /**
     * The log store is the LogFileManager returned by appComponent.getLogHelper().
     */
    private LogFragment injectMembers(LogFragment fragment) {
        LogFragment_MembersInjector.injectLogStore(fragment,
                Preconditions.checkNotNull(appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method"));
        return fragment;
    }


    /**
     * Collects the two required inputs; the setters may be called in any order and more than once,
     * with the last value kept.
     */
    public static final class DataComponentBuilder {

        /**
         * Read only by initialize, which passes it to the DAO, user, socket, tracker and update
         * handler factories.
         */
        private DataModule dataModule;
        private AppComponent appComponent;

        private DataComponentBuilder() {
        }

        /**
         * Throws IllegalStateException whose message is the missing type's canonical name followed
         * by " must be set"; with only appComponent set, it names DataModule. Each call builds a
         * new component with its own cached objects.
         */
        public DataComponent build() {
            if (dataModule == null) {
                throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DataComponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException, so build() can only find the module
         * missing if this setter was never called.
         */
        public DataComponentBuilder dataModule(DataModule module) {
            this.dataModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same null rule as dataModule; the value is later kept by the component for its
         * forwarding getters.
         */
        public DataComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }


    }


    /**
     * Raw Provider adapter: get() returns provide() as Object, and the unchecked assignment into a
     * typed field happens in initialize.
     */
    private static class ProviderOfProvider implements Provider {
        /**
         * The app component is held rather than the permission provider itself, so each get() asks
         * it again.
         */
        private final AppComponent appComponent;

        public AppSettingPermissionProvider provide() {
            return Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        ProviderOfProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * This supplies appComponent.getLogController(). It is stored in the LogController-typed field
     * logControllerProvider and passed to the SystemEventHandler factory.
     */
    private static class FragmentManagerProvider implements Provider {
        /**
         * No LogController is kept here; each provide() call reads the app component anew.
         */
        private final AppComponent appComponent;

        public LogController provide() {
            return Preconditions.checkNotNull(appComponent.getLogController(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        FragmentManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Feeds both SocketFactory and the system event handler factory; uncached, so each get() asks
     * the app component.
     */
    private static class HostConfigProvider implements Provider {
        private final AppComponent appComponent;

        public HostConfig provide() {
            return Preconditions.checkNotNull(appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        HostConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * This supplies appComponent.getNotificationManager() as android.support.v4.app.NotificationManagerCompat. It backs
     * notificationManagerProvider, which the AnalyticsTracker factory consumes.
     */
    private static class SupportFragmentManagerProvider implements Provider {
        /**
         * Holds only the app component; the notification manager is looked up on every provide()
         * call.
         */
        private final AppComponent appComponent;

        public android.support.v4.app.NotificationManagerCompat provide() {
            return Preconditions.checkNotNull(appComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        SupportFragmentManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Supplies the Handler that MainThreadBusFactory and the realtime handler factory receive.
     */
    private static class HandlerProvider implements Provider {
        private final AppComponent appComponent;

        public Handler provide() {
            return Preconditions.checkNotNull(appComponent.getHandler(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        HandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * This supplies appComponent.getUserSessionStore() as a UserSessionStore. It feeds both event
     * handlers through userSessionStoreProvider.
     */
    private static class DataAccessProvider implements Provider {
        /**
         * Only the app component is stored; the session store is fetched and null-checked on every
         * get().
         */
        private final AppComponent appComponent;

        public UserSessionStore provide() {
            return Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        DataAccessProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Used by the attachment manager, analytics tracker and realtime handler factories.
     */
    private static class AppPreferencesProvider implements Provider {
        private final AppComponent appComponent;

        public AppPreferences provide() {
            return Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        AppPreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Context adapter handed to the group, user, attachment, tracker, theme, update handler and
     * realtime handler factories.
     */
    private static class ContextProvider implements Provider {
        private final AppComponent appComponent;

        public Context provide() {
            return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Uncached, so every factory that reads it gets whatever SharedPreferences the app component
     * returns at that moment.
     */
    private static class SharedPreferencesProvider implements Provider {
        private final AppComponent appComponent;

        public SharedPreferences provide() {
            return Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        SharedPreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * provide() returns appComponent.getApi(), so connectlyApiProvider and getApi() read the same
     * source.
     */
    private static class LinkPreviewApiProvider implements Provider {
        private final AppComponent appComponent;

        public ConnectlyApi provide() {
            return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        LinkPreviewApiProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }


    /**
     * Backs databaseHelperProvider, the input shared by every DAO factory and the system event
     * handler factory.
     */
    private static class DatabaseHelperProvider implements Provider {
        private final AppComponent appComponent;

        public ConnectlyDatabaseHelper provide() {
            return Preconditions.checkNotNull(appComponent.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Object get() {
            return this.provide();
        }

        DatabaseHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }





}
