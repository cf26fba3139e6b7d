/*
 * Component that hands out the objects of a parent DataComponent and injects a fixed set of
 * activities, fragments and AttachmentService. Every provision method forwards to the parent and
 * checks the result with Preconditions.checkNotNull, so a null from the parent fails at once with
 * a NullPointerException. The inject methods set fields through the members-injector helpers,
 * using values fetched from the parent on each call. A Builder must receive the parent through
 * setDataComponent before build().
 */
package quaridor.connectlybase.data.attachment;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.api.model.User;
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
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.LogController;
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
 * Holds no objects of its own. All of its state is the parent reference, set once in initialize.
 */
public final class DaggerAttachmentComponent implements AttachmentComponent {
  /**
   * Assigned only in initialize from the Builder, and never null once build() has succeeded.
   */
  private DataComponent appComponent;

  /**
   * Reachable only through Builder.build(), which has already checked that the parent is present.
   */
  private DaggerAttachmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts a fresh Builder with no parent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Copies the parent reference and is called once, from the constructor.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Pattern repeated by every getter below: ask appComponent, and throw NullPointerException with
   * this message if it returned null. Nothing is cached, so each call returns whatever the parent
   * gives at that moment.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The Handler is also passed to AttachmentService as its main handler during injection.
   */
  @Override
  public Handler getHandler() {
    return Preconditions.checkNotNull(appComponent.getHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationManagerCompat getNotificationManager() {
    return Preconditions.checkNotNull(appComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectlyDatabaseHelper getDatabaseHelper() {
    return Preconditions.checkNotNull(appComponent.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SoundPlayer getSoundHelper() {
    return Preconditions.checkNotNull(appComponent.getSoundHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The API objects and Retrofit all come straight from the parent; this component builds no
   * network objects itself. The same ConnectlyApi lookup feeds the AttachmentService and
   * ProfileUpdateActivity injections.
   */
  @Override
  public ConnectlyApi getApi() {
    return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LinkPreviewApi getUrlMetaApi() {
    return Preconditions.checkNotNull(appComponent.getUrlMetaApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TalukaApi getTalukaApi() {
    return Preconditions.checkNotNull(appComponent.getTalukaApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also fetched for the VerificationActivity and ProfileUpdateActivity injections.
   */
  @Override
  public UserSessionStore getUserSessionStore() {
    return Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The same preferences go to DebugSettingsFragment through setEnvironment and to
   * AttachmentService through setPreferences.
   */
  @Override
  public AppPreferences getAppPreferences() {
    return Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also injected into DebugSettingsFragment.
   */
  @Override
  public HostConfig getHostConfig() {
    return Preconditions.checkNotNull(appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNull(appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The LogFileManager returned here is what LogFragment receives as its log store.
   */
  @Override
  public LogFileManager getLogHelper() {
    return Preconditions.checkNotNull(appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Also injected into DebugSettingsFragment, after the host config and preferences.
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
   * Also supplied to VerificationActivity, ProfileUpdateActivity and MediaSettingsFragment by the
   * inject methods below.
   */
  @Override
  public AppSettingPermissionProvider getAppSettingPermissionProvider() {
    return Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImagePathProvider getImagePathProvider() {
    return Preconditions.checkNotNull(appComponent.getImagePathProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GroupProvider getGroupProvider() {
    return Preconditions.checkNotNull(appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MessageResultsProvider getMessageResultsProvider() {
    return Preconditions.checkNotNull(appComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatProvider getChatProvider() {
    return Preconditions.checkNotNull(appComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserProvider getUserProvider() {
    return Preconditions.checkNotNull(appComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Given to AttachmentService through setRepository during injection.
   */
  @Override
  public MessageRepository getMessageRepository() {
    return Preconditions.checkNotNull(appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CalendarEventsProvider getCalendarEventsProvider() {
    return Preconditions.checkNotNull(appComponent.getCalendarEventsProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RealtimeEventHandler getRealtimeEventHandler() {
    return Preconditions.checkNotNull(appComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UpdateEventHandler getUpdateEventHandler() {
    return Preconditions.checkNotNull(appComponent.getUpdateEventHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public VoiceRecorder getVoiceRecorder() {
    return Preconditions.checkNotNull(appComponent.getVoiceRecorder(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The User is checked like every other object, so a parent that returns null for it makes this
   * call throw.
   */
  @Override
  public User getUser() {
    return Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RestoreHelper getRestoreHelper() {
    return Preconditions.checkNotNull(appComponent.getRestoreHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserStatusProvider getUserStatusProvider() {
    return Preconditions.checkNotNull(appComponent.getUserStatusProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatThemeProvider getChatThemeProvider() {
    return Preconditions.checkNotNull(appComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationRingtoneProvider getNotificationRingtoneProvider() {
    return Preconditions.checkNotNull(appComponent.getNotificationRingtoneProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Socket manager and event bus are both passed to AttachmentService on injection.
   */
  @Override
  public SocketManager getSocketService() {
    return Preconditions.checkNotNull(appComponent.getSocketService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return Preconditions.checkNotNull(appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MainThreadBus getEventBus() {
    return Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This component creates no AttachmentManager. Whether callers share one instance depends only
   * on how the parent provides it.
   */
  @Override
  public AttachmentManager getAttachmentManager() {
    return Preconditions.checkNotNull(appComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PersonalResourceProvider getPersonalResourceProvider() {
    return Preconditions.checkNotNull(appComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PersonalResourceFolderProvider getPersonalResourceFolderProvider() {
    return Preconditions.checkNotNull(appComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each public inject method hands off to a private helper that returns the instance; the
   * returned value is not used here.
   */
  @Override
  public void inject(AttachmentService attachmentService) {
    injectAttachmentService(attachmentService);
  }

  @Override
  public void injectVerificationActivity(VerificationActivity verificationActivity) {
    injectVerificationActivity2(verificationActivity);
  }

  @Override
  public void injectProfileUpdateActivity(ProfileUpdateActivity profileUpdateActivity) {
    injectProfileUpdateActivity2(profileUpdateActivity);
  }

  @Override
  public void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment debugSettingsFragment) {
    injectDebugSettingsFragment2(debugSettingsFragment);
  }

  @Override
  public void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment mediaSettingsFragment) {
    injectMediaSettingsFragment2(mediaSettingsFragment);
  }

  @Override
  public void injectLogFragment(LogFragment logFragment) {
    injectLogFragment2(logFragment);
  }

  /**
   * Sets the permission provider, then the user session, both fetched from the parent at call time
   * rather than stored.
   */
  private VerificationActivity injectVerificationActivity2(
      VerificationActivity instance) {
    VerificationActivityMembersInjector.injectPermissionProvider(instance, Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    VerificationActivityMembersInjector.injectUserSession(instance, Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets three fields in order: API service, session, permission provider.
   */
  private ProfileUpdateActivity injectProfileUpdateActivity2(
      ProfileUpdateActivity instance) {
    ProfileUpdateActivity_MembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setSession(instance, Preconditions.checkNotNull(appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setPermissionProvider(instance, Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AppPreferences is passed through the setter named setEnvironment.
   */
  private SubSettingsActivity.DebugSettingsFragment injectDebugSettingsFragment2(
      SubSettingsActivity.DebugSettingsFragment instance) {
    DebugSettingsMembersInjector.setHostConfig(instance, Preconditions.checkNotNull(appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setEnvironment(instance, Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setLogController(instance, Preconditions.checkNotNull(appComponent.getLogController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SubSettingsActivity.MediaSettingsFragment injectMediaSettingsFragment2(
      SubSettingsActivity.MediaSettingsFragment instance) {
    // The media settings fragment receives the permission provider through a setter named
    // setPermissionProvider.
    MediaSettingsMembersInjector.setPermissionProvider(instance, Preconditions.checkNotNull(appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * LogFragment's log store is the LogFileManager from getLogHelper.
   */
  private LogFragment injectLogFragment2(LogFragment instance) {
    LogFragment_MembersInjector.injectLogStore(instance, Preconditions.checkNotNull(appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the same seven fields as AttachmentServiceMembersInjector.injectFields, in the same
   * order, but with values taken from the parent instead of providers. A null value throws before
   * the later fields are set, leaving the service only partly filled.
   */
  private AttachmentService injectAttachmentService(
      AttachmentService instance) {
    AttachmentServiceMembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setRepository(instance, Preconditions.checkNotNull(appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setEventBus(instance, Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setSocketService(instance, Preconditions.checkNotNull(appComponent.getSocketService(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setHandler(instance, Preconditions.checkNotNull(appComponent.getHandler(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setPreferences(instance, Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    AttachmentServiceMembersInjector.setAttachmentManager(instance, Preconditions.checkNotNull(appComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One-shot holder for the parent. Its private constructor means it is only reached through
   * builder().
   */
  public static final class Builder {
    private DataComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null here with a NullPointerException, and returns this so calls can be chained.
     */
    public Builder setDataComponent(DataComponent dataComponent) {
      this.appComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    /**
     * build() does not clear the parent, so the builder can be reused, and each call makes a new
     * component sharing the same parent.
     */
    public AttachmentComponent build() {
      // Covers the case where setDataComponent was never called. The error names the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAttachmentComponent(this);
    }
  }
}
