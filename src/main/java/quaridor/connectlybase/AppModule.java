/*
 * Dagger module that builds the app's shared services from one Context: three Retrofit instances
 * sharing one OkHttpClient and one Gson, the API interfaces created from them, preferences, a
 * main-thread Handler, audio and notification services, and ORMLite DAOs. Every @Provides method
 * is @Singleton, so within one component each value is built on first request and then reused. Any
 * host read from HostConfig or AppPreferences is fixed at that moment. The unnamed Retrofit goes
 * to the configured API host, and the two @Named ones go to fixed hosts that fixedHost can
 * redirect.
 */
package quaridor.connectlybase;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.TalukaApi;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.util.CustomFieldDeserializer;
import quaridor.connectlybase.util.CustomFieldSerializer;
import quaridor.connectlybase.util.CustomFieldValueDeserializer;
import quaridor.connectlybase.util.CustomFieldValueSerializer;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.TokenInterceptor;
import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.CustomFieldV2;
import quaridor.connectlybase.data.api.model.ImagePath;
import quaridor.connectlybase.data.api.model.Log;
import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.customformfield.model.CustomFieldValue;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
@Singleton
public class AppModule {

    /**
     * The Context passed at construction is returned by provideContext and used for preferences,
     * the Handler, system services and the notification manager.
     */
    private Context context;


    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Takes the unqualified Retrofit, so ConnectlyApi calls use the base URL from
     * HostConfig.getApiHost().
     */
    @Provides
    @Singleton
    ConnectlyApi provideAppApi(Retrofit retrofit) {
        // returns an instance of the interface
        return retrofit.create(ConnectlyApi.class);
    }

    @Provides
    @Singleton
    TalukaApi provideTalukaApi(@Named("provideELCTalukaRetrofit") Retrofit retrofit) {
        return retrofit.create(TalukaApi.class);
    }

    @Provides
    @Singleton
    LinkPreviewApi provideUrlMetaApi(@Named("provideRetrofit") Retrofit retrofit) {
        return retrofit.create(LinkPreviewApi.class);
    }


    @Provides
    @Singleton
    protected UserSessionStore provideDataHelper(Context context) {
        return new UserSessionStore(context);
    }


    @Provides
    @Singleton
    Gson provideGson(CustomFieldValueSerializer serializer, CustomFieldValueDeserializer deserializer,
                                  CustomFieldDeserializer cfv2Deserializer, CustomFieldSerializer cfv2Serializer) {
        GsonBuilder gson = new GsonBuilder();
        // Lenient parsing accepts some malformed JSON that strict Gson rejects.
        gson.setLenient();
        // Each custom-field type gets both a serializer and a deserializer, so reading and writing
        // both go through the custom classes.
        gson.registerTypeAdapter(CustomFieldValue.class, deserializer);
        gson.registerTypeAdapter(CustomFieldValue.class, serializer);
        gson.registerTypeAdapter(CustomFieldV2.class,cfv2Deserializer);
        gson.registerTypeAdapter(CustomFieldV2.class,cfv2Serializer);
        return gson.create();
    }

    @Named("provideRetrofit")
    @Singleton
    @Provides
    Retrofit provideUrlMetaRetrofit(OkHttpClient httpClient, Gson gson, HostConfig hostConfig, AppPreferences environment) {
        // In host mode 1, fixedHost replaces this fixed host with the scheme and authority of the
        // custom API host.
        return new Retrofit.Builder().baseUrl(fixedHost("https://meta.host.example", hostConfig, environment)).client(httpClient).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

    }

    @Named("provideELCTalukaRetrofit")
    @Singleton
    @Provides
    Retrofit provideTalukaRetrofit(OkHttpClient httpClient, Gson gson, HostConfig hostConfig, AppPreferences environment) {
        return new Retrofit.Builder().baseUrl(fixedHost("https://api.host.example/api/", hostConfig, environment)).client(httpClient).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

    }

    // In custom host mode (1) the fixed hosts are served by the custom API host, keeping their path.
    private static String fixedHost(String url, HostConfig hostConfig, AppPreferences environment) {
        if (environment.getHost() != 1) return url;
        Uri custom = Uri.parse(hostConfig.getApiHost());
        return custom.getScheme() + "://" + custom.getEncodedAuthority() + Uri.parse(url).getEncodedPath();
    }


    @Provides
    @Singleton
    Retrofit provideRetrofit(HostConfig hostConfig, OkHttpClient httpClient, Gson gson) {
        // The base URL is read once here; with singleton scope, a later change to HostConfig does
        // not reach this Retrofit within the same component.
        return new Retrofit.Builder()
                .baseUrl(hostConfig.getApiHost())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson)) // GSON library to decode JSON to POJO and POJO to JSON string
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // RxJava2 library
                .build();
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(TokenInterceptor tokenInterceptor) {
        // The 60-second read timeout and the TokenInterceptor apply to every request from all
        // three Retrofits, since they all take this client.
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(tokenInterceptor)
                .build();
    }

    @Singleton
    @Provides
    Context provideContext() {
        return context;
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Singleton
    @Provides
    Handler provideHandler() {
        // Bound to the main looper, so runnables posted to this Handler run on the UI thread.
        return new Handler(context.getMainLooper());
    }

    @Singleton
    @Provides
    AudioManager provideAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Singleton
    @Provides
    NotificationManagerCompat provideNotificationManager() {
        return NotificationManagerCompat.from(context);
    }

    @Singleton
    @Provides
    SoundPool provideSoundPool() {
        // From Lollipop on, the pool is built with notification-usage audio attributes, and older
        // devices use the stream-type constructor; both allow 10 streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            return new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(audioAttributes).build();
        }
        return new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
    }

    @Singleton
    @Provides
    RuntimeExceptionDao<Log, String> provideLogDao(LogDatabaseHelper logDatabaseHelper) {
        // The Log DAO comes from LogDatabaseHelper, a different helper from the
        // ConnectlyDatabaseHelper behind the other three DAOs. RuntimeExceptionDao rethrows SQL
        // errors as unchecked exceptions.
        return logDatabaseHelper.getRuntimeExceptionDao(Log.class);
    }
    @Singleton
    @Provides
    RuntimeExceptionDao<PwaData,String> provideDataDao(ConnectlyDatabaseHelper databaseHelper){
        return databaseHelper.getRuntimeExceptionDao(PwaData.class);
    }
    @Singleton
    @Provides
    RuntimeExceptionDao<AppSettingPermission,String> provideAppSettingPermissionDao(ConnectlyDatabaseHelper databaseHelper){
        return databaseHelper.getRuntimeExceptionDao(AppSettingPermission.class);
    }
    @Singleton
    @Provides
    RuntimeExceptionDao<ImagePath,String> provideImagePathDao(ConnectlyDatabaseHelper databaseHelper){
        return databaseHelper.getRuntimeExceptionDao(ImagePath.class);
    }
}
