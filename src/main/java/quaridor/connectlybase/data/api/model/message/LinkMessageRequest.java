/*
 * Carries one URL set at construction, with no accessors declared.
 */
package quaridor.connectlybase.data.api.model.message;

public  class LinkMessageRequest {
    String url;

    public LinkMessageRequest(String url) {
        this.url = url;
    }
}
