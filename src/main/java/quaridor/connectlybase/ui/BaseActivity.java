/*
 * Base for the app's activities: it gives access to the app and user components, short snackbar
 * and toast helpers, and one CompositeDisposable that is disposed in onDestroy. onCreate runs the
 * preCreate hook before the framework's onCreate and installs a process-wide RxJava error handler.
 * Each setContentView overload then hooks a window-insets listener onto the inflated content root,
 * and that listener pads the views named by getInsetViews by the top system-window inset. onStart
 * logs the screen name through EventTracker, depending on trackScreen.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Subclasses add their subscriptions here so all of them end with the activity. Once the
     * container is disposed in onDestroy, anything added afterwards is disposed at once.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    protected AppComponent getAppComponent() {
        return ConnectlyBase.getInstance().getComponent();
    }

    protected DataComponent getDataComponent() {
        return ConnectlyBase.getInstance().getUserComponent();
    }

    protected void showSnackbar(String msg) {
        // Null or empty text is skipped so that no blank snackbar appears; the snackbar is
        // anchored on the android.R.id.content view.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackbar2(String msg) {
        // Delegates to showSnackbar, including the skip for empty text.
        showSnackbar(msg);
    }

    protected void showSnackbarRes(@StringRes int strRes) {
        // Unlike showSnackbar, there is no emptiness check, because a resource id is passed and
        // not text.
        Snackbar.make(findViewById(android.R.id.content), strRes, Snackbar.LENGTH_SHORT).show();
    }

    protected void showToastRes(@StringRes int strRes) {
        Toast.makeText(this, strRes, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // preCreate runs before super.onCreate, so a subclass can do work that must precede the
        // framework's own creation.
        preCreate();
        super.onCreate(savedInstanceState);
        // This is set again on every activity creation. RxJavaPlugins keeps a single process-wide
        // handler, so the last call wins and errors from any screen reach handleRxError.
        RxJavaPlugins.setErrorHandler(BaseActivity::handleRxError);
    }

    private static void handleRxError(Throwable throwable) throws Exception {
        // Swallow every error routed to the global Rx error handler
    }

    protected void preCreate() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The insets are hooked after the layout is set because applyWindowInsets reads the first
        // child of the content view, and that child exists only now.
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowInsets();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private void applyWindowInsets() {
        ViewGroup decor = findViewById(android.R.id.content);
        // root is the layout that was just set; with nothing inflated there is no child and
        // nothing is hooked.
        View root = decor.getChildAt(0);
        if (root != null) {
            // The listener is attached only when the root has fitsSystemWindows set and the device
            // runs Lollipop or later.
            if (ViewCompat.getFitsSystemWindows(root) && AppUtils.isLollipopOrLater()) {
                root.setOnApplyWindowInsetsListener(new InsetsListener());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    final class InsetsListener implements View.OnApplyWindowInsetsListener {
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            // Apply top padding to inset views
            View[] insetViews = getInsetViews();
            if (insetViews != null) {
                // For example, a 72px top inset gives every inset view a top padding of 72px. This
                // replaces its previous top padding instead of adding to it.
                int topInset = insets.getSystemWindowInsetTop();
                for (View insetView : insetViews) {
                    insetView.setPadding(
                            insetView.getPaddingLeft(), topInset,
                            insetView.getPaddingRight(), insetView.getPaddingBottom()
                    );
                }
            }
            // Zeroing the top stops children from applying it a second time.
            if (consumesInsets()) {
                return insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        0, // applied as padding to getInsetViews()
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()
                );
            } else {
                // When a subclass keeps the insets, the view's own handling receives the full
                // insets, top included.
                return view.onApplyWindowInsets(insets);
            }
        }
    }

    /**
     * Subclasses return false to pass the unchanged insets on to the view.
     */
    protected boolean consumesInsets() {
        return true;
    }

    protected View[] getInsetViews() {
        // null means no view is padded. Subclasses return their top views, such as the toolbar.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void applyStatusBarPadding(View topBar) {
        // Makes the status bar transparent and grows the top bar by the status bar height so the
        // bar reaches under it. For example, a 56px bar with a 24px status bar becomes 80px.
        if (AppUtils.isLollipopOrLater() && topBar != null) {
            // Update color and height
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            topBar.getLayoutParams().height += AppUtils.getStatusBarHeight(this);
            topBar.requestLayout();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs only when trackScreen returns false; the default is false, so every screen is
        // logged unless a subclass returns true.
        if (!trackScreen()) {
            // Screens are named by their simple class name.
            EventTracker.logScreen(getClass().getSimpleName());
        }
    }

    protected boolean trackScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops subscriptions that could otherwise still reach
        // views of the activity being destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Lets a fragment say whether it took a back press; BaseToolbarFragment implements it and
     * returns false by default.
     */
    public interface BackPressHandler {
        boolean consumeBackPress();
    }

}
