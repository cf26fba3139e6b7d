/*
 * Dagger module that builds GroupApi from the shared Retrofit instance and supplies
 * ForegroundTracker as the application's activity lifecycle callbacks.
 */
package com.quaridor.premiumapp;

import android.app.Application;

import com.quaridor.premiumapp.data.GroupApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;


@Module
public class AppModule {

    /**
     * Calls Retrofit.create each time it runs, so any caching of GroupApi has to happen in the
     * component.
     */
    @Provides
    GroupApi provideGroupApi(Retrofit retrofit){
        return retrofit.create(GroupApi.class);
    }

    /**
     * Returns the tracker it receives unchanged, so the callbacks and the tracker are the same
     * object.
     */
    @Provides
    Application.ActivityLifecycleCallbacks provideLifecycleCallbacks(ForegroundTracker tracker) {
        return tracker;
    }


}
