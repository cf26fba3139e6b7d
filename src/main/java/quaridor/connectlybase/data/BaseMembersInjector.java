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
    public void injectMembers(Object binder) {
        injectDependencies((LogController) binder);
    }

    /**
     * Each provider's get() is called once per injection, in the order listed.
     */
    public void injectDependencies(LogController binder) {
        setContext(binder, contextProvider.get());
        setPreferences(binder, managerProvider.get());
        setFileLogTree(binder, logHelperProvider.get());
        setToastLogTree(binder, logScreenProvider.get());
        setLogDatabaseHelper(binder, logDatabaseHelperProvider.get());
        setApiService(binder, apiClientProvider.get());
    }

    /**
     * The static setters assign a single field, so one dependency can be set without a full
     * injection.
     */
    public static void setContext(LogController binder, Context context) {
        binder.context = context;
    }

    public static void setPreferences(LogController binder, AppPreferences preferences) {
        binder.preferences = preferences;
    }

    public static void setFileLogTree(LogController binder, FileLogTree fileLogTree) {
        binder.fileLogTree = fileLogTree;
    }

    public static void setToastLogTree(LogController binder, ToastLogTree toastLogTree) {
        binder.toastLogTree = toastLogTree;
    }

    public static void setLogDatabaseHelper(LogController binder, LogDatabaseHelper logDatabaseHelper) {
        binder.logDatabaseHelper = logDatabaseHelper;
    }

    public static void setApiService(LogController binder, ConnectlyApi apiService) {
        binder.apiService = apiService;
    }

}
