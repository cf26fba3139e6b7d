/*
 * When Firebase refreshes the instance-ID token, asks the app component's user session store to
 * register again through registerGcm.
 */
package quaridor.connectlybase.data.firebase;

import quaridor.connectlybase.ConnectlyBase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIdListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        ConnectlyBase.getInstance().getComponent().getUserSessionStore().registerGcm();
    }
}
