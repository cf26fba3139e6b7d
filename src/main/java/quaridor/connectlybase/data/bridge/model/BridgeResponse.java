package quaridor.connectlybase.data.bridge.model;

/**
 * The reply JavaScriptBridge hands back to the web page as JSON.
 */
public class BridgeResponse {
    boolean flag;
    Object data;
    String message;

    public BridgeResponse(boolean flag, Object data, String message) {
        this.flag = flag;
        this.data = data;
        this.message = message;
    }
}
