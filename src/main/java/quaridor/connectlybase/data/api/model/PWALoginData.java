/*
 * Holds a url and a data string, both set once by the constructor and then only read.
 */
package quaridor.connectlybase.data.api.model;

public class PWALoginData {

    String url;
    String data;

    public PWALoginData(String url, String data) {

        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
