/*
 * Holds the API and socket host strings, set once in the constructor and exposed through getters.
 */
package quaridor.connectlybase.data.api.model;

public class HostSettings {

    String api;
    String socket;

    public HostSettings(String api, String socket) {
        this.api = api;
        this.socket = socket;
    }

    public String getApi() {
        return api;
    }

    public String getSocket() {
        return socket;
    }
}
