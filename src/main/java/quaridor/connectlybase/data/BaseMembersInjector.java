package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.ui.log.FileLogTree;
import quaridor.connectlybase.ui.log.ToastLogTree;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills six package-visible fields of LogController. The object given to injectMembers must be a
 * LogController, or the cast throws ClassCastException.
 */
public final class BaseMembersInjector implements MembersInjector {
    private Provider<Context> contextProvider;
    private Provider<AppPreferences> managerProvider;
    private Provider<FileLogTree> logHelperProvider;
    private Provider<ToastLogTree> logScreenProvider;
    private Provider<LogDatabaseHelper> logDatabaseHelperProvider;
    private Provider<ConnectlyApi> apiClientProvider;

    public BaseMembersInjector(Provider<Context> contextProvider,
            Provider<AppPreferences> managerProvider, Provider<FileLogTree> logHelperProvider,
            Provider<ToastLogTree> logScreenProvider, Provider<LogDatabaseHelper> logDatabaseHelperProvider,
            Provider<ConnectlyApi> apiClientProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = managerProvider;
        this.logHelperProvider = logHelperProvider;
        this.logScreenProvider = logScreenProvider;
        this.logDatabaseHelperProvider = logDatabaseHelperProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        injectDependencies((LogController) instance);
    }

    /**
     * Each provider's get() is called once per injection, in the order listed.
     */
    public void injectDependencies(LogController instance) {
        setContext(instance, contextProvider.get());
        setPreferences(instance, managerProvider.get());
        setFileLogTree(instance, logHelperProvider.get());
        setToastLogTree(instance, logScreenProvider.get());
        setLogDatabaseHelper(instance, logDatabaseHelperProvider.get());
        setApiService(instance, apiClientProvider.get());
    }

    /**
     * The static setters assign a single field, so one dependency can be set without a full
     * injection.
     */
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
