/*
 * Static logging facade over Timber. log and d/debug go to debug level, info and warn go to their
 * own levels, and the Throwable overloads go to error. logScreenWithId forwards to EventTracker
 * instead.
 */
package quaridor.connectlybase.util;

import timber.log.Timber;

/**
 * The app's own static logger; every call goes to the planted Timber trees.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * The message and args are passed on unchanged as a format string and its arguments.
     */
    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logScreenWithId(String screen, String id) {
        EventTracker.logScreenWithId(screen, id);
    }
}
