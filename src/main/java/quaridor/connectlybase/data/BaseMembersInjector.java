/*
 * Fills the dependency fields of a LogController from six providers. injectMembers takes a plain
 * Object, casts it to LogController and passes it to injectDependencies. injectDependencies calls
 * get() on each provider once and stores each result through one of the static setters. The
 * setters write the fields directly, so those LogController fields must be visible to this
 * package. A setter can also be called on its own to set one field without any provider.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.ui.log.FileLogTree;
import quaridor.connectlybase.ui.log.ToastLogTree;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMembersInjector implements MembersInjector {
    /**
     * Providers are kept instead of values, so every injection asks each provider again for its
     * current object.
     */
    private Provider<Context> contextProvider;
    private Provider<AppPreferences> preferencesProvider;
    private Provider<FileLogTree> fileLogTreeProvider;
    private Provider<ToastLogTree> toastLogTreeProvider;
    private Provider<LogDatabaseHelper> logDatabaseHelperProvider;
    private Provider<ConnectlyApi> apiServiceProvider;

    public BaseMembersInjector(Provider<Context> contextProvider,
            Provider<AppPreferences> preferencesProvider, Provider<FileLogTree> fileLogTreeProvider,
            Provider<ToastLogTree> toastLogTreeProvider, Provider<LogDatabaseHelper> logDatabaseHelperProvider,
            Provider<ConnectlyApi> apiServiceProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.fileLogTreeProvider = fileLogTreeProvider;
        this.toastLogTreeProvider = toastLogTreeProvider;
        this.logDatabaseHelperProvider = logDatabaseHelperProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Any instance that is not a LogController makes the cast throw ClassCastException before any
     * field is written.
     */
    @Override
    public void injectMembers(Object instance) {
        injectDependencies((LogController) instance);
    }

    /**
     * Fields are written in this fixed order. If a provider's get() throws, the fields before it
     * are already set and the ones after it stay untouched.
     */
    public void injectDependencies(LogController instance) {
        setContext(instance, contextProvider.get());
        setPreferences(instance, preferencesProvider.get());
        setFileLogTree(instance, fileLogTreeProvider.get());
        setToastLogTree(instance, toastLogTreeProvider.get());
        setLogDatabaseHelper(instance, logDatabaseHelperProvider.get());
        setApiService(instance, apiServiceProvider.get());
    }

    public static void setContext(LogController instance, Context context) {
        instance.context = context;
    }

    public static void setPreferences(LogController instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setFileLogTree(LogController instance, FileLogTree fileLogTree) {
        instance.fileLogTree = fileLogTree;
    }

    public static void setToastLogTree(LogController instance, ToastLogTree toastLogTree) {
        instance.toastLogTree = toastLogTree;
    }

    public static void setLogDatabaseHelper(LogController instance, LogDatabaseHelper logDatabaseHelper) {
        instance.logDatabaseHelper = logDatabaseHelper;
    }

    public static void setApiService(LogController instance, ConnectlyApi apiService) {
        instance.apiService = apiService;
    }

}
