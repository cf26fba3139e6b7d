/*
 * Builds home-screen dependency wiring on top of a parent DataComponent supplied through the
 * Builder. Every DataComponent getter is forwarded to that parent and null-checked, and each
 * inject method fills an activity or fragment by calling static setters with values read from the
 * parent on that call. The one value it keeps for itself is a FeedLoader, built lazily from four
 * parent-backed Providers and shared by every MainActivity injected through one component. A
 * component must be created by newBuilder, then dataComponent, then build, and build refuses to
 * run without a parent.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.LogController;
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
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.home.FeedLoader;
import quaridor.connectlybase.ui.home.FeedLoaderFactory;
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

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeComponentImpl implements HomeComponent {
  /**
   * This and the next three Providers are read only by initialize, as inputs to the FeedLoader
   * factory; the getters and inject methods below go to appComponent directly instead.
   */
  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<GroupProvider> groupProviderProvider;

  private Provider<UserProvider> userProviderProvider;

  private Provider<User> userProvider;

  /**
   * Wrapped by DoubleCheck, so the first get runs the factory and every later get on this
   * component returns that same result, also when called from several threads.
   */
  private Provider<FeedLoader> feedLoaderProvider;

  /**
   * The parent that every getter and inject method reads from on each call; it is set once in
   * initialize and is never null, since Builder.build rejects a missing parent.
   */
  private DataComponent appComponent;

  /**
   * Private, so a Builder is the only way in; the constructor copies the parent reference out of
   * the builder, so later changes to that builder do not affect this instance.
   */
  private HomeComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Called only from the constructor, so each component sets its fields exactly once.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The parent is taken from the Builder as is; build has already checked that it is set, and
    // dataComponent has already checked that it is not null.
    this.appComponent = builder.appComponent;
      // These four sources must exist before feedLoaderProvider, because the factory takes them as
      // arguments. They reach appComponent only when asked, so creating them fetches nothing from
      // the parent.
      this.messageRepositoryProvider = new MessageRepositorySource(builder.appComponent);
      this.groupProviderProvider = new GroupProviderSource(builder.appComponent);
      this.userProviderProvider = new UserProviderSource(builder.appComponent);
      this.userProvider = new UserSource(builder.appComponent);
      // Each HomeComponentImpl wraps its own DoubleCheck, so FeedLoader sharing holds within one
      // component only; another component runs the factory again on its first get.
      this.feedLoaderProvider = dagger.internal.DoubleCheck.provider(FeedLoaderFactory.newFactory(messageRepositoryProvider, groupProviderProvider, userProviderProvider, userProvider));
  }

  /**
   * Every getter from here to getPersonalResourceFolderProvider has this shape: it asks
   * appComponent on each call, caches nothing here, and throws NullPointerException with the
   * quoted message if the parent returns null, so a missing binding fails at the call rather than
   * later, where the value is used.
   */
  @Override
  public Context getContext() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Handler getHandler() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationManagerCompat getNotificationManager() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectlyDatabaseHelper getDatabaseHelper() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getDatabaseHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The getter named getSoundHelper returns a SoundPlayer; pick parent getters by return type, not
   * by name.
   */
  @Override
  public SoundPlayer getSoundHelper() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getSoundHelper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This ConnectlyApi is what MainActivity, FeedActivity, PremiumGroupLoadActivity and
   * ProfileUpdateActivity receive below, each fetched at injection time.
   */
  @Override
  public ConnectlyApi getApi() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LinkPreviewApi getUrlMetaApi() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUrlMetaApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TalukaApi getTalukaApi() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getTalukaApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The UserSessionStore feeds MainActivity's sessionManager field and the session setters of
   * three other screens: PremiumGroupLoadActivity, VerificationActivity and ProfileUpdateActivity.
   */
  @Override
  public UserSessionStore getUserSessionStore() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppPreferences getAppPreferences() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HostConfig getHostConfig() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit getRetrofit() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * getLogHelper returns a LogFileManager, the value LogFragment receives in
   * injectLogFragmentMembers.
   */
  @Override
  public LogFileManager getLogHelper() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogController getLogController() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getLogController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogProvider getLogProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getLogProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PwaDataProvider getPwaDataProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getPwaDataProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This permission provider is the parent value injected most widely here: MainActivity,
   * FeedActivity, VerificationActivity, ProfileUpdateActivity and MediaSettingsFragment all
   * receive it.
   */
  @Override
  public AppSettingPermissionProvider getAppSettingPermissionProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImagePathProvider getImagePathProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getImagePathProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The GroupProvider is read straight from appComponent here, not through groupProviderProvider;
   * both reach the same parent getter.
   */
  @Override
  public GroupProvider getGroupProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MessageResultsProvider getMessageResultsProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getMessageResultsProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatProvider getChatProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * No inject method here sets a UserProvider; apart from this getter, it reaches the home screens
   * only through UserProviderSource and the FeedLoader factory.
   */
  @Override
  public UserProvider getUserProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MessageRepository getMessageRepository() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CalendarEventsProvider getCalendarEventsProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getCalendarEventsProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RealtimeEventHandler getRealtimeEventHandler() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getRealtimeEventHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UpdateEventHandler getUpdateEventHandler() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUpdateEventHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public VoiceRecorder getVoiceRecorder() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getVoiceRecorder(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The User comes from the parent on each call; this class holds no User of its own, and
   * UserSource only passes the same getter on to the FeedLoader factory.
   */
  @Override
  public User getUser() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RestoreHelper getRestoreHelper() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getRestoreHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserStatusProvider getUserStatusProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserStatusProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatThemeProvider getChatThemeProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationRingtoneProvider getNotificationRingtoneProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getNotificationRingtoneProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SocketManager getSocketService() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getSocketService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The MainThreadBus goes into the eventBus field of both MainActivity and FeedActivity.
   */
  @Override
  public MainThreadBus getEventBus() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AttachmentManager getAttachmentManager() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getAttachmentManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PersonalResourceProvider getPersonalResourceProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getPersonalResourceProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PersonalResourceFolderProvider getPersonalResourceFolderProvider() {
    return dagger.internal.Preconditions.checkNotNull(
        appComponent.getPersonalResourceFolderProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each public inject forwards to a private method that returns the instance; the return value is
   * dropped here.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(FeedActivity target) {
    injectFeedActivity(target);
  }

  @Override
  public void inject(PremiumGroupLoadActivity target) {
    injectPremiumGroupLoadActivity(target);
  }

  @Override
  public void injectVerificationActivity(VerificationActivity target) {
    injectVerificationActivityMembers(target);
  }

  @Override
  public void injectProfileUpdateActivity(ProfileUpdateActivity target) {
    injectProfileUpdateActivityMembers(target);
  }

  @Override
  public void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment target) {
    injectDebugSettingsFragmentMembers(target);
  }

  @Override
  public void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment target) {
    injectMediaSettingsFragmentMembers(target);
  }

  @Override
  public void injectLogFragment(LogFragment target) {
    injectLogFragmentMembers(target);
  }

  /**
   * Sets all fourteen MainActivity fields in the same order as MainActivityMembersInjector.inject,
   * but through its static setters, so that class's Providers are never used here. If a parent
   * getter returns null, checkNotNull throws at that step and the fields set before it keep their
   * values.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.setSessionManager(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setUser(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setAnalyticsTracker(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setRestoreHelper(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getRestoreHelper(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setChatProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
    // MainActivity's GroupProvider and the one the FeedLoader gets through groupProviderProvider
    // come from separate calls to getGroupProvider; whether those calls return one instance is up
    // to the parent.
    MainActivityMembersInjector.setGroupProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setMainThreadBus(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setMessageRepository(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setApiService(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setSharedPreferences(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    // The ChatThemeProvider lands in MainActivity.chatThemeProvider; the same getter feeds
    // FeedActivity.themeProvider in injectFeedActivity.
    MainActivityMembersInjector.setChatThemeProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method"));
    MainActivityMembersInjector.setAppPreferences(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    // The only dependency not read from appComponent. It comes from the memoized feedLoaderProvider, so
    // a second MainActivity injected through this component gets the same FeedLoader. There is no
    // null check at this call.
    MainActivityMembersInjector.setFeedLoader(instance, this.feedLoaderProvider.get());
    MainActivityMembersInjector.setPermissionProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the nine FeedActivity fields in FeedActivityMembersInjector.inject order. No FeedLoader
   * is passed, so this path never touches feedLoaderProvider and never runs its factory.
   */
  private FeedActivity injectFeedActivity(FeedActivity instance) {
    FeedActivityMembersInjector.setMainThreadBus(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setChatProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatProvider(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setMessageRepository(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setChatThemeProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getChatThemeProvider(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setGroupProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    // The current User is read from the parent at injection time, so a FeedActivity injected later
    // gets whatever User the parent returns then.
    FeedActivityMembersInjector.setUser(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setAnalyticsTracker(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    FeedActivityMembersInjector.setApiService(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    // The permission provider is the last field set; a null here fails after the other eight
    // fields are already assigned.
    FeedActivityMembersInjector.setPermissionProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the four PremiumGroupLoadActivity fields in the order of
   * PremiumGroupLoadActivityMembersInjector.inject; the session store comes from
   * getUserSessionStore.
   */
  private PremiumGroupLoadActivity injectPremiumGroupLoadActivity(PremiumGroupLoadActivity instance
      ) {
    PremiumGroupLoadActivityMembersInjector.setApi(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    PremiumGroupLoadActivityMembersInjector.setSessionStore(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    PremiumGroupLoadActivityMembersInjector.setGroupProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method"));
    PremiumGroupLoadActivityMembersInjector.setUser(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Needs only the permission provider and the user session store; no other parent value is passed
   * to this activity.
   */
  private VerificationActivity injectVerificationActivityMembers(VerificationActivity instance) {
    VerificationActivityMembersInjector.injectPermissionProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    VerificationActivityMembersInjector.injectUserSession(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ProfileUpdateActivity uses the same UserSessionStore getter as VerificationActivity and
   * PremiumGroupLoadActivity, read again on each injection.
   */
  private ProfileUpdateActivity injectProfileUpdateActivityMembers(ProfileUpdateActivity instance) {
    ProfileUpdateActivity_MembersInjector.setApiService(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setSession(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getUserSessionStore(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setPermissionProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * setLogController receives the LogController that DataComponent exposes as getLogController(). The
   * LogProvider from getLogProvider() is a different type, so choose by type when rewiring.
   */
  private SubSettingsActivity.DebugSettingsFragment injectDebugSettingsFragmentMembers(SubSettingsActivity.DebugSettingsFragment instance) {
    DebugSettingsMembersInjector.setHostConfig(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getHostConfig(), "Cannot return null from a non-@Nullable component method"));
    // setEnvironment receives the AppPreferences from getAppPreferences, the same getter that
    // feeds MainActivity's settings field.
    DebugSettingsMembersInjector.setEnvironment(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setLogController(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getLogController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only parent value this fragment gets is the permission provider.
   */
  private SubSettingsActivity.MediaSettingsFragment injectMediaSettingsFragmentMembers(SubSettingsActivity.MediaSettingsFragment instance) {
    MediaSettingsMembersInjector.setPermissionProvider(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LogFragment injectLogFragmentMembers(LogFragment instance) {
    // LogFragment's log store is the LogFileManager returned by getLogHelper.
    LogFragment_MembersInjector.injectLogStore(instance, dagger.internal.Preconditions.checkNotNull(
        appComponent.getLogHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adapts one parent getter to a Provider so the FeedLoader factory can take it. It is static and
   * holds only the DataComponent, with no reference to the outer component, and it caches nothing:
   * each get asks the parent again and null-checks the result.
   */
  private static final class MessageRepositorySource implements Provider<MessageRepository> {
    private final DataComponent dataComponent;

    MessageRepositorySource(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public MessageRepository get() {
      // get and provideMessageRepository return the same thing; get exists to satisfy the Provider
      // interface.
      return provideMessageRepository();
    }

    public MessageRepository provideMessageRepository() {
      // A null from the parent surfaces as a NullPointerException on this get, not when the source
      // is created in initialize.
      return dagger.internal.Preconditions.checkNotNull(
          dataComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape as MessageRepositorySource, for the parent's GroupProvider.
   */
  private static final class GroupProviderSource implements Provider<GroupProvider> {
    private final DataComponent dataComponent;

    GroupProviderSource(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public GroupProvider get() {
      return provideGroupProvider();
    }

    public GroupProvider provideGroupProvider() {
      return dagger.internal.Preconditions.checkNotNull(
          dataComponent.getGroupProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape, for the parent's UserProvider; it is distinct from UserSource, which
   * yields the User model.
   */
  private static final class UserProviderSource implements Provider<UserProvider> {
    private final DataComponent dataComponent;

    UserProviderSource(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public UserProvider get() {
      return provideUserProvider();
    }

    public UserProvider provideUserProvider() {
      return dagger.internal.Preconditions.checkNotNull(
          dataComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Yields the User model from the parent's getUser on every get, with no caching in this class.
   */
  private static final class UserSource implements Provider<User> {
    private final DataComponent dataComponent;

    UserSource(DataComponent dataComponent) {
      this.dataComponent = dataComponent;
    }

    @Override
    public User get() {
      return provideUser();
    }

    public User provideUser() {
      return dagger.internal.Preconditions.checkNotNull(
          dataComponent.getUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the one required input, the parent DataComponent. Call
   * newBuilder().dataComponent(parent).build(); the constructor is private, so newBuilder is the
   * only way to get a Builder.
   */
  public static final class Builder {
    private DataComponent appComponent;

    private Builder() {
    }

    public HomeComponent build() {
      // A builder whose dataComponent was never called fails here with IllegalStateException,
      // whose message is DataComponent's canonical class name followed by " must be set".
      if (appComponent == null) {
        throw new IllegalStateException(DataComponent.class.getCanonicalName() + " must be set");
      }
      // Each call builds a new component with its own FeedLoader memo, so calling build twice on
      // one Builder gives two components that do not share a FeedLoader instance.
      return new HomeComponentImpl(this);
    }

    public Builder dataComponent(DataComponent dataComponent) {
      // Null is rejected here with NullPointerException, so appComponent can only be null if this
      // method was never called; a second call replaces the earlier parent.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(dataComponent);
      return this;
    }
  }
}
