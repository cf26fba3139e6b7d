/*
 * Starts a restore-data fetch when the current user has a RestoreHelper that does not yet report
 * itself ready, and hands each response to handleResponse. With no user component, no helper, or a
 * helper already ready, the intent does nothing. An exception thrown while the fetch chain is
 * built or subscribed is shown to the user as a short toast.
 */
package quaridor.connectlybase.data.service;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.handler.RestoreHelper;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

public class SyncSettingsService extends IntentService {

    public SyncSettingsService() {
        super("SyncSetting");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // getUserComponent can return null, for example when no user component exists yet, so the
        // helper lookup is guarded.
        DataComponent dataComponent= ConnectlyBase.getInstance().getUserComponent();
        RestoreHelper restoreHelper = null;
        if(dataComponent != null){
            restoreHelper = dataComponent.getRestoreHelper();
        }
        // This branch is empty on purpose. Either there is nothing to restore from, or the restore
        // data is already in place.
        if (restoreHelper == null || restoreHelper.isRestoreReady()) {

        } else {
            try {
                // RetrofitTransformer is applied before subscribing. Only the success consumer is
                // given, so this block sees only what the chain throws synchronously.
                restoreHelper.fetchRestoreData().compose(new RetrofitTransformer()).subscribe((Consumer<RestResponse>) r -> {
                    handleResponse(r);
                });
            } catch (Throwable throwable) {
                // onHandleIntent runs on the IntentService worker thread, so the toast is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
            }
        }
    }

    private static void handleResponse(RestResponse response) throws Exception {
    }
}
