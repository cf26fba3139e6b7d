package com.quaridor.premiumapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

// Tracks the activity lifecycle in order to know when the application is in foreground & background
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks{
    /**
     * Activities started but not yet stopped. An empty list means the app is in the background.
     */
    private final List<Activity> activities = new ArrayList<>();

    PremiumApp app;


    @Inject
    ForegroundTracker(Context context) {
        app = PremiumApp.from(context);
    }



    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before adding so onForeground fires only when going from none to one. When
        // switching activities, the new one starts before the old one stops, so the list never
        // empties.
        if (activities.isEmpty()) onForeground();
        activities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removed before the check so the last stop triggers onBackground. A stop for an untracked
        // activity while the list is empty fires it again.
        activities.remove(activity);
        if (activities.isEmpty()) onBackground();
    }

    // Tells the session's listeners that the app came to the foreground
    public void onForeground() {
        // With no session user, neither listener hears of this transition.
        if(app.getSessionUser()!=null) {
            app.getSessionUser().getForegroundListener().onForeground();
            app.getSessionUser().getAppStateListener().onAppForeground();
        }

    }

    // Tells the session's listeners that the app went to the background
    public void onBackground() {
        if(app.getSessionUser()!=null) {
            app.getSessionUser().getForegroundListener().onBackground();
            app.getSessionUser().getAppStateListener().onAppBackground();
        }
    }
}
