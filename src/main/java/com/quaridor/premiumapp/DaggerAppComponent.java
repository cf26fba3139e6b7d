/*
 * Implements AppComponent by building providers once at construction and forwarding most accessors
 * to the base component held by Builder. build() requires a base component and creates an
 * AppModule if none was given. initialize() chains RetrofitProvider into DataApiFactory for
 * GroupApi, and chains ContextProvider into ForegroundTrackerFactory and then
 * LifecycleCallbacksFactory. GroupApi, the tracker and the callbacks are each wrapped in
 * DoubleCheck, so each is created once per component. The inject methods copy null-checked values
 * from the base component into their targets through members-injector helpers, and PremiumApp also
 * receives the cached lifecycle callbacks, which are the ForegroundTracker.
 */
package com.quaridor.premiumapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.ImagePathProvider;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.data.provider.PwaDataProvider;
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

import com.quaridor.premiumapp.data.GroupApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Keeps no state beyond the base component and the provider chain, so every getter either forwards
 * to the base component or reads a provider.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The forwarding accessors and inject methods query this object on every call, so they return
   * whatever the base component returns at that moment.
   */
  private quaridor.connectlybase.AppComponent baseComponent;

  private Provider<Retrofit> retrofitProvider;

  private Provider<GroupApi> groupApiProvider;

  /**
   * Used only to build the tracker, and read once when trackerProvider is first resolved.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached so that the tracker and the lifecycle callbacks share one instance, along with the one
   * list of started activities that the tracker keeps.
   */
  private Provider<ForegroundTracker> trackerProvider;

  /**
   * Resolves to the same object as trackerProvider, because AppModule returns the tracker
   * unchanged.
   */
  private Provider<Application.ActivityLifecycleCallbacks> lifecycleCallbacksProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that a base
   * component is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must set baseComponent before build(), or build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from ones assigned above it, so contextProvider
   * must exist before trackerProvider, and trackerProvider before lifecycleCallbacksProvider.
   * Nothing is constructed here, because each object is created only on the first get() of its
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Stored for the forwarding accessors and inject methods, which query it on each call.
    this.baseComponent = builder.baseComponent;
    // Not cached, but groupApiProvider is, so Retrofit is read from the base component once per
    // component.
    this.retrofitProvider = new RetrofitProvider(builder.baseComponent);
    // DoubleCheck memoizes, so getGroupApi() returns the same GroupApi instance for this component's
    // lifetime.
    this.groupApiProvider = DoubleCheck.provider(DataApiFactory.create(builder.module, retrofitProvider));
    // Reads the context from the base component on each get() and keeps no copy.
    this.contextProvider = new ContextProvider(builder.baseComponent);
    // The tracker is built once, on first use, from the base component's context.
    this.trackerProvider =
        DoubleCheck.provider(ForegroundTrackerFactory.create(contextProvider));
    // Cached separately from trackerProvider, but because the module returns its argument, the
    // cached callbacks are the same ForegroundTracker object that trackerProvider holds.
    this.lifecycleCallbacksProvider =
        DoubleCheck.provider(LifecycleCallbacksFactory.create(builder.module, trackerProvider));
  }

  /**
   * This accessor and each one after it down to getImagePathProvider forwards to the base
   * component on every call. If the base component returns null, it throws NullPointerException
   * with this message, so a missing binding fails here instead of later.
   */
  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(
        baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return Preconditions.checkNotNull(
        baseComponent.getSharedPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Handler getHandler() {
    return Preconditions.checkNotNull(
        baseComponent.getHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationManagerCompat getNotificationManager() {
    return Preconditions.checkNotNull(
        baseComponent.getNotificationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectlyDatabaseHelper getDatabaseHelper() {
    return Preconditions.checkNotNull(
        baseComponent.getDatabaseHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SoundPlayer getSoundHelper() {
    return Preconditions.checkNotNull(
        baseComponent.getSoundHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectlyApi getApi() {
    return Preconditions.checkNotNull(
        baseComponent.getApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LinkPreviewApi getUrlMetaApi() {
    return Preconditions.checkNotNull(
        baseComponent.getUrlMetaApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TalukaApi getTalukaApi() {
    return Preconditions.checkNotNull(
        baseComponent.getTalukaApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserSessionStore getUserSessionStore() {
    return Preconditions.checkNotNull(
        baseComponent.getUserSessionStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppPreferences getAppPreferences() {
    return Preconditions.checkNotNull(
        baseComponent.getAppPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HostConfig getHostConfig() {
    return Preconditions.checkNotNull(
        baseComponent.getHostConfig(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads Retrofit straight from the base component each time; only the GroupApi built from it is
   * cached.
   */
  @Override
  public Retrofit getRetrofit() {
    return Preconditions.checkNotNull(
        baseComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogFileManager getLogHelper() {
    return Preconditions.checkNotNull(
        baseComponent.getLogHelper(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogController getLogController() {
    return Preconditions.checkNotNull(
        baseComponent.getLogController(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogProvider getLogProvider() {
    return Preconditions.checkNotNull(
        baseComponent.getLogProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PwaDataProvider getPwaDataProvider() {
    return Preconditions.checkNotNull(
        baseComponent.getPwaDataProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppSettingPermissionProvider getAppSettingPermissionProvider() {
    return Preconditions.checkNotNull(
        baseComponent.getAppSettingPermissionProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImagePathProvider getImagePathProvider() {
    return Preconditions.checkNotNull(
        baseComponent.getImagePathProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Like the other inject methods down to inject(PremiumApp), this passes the target to a private
   * helper that sets its fields in place, and discards the instance the helper returns.
   */
  @Override
  public void injectVerificationActivity(
      VerificationActivity verificationActivity) {
    injectVerificationActivityMembers(verificationActivity);
  }

  @Override
  public void injectProfileUpdateActivity(
      ProfileUpdateActivity profileUpdateActivity) {
    injectProfileUpdateActivityMembers(profileUpdateActivity);
  }

  @Override
  public void injectDebugSettingsFragment(
      SubSettingsActivity.DebugSettingsFragment debugSettingsFragment) {
    injectDebugSettingsFragmentMembers(debugSettingsFragment);
  }

  @Override
  public void injectMediaSettingsFragment(
      SubSettingsActivity.MediaSettingsFragment mediaSettingsFragment) {
    injectMediaSettingsFragmentMembers(mediaSettingsFragment);
  }

  @Override
  public void injectLogFragment(LogFragment logFragment) {
    injectLogFragmentMembers(logFragment);
  }

  /**
   * The first call builds GroupApi through DataApiFactory, which reads Retrofit from the base
   * component. That first call throws NullPointerException if either the base component or the
   * module yields null.
   */
  @Override
  public GroupApi getGroupApi() {
    return groupApiProvider.get();
  }

  /**
   * The base component must already supply a session store, preferences and host config, because
   * each is null-checked during injection.
   */
  @Override
  public void inject(PremiumApp app) {
    injectPremiumApp(app);
  }

  /**
   * Sets the permission provider and then the user session, each fetched fresh and null-checked. A
   * null from the second check stops injection partway and leaves the first field already set.
   */
  private VerificationActivity injectVerificationActivityMembers(
      VerificationActivity instance) {
    VerificationActivityMembersInjector.injectPermissionProvider(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getAppSettingPermissionProvider(),
            "Cannot return null from a non-@Nullable component method"));
    VerificationActivityMembersInjector.injectUserSession(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getUserSessionStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the API service, the session and the permission provider in that order, with the same
   * fetch-and-check as the other helpers.
   */
  private ProfileUpdateActivity injectProfileUpdateActivityMembers(
      ProfileUpdateActivity instance) {
    ProfileUpdateActivity_MembersInjector.setApiService(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getApi(), "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setSession(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getUserSessionStore(),
            "Cannot return null from a non-@Nullable component method"));
    ProfileUpdateActivity_MembersInjector.setPermissionProvider(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getAppSettingPermissionProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * setEnvironment receives the AppPreferences value, while HostConfig goes to setHostConfig.
   */
  private SubSettingsActivity.DebugSettingsFragment injectDebugSettingsFragmentMembers(
      SubSettingsActivity.DebugSettingsFragment instance) {
    DebugSettingsMembersInjector.setHostConfig(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getHostConfig(),
            "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setEnvironment(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getAppPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    DebugSettingsMembersInjector.setLogController(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getLogController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the permission provider is injected into this fragment.
   */
  private SubSettingsActivity.MediaSettingsFragment injectMediaSettingsFragmentMembers(
      SubSettingsActivity.MediaSettingsFragment instance) {
    MediaSettingsMembersInjector.setPermissionProvider(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getAppSettingPermissionProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The log store given to LogFragment is the LogFileManager returned by getLogHelper.
   */
  private LogFragment injectLogFragmentMembers(LogFragment instance) {
    LogFragment_MembersInjector.injectLogStore(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getLogHelper(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The lifecycle callbacks are the one field here that comes from a cached provider rather than
   * straight from the base component.
   */
  private PremiumApp injectPremiumApp(PremiumApp instance) {
    PremiumAppMembersInjector.setSession(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getUserSessionStore(),
            "Cannot return null from a non-@Nullable component method"));
    // Resolving this the first time constructs the ForegroundTracker, which calls PremiumApp.from
    // with the base component's context, and later injections receive that same object.
    PremiumAppMembersInjector.setLifecycleCallbacks(
        instance, lifecycleCallbacksProvider.get());
    PremiumAppMembersInjector.setSettings(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getAppPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    PremiumAppMembersInjector.setHostConfig(
        instance,
        Preconditions.checkNotNull(
            baseComponent.getHostConfig(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adapts the base component's getContext() into a Provider for ForegroundTrackerFactory; it
   * calls through on every get() and does not cache.
   */
  private static class ContextProvider implements Provider<Context> {
    private final quaridor.connectlybase.AppComponent baseComponent;

    ContextProvider(quaridor.connectlybase.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          baseComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for Retrofit, used by DataApiFactory in this component.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final quaridor.connectlybase.AppComponent baseComponent;

    RetrofitProvider(quaridor.connectlybase.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          baseComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the module and the base component. Both setters reject null at once through
   * checkNotNull, and either setter may be called again, in which case the last value wins.
   */
  public static final class Builder {
    private AppModule module;

    private quaridor.connectlybase.AppComponent baseComponent;

    private Builder() {}

    /**
     * For example, builder().baseComponent(base).build() succeeds with a fresh AppModule, while
     * builder().build() throws IllegalStateException naming the base component class.
     */
    public AppComponent build() {
      if (module == null) {
        this.module = new AppModule();
      }
      // The base component has no default, because every accessor and provider depends on it.
      if (baseComponent == null) {
        throw new IllegalStateException(
            quaridor.connectlybase.AppComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads the builder's values once, so later changes to this builder do not
      // affect the built component.
      return new DaggerAppComponent(this);
    }

    public Builder module(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(quaridor.connectlybase.AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
