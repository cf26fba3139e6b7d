/*
 * Base for DialogFragment screens that mirrors BaseActivity: user-component access, snackbar and
 * toast helpers, and a CompositeDisposable disposed in onDestroy. It also does the same screen
 * logging in onStart and drives the onUserVisible and onUserHidden hooks from setUserVisibleHint.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.util.EventTracker;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends android.support.v4.app.DialogFragment {

    protected CompositeDisposable disposables = new CompositeDisposable();

    protected DataComponent getDataComponent() {
        return ConnectlyBase.getInstance().getUserComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpViews runs in onCreate, before onCreateView, so getView() is still null inside it.
        setUpViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!trackScreen()) {
            EventTracker.logScreen(getClass().getSimpleName());
        }
    }

    protected boolean trackScreen() {
        return false;
    }

    protected void setUpViews() {
    }

    protected void showSnackbar(String msg) {
        View view = getView();
        // Before the view is created, or after it is destroyed, the message is dropped.
        if (view != null) {
            // Text is not checked for emptiness here, unlike BaseActivity.showSnackbar.
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showSnackbarRes(@StringRes int res) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, res, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showToastRes(@StringRes int res) {
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hook is chosen after the framework has recorded the flag, so getUserVisibleHint()
        // already matches inside either hook.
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
        // Disposing before super.onDestroy ends the subscriptions while the fragment is still in a
        // valid state.
        disposables.dispose();
        super.onDestroy();
    }
}
