/*
 * Implements FirebaseComponent by forwarding every getter to one DataComponent supplied through
 * the nested Builder. Each getter passes the delegate's result through Preconditions.checkNotNull,
 * so a null from the DataComponent fails at the call instead of reaching the caller. The inject
 * methods route each target to a private helper that pulls the objects it needs from that same
 * DataComponent and hands them to the target's members-injector setters. The Builder must receive
 * a non-null DataComponent before build(), and the component keeps no state besides that one
 * reference.
 */
package quaridor.connectlybase.data.firebase;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.handler.UpdateEventHandler;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.CalendarEventsProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.ImagePathProvider;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.socket.SocketManager;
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

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Caches nothing: every call goes back to dataComponent, so whether two calls return the same
 * object depends only on how that DataComponent scopes its instances.
 */
public final class DaggerFirebaseComponent implements FirebaseComponent {
  /**
   * Set once in initialize from the Builder; build() has already made sure it is non-null by then.
   */
  private DataComponent dataComponent;

  /**
   * Private, so instances come only from Builder.build(), which has checked the DataComponent
   * first.
   */
  private DaggerFirebaseComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Call dataComponent(...) on the returned Builder, then build(); skipping the first step makes
   * build() throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the Builder's reference, so a later dataComponent(...) call on the same Builder does
   * not change this component, only components built afterwards.
   */
  private void initialize(final Builder builder) {
    this.dataComponent = builder.dataComponent;
  }

  /**
   * If dataComponent.getContext() returns null, this throws a NullPointerException carrying the
   * message below rather than returning null; every getter in this class behaves the same way for
   * its own delegate call.
   */
  @Override public Context getContext() {
    return Preconditions.checkNotNull(
        dataComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public SharedPreferences getSharedPreferences() {
    return Preconditions.checkNotNull(
        dataComponent.getSharedPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public Handler getHandler() {
    return Preconditions.checkNotNull(
        dataComponent.getHandler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public NotificationManagerCompat getNotificationManager() {
    return Preconditions.checkNotNull(
        dataComponent.getNotificationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public ConnectlyDatabaseHelper getDatabaseHelper() {
    return Preconditions.checkNotNull(
        dataComponent.getDatabaseHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public SoundPlayer getSoundHelper() {
    return Preconditions.checkNotNull(
        dataComponent.getSoundHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same dataComponent.getApi() call also feeds ProfileUpdateActivity through setApiService,
   * so what the DataComponent returns here is also what that activity receives.
   */
  @Override public ConnectlyApi getApi() {
    return Preconditions.checkNotNull(
        dataComponent.getApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public LinkPreviewApi getUrlMetaApi() {
    return Preconditions.checkNotNull(
        dataComponent.getUrlMetaApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public TalukaApi getTalukaApi() {
    return Preconditions.checkNotNull(
        dataComponent.getTalukaApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The user session store is also injected into VerificationActivity and ProfileUpdateActivity,
   * each time fetched again from dataComponent.
   */
  @Override public UserSessionStore getUserSessionStore() {
    return Preconditions.checkNotNull(
        dataComponent.getUserSessionStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The AppPreferences returned here is what DebugSettingsFragment receives through
   * setEnvironment.
   */
  @Override public AppPreferences getAppPreferences() {
    return Preconditions.checkNotNull(
        dataComponent.getAppPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also handed to DebugSettingsFragment through setHostConfig.
   */
  @Override public HostConfig getHostConfig() {
    return Preconditions.checkNotNull(
        dataComponent.getHostConfig(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public Retrofit getRetrofit() {
    return Preconditions.checkNotNull(
        dataComponent.getRetrofit(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a LogFileManager; the same delegate call supplies the log store that LogFragment
   * receives through injectLogStore.
   */
  @Override public LogFileManager getLogHelper() {
    return Preconditions.checkNotNull(
        dataComponent.getLogHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also handed to DebugSettingsFragment through setLogController.
   */
  @Override public LogController getLogController() {
    return Preconditions.checkNotNull(
        dataComponent.getLogController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public LogProvider getLogProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getLogProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public PwaDataProvider getPwaDataProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getPwaDataProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Three injection targets draw on this provider: VerificationActivity, ProfileUpdateActivity and
   * MediaSettingsFragment, so a null here breaks injection for all of them.
   */
  @Override public AppSettingPermissionProvider getAppSettingPermissionProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getAppSettingPermissionProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The helper's return value is discarded; the activity passed in is the object handed to each
   * injector call.
   */
  @Override public void injectVerificationActivity(VerificationActivity activity) {
    injectVerificationActivityMembers(activity);
  }

  @Override public void injectProfileUpdateActivity(ProfileUpdateActivity activity) {
    injectProfileUpdateActivityMembers(activity);
  }

  /**
   * The fragment type is nested in SubSettingsActivity; its dependencies are set by
   * injectDebugSettingsFragmentMembers.
   */
  @Override public void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment fragment) {
    injectDebugSettingsFragmentMembers(fragment);
  }

  @Override public void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment fragment) {
    injectMediaSettingsFragmentMembers(fragment);
  }

  /**
   * Routes to the private helper injectLogActivity, which takes the LogFragment and sets its log
   * store.
   */
  @Override public void injectLogFragment(LogFragment fragment) {
    injectLogActivity(fragment);
  }

  @Override public ImagePathProvider getImagePathProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getImagePathProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public GroupProvider getGroupProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getGroupProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public MessageResultsProvider getMessageResultsProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getMessageResultsProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public ChatProvider getChatProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getChatProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public UserProvider getUserProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getUserProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public MessageRepository getMessageRepository() {
    return Preconditions.checkNotNull(
        dataComponent.getMessageRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public CalendarEventsProvider getCalendarEventsProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getCalendarEventsProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * MyFirebaseMessagingService also gets its handler from this same delegate call, through
   * injectFirebaseService.
   */
  @Override public RealtimeEventHandler getRealtimeEventHandler() {
    return Preconditions.checkNotNull(
        dataComponent.getRealtimeEventHandler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public UpdateEventHandler getUpdateEventHandler() {
    return Preconditions.checkNotNull(
        dataComponent.getUpdateEventHandler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public VoiceRecorder getVoiceRecorder() {
    return Preconditions.checkNotNull(
        dataComponent.getVoiceRecorder(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Throws whenever the DataComponent has no User to return, so callers may use it only when that
   * delegate can supply one.
   */
  @Override public User getUser() {
    return Preconditions.checkNotNull(
        dataComponent.getUser(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public RestoreHelper getRestoreHelper() {
    return Preconditions.checkNotNull(
        dataComponent.getRestoreHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public UserStatusProvider getUserStatusProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getUserStatusProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public ChatThemeProvider getChatThemeProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getChatThemeProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public NotificationRingtoneProvider getNotificationRingtoneProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getNotificationRingtoneProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public SocketManager getSocketService() {
    return Preconditions.checkNotNull(
        dataComponent.getSocketService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public AnalyticsTracker getAnalyticsTracker() {
    return Preconditions.checkNotNull(
        dataComponent.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public MainThreadBus getEventBus() {
    return Preconditions.checkNotNull(
        dataComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public AttachmentManager getAttachmentManager() {
    return Preconditions.checkNotNull(
        dataComponent.getAttachmentManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public PersonalResourceProvider getPersonalResourceProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getPersonalResourceProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public PersonalResourceFolderProvider getPersonalResourceFolderProvider() {
    return Preconditions.checkNotNull(
        dataComponent.getPersonalResourceFolderProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only injection method FirebaseComponent declares itself; it passes the service to
   * injectFirebaseService.
   */
  @Override public void injectService(MyFirebaseMessagingService service) {
    injectFirebaseService(service);
  }

  /**
   * Each dependency is fetched from dataComponent and null-checked just before it is handed to the
   * injector, so a null user session store throws after the permission provider has already been
   * set, leaving the activity partly injected.
   */
  private VerificationActivity injectVerificationActivityMembers(VerificationActivity instance) {
    VerificationActivityMembersInjector.injectPermissionProvider(instance, Preconditions.checkNotNull(
        dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    VerificationActivityMembersInjector.injectUserSession(instance, Preconditions.checkNotNull(
        dataComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * setPermissionProvider receives the result of getAppSettingPermissionProvider. Any field type
   * change in ProfileUpdateActivity must stay compatible with that provider.
   */
  private ProfileUpdateActivity injectProfileUpdateActivityMembers(ProfileUpdateActivity instance) {
    // Dependencies are set in the order API, session, permission provider; if
    // getUserSessionStore() returns null, the exception leaves setApiService already applied and
    // the permission provider unset.
    ProfileUpdateActivity_MembersInjector.setApiService(instance, Preconditions.checkNotNull(
        dataComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setSession(instance, Preconditions.checkNotNull(
        dataComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setPermissionProvider(instance, Preconditions.checkNotNull(
        dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets three dependencies in order: host config, then AppPreferences through setEnvironment,
   * then the log controller; a null at any step stops the ones after it.
   */
  private SubSettingsActivity.DebugSettingsFragment injectDebugSettingsFragmentMembers(SubSettingsActivity.DebugSettingsFragment instance) {
    DebugSettingsMembersInjector.setHostConfig(instance, Preconditions.checkNotNull(
        dataComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setEnvironment(instance, Preconditions.checkNotNull(
        dataComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setLogController(instance, Preconditions.checkNotNull(
        dataComponent.getLogController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the permission provider is injected into this fragment.
   */
  private SubSettingsActivity.MediaSettingsFragment injectMediaSettingsFragmentMembers(SubSettingsActivity.MediaSettingsFragment instance) {
    MediaSettingsMembersInjector.setPermissionProvider(instance, Preconditions.checkNotNull(
        dataComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Hands the LogFileManager from getLogHelper to the fragment through injectLogStore.
   */
  private LogFragment injectLogActivity(LogFragment instance) {
    LogFragment_MembersInjector.injectLogStore(instance, Preconditions.checkNotNull(
        dataComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Uses the static injectEventHandler of MyFirebaseMessagingService_MembersInjector, which
   * assigns the service's field directly, so no Provider instance is needed here.
   */
  private MyFirebaseMessagingService injectFirebaseService(MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectEventHandler(instance, Preconditions.checkNotNull(
        dataComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Mutable and reusable: build() may be called more than once, each call producing a new
   * component that shares the current DataComponent reference.
   */
  public static final class Builder {
    /**
     * Null until dataComponent(...) is called; build() rejects that state.
     */
    private DataComponent dataComponent;

    /**
     * Private, so a Builder is obtained only through DaggerFirebaseComponent.builder().
     */
    private Builder() {
    }

    /**
     * The message comes from the canonical class name, e.g.
     * "quaridor.connectlybase.data.DataComponent must be set".
     */
    public FirebaseComponent build() {
      // Catches the case where dataComponent(...) was never called, since a null argument to that
      // method is already rejected there.
      if (dataComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFirebaseComponent(this);
    }

    /**
     * Rejects null right away through checkNotNull, so a bad argument fails here instead of at
     * build(); a second call replaces the earlier value, and it returns this for chaining.
     */
    public Builder dataComponent(DataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
