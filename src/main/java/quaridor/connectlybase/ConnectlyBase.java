package quaridor.connectlybase;

import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.DataComponentImpl;
import quaridor.connectlybase.data.DataModule;
import quaridor.connectlybase.data.api.model.User;

import android.app.Application;

/**
 * Base application: holds the application graph and, while a user is signed in, the per-user
 * graph built for that user.
 */
public abstract class ConnectlyBase extends Application {

    private static ConnectlyBase instance;

    protected AppComponent component;

    private DataComponent userComponent;

    public static ConnectlyBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getComponent() {
        return component;
    }

    public AppComponent getAppComponent() {
        return getComponent();
    }

    // Null while nobody is signed in.
    public DataComponent getUserComponent() {
        return userComponent;
    }

    // The per-user graph is built for a new user; the same user (a refreshed token) keeps it.
    public void setUser(User user) {
        if (userComponent != null && userComponent.getUser().getId().equals(user.getId())) {
            userComponent.getUser().setToken(user.getToken());
            return;
        }
        userComponent = DataComponentImpl.builder().appComponent(component)
                .dataModule(createDataModule(user)).build();
    }

    protected DataModule createDataModule(User user) {
        return new DataModule(user);
    }

    public void logout() {
        userComponent = null;
    }

    // Listeners of the signed-in session told when the app comes to or leaves the foreground.
    public SessionUser getSessionUser() {
        return userComponent == null ? null : new SessionUser(userComponent);
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static class SessionUser {
        private final DataComponent component;

        SessionUser(DataComponent component) {
            this.component = component;
        }

        // The socket is kept open while the app is in the foreground.
        public ForegroundListener getForegroundListener() {
            return new ForegroundListener() {
                @Override
                public void onForeground() {
                    component.getSocketService().open();
                }

                @Override
                public void onBackground() {
                    component.getSocketService().close();
                }
            };
        }

        // Missed events are fetched when the app comes back.
        public AppStateListener getAppStateListener() {
            return new AppStateListener() {
                @Override
                public void onAppForeground() {
                    component.getRealtimeEventHandler().startSync();
                }

                @Override
                public void onAppBackground() {
                    component.getRealtimeEventHandler().stopSync();
                }
            };
        }
    }
}
