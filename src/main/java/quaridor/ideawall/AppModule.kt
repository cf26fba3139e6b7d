package quaridor.ideawall

import android.os.Handler
import android.os.Looper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@Singleton
class AppModule {

    /**
     * Retrofit rejects a base URL whose path does not end in "/", and relative endpoint paths
     * resolve under "v1/". The host app sets it at start.
     */
    private val baseUrl = IdeaWallApplication.getInstance().baseUrl

    @Provides
    @Singleton
    fun provideIdeaWallService(retrofit: Retrofit): IdeaWallService {
        return retrofit.create(IdeaWallService::class.java)
    }

    @Provides
    @Singleton
    fun provideHandler(): Handler {
        // Work posted to this Handler runs on the main (UI) thread.
        return Handler(Looper.getMainLooper())
    }

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit {
        // The Gson converter maps JSON to RestResponse and its data type. The RxJava 2 adapter
        // lets service methods return Rx types instead of Call.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }


}
