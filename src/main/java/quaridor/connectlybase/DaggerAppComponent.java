/*
 * Builds the application-wide object graph from one AppModule. initialize wraps each factory or
 * lambda in a caching provider, the getters hand out the cached instances, and the inject methods
 * pass them into activities and fragments. Providers depend on one another: the HTTP client wraps
 * the session store in a TokenInterceptor, the three Retrofit providers share that client, Gson
 * and host config, and the APIs come from those Retrofit providers. Each object is made on the
 * first get of its provider and reused after that.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.ImagePath;
import quaridor.connectlybase.data.api.model.Log;
import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.connectlybase.data.provider.AppSettingPermissionFactory;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelperFactory;
import quaridor.connectlybase.data.provider.ImagePathProvider;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.data.provider.LogDatabaseHelperFactory;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.data.provider.LogProviderFactory;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.data.provider.PwaDataProviderFactory;
import quaridor.connectlybase.ui.log.LogFileManager;
import quaridor.connectlybase.ui.log.LogFileManager_Factory;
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
import quaridor.connectlybase.util.AppPreferencesFactory;
import quaridor.connectlybase.util.CustomFieldDeserializerFactory;
import quaridor.connectlybase.util.CustomFieldSerializerFactory;
import quaridor.connectlybase.util.CustomFieldValueDeserializerFactory;
import quaridor.connectlybase.util.CustomFieldValueSerializerFactory;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.HostConfigFactory;
import quaridor.connectlybase.util.SoundPlayer;
import quaridor.connectlybase.util.TokenInterceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Application graph of AppModule. Every binding is @Singleton, so each provider is cached for the
 * life of the component.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;
  private Provider<SharedPreferences> sharedPreferencesProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  private Provider<HostConfig> hostConfigProvider;
  /**
   * Holds the UserSessionStore. It feeds the TokenInterceptor and the session members of the
   * injected activities.
   */
  private Provider<UserSessionStore> dataHelperProvider;
  private Provider<OkHttpClient> httpClientProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Retrofit> retrofitProvider;
  /**
   * The second and third Retrofit providers also take the shared client, Gson and host config, and
   * add AppPreferences.
   */
  private Provider<Retrofit> urlMetaRetrofitProvider;
  private Provider<Retrofit> talukaRetrofitProvider;
  private Provider<ConnectlyApi> appApiProvider;
  private Provider<LinkPreviewApi> linkPreviewApiProvider;
  private Provider<TalukaApi> talukaApiProvider;
  private Provider<Handler> handlerProvider;
  private Provider<NotificationManagerCompat> notificationManagerProvider;
  private Provider<SoundPool> soundPoolProvider;
  private Provider<AudioManager> audioManagerProvider;
  private Provider<SoundPlayer> soundPlayerProvider;
  private Provider<ConnectlyDatabaseHelper> databaseHelperProvider;
  private Provider<LogDatabaseHelper> logDatabaseHelperProvider;
  /**
   * DAOs keyed by String. The log DAO reads from the log database helper, and the other three read
   * from the main one.
   */
  private Provider<RuntimeExceptionDao<Log, String>> logDaoProvider;
  private Provider<LogProvider> logProvider;
  private Provider<LogFileManager> logFileManagerProvider;
  private Provider<LogController> logControllerProvider;
  private Provider<RuntimeExceptionDao<PwaData, String>> pwaDataDaoProvider;
  private Provider<PwaDataProvider> pwaDataProvider;
  private Provider<RuntimeExceptionDao<AppSettingPermission, String>> appSettingPermissionDaoProvider;
  private Provider<AppSettingPermissionProvider> appSettingPermissionProvider;
  private Provider<RuntimeExceptionDao<ImagePath, String>> imagePathDaoProvider;
  private Provider<ImagePathProvider> imagePathProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck runs the wrapped provider at most once, with double-checked locking, so concurrent
   * first calls still get one shared instance.
   */
  private static <T> Provider<T> cached(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  /**
   * Order matters: each provider captures the ones assigned before it.
   */
  private void initialize(final Builder builder) {
    // Kept in a local so the lambdas below can call module methods when their provider is first
    // read.
    final AppModule module = builder.appModule;
    this.contextProvider = cached(ContextFactory.create(module));
    this.sharedPreferencesProvider = cached(() -> module.provideSharedPreferences());
    // Factory create calls take the provider objects current at this point, so those fields must
    // already be assigned. The lambdas read fields such as dataHelperProvider only when get runs.
    this.appPreferencesProvider =
        cached(AppPreferencesFactory.create(contextProvider, sharedPreferencesProvider));
    this.hostConfigProvider = cached(
        HostConfigFactory.create(sharedPreferencesProvider, appPreferencesProvider, contextProvider));
    this.dataHelperProvider = cached(DataProviderFactory.create(module, contextProvider));
    // Asking for the client also creates the session store, since the TokenInterceptor is built
    // around dataHelperProvider.get().
    this.httpClientProvider = cached(
        () -> module.provideHttpClient(new TokenInterceptor(dataHelperProvider.get())));
    // Gson gets custom field value and custom field serializers and deserializers. Two come from
    // create and two from getInstance.
    this.gsonProvider = cached(GsonFactory.create(module,
        CustomFieldValueSerializerFactory.create(), CustomFieldValueDeserializerFactory.create(),
        CustomFieldDeserializerFactory.getInstance(), CustomFieldSerializerFactory.getInstance()));
    // Each Retrofit provider passes its arguments in the parameter order of its own module method,
    // which differs from one to the next.
    this.retrofitProvider = cached(() -> module.provideRetrofit(
        hostConfigProvider.get(), httpClientProvider.get(), gsonProvider.get()));
    this.urlMetaRetrofitProvider = cached(() -> module.provideUrlMetaRetrofit(
        httpClientProvider.get(), gsonProvider.get(), hostConfigProvider.get(), appPreferencesProvider.get()));
    this.talukaRetrofitProvider = cached(RetrofitFactory.create(
        module, httpClientProvider, gsonProvider, hostConfigProvider, appPreferencesProvider));
    // appApiProvider is built from retrofitProvider, linkPreviewApiProvider from
    // urlMetaRetrofitProvider and talukaApiProvider from talukaRetrofitProvider.
    this.appApiProvider = cached(TalukaApiFactory.create(module, retrofitProvider));
    this.linkPreviewApiProvider = cached(AppApiFactory.create(module, urlMetaRetrofitProvider));
    this.talukaApiProvider = cached(UrlMetaApiFactory.create(module, talukaRetrofitProvider));
    this.handlerProvider = cached(() -> module.provideHandler());
    this.notificationManagerProvider = cached(() -> module.provideNotificationManager());
    this.soundPoolProvider = cached(() -> module.provideSoundPool());
    this.audioManagerProvider = cached(AudioManagerFactory.create(module));
    // Because its inputs are cached, every user of the SoundPlayer shares one SoundPool and one
    // AudioManager.
    this.soundPlayerProvider = cached(() -> new SoundPlayer(
        contextProvider.get(), soundPoolProvider.get(), audioManagerProvider.get()));
    this.databaseHelperProvider = cached(ConnectlyDatabaseHelperFactory.create(contextProvider));
    // The log database helper is separate from the main one and serves only the log DAO.
    this.logDatabaseHelperProvider = cached(LogDatabaseHelperFactory.create(contextProvider));
    this.logDaoProvider = cached(LogDaoFactory.create(module, logDatabaseHelperProvider));
    this.logProvider = cached(LogProviderFactory.create(logDaoProvider));
    this.logFileManagerProvider = cached(LogFileManager_Factory.create(contextProvider));
    // Joins the database-backed LogProvider with the file-based LogFileManager, both shared with
    // getLogProvider and getLogHelper.
    this.logControllerProvider = cached(() -> new LogController(
        contextProvider.get(), logProvider.get(), logFileManagerProvider.get()));
    // The PWA data, permission and image path DAOs all come from the one cached main database
    // helper.
    this.pwaDataDaoProvider = cached(() -> module.provideDataDao(databaseHelperProvider.get()));
    this.pwaDataProvider = cached(PwaDataProviderFactory.create(contextProvider, pwaDataDaoProvider));
    this.appSettingPermissionDaoProvider =
        cached(AppSettingPermissionDaoFactory.create(module, databaseHelperProvider));
    this.appSettingPermissionProvider = cached(AppSettingPermissionFactory.createFactory(
        contextProvider, appSettingPermissionDaoProvider));
    this.imagePathDaoProvider = cached(ImagePathDaoFactory.create(module, databaseHelperProvider));
    // Created directly with its DAO, with no separate factory class.
    this.imagePathProvider = cached(() -> new ImagePathProvider(imagePathDaoProvider.get()));
  }

  @Override
  public Context getContext() {
    // The first call creates the context, and later calls return the same instance.
    return contextProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public Handler getHandler() {
    return handlerProvider.get();
  }

  @Override
  public NotificationManagerCompat getNotificationManager() {
    return notificationManagerProvider.get();
  }

  @Override
  public ConnectlyDatabaseHelper getDatabaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public SoundPlayer getSoundHelper() {
    return soundPlayerProvider.get();
  }

  @Override
  public ConnectlyApi getApi() {
    return appApiProvider.get();
  }

  @Override
  public LinkPreviewApi getUrlMetaApi() {
    return linkPreviewApiProvider.get();
  }

  @Override
  public TalukaApi getTalukaApi() {
    return talukaApiProvider.get();
  }

  @Override
  public UserSessionStore getUserSessionStore() {
    // This is the same UserSessionStore instance the TokenInterceptor in the HTTP client was built
    // with.
    return dataHelperProvider.get();
  }

  @Override
  public AppPreferences getAppPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public HostConfig getHostConfig() {
    return hostConfigProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public LogFileManager getLogHelper() {
    // The same LogFileManager is injected into LogFragment as its log store.
    return logFileManagerProvider.get();
  }

  @Override
  public LogController getLogController() {
    return logControllerProvider.get();
  }

  @Override
  public LogProvider getLogProvider() {
    return logProvider.get();
  }

  @Override
  public PwaDataProvider getPwaDataProvider() {
    return pwaDataProvider.get();
  }

  @Override
  public AppSettingPermissionProvider getAppSettingPermissionProvider() {
    return appSettingPermissionProvider.get();
  }

  @Override
  public ImagePathProvider getImagePathProvider() {
    return imagePathProvider.get();
  }

  /**
   * Injection happens only when the activity calls this. Each value comes from the shared cached
   * providers, so the first call may create the API stack and the database helper.
   */
  @Override
  public void injectProfileUpdateActivity(ProfileUpdateActivity instance) {
    ProfileUpdateActivity_MembersInjector.setApiService(instance, appApiProvider.get());
    ProfileUpdateActivity_MembersInjector.setSession(instance, dataHelperProvider.get());
    ProfileUpdateActivity_MembersInjector.setPermissionProvider(instance, appSettingPermissionProvider.get());
  }

  @Override
  public void injectVerificationActivity(VerificationActivity instance) {
    // The permission provider is set before the user session, and both are singletons shared with
    // ProfileUpdateActivity.
    VerificationActivityMembersInjector.injectPermissionProvider(instance, appSettingPermissionProvider.get());
    VerificationActivityMembersInjector.injectUserSession(instance, dataHelperProvider.get());
  }

  @Override
  public void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment instance) {
    // setEnvironment receives AppPreferences, the same instance the host config and two of the
    // Retrofit providers use.
    DebugSettingsMembersInjector.setHostConfig(instance, hostConfigProvider.get());
    DebugSettingsMembersInjector.setEnvironment(instance, appPreferencesProvider.get());
    DebugSettingsMembersInjector.setLogController(instance, logControllerProvider.get());
  }

  @Override
  public void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment instance) {
    // Gets the same AppSettingPermissionProvider as the profile and verification activities.
    MediaSettingsMembersInjector.setPermissionProvider(instance, appSettingPermissionProvider.get());
  }

  @Override
  public void injectLogFragment(LogFragment instance) {
    LogFragment_MembersInjector.injectLogStore(instance, logFileManagerProvider.get());
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * appModule is the only required input. Without it, build throws IllegalStateException naming
     * AppModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects a null module here, before build is reached.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
