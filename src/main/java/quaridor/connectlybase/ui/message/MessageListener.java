/*
 * Declares callbacks for a status change and for a file attachment added to a message.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;

interface MessageListener {

    /**
     * Does nothing in either callback, so callers can hold it instead of null.
     */
    MessageListener EMPTY = new MessageListener() {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onMessageAttached(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
        }
    };

    void onStatusChanged(int status);

    void onMessageAttached(Message message, AttachmentMessage<AttachmentMessage.File> attachment);
}
