/*
 * Holds device and app details that only setters fill; the fields are package-private with no
 * getters, and an unset field keeps its default of null, 0 or 0.0f.
 */
package quaridor.connectlybase.data.api.model;

/**
 * Device details sent as JSON with the login request.
 */
public class Device {
    String deviceId;
    String versionName;
    String model;
    String os;
    String androidOs;
    String language;
    /**
     * density is a float and timeZoneOffset an int, so they serialize as numbers, not text.
     */
    float density;
    int timeZoneOffset;
    String mobile;
    String networkType;
    String version;
    /**
     * platformId stays 0 if never set.
     */
    int platformId;

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setModel(String model) { this.model = model; }
    public void setOs(String os) { this.os = os; }
    public void setAndroidOs(String androidOs) { this.androidOs = androidOs; }
    public void setLanguage(String language) { this.language = language; }
    public void setDensity(float density) { this.density = density; }
    public void setTimeZoneOffset(int timeZoneOffset) { this.timeZoneOffset = timeZoneOffset; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public void setVersion(String version) { this.version = version; }
    public void setPlatformId(int platformId) { this.platformId = platformId; }
}
