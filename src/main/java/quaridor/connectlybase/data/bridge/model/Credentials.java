/*
 * Pairs a token with a data string; the no-argument constructor leaves both null.
 */
package quaridor.connectlybase.data.bridge.model;

public class Credentials {
    private String token;
    private String data;

    public Credentials(String token, String data) {
        this.token = token;
        this.data = data;
    }

    public Credentials() {}
}
