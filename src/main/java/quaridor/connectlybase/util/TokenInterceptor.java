package quaridor.connectlybase.util;

import quaridor.connectlybase.data.UserSessionStore;

import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Adds the stored session token to each request and keeps the stored token in step with the token
 * the server returns.
 */
@Singleton
public class TokenInterceptor implements okhttp3.Interceptor {
    UserSessionStore tokenStore;

    @Inject
    TokenInterceptor(UserSessionStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public okhttp3.Response a(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request original = chain.a();

        // Request customization: add the session token header while a session exists
        okhttp3.Request request = tokenStore.isLoggedIn()
                ? original.e().b("token", tokenStore.getToken()).b()
                : original;

        okhttp3.Response response = chain.a(request);
        String responseToken = response.f().a("token");

        // The stored token is replaced only when the returned value is non-empty, a session
        // exists, and the value differs from the stored one. Nothing is saved while logged out.
        if (!TextUtils.isEmpty(responseToken) && tokenStore.isLoggedIn() &&
                !responseToken.equals(tokenStore.getToken())) {
            tokenStore.saveToken(responseToken);
        }

        return response;
    }
}
