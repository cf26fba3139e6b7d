/*
 * Immutable event pairing an AttachmentMessage.File with an int progress value; both are public
 * final fields set by the single constructor.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.AttachmentMessage;

public class UpdateAttachmentImageEvent {

    public final AttachmentMessage.File attachment;

    public final int progress;

    public UpdateAttachmentImageEvent(AttachmentMessage.File attachment,int progress) {
        this.attachment = attachment;
        this.progress = progress ;
    }

}
