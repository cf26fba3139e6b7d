/*
 * Chooses the API and socket base addresses from the host mode kept in AppPreferences. Mode 1
 * returns addresses saved in SharedPreferences, and any other mode returns fixed defaults.
 * applyHostSettings normalizes new custom addresses, switches the mode to 1, writes both addresses
 * and restarts the process. Every component built afterwards therefore reads the new hosts.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.HostSettings;
import timber.log.Timber;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jakewharton.processphoenix.ProcessPhoenix;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HostConfig {
    @Inject
    SharedPreferences preferences;

    @Inject
    AppPreferences environment;

    @Inject
    Context context;

    @Inject
    public HostConfig() {
    }

    public String getApiHost() {
        Timber.d("setCustomHost: API 23: " +
                preferences.getString("custom_api_host", ""));
        final int env = environment.getHost();
        // 1 selects the custom host stored in the preferences
        if(env == 1)  return preferences.getString("custom_api_host", "");

        return "https://api.service.example/v1/";
    }

    public String getSocketHost() {
        final int env = environment.getHost();
        // Same rule as getApiHost; in mode 1 an address never saved reads as an empty string.
        if(env == 1)  return preferences.getString("custom_socket_host", "");

        return "https://ws.service.example";
    }

    public void setCustomHosts( String customApi, String customSocket) {
        applyHostSettings(new HostSettings(customApi, customSocket));
    }

    public void applyHostSettings(HostSettings hostSettings) {
        // When settings are null or both addresses are empty, nothing is written and no restart
        // happens.
        if (hostSettings == null)   return;

        String customApi = hostSettings.getApi();
        String customSocket = hostSettings.getSocket();

        if (TextUtils.isEmpty(customApi) && TextUtils.isEmpty(customSocket)) return;

        // A missing address is filled from the current one of its kind, so setting only the API
        // keeps the socket address already in use.
        if (TextUtils.isEmpty(customApi)) customApi = getApiHost();
        if (TextUtils.isEmpty(customSocket)) customSocket = getSocketHost();
        if (!customApi.endsWith("/"))   customApi = customApi + "/";

        Timber.d("setCustomHost: API : " + customApi);
        Timber.d("setCustomHost: Socket : " + customSocket);

        environment.setHost(1);

        // commit writes synchronously, so both values are stored before the restart below ends the
        // process.
        preferences.edit()
                .putString("custom_api_host", withHttpScheme(customApi))
                .putString("custom_socket_host", withHttpScheme(customSocket))
                .commit();

        // Runs only after the mode has been set and both hosts have been committed.
        restartApp();
    }

    private void restartApp() {
        ProcessPhoenix.triggerRebirth(context);
    }

    private String withHttpScheme(String host) {
        if (host.startsWith("http://") || host.startsWith("https://"))  return host;
        return "https://" + host;
    }
}
