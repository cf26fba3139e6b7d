/*
 * Timber tree that forwards warnings and errors to Crashlytics: plain messages become log lines,
 * and messages that carry a throwable become non-fatal exception reports.
 */
package com.quaridor.premiumapp.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        if (t == null) {
            Crashlytics.log(priority, tag, message);
        }
        else {
            // Wrapping keeps the original throwable as the cause and puts priority, tag and
            // message into the report's message.
            Exception e = new Exception(String.format("Priority: %d, Tag: %s, Message: %s", priority, tag, message), t);
            Crashlytics.logException(e);
        }
    }

    @Override
    protected boolean isLoggable(int priority) {
        // Timber checks this first, so VERBOSE, DEBUG and INFO never reach log.
        return priority >= Log.WARN;
    }
}
