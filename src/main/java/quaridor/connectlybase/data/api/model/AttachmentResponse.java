/*
 * Holds an attachment's id, attachment value and thumbnail URL; only the last two are readable.
 */
package quaridor.connectlybase.data.api.model;

public class AttachmentResponse {
    String id;
    String attachment;
    String thumbPathUrl;

    public String getAttachment() {
        return attachment;
    }

    public String getThumbPathUrl() {
        return thumbPathUrl;
    }
}
