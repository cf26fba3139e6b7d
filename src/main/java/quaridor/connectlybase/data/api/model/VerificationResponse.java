/*
 * Holds a mobile token and app name with getters only; values are filled without setters, for
 * example by VerificationResponse$$Parcelable through InjectionUtil.
 */
package quaridor.connectlybase.data.api.model;

public class VerificationResponse {

    private String mobileToken;
    private String appName;

    public String getMobileToken() {
        return mobileToken;
    }

    public String getAppName() {
        return appName;
    }
}
