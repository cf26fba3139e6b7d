/*
 * Immutable event carrying one AnnouncementMessage.Attachment, fixed at construction, for
 * listeners that refresh that attachment.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;

public class UpdateAttachmentEvent {

    public final AnnouncementMessage.Attachment attachment;

    public UpdateAttachmentEvent(AnnouncementMessage.Attachment attachment) {
        this.attachment = attachment;
    }

}
