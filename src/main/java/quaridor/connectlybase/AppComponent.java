/*
 * Dagger component over AppModule: each getter exposes one binding from the graph, and each inject
 * method fills the @Inject members of the given activity or fragment. Because the component is
 * @Singleton, it keeps one instance of each singleton-scoped binding for as long as it lives.
 * Callers should therefore build it once with an AppModule and reuse it.
 */
package quaridor.connectlybase;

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
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.SoundPlayer;
import quaridor.connectlybase.ui.settings.SubSettingsActivity;
import quaridor.connectlybase.ui.user.ProfileUpdateActivity;
import quaridor.connectlybase.ui.user.VerificationActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    Context getContext();

    SharedPreferences getSharedPreferences();

    Handler getHandler();

    NotificationManagerCompat getNotificationManager();

    ConnectlyDatabaseHelper getDatabaseHelper();

    SoundPlayer getSoundHelper();

    // Backed by the unqualified Retrofit, whose base URL comes from HostConfig.getApiHost().
    ConnectlyApi getApi();

    // Built on the Retrofit named "provideRetrofit", not on the one getRetrofit returns.
    LinkPreviewApi getUrlMetaApi();

    // Built on the Retrofit named "provideELCTalukaRetrofit".
    TalukaApi getTalukaApi();

    UserSessionStore getUserSessionStore();

    AppPreferences getAppPreferences();

    HostConfig getHostConfig();

    // Returns the unqualified Retrofit; the two @Named instances cannot be reached through this
    // getter.
    Retrofit getRetrofit();

    LogFileManager getLogHelper();

    LogController getLogController();

    LogProvider getLogProvider();

    PwaDataProvider getPwaDataProvider();
    AppSettingPermissionProvider getAppSettingPermissionProvider();
    ImagePathProvider getImagePathProvider();

    // The activity's injected fields stay unset until this is called with it.
    void injectProfileUpdateActivity(ProfileUpdateActivity profileUpdateActivity);

    void injectVerificationActivity(VerificationActivity verificationActivity);

    void injectDebugSettingsFragment(SubSettingsActivity.DebugSettingsFragment fragment);
    void injectMediaSettingsFragment(SubSettingsActivity.MediaSettingsFragment fragment);

    void injectLogFragment(LogFragment logFragment);


}
