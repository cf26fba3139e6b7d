/*
 * Turns a Retrofit observable into one that subscribes on the IO scheduler, delivers on the main
 * thread and reports failures as RuntimeExceptions with user-facing messages. Transport errors map
 * to localized network or server messages. Each emitted RestResponse that is not successful
 * becomes an error, after a token-expiry broadcast or an update alert where the response calls for
 * one. initialize must run first, because the messages and the application context are static and
 * shared by every instance.
 */
package quaridor.connectlybase.data.api;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.user.AppUpdateAlertActivity;
import timber.log.Timber;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

public class RetrofitTransformer<T> implements ObservableTransformer<T, T> {
    private static String serverErrorMessage;
    private static String networkErrorMessage;
    private static Context appContext;

    /**
     * Stores the application context rather than the one passed in, so an Activity given here is
     * not held by the static field. Both strings are resolved once here.
     */
    public static void initialize(Context context){
        appContext = context.getApplicationContext();
        networkErrorMessage = context.getString(R.string.msg_network_error);
        serverErrorMessage = context.getString(R.string.msg_server_error);
    }

    private void checkInitialized() {
        if(appContext == null){
            throw new RuntimeException("RetrofitTransformer is not initialized");
        }
    }

    /**
     * Throws a RuntimeException if initialize has not been called, since emitError and
     * checkResponse read the static state it sets.
     */
    public RetrofitTransformer() {
        checkInitialized();
    }

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        try {
            // onErrorResumeNext comes before doOnNext, so exceptions from checkResponse reach
            // the subscriber as thrown and are not rewrapped by emitError.
            return upstream
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource<T>>) error -> toErrorObservable(error))
                    .doOnNext(response -> {
                        checkResponse(response);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    private static <T> ObservableSource<T> toErrorObservable(Throwable error) throws Exception {
        return Observable.create(e->emitError(error, e));
    }

    private static void emitError(Throwable error, ObservableEmitter emitter) throws Exception {
        String message = null;
        // Checked before IOException because SSLPeerUnverifiedException is itself an IOException;
        // swapping the order would label certificate failures as network errors.
        if(error instanceof SSLPeerUnverifiedException){
            message = serverErrorMessage;
        }else if(error instanceof IOException){
            message = networkErrorMessage;
        }else{
            // Any other failure keeps its own message and is logged.
            message = error.getLocalizedMessage();
            Timber.e(error, "Service error");
        }
        // The original throwable is kept as the cause, so the subscriber can still inspect it.
        emitter.onError(new RuntimeException(message, error));
    }

    /**
     * Values that are not a RestResponse, and successful responses, pass through untouched.
     */
    private static void checkResponse(Object response) throws Exception {
        if(response instanceof RestResponse){
            RestResponse restResponse = (RestResponse)response;
            if(!restResponse.isSuccess()){
                if(restResponse.isTokenExpired()){
                    // After the broadcast, control falls through to the throw below, so the error
                    // carries the server message.
                    appContext.sendBroadcast(new Intent("quaridor.connectlybase.action.token_expired"));
                }else if(restResponse.isAppUpdateRequired()){
                    // The visible flag stops a second alert from being started while one is
                    // already showing.
                    if(!AppUpdateAlertActivity.visible){
                        appContext.startActivity(
                                    AppUpdateAlertActivity.createIntentWithMessage(appContext,
                                            restResponse.getMessage(),
                                            true));
                    }
                    // Ends the stream here, which skips the generic throw below; the alert has
                    // already been given the server message.
                    throw new RuntimeException("");
                }
                throw new RuntimeException(restResponse.getMessage());
            }
        }
    }
}
