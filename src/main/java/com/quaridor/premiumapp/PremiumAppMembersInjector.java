/*
 * Assigns PremiumApp's session, lifecycle callbacks, settings and host config fields. There are
 * two paths: injectMembers reads the four providers passed to the constructor, while the static
 * setters take values directly, as DaggerAppComponent.injectPremiumApp does with null-checked
 * values from the base component. The setters write fields with no checks, so passing null stores
 * null.
 */
package com.quaridor.premiumapp;

import android.app.Application;

import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.HostConfig;

import dagger.MembersInjector;

import javax.inject.Provider;


@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PremiumAppMembersInjector implements
        MembersInjector<PremiumApp> {
    private Provider<UserSessionStore> sessionProvider;

    private Provider<Application.ActivityLifecycleCallbacks> lifecycleCallbacksProvider;

    private Provider<AppPreferences> settingsProvider;

    private Provider<HostConfig> hostConfigProvider;

    public PremiumAppMembersInjector(
            Provider<UserSessionStore> sessionProvider,
            Provider<Application.ActivityLifecycleCallbacks> lifecycleCallbacksProvider,
            Provider<AppPreferences> settingsProvider,
            Provider<HostConfig> hostConfigProvider) {
        this.sessionProvider = sessionProvider;
        this.lifecycleCallbacksProvider = lifecycleCallbacksProvider;
        this.settingsProvider = settingsProvider;
        this.hostConfigProvider = hostConfigProvider;
    }

    @Override
    public void injectMembers(PremiumApp instance) {
        injectFields(instance);
    }

    // Sets all four fields in a fixed order and reads each provider once. If a provider throws,
    // the fields set before it stay set.
    public void injectFields(PremiumApp instance) {
        PremiumAppMembersInjector.setSession(instance, sessionProvider.get());
        PremiumAppMembersInjector.setLifecycleCallbacks(
                instance, lifecycleCallbacksProvider.get());
        PremiumAppMembersInjector.setSettings(instance, settingsProvider.get());
        PremiumAppMembersInjector.setHostConfig(instance, hostConfigProvider.get());
    }

    // Writes the field directly, so PremiumApp must keep it non-private and in this package.
    public static void setSession(PremiumApp instance, UserSessionStore session) {
        instance.session = session;
    }

    public static void setLifecycleCallbacks(
            PremiumApp instance, Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        instance.lifecycleCallbacks = lifecycleCallbacks;
    }

    public static void setSettings(PremiumApp instance, AppPreferences settings) {
        instance.settings = settings;
    }

    public static void setHostConfig(PremiumApp instance, HostConfig hostConfig) {
        instance.hostConfig = hostConfig;
    }
}
