package quaridor.connectlybase.ui.log;

import android.content.Context;
import android.widget.Toast;

import quaridor.connectlybase.util.AppPreferences;
import io.reactivex.g_2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToastLogTree extends f.a.a_2.a_3 {

    @Inject
    Context context;

    @Inject
    AppPreferences debugSettings;

    @Inject
    ToastLogTree() {
    }

    @Override
    protected void a(int priority, String tag, String message, Throwable t) {

        // The setting is read for every message, so turning it on or off applies to the next
        // message.
        if(debugSettings.isDebugToast()) {
            String text = tag + " : " + message;
            g_2.a(text)
                    .a(io.reactivex.a.b.a_2.a())
                    .c(this::showToast);
        }
    }

    private void showToast(String text) throws Exception {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
