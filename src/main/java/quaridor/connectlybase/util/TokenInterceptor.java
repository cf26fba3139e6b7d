/*
 * OkHttp interceptor that keeps the session token in step with the server. While a user is logged
 * in it sends the stored token in a token header. When the response returns, it stores any
 * non-empty token from the server that differs from the stored one.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.UserSessionStore;

import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TokenInterceptor implements okhttp3.Interceptor {
    UserSessionStore tokenStore;

    @Inject
    public TokenInterceptor(UserSessionStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        // Without a session the request passes through unchanged; otherwise header() replaces any
        // token header the request already carried.
        okhttp3.Request original = chain.request();

        // Request customization: add the session token header while a session exists
        okhttp3.Request request = tokenStore.isLoggedIn()
                ? original.newBuilder().header("token", tokenStore.getUserToken()).build()
                : original;

        okhttp3.Response response = chain.proceed(request);
        String responseToken = response.headers().get("token");

        // isLoggedIn is checked again because the session may end while the request is in flight;
        // a missing header gives null, which isEmpty treats as empty, so the stored token is kept.
        if (!TextUtils.isEmpty(responseToken) && tokenStore.isLoggedIn() &&
                !responseToken.equals(tokenStore.getUserToken())) {
            tokenStore.updateUserToken(responseToken);
        }

        return response;
    }
}
