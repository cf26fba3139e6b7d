/*
 * Immutable event reporting an int progress value for one file within one message; toString
 * serialises the whole object to JSON through JsonUtils.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.util.JsonUtils;

public class AttachmentTaskProgressEvent {

    public final String messageId;

    public final String fileId;

    public final int progress;

    public AttachmentTaskProgressEvent(String messageId, String fileId, int progress) {
        this.messageId = messageId;
        this.fileId = fileId;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
