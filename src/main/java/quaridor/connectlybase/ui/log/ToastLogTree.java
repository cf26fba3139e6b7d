/*
 * A Timber tree that, when the debug-toast preference is on, shows each logged tag and message as
 * a short toast. The preference is read on every log call, so switching it takes effect at once
 * without replanting the tree.
 */
package quaridor.connectlybase.ui.log;

import android.content.Context;
import android.widget.Toast;

import quaridor.connectlybase.util.AppPreferences;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToastLogTree extends timber.log.Timber.Tree {

    @Inject
    Context context;

    @Inject
    AppPreferences debugSettings;

    @Inject
    ToastLogTree() {
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        if(debugSettings.isDebugToast()) {
            String text = tag + " : " + message;
            // A log call can come from any thread, so the toast is moved to the main thread, where
            // Android requires it to be shown.
            Observable.just(text)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showToast);
        }
    }

    private void showToast(String text) throws Exception {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
