/*
 * Base for plain support fragments hosted by an AppCompatActivity. It casts the host activity,
 * exposes the app and user components, offers snackbar and toast helpers, runs setUpViews from
 * onCreate, logs the screen in onStart, maps setUserVisibleHint to visibility hooks and disposes
 * its subscriptions in onDestroy. It implements BaseActivity.BackPressHandler and declines back
 * presses by default. It also declares ToolbarHost for activities that take a toolbar from a
 * fragment.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.util.EventTracker;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseToolbarFragment extends Fragment implements BaseActivity.BackPressHandler {

    protected CompositeDisposable disposables = new CompositeDisposable();

    protected AppCompatActivity getHostActivity() {
        // The cast throws ClassCastException if the host is not an AppCompatActivity, and
        // getActivity() gives null while the fragment is detached.
        return (AppCompatActivity) getActivity();
    }

    protected AppComponent getAppComponent() {
        return ConnectlyBase.getInstance().getComponent();
    }

    protected DataComponent getDataComponent() {
        return ConnectlyBase.getInstance().getUserComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpViews runs before onCreateView, so it cannot reach getView().
        setUpViews();
    }

    protected void setUpViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs only when trackScreen returns false, as in BaseActivity.
        if (!trackScreen()) {
            EventTracker.logScreen(getClass().getSimpleName());
        }
    }

    protected boolean trackScreen() {
        return false;
    }

    protected void showSnackbar3(String msg) {
        View view = getView();
        // Messages are dropped while no view exists, and the text is not checked for emptiness.
        if (view != null) {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showSnackbar(String msg) {
        // Delegates to showSnackbar3 and adds no checks of its own.
        showSnackbar3(msg);
    }

    protected void showSnackbarRes(@StringRes int res) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, res, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showToast(String msg) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserHidden();
        }
    }

    protected void onUserVisible() {
    }

    protected void onUserHidden() {
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean consumeBackPress() {
        // Returning false leaves the back press to the default handling; subclasses override this
        // to claim it.
        return false;
    }

    public interface ToolbarHost {
        /**
         * Lets a host activity receive a Toolbar from a fragment; onToolbarAttached is the second
         * step of that exchange.
         */
        void setToolbar(Toolbar toolbar);

        void onToolbarAttached();
    }
}
