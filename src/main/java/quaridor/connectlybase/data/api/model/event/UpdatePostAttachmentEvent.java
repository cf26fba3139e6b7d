/*
 * Immutable event carrying one PostMessage.Attachment, fixed at construction, for listeners that
 * refresh that attachment.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.PostMessage;

public class UpdatePostAttachmentEvent {

    public final PostMessage.Attachment attachment;

    public UpdatePostAttachmentEvent(PostMessage.Attachment attachment) {
        this.attachment = attachment;
    }

}
