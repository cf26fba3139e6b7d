/*
 * Application class that, after the base class's onCreate, swaps its dependency graph for a
 * premium AppComponent built on the base graph, then configures shared singletons from it. The
 * referral, idea wall and custom form modules get their server URL or uploader from that graph,
 * and the logging trees are planted. A stored signed-in session is restored last, through setUser.
 * createDataModule supplies the premium data module for a user.
 */
package com.quaridor.premiumapp;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataModule;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.handler.AppJobCreator;
import quaridor.connectlybase.ui.log.FileLogTree_Factory;
import quaridor.connectlybase.ui.log.ToastLogTree_Factory;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.HostConfig;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.referboss.ReferBoss;

import android.app.Application;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.quaridor.premiumapp.data.PremiumDataManager;
import com.quaridor.premiumapp.logging.CrashlyticsTree;

import in.bizbrain.monarchcare.R;
import timber.log.Timber;

/**
 * The application: builds the base graph, the premium graph on it and, for a signed-in user, the
 * user graph with the premium data module.
 */
public class PremiumApp extends ConnectlyBase {

    /**
     * onCreate reads these four fields only after appComponent.inject(this). Nothing in this class
     * assigns them.
     */
    UserSessionStore session;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    AppPreferences settings;

    HostConfig hostConfig;

    private AppComponent appComponent;

    /**
     * Casts the application context, and throws ClassCastException if the app's Application is not
     * a PremiumApp.
     */
    public static PremiumApp from(Context context) {
        return (PremiumApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds on the base graph that super.onCreate left in component, so super.onCreate must
        // run first.
        appComponent = DaggerAppComponent.builder().baseComponent(component).build();
        // Replaces the inherited component, so later reads of component return the premium graph.
        component = appComponent;
        appComponent.inject(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        RetrofitTransformer.initialize(this);
        ReferBoss.feed(this, getString(R.string.app_name));
        // In custom host mode the referral server is the custom API host too.
        if (settings.getHost() == 1) ReferBoss.setApiUrl(hostConfig.getApiHost());
        // Same host check as the line above. With any host value other than 1, neither URL is
        // changed here.
        if (settings.getHost() == 1) quaridor.ideawall.IdeaWallApplication.getInstance().setBaseUrl(hostConfig.getApiHost());
        // Image fields of custom forms upload through the app's API.
        quaridor.customformfield.CustomFormFieldBuilder.getInstance().setImageUploader(image -> appComponent.getApi()
                .uploadAttachmentPart(okhttp3.MultipartBody.Part.createFormData("file", image.getName(),
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), image)))
                .map(quaridor.connectlybase.data.api.RestResponse::getData));
        EventTracker.initialize(this);
        ImageBindings.init(this);
        JobManager.create(this).addJobCreator(new AppJobCreator());

        if (AppConfig.DEBUG) Timber.plant(new Timber.DebugTree());
        Timber.plant(new FileLogTree_Factory(appComponent::getLogHelper, appComponent::getLogProvider).createFileLogTree());
        Timber.plant(new ToastLogTree_Factory(appComponent::getContext, appComponent::getAppPreferences).createToastLogTree());
        Timber.plant(new CrashlyticsTree());

        // Runs last, so the logging trees and the configured singletons are already in place when
        // setUser is called.
        if (session.isLoggedIn()) setUser(session.getUser());
    }

    @Override
    public AppComponent getComponent() {
        return appComponent;
    }

    @Override
    protected DataModule createDataModule(User user) {
        // Overrides the base hook so that the data module built for each user is a
        // PremiumDataManager bound to that user.
        return new PremiumDataManager(user);
    }
}
