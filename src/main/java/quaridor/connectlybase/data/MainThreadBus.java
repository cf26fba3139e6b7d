package quaridor.connectlybase.data;

import android.os.Handler;

import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Extends the Otto event bus with a set of string keys that callers mark or clear while
 * registering or unregistering a subscriber, plus a way to post events through an Android Handler.
 */
public class MainThreadBus extends Bus {
    private final Handler handler;
    /**
     * Keys are kept in a HashSet, so marking the same key twice and releasing it once leaves it
     * unmarked, and isSuppressed then returns false.
     */
    private final Set<String> pendingKeys = new HashSet<>();

    @Inject
    MainThreadBus(Handler handler) {
        this.handler = handler;
    }

    public void suppressAndRegister(String key, Object subscriber) {
        pendingKeys.add(key);
        register(subscriber);
    }

    public void releaseAndUnregister(String key, Object subscriber) {
        pendingKeys.remove(key);
        unregister(subscriber);
    }

    public void suppressAndDispatch(final String key,
                                    final Object subscriber) {
        pendingKeys.add(key);
        register(subscriber);
    }

    public void releaseAndDispatch(final String key,
                                   final Object subscriber) {
        pendingKeys.remove(key);
        unregister(subscriber);
    }

    public boolean isSuppressed(final String key) {
        return pendingKeys.contains(key);
    }

    private void dispatchFromHandler(final Object event) {
        post(event);
    }

    // Hands the event to the bus on the handler's thread.
    public void postToMainThread(Object event) {
        // The lambda is only queued on the Handler, so this returns before any subscriber runs,
        // and Bus.post happens later on the thread of the Handler's looper.
        handler.post(() -> dispatchFromHandler(event));
    }
}
